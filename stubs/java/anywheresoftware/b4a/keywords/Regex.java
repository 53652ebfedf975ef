// Stand-in for the B4J runtime's Regex keyword: java.util.regex behind the B4X names.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** True when the whole text matches the pattern. */
    public static boolean IsMatch(String pattern, String text) {
        return Pattern.matches(pattern, text);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    /** Splits around the matches; trailing empty parts are dropped and an empty text gives no parts. */
    public static String[] Split(String pattern, String text) {
        return text.isEmpty() ? new String[0] : Pattern.compile(pattern).split(text);
    }

    public static class MatcherWrapper {
        private java.util.regex.Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }

        public String getMatch() {
            return matcher.group();
        }

        public String Group(int index) {
            return matcher.group(index);
        }
    }
}
