// Stand-in for the B4J runtime's List wrapper: a java.util.List of raw objects.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() { setObject(new ArrayList<Object>()); }
	public void Initialize2(List list) { setObject(list.getObject()); }
	public void Add(Object item) { getObject().add(item); }
	public void AddAll(List list) { getObject().addAll(list.getObject()); }
	public void Clear() { getObject().clear(); }
	public Object Get(int index) { return getObject().get(index); }
	public void Set(int index, Object value) { getObject().set(index, value); }
	public int getSize() { return getObject().size(); }
	public int IndexOf(Object item) { return getObject().indexOf(item); }
	public void RemoveAt(int index) { getObject().remove(index); }

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void Sort(boolean ascending) {
		java.util.List l = getObject();
		if (!l.isEmpty() && l.get(0) instanceof Number) l.sort((a, b) -> Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()));
		else l.sort((a, b) -> String.valueOf(a).compareTo(String.valueOf(b)));
		if (!ascending) Collections.reverse(l);
	}
}
