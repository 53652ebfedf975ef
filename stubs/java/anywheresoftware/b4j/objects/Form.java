// Stand-in for the B4J runtime's Form: a window (javafx Stage, in the public field `stage`) whose scene root is
// an AnchorPane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form extends AbsObjectWrapper<Stage> {
	public Stage stage;

	/** A new window of the given scene size; the Form raises no events, so the event name is not kept. */
	public void Initialize(String eventName, double width, double height) {
		Stage s = new Stage();
		s.setScene(new Scene(new AnchorPane(), width, height));
		setObject(s);
	}

	@Override
	public void setObject(Object o) {
		super.setObject(o);
		stage = (Stage) o;
	}

	public void Show() { stage.show(); }
	public void Close() { stage.close(); }

	public B4XViewWrapper getRootPane() {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), stage.getScene().getRoot());
	}

	public void setTitle(String title) { stage.setTitle(title); }
	public void setIcon(Image icon) { stage.getIcons().setAll(icon); }
	public double getWidth() { return stage.getScene().getWidth(); }
	public double getHeight() { return stage.getScene().getHeight(); }
	public double getWindowLeft() { return stage.getX(); }
	public double getWindowTop() { return stage.getY(); }
	/** Before the window has been shown or sized, its size is that of its scene. */
	public double getWindowWidth() { return Double.isNaN(stage.getWidth()) ? stage.getScene().getWidth() : stage.getWidth(); }
	public double getWindowHeight() { return Double.isNaN(stage.getHeight()) ? stage.getScene().getHeight() : stage.getHeight(); }
	public void setWindowLeft(double v) { stage.setX(v); }
	public void setWindowTop(double v) { stage.setY(v); }
	public void setWindowWidth(double v) { stage.setWidth(v); }
	public void setWindowHeight(double v) { stage.setHeight(v); }
}
