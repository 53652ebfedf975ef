// Stand-in for the B4J runtime's ListView wrapper: Items is the control's live list.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
	public List getItems() { return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems()); }
}
