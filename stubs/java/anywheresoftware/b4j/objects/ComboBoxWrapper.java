// Stand-in for the B4J runtime's ComboBox wrapper: Items is the control's live list; event
// SelectedIndexChanged(Index, Value).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
	public List getItems() { return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems()); }
	public Object getValue() { return getObject().getValue(); }
	public void setValue(Object value) { getObject().setValue(value); }
	public void setEditable(boolean editable) { getObject().setEditable(editable); }

	@Override
	public void setEvents(BA ba, String eventName) {
		super.setEvents(ba, eventName);
		getObject().getSelectionModel().selectedIndexProperty().addListener(
				(p, old, now) -> raise("selectedindexchanged", now.intValue(), getObject().getSelectionModel().getSelectedItem()));
	}
}
