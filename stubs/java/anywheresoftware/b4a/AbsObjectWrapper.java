// Stand-in for the B4J runtime's AbsObjectWrapper: a wrapper around one object, with the event prefix that
// the wrapper raises its events under.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;
	private BA eventBa;
	private String eventName;

	public T getObject() { return object; }

	@SuppressWarnings("unchecked")
	public void setObject(Object o) { object = (T) o; }

	public boolean IsInitialized() { return object != null; }

	public static Object ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object o) {
		wrapper.setObject(o);
		return wrapper;
	}

	public void setEvents(BA ba, String eventName) {
		this.eventBa = ba;
		this.eventName = eventName == null ? "" : eventName.toLowerCase();
	}

	/** Raises {@code <eventname>_<event>} now, on the FX thread, with this wrapper as sender. */
	protected Object raise(String event, Object... args) {
		return eventBa == null ? null : eventBa.raiseEvent(this, eventName + "_" + event, args);
	}

	/** Same as raise, queued on the FX thread from any thread. */
	protected void raiseLater(String event, Object... args) {
		if (eventBa != null) eventBa.raiseEventLater(this, eventName + "_" + event, args);
	}

	@Override
	public String toString() { return BA.ObjectToString(object); }
}
