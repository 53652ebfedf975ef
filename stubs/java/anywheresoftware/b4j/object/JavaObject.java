// Stand-in for the B4J runtime's JavaObject: reflective method calls and field reads on the wrapped object, and
// event proxies (CreateEventFromUI) whose calls go to the sub <eventName>_Event(MethodName, Args).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Calls the public method of that name whose parameters take the given arguments (null = none). */
	public Object RunMethod(String method, Object[] params) throws Exception {
		Object[] args = params == null ? new Object[0] : params;
		Object o = getObject();
		for (Method m : o.getClass().getMethods()) {
			if (!m.getName().equals(method) || !fits(m.getParameterTypes(), args)) continue;
			try {
				return m.invoke(o, args);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		throw new NoSuchMethodException(o.getClass().getName() + "." + method);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
			if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
		}
		return true;
	}

	/** Reads the public field of that name. */
	public Object GetField(String field) throws ReflectiveOperationException {
		return getObject().getClass().getField(field).get(getObject());
	}

	public JavaObject GetFieldJO(String field) throws ReflectiveOperationException {
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), GetField(field));
	}

	/** An implementation of the interface; each call raises <eventName>_Event(MethodName, Args) on the FX thread
	 * and returns the sub's value (returnValue when the sub gives none). */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
		Class<?> itf = Class.forName(interfaceName);
		return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] {itf}, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : interfaceName;
			Object r = ba.raiseEvent(this, eventName + "_event", m.getName(), args == null ? new Object[0] : args);
			return r != null ? r : returnValue;
		});
	}
}
