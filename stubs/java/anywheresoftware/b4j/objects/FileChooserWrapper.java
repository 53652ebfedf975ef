// Stand-in for the B4J runtime's FileChooser wrapper: ShowOpen / ShowSave give the chosen path, "" on cancel;
// ShowOpenMultiple the chosen paths, an uninitialized List on cancel.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() { setObject(new FileChooser()); }
	public void setTitle(String title) { getObject().setTitle(title); }
	public void setInitialDirectory(String dir) { getObject().setInitialDirectory(new File(dir)); }
	public void setInitialFileName(String name) { getObject().setInitialFileName(name); }

	public void SetExtensionFilter(String description, List extensions) {
		getObject().getExtensionFilters().setAll(
				new FileChooser.ExtensionFilter(description, extensions.getObject().stream().map(String::valueOf).toList()));
	}

	public String ShowOpen(Form owner) { return path(getObject().showOpenDialog(owner.stage)); }
	public String ShowSave(Form owner) { return path(getObject().showSaveDialog(owner.stage)); }

	public List ShowOpenMultiple(Form owner) {
		java.util.List<File> files = getObject().showOpenMultipleDialog(owner.stage);
		List l = new List();
		if (files != null) {
			l.Initialize();
			for (File f : files) l.Add(f.getPath());
		}
		return l;
	}

	private static String path(File f) { return f == null ? "" : f.getPath(); }
}
