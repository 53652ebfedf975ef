// Stand-in for the XUI Views library's code module. No member of it is called.
package b4j.udxlog_win;

public class xuiviewsutils {
}
