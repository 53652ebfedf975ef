// Stand-in for the B4J runtime's DateTime keyword: ticks are milliseconds since 1970, shown in local time
// with the default formats MM/dd/yyyy and HH:mm:ss.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy").format(ticks);
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss").format(ticks);
    }
}
