// Stand-in for the XUI Views library's B4XComboBox: a drop-down list of strings, a custom view made by a layout (LogFilter); raises <name>_SelectedIndexChanged(index).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xcombobox", this);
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

    public Common __c = null;
    public Object _mcallback = null;
    public String _meventname = "";
    public B4XViewWrapper _mbase = null;
    public ComboBoxWrapper _cmbbox = null;
    /** True while the code changes the items or the index: those changes raise no event. */
    public boolean _mignore = false;

    public String _class_globals() throws Exception {
        _mcallback = null;
        _meventname = "";
        _mbase = new B4XViewWrapper();
        _cmbbox = new ComboBoxWrapper();
        _mignore = false;
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /** The drop-down fills the layout's base pane. */
    public String _designercreateview(Object _base, anywheresoftware.b4j.objects.LabelWrapper _lbl, anywheresoftware.b4a.objects.collections.Map _props) throws Exception {
        _mbase = (B4XViewWrapper) _base;
        javafx.scene.layout.Pane _pane = (javafx.scene.layout.Pane) _mbase.getObject();
        _cmbbox.setObject(new javafx.scene.control.ComboBox<Object>());
        _cmbbox.getObject().prefWidthProperty().bind(_pane.widthProperty());
        _cmbbox.getObject().prefHeightProperty().bind(_pane.heightProperty());
        _pane.getChildren().add(_cmbbox.getObject());
        _cmbbox.setEvents(ba, "cmbbox");
        return "";
    }

    /** Only a change that the user makes reaches the callback, after the drop-down has closed. */
    public String _cmbbox_selectedindexchanged(int _index, Object _value) throws Exception {
        if (_mignore) return "";
        __c.CallSubDelayed2(ba, _mcallback, _meventname + "_SelectedIndexChanged", (Object) (_index));
        return "";
    }

    public int _getsize() throws Exception { return _cmbbox.getItems().getSize(); }
    public int _getselectedindex() throws Exception { return _cmbbox.getObject().getSelectionModel().getSelectedIndex(); }

    /** "" when nothing is selected. */
    public String _getselecteditem() throws Exception {
        if (_getselectedindex() < 0) return "";
        return _getitem(_getselectedindex());
    }

    public String _getitem(int _index) throws Exception { return BA.ObjectToString(_cmbbox.getItems().Get(_index)); }

    /** Replaces the items; nothing is selected afterwards. */
    public String _setitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception {
        _mignore = true;
        try {
            _cmbbox.getObject().getSelectionModel().clearSelection();
            _cmbbox.getObject().getItems().setAll(_items.getObject());
        } finally {
            _mignore = false;
        }
        return "";
    }

    /** -1 clears the selection. */
    public String _setselectedindex(int _index) throws Exception {
        _mignore = true;
        try {
            if (_index < 0) _cmbbox.getObject().getSelectionModel().clearSelection();
            else _cmbbox.getObject().getSelectionModel().select(_index);
        } finally {
            _mignore = false;
        }
        return "";
    }

    public int _indexof(String _item) throws Exception { return _cmbbox.getItems().IndexOf(_item); }
}
