// Stand-in for the B4J runtime's TableView wrapper: each row is an array with one value per column.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class TableViewWrapper extends NodeWrapper<TableView<Object[]>> {
	/** Replaces the columns by one column per header text; column i shows the value i of each row. */
	public void SetColumns(List headers) {
		getObject().getColumns().clear();
		for (int i = 0; i < headers.getSize(); i++) {
			final int c = i;
			TableColumn<Object[], Object> col = new TableColumn<>(String.valueOf(headers.Get(i)));
			col.setCellValueFactory(d -> new ReadOnlyObjectWrapper<>(c < d.getValue().length ? d.getValue()[c] : null));
			getObject().getColumns().add(col);
		}
	}

	/** The rows, live. */
	public List getItems() {
		return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
	}
}
