// Stand-in for the B4J runtime's JFX object: colors, screens, the InputList dialog and image loading.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.stage.Screen;

public class JFX {
	public final Paints Colors = new Paints();

	public static class Paints {
		public final Paint Gray = Color.GRAY, Green = Color.GREEN, Red = Color.RED;
	}

	/** A screen; the bounds are its visual bounds (without task bars). */
	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		public double getMinX() { return getObject().getVisualBounds().getMinX(); }
		public double getMinY() { return getObject().getVisualBounds().getMinY(); }
		public double getMaxX() { return getObject().getVisualBounds().getMaxX(); }
		public double getMaxY() { return getObject().getVisualBounds().getMaxY(); }
	}

	/** The connected screens (javafx.stage.Screen). */
	public static List getScreens() {
		List l = new List();
		l.Initialize();
		for (Screen s : Screen.getScreens()) l.Add(s);
		return l;
	}

	/** Modal choice of one item; returns its index, or DialogResponse_Cancel (-3) when cancelled. */
	public static int InputList(Form owner, List items, String title, String header, int checkedItem) {
		ChoiceDialog<Object> d = new ChoiceDialog<>(null, items.getObject());
		d.setSelectedItem(checkedItem >= 0 ? items.Get(checkedItem) : null);
		d.initOwner(owner.stage);
		d.setTitle(title);
		d.setHeaderText(header);
		d.getDialogPane().lookupButton(ButtonType.OK).disableProperty().bind(d.selectedItemProperty().isNull());
		return d.showAndWait().map(items::IndexOf).orElse(B4XViewWrapper.XUI.DialogResponse_Cancel);
	}

	public static B4XViewWrapper.B4XBitmapWrapper LoadImage(String dir, String fileName) throws IOException {
		return new B4XViewWrapper.XUI().LoadBitmapResize(dir, fileName, 0, 0, false);
	}
}
