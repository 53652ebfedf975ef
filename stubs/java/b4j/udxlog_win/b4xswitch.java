// Stand-in for the XUI Views library's B4XSwitch: the on/off switch of the log view's filter, a custom view made by a layout (LogView); raises <name>_ValueChanged(value).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Drawn as a plain JavaFX CheckBox in the layout's base pane, not as the library's drawn switch.
 * _designercreateview ignores its label and designer properties. The callback and event name given
 * to _initialize name the sub that the check box's action raises.
 */
public class b4xswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xswitch", this);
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
    public CheckboxWrapper _chk = null;

    public String _class_globals() throws Exception {
        _mcallback = null;
        _meventname = "";
        _chk = new CheckboxWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /** A check box in the layout's base pane; a click by the user raises <name>_ValueChanged(value). */
    public String _designercreateview(Object _base, anywheresoftware.b4j.objects.LabelWrapper _lbl, anywheresoftware.b4a.objects.collections.Map _props) throws Exception {
        _chk.setObject(new javafx.scene.control.CheckBox());
        ((javafx.scene.layout.Pane) ((B4XViewWrapper) _base).getObject()).getChildren().add(_chk.getObject());
        _chk.getObject().setOnAction(e -> __c.CallSubNew2(ba, _mcallback, _meventname + "_ValueChanged", (Object) (_getvalue())));
        return "";
    }

    public boolean _getvalue() { return _chk.getChecked(); }

    /** Sets the switch without raising ValueChanged. */
    public String _setvalue(boolean _value) throws Exception {
        _chk.getObject().setSelected(_value);
        return "";
    }
}
