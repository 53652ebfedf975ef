// Stand-in for the BCToast library class (toast messages). Only made with new in starter; no member of it is called.
package b4j.udxlog_win;

public class bctoast {
}
