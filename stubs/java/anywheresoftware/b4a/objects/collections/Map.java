// Stand-in for the B4J runtime's Map wrapper: an insertion-ordered map (Map.MyMap).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
	public static class MyMap extends LinkedHashMap<Object, Object> {
	}

	public void Initialize() { setObject(new MyMap()); }
	public void Clear() { getObject().clear(); }
	public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
	public Object Get(Object key) { return getObject().get(key); }
	public Object GetDefault(Object key, Object defaultValue) { return getObject().getOrDefault(key, defaultValue); }
	public Object Put(Object key, Object value) { return getObject().put(key, value); }
	public int getSize() { return getObject().size(); }
	public Object GetKeyAt(int index) { return new ArrayList<>(getObject().keySet()).get(index); }
	public Object GetValueAt(int index) { return new ArrayList<>(getObject().values()).get(index); }
}
