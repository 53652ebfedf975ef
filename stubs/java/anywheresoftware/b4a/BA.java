// Stand-in for the B4J runtime's BA: the sub table of a module or class, event delivery, Wait For and the
// conversions that the generated code calls. Written from the call sites; all B4X code runs on the FX thread.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class BA {
	public interface IterableList {
		Object Get(int index);
		int getSize();
	}

	public static abstract class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** A pending Wait For: the event, the waiting sub and its sender filter. */
	private static final class Waiter {
		final BA ba; final String event; final ResumableSub rs; final Object filter;
		Waiter(BA ba, String event, ResumableSub rs, Object filter) { this.ba = ba; this.event = event; this.rs = rs; this.filter = filter; }
	}

	private static final ArrayList<Waiter> waiters = new ArrayList<>();
	private static final WeakHashMap<ResumableSub, Object> finished = new WeakHashMap<>();
	private static final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4x-timers");
		t.setDaemon(true);
		return t;
	});
	private static volatile boolean fxStarted;

	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	public HashMap<String, Method> htSubs;
	private final Class<?> moduleClass;
	private final Object instance;
	private Exception lastException;

	public BA(String packageName, String className, Object instance) {
		this.instance = instance;
		Class<?> c = null;
		try {
			c = instance != null ? instance.getClass() : Class.forName(className, false, BA.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		moduleClass = c;
	}

	public Object getInstance() { return instance; }
	public Class<?> getModuleClass() { return moduleClass; }

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_") && m.getDeclaringClass() == cls)
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}

	/** The BA that handles subs of a component: a class instance, a static module's Class, or a BA. */
	public static BA of(Object component) {
		if (component instanceof BA) return (BA) component;
		if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
		if (component instanceof Class) {
			try {
				return (BA) ((Class<?>) component).getField("ba").get(null);
			} catch (ReflectiveOperationException e) {
				return null;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- events

	/** Delivers an event now (FX thread): a pending Wait For first, else the sub of that name, if there is one. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		String name = event.toLowerCase();
		if (params == null) params = new Object[0];
		Waiter w = takeWaiter(this, name, sender);
		if (w != null) {
			resumeSafely(w.ba, w.rs, params);
			return null;
		}
		try {
			return callSubNow(name, sender, params);
		} catch (Throwable e) {
			report(e);
			return null;
		}
	}

	/** Queues raiseEvent on the FX thread; may be called from any thread. */
	public void raiseEventLater(Object sender, String event, Object... params) {
		runLater(() -> raiseEvent(sender, event, params));
	}

	/**
	 * Both boolean flags are ignored here and no pending Wait For is checked, so this only ever
	 * calls the sub directly, unlike raiseEvent above.
	 */
	public Object raiseEvent2(Object sender, boolean flag1, String event, boolean flag2, Object... params) {
		try {
			return callSubNow(event.toLowerCase(), sender, params == null ? new Object[0] : params);
		} catch (Throwable e) {
			report(e);
			return null;
		}
	}

	Object callSubNow(String name, Object sender, Object[] params) throws Exception {
		if (instance instanceof SubDelegator) {
			Object r = ((SubDelegator) instance).callSub(name, sender, params);
			if (r != SubDelegator.SubNotFound) return r;
		}
		Method m = htSubs == null ? null : htSubs.get(name);
		if (m == null) return null;
		Class<?>[] types = m.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			args[i] = coerce(i < params.length ? params[i] : null, types[i]);
		Object old = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, args);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof Exception) throw (Exception) c;
			throw e;
		} finally {
			senderHolder.set(old);
		}
	}

	private static Object coerce(Object v, Class<?> t) {
		if (!t.isPrimitive()) return v;
		if (t == boolean.class) return v == null ? Boolean.FALSE : ObjectToBoolean(v);
		double d = v == null ? 0 : ObjectToNumber(v);
		if (t == int.class) return (int) d;
		if (t == long.class) return (long) d;
		if (t == double.class) return d;
		if (t == float.class) return (float) d;
		if (t == byte.class) return (byte) d;
		if (t == short.class) return (short) d;
		return v;
	}

	// ---------------------------------------------------------------- Wait For, Sleep, Return

	public static void registerWait(String event, BA ba, ResumableSub rs, Object filter) {
		if (event.equals("complete") && filter instanceof AbsObjectWrapper) {
			Object target = ((AbsObjectWrapper<?>) filter).getObject();
			if (target instanceof ResumableSub && finished.containsKey(target)) {
				Object value = finished.remove(target);
				runLater(() -> resumeSafely(ba, rs, new Object[] {value}));
				return;
			}
		}
		waiters.add(new Waiter(ba, event.toLowerCase(), rs, filter));
	}

	private static Waiter takeWaiter(BA ba, String event, Object sender) {
		for (int i = 0; i < waiters.size(); i++) {
			Waiter w = waiters.get(i);
			if ((ba == null || w.ba == ba) && w.event.equals(event) && matches(w.filter, sender)) {
				waiters.remove(i);
				return w;
			}
		}
		return null;
	}

	private static boolean matches(Object filter, Object sender) {
		if (filter == null || filter == sender) return true;
		return filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) filter).getObject() == sender && sender != null;
	}

	/** A resumable sub has returned: its waiter gets "complete" with the value, later on the FX thread. */
	public static void completeLater(ResumableSub rs, Object value) {
		runLater(() -> {
			Waiter w = takeWaiter(null, "complete", rs);
			if (w != null) resumeSafely(w.ba, w.rs, new Object[] {value});
			else finished.put(rs, value);
		});
	}

	public static void sleep(BA ba, ResumableSub rs, int ms) {
		Runnable r = () -> resumeSafely(ba, rs, null);
		if (ms <= 0) runLater(r);
		else timers.schedule(() -> runLater(r), ms, TimeUnit.MILLISECONDS);
	}

	public static void resumeSafely(BA ba, ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Throwable e) {
			report(e);
		}
	}

	private static void report(Throwable e) {
		System.err.println("Error in B4X sub: " + e);
		e.printStackTrace();
	}

	// ---------------------------------------------------------------- FX thread

	/** Queues work on the JavaFX Application Thread, starting the toolkit first if nobody has. */
	public static void runLater(Runnable r) {
		startFx();
		Platform.runLater(r);
	}

	/**
	 * Starts the JavaFX toolkit itself when nothing else has, which the B4J runtime leaves to the
	 * application's own start.
	 */
	public static synchronized void startFx() {
		if (fxStarted) return;
		CountDownLatch started = new CountDownLatch(1);
		try {
			Platform.startup(started::countDown);
			started.await();
		} catch (IllegalStateException alreadyRunning) {
			// the program's own Application has started it
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		fxStarted = true;
	}

	// ---------------------------------------------------------------- helpers the generated code calls

	public void setLastException(Exception e) { lastException = e; }
	public Exception getLastException() { return lastException; }

	public static boolean fastSubCompare(String s1, String s2) { return s1.equalsIgnoreCase(s2); }

	/**
	 * Always false in this stub, so any shell-mode branch in the generated code is never taken.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String value) { return Enum.valueOf(cls, value); }

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
		if (Double.isNaN(value) || Double.isInfinite(value)) return Double.toString(value);
		return BigDecimal.valueOf(value).toPlainString();
	}
	public static String NumberToString(int value) { return Integer.toString(value); }
	public static String NumberToString(long value) { return Long.toString(value); }

	public static String ObjectToString(Object o) {
		if (o == null) return "null";
		if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
		if (o instanceof String[]) return java.util.Arrays.toString((String[]) o);
		return o.toString();
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Character) return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean) return (Boolean) o;
		return "true".equalsIgnoreCase(String.valueOf(o).trim());
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
			} else if (test == null ? v == null : test.equals(v)) return i;
		}
		return -1;
	}
}
