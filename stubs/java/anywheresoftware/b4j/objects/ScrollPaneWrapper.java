// Stand-in for the B4J runtime's ScrollPane wrapper; LoadLayout fills a content pane of the given size.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.layout.AnchorPane;

public class ScrollPaneWrapper extends AbsObjectWrapper<ScrollPane> {
	/** A scroll pane raises no event that the program handles, so the event name is not kept. */
	public void Initialize(BA ba, String eventName) { setObject(new ScrollPane()); }

	public void LoadLayout(BA ba, String layoutFile, int width, int height) throws Exception {
		AnchorPane content = new AnchorPane();
		content.setPrefSize(width, height);
		getObject().setContent(content);
		LayoutLoader.load(ba, layoutFile, content);
	}

	public void setFitToWidth(boolean b) { getObject().setFitToWidth(b); }
	public void setFitToHeight(boolean b) { getObject().setFitToHeight(b); }
	public void setPannable(boolean b) { getObject().setPannable(b); }
	public void SetHScrollVisibility(ScrollBarPolicy policy) { getObject().setHbarPolicy(policy); }
	public void SetVScrollVisibility(ScrollBarPolicy policy) { getObject().setVbarPolicy(policy); }
	public void SetSize(double width, double height) { getObject().setPrefSize(width, height); }
}
