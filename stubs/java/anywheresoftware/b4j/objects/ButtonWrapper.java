// Stand-in for the B4J runtime's Button and RadioButton wrappers: events Click and SelectedChange(Boolean).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends NodeWrapper<Button> {
	public void setText(String text) { getObject().setText(text); }

	@Override
	public void setEvents(BA ba, String eventName) {
		super.setEvents(ba, eventName);
		getObject().addEventHandler(ActionEvent.ACTION, e -> raise("click"));
	}

	public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {
		public boolean getSelected() { return getObject().isSelected(); }

		@Override
		public void setEvents(BA ba, String eventName) {
			super.setEvents(ba, eventName);
			getObject().selectedProperty().addListener((p, was, now) -> raise("selectedchange", now));
		}
	}
}
