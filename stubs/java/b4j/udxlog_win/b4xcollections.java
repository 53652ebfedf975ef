// Stand-in for the B4XCollections library's code module. No member of it is called.
package b4j.udxlog_win;

public class b4xcollections {
}
