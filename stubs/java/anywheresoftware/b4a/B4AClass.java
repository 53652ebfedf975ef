// Stand-in for the B4J runtime's B4AClass: base of the program's class modules (pages, views).
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
