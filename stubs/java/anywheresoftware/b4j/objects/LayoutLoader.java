// Stand-in for the B4J runtime's layout loading. A layout is the FXML file /Files/<name>.fxml on the class path.
// Its root fills the given pane. Each node with an fx:id is bound to the field _<id in lower case> of the BA's
// class instance (a static field of the module when the BA has no instance):
// - a wrapper field wraps the node and raises its events as <id>_<event>;
// - a field of a B4X class is a custom view: the node is its base pane, and the class gets _initialize(ba,
//   callback, id) and _designercreateview(base, label, props) (props = the node's FXML <properties>).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public final class LayoutLoader {
	private LayoutLoader() {}

	public static void load(BA ba, String name, Pane parent) throws Exception {
		URL url = LayoutLoader.class.getResource("/Files/" + name + ".fxml");
		if (url == null) throw new IllegalArgumentException("Layout not found: /Files/" + name + ".fxml");
		FXMLLoader loader = new FXMLLoader(url);
		Node root = loader.load();
		parent.getChildren().add(root);
		if (parent instanceof AnchorPane) {
			AnchorPane.setTopAnchor(root, 0.0);
			AnchorPane.setLeftAnchor(root, 0.0);
			AnchorPane.setRightAnchor(root, 0.0);
			AnchorPane.setBottomAnchor(root, 0.0);
		} else if (root instanceof Region) {
			((Region) root).prefWidthProperty().bind(parent.widthProperty());
			((Region) root).prefHeightProperty().bind(parent.heightProperty());
		}
		for (java.util.Map.Entry<String, Object> e : loader.getNamespace().entrySet())
			if (e.getValue() instanceof Node) bind(ba, e.getKey(), (Node) e.getValue());
	}

	@SuppressWarnings("unchecked")
	private static void bind(BA ba, String id, Node node) throws Exception {
		Object target = ba.getInstance();
		Field f;
		try {
			f = (target != null ? target.getClass() : ba.getModuleClass()).getField("_" + id.toLowerCase());
		} catch (NoSuchFieldException e) {
			return;
		}
		if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
			AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.get(target);
			if (w == null) w = (AbsObjectWrapper<Object>) f.getType().getConstructor().newInstance();
			w.setObject(node);
			w.setEvents(ba, id);
			f.set(target, w);
		} else if (B4AClass.ImplB4AClass.class.isAssignableFrom(f.getType())) {
			Object view = f.getType().getConstructor().newInstance();
			f.set(target, view);
			call(view, "_initialize", ba, target != null ? target : ba.getModuleClass(), id);
			Map props = new Map();
			props.Initialize();
			node.getProperties().forEach(props::Put);
			LabelWrapper label = new LabelWrapper();
			label.setObject(new Label());
			call(view, "_designercreateview", AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), node), label, props);
		}
	}

	private static void call(Object o, String sub, Object... args) throws Exception {
		for (Method m : o.getClass().getMethods()) {
			if (!m.getName().equals(sub) || m.getParameterCount() != args.length) continue;
			try {
				m.invoke(o, args);
				return;
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		throw new NoSuchMethodException(o.getClass().getName() + "." + sub);
	}
}
