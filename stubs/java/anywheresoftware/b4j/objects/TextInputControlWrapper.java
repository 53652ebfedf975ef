// Stand-in for the B4J runtime's text input wrappers (TextField): event TextChanged(Old, New).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public String getText() { return getObject().getText(); }
	public void setText(String text) { getObject().setText(text); }
	public boolean getEditable() { return getObject().isEditable(); }
	public void setEditable(boolean editable) { getObject().setEditable(editable); }

	@Override
	public void setEvents(BA ba, String eventName) {
		super.setEvents(ba, eventName);
		getObject().textProperty().addListener((p, old, now) -> raise("textchanged", old, now));
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
