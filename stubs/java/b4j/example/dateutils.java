// Stand-in for the DateUtils library's code module. No member of it is called.
package b4j.example;

public class dateutils {
}
