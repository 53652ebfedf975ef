// Stand-in for the CSSUtils library's code module. No member of it is called.
package b4j.example;

public class cssutils {
}
