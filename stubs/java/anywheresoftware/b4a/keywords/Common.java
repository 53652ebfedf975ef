// Stand-in for the B4J runtime's keywords (Common): constants, math, CallSub, Wait For, Sleep and logging,
// all static because the generated code reaches them through a null `__c`.
package anywheresoftware.b4a.keywords;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class Common {
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static boolean True = true;
	public static boolean False = false;
	public static Object Null = null;
	public static String CRLF = "\n";
	public static double cPI = Math.PI;
	public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static DateTime DateTime = new DateTime();
	public static Regex Regex = new Regex();

	/**
	 * logId and color are ignored; each message goes as plain text to standard output.
	 */
	public static void LogImpl(String logId, String message, int color) {
		System.out.println(message);
	}

	public static Exception LastException(BA ba) { return ba.getLastException(); }

	/**
	 * The format is ignored, so a smart string such as $1.2{x}$ is not number-formatted in this
	 * stub, unlike B4X, which applies it.
	 */
	public static String SmartStringFormatter(String format, Object value) { return BA.ObjectToString(value); }

	public static boolean Not(boolean b) { return !b; }

	public static char Chr(int code) { return (char) code; }

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s.trim());
			return !s.trim().isEmpty();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static int DipToCurrent(int dip) { return dip; }

	public static double Abs(double v) { return Math.abs(v); }
	public static double ACos(double v) { return Math.acos(v); }
	public static double Cos(double a) { return Math.cos(a); }
	public static double CosD(double deg) { return Math.cos(Math.toRadians(deg)); }
	public static double Sin(double a) { return Math.sin(a); }
	public static double SinD(double deg) { return Math.sin(Math.toRadians(deg)); }
	public static double Max(double a, double b) { return Math.max(a, b); }
	public static double Min(double a, double b) { return Math.min(a, b); }

	public static double Round2(double number, int digits) {
		return new java.math.BigDecimal(Double.toString(number)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	/** The number with at least minInt integer digits, at most maxFrac decimals and "," grouping. */
	public static String NumberFormat(double number, int minInt, int maxFrac) {
		return NumberFormat2(number, minInt, maxFrac, 0, true);
	}

	/** As NumberFormat, with at least minFrac decimals and grouping only when asked. */
	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		return f.format(number);
	}

	// ---------------------------------------------------------------- CallSub family

	public static Object CallSubNew(BA ba, Object component, String sub) { return callNow(component, sub); }
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) { return callNow(component, sub, arg1); }
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) { return callNow(component, sub, arg1, arg2); }

	public static void CallSubDelayed(BA ba, Object component, String sub) { BA.runLater(() -> callNow(component, sub)); }
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg1) { BA.runLater(() -> callNow(component, sub, arg1)); }
	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) { BA.runLater(() -> callNow(component, sub, arg1, arg2)); }

	private static Object callNow(Object component, String sub, Object... args) {
		BA target = BA.of(component);
		if (target == null || sub == null || sub.isEmpty()) return null;
		return target.raiseEvent(component, sub, args);
	}

	// ---------------------------------------------------------------- resumable subs

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.registerWait(event, ba, rs, senderFilter);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) { BA.sleep(ba, rs, ms); }

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object returnValue) { BA.completeLater(rs, returnValue); }
}
