// Stand-in for the B4J runtime's B4XView wrapper (any view, usually a Pane) with its XUI helper (message boxes,
// colors, bitmaps) and bitmap wrapper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.LayoutLoader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		LayoutLoader.load(ba, layoutFile, (Pane) getObject());
	}

	public void AddView(Node view, double left, double top, double width, double height) {
		((Pane) getObject()).getChildren().add(view);
		view.relocate(left, top);
		if (view instanceof Region) ((Region) view).setPrefSize(width, height);
	}

	/** Every view inside this pane, and inside panes within it. */
	public BA.IterableList GetAllViewsRecursive() {
		List l = new List();
		l.Initialize();
		addViews((Pane) getObject(), l);
		return l;
	}

	private static void addViews(Pane p, List l) {
		for (Node n : p.getChildren()) {
			l.Add(n);
			if (n instanceof Pane) addViews((Pane) n, l);
		}
	}

	public double getWidth() { return ((Region) getObject()).getWidth(); }
	public double getHeight() { return ((Region) getObject()).getHeight(); }
	public void setWidth(double w) { ((Region) getObject()).setPrefWidth(w); }
	public void setHeight(double h) { ((Region) getObject()).setPrefHeight(h); }

	public void setText(String text) {
		if (getObject() instanceof Labeled) ((Labeled) getObject()).setText(text);
		else ((TextInputControl) getObject()).setText(text);
	}

	/**
	 * Empty in this stub, so callers get only the wrapped JavaFX Image through getObject; the B4X
	 * bitmap type also offers members such as Width, Height, Resize and Crop.
	 */
	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}

	public static class XUI {
		public static final int DialogResponse_Positive = -1, DialogResponse_Cancel = -3, DialogResponse_Negative = -2;
		public static final int Color_Red = 0xFFFF0000, Color_DarkGray = 0xFF444444;

		public static Object MsgboxAsync(BA ba, String message, String title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/** Shows the message without waiting; an empty button text leaves that button out. When it closes,
		 * msgbox_result(DialogResponse) is raised with the returned object as sender. */
		public static Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel, String negative, Image icon) {
			Alert a = new Alert(Alert.AlertType.NONE, message);
			a.setTitle(title);
			addButton(a, positive, ButtonData.YES);
			addButton(a, cancel, ButtonData.CANCEL_CLOSE);
			addButton(a, negative, ButtonData.NO);
			if (icon != null) a.setGraphic(new ImageView(icon));
			a.setOnHidden(e -> {
				a.setOnHidden(null);
				ButtonData d = a.getResult() == null ? ButtonData.CANCEL_CLOSE : a.getResult().getButtonData();
				ba.raiseEvent(a, "msgbox_result",
						d == ButtonData.YES ? DialogResponse_Positive : d == ButtonData.NO ? DialogResponse_Negative : DialogResponse_Cancel);
			});
			a.show();
			return a;
		}

		private static void addButton(Alert a, String text, ButtonData data) {
			if (!text.isEmpty()) a.getButtonTypes().add(new ButtonType(text, data));
		}

		/** The image from the file, scaled to width x height (0 = its own size). */
		public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
			try (InputStream in = new FileInputStream(new File(dir, fileName))) {
				return (B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), new Image(in, width, height, keepAspectRatio, true));
			}
		}
	}
}
