// Stand-in for the OkHttpUtils2 library's code module, the back end of httpjob. No member of it is called.
package b4j.udxlog_win;

public class httputils2service {
}
