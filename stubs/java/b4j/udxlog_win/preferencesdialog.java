// Stand-in for the XUI Views library's PreferencesDialog: a settings dialog built from JSON items that edits a Map in place.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;
import javafx.collections.FXCollections;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Shows the items in a separate JavaFX Dialog window, whereas the library draws its dialog over
 * the parent view. Only Boolean and Options items get their own controls; every other type is a
 * text field, where the library has more item types. When the positive button closes the dialog, a
 * Number field's text is written back only if it parses as a number, and every other text field is
 * written back as a string.
 */
public class preferencesdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.preferencesdialog", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }

    public String _class_globals() throws Exception {
        return "";
    }

    public anywheresoftware.b4a.objects.B4XViewWrapper _mparent = null;
    public String _mtitle = "";
    public int _mwidth = 0;
    public int _mheight = 0;
    /** The item definitions (Maps with key, title, type: Boolean, Text, Number or Options, and options). */
    public List _items = null;

    public String _initialize(BA ba, anywheresoftware.b4a.objects.B4XViewWrapper parent, String title, int width, int height) throws Exception {
        innerInitialize(ba);
        _mparent = parent;
        _mtitle = title;
        _mwidth = width;
        _mheight = height;
        _items = new List();
        _items.Initialize();
        return "";
    }

    public String _clear() throws Exception {
        _items.Clear();
        return "";
    }

    /** Adds the items of the JSON's "Items" list. */
    public String _loadfromjson(String json) throws Exception {
        JSONParser parser = new JSONParser();
        parser.Initialize(json);
        List l = new List();
        l.setObject((java.util.List<Object>) parser.NextObject().Get("Items"));
        _items.AddAll(l);
        return "";
    }

    public String _settitle(String title) throws Exception {
        _mtitle = title;
        return "";
    }

    /** Shows the items filled from data; on the positive button the edits are written back into data. Completes
     * with DialogResponse_Positive or _Cancel. */
    public Common.ResumableSubWrapper _showdialog(Map data, Object yes, Object cancel) throws Exception {
        ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this, data, yes, cancel);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ShowDialog extends BA.ResumableSub {
        preferencesdialog parent;
        Map _data;
        Object _yes;
        Object _cancel;

        public ResumableSub_ShowDialog(preferencesdialog parent, Map data, Object yes, Object cancel) {
            this.parent = parent;
            this._data = data;
            this._yes = yes;
            this._cancel = cancel;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            Dialog<ButtonType> d = new Dialog<>();
            d.setTitle(parent._mtitle);
            GridPane grid = new GridPane();
            grid.setHgap(10);
            grid.setVgap(8);
            java.util.List<Control> controls = new java.util.ArrayList<>();
            for (int i = 0; i < parent._items.getSize(); i++) {
                Map it = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), parent._items.Get(i));
                String key = BA.ObjectToString(it.Get("key"));
                String type = BA.ObjectToString(it.GetDefault("type", "Text"));
                Object v = _data.Get(key);
                Control c;
                if (type.equals("Boolean")) {
                    CheckBox cb = new CheckBox();
                    cb.setSelected(v != null && BA.ObjectToBoolean(v));
                    c = cb;
                } else if (type.equals("Options")) {
                    ComboBox<Object> cb = new ComboBox<>(FXCollections.observableArrayList((java.util.List<?>) it.Get("options")));
                    cb.setValue(v);
                    c = cb;
                } else {
                    c = new TextField(v == null ? "" : BA.ObjectToString(v));
                }
                c.setId(key);
                c.setUserData(type);
                controls.add(c);
                Label l = new Label(BA.ObjectToString(it.GetDefault("title", key)));
                l.setMinWidth(Region.USE_PREF_SIZE);
                grid.add(l, 0, i);
                grid.add(c, 1, i);
            }
            ScrollPane sp = new ScrollPane(grid);
            sp.setFitToWidth(true);
            sp.setPrefWidth(parent._mwidth);
            sp.setMaxHeight(parent._mheight);
            d.getDialogPane().setContent(sp);
            ButtonType ok = new ButtonType(BA.ObjectToString(_yes), ButtonBar.ButtonData.OK_DONE);
            d.getDialogPane().getButtonTypes().add(ok);
            if (!BA.ObjectToString(_cancel).isEmpty()) d.getDialogPane().getButtonTypes().add(new ButtonType(BA.ObjectToString(_cancel), ButtonBar.ButtonData.CANCEL_CLOSE));
            javafx.scene.Node owner = parent._mparent == null ? null : (javafx.scene.Node) parent._mparent.getObject();
            if (owner != null && owner.getScene() != null && owner.getScene().getWindow() != null && owner.getScene().getWindow().isShowing()) d.initOwner(owner.getScene().getWindow());
            d.setOnHidden(e -> {
                boolean positive = d.getResult() == ok;
                if (positive) {
                    for (Control c : controls) {
                        if (c instanceof CheckBox) _data.Put(c.getId(), ((CheckBox) c).isSelected());
                        else if (c instanceof ComboBox) {
                            if (((ComboBox<?>) c).getValue() != null) _data.Put(c.getId(), ((ComboBox<?>) c).getValue());
                        } else {
                            String t = ((TextField) c).getText();
                            if (!c.getUserData().equals("Number")) _data.Put(c.getId(), t);
                            else if (Common.IsNumber(t)) _data.Put(c.getId(), Double.parseDouble(t.trim()));
                        }
                    }
                }
                Common.ReturnFromResumableSub(this, positive ? B4XViewWrapper.XUI.DialogResponse_Positive : B4XViewWrapper.XUI.DialogResponse_Cancel);
            });
            d.show();
        }
    }
}
