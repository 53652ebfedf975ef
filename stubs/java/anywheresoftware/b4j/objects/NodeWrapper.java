// Stand-in for the B4J runtime's node wrapper: what the view wrappers share (visible, enabled).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public void setVisible(boolean visible) { getObject().setVisible(visible); }
	public boolean getEnabled() { return !getObject().isDisable(); }
	public void setEnabled(boolean enabled) { getObject().setDisable(!enabled); }
}
