// Stand-in for the XUI Views library's B4XComboBox: a drop-down list of strings, a custom view made by a layout (LogFilter); raises <name>_SelectedIndexChanged(index).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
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

    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        throw new RuntimeException("b4xcombobox._initialize is filled by issue #3 (log view and log filter)");
    }

    public String _designercreateview(Object base, anywheresoftware.b4j.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception { throw new RuntimeException("b4xcombobox._designercreateview is filled by issue #3 (log view and log filter)"); }
    public int _getsize() throws Exception { throw new RuntimeException("b4xcombobox._getsize is filled by issue #3 (log view and log filter)"); }
    public int _getselectedindex() throws Exception { throw new RuntimeException("b4xcombobox._getselectedindex is filled by issue #3 (log view and log filter)"); }
    public String _getselecteditem() throws Exception { throw new RuntimeException("b4xcombobox._getselecteditem is filled by issue #3 (log view and log filter)"); }
    public String _getitem(int index) throws Exception { throw new RuntimeException("b4xcombobox._getitem is filled by issue #3 (log view and log filter)"); }
    public String _setitems(anywheresoftware.b4a.objects.collections.List items) throws Exception { throw new RuntimeException("b4xcombobox._setitems is filled by issue #3 (log view and log filter)"); }
    public String _setselectedindex(int index) throws Exception { throw new RuntimeException("b4xcombobox._setselectedindex is filled by issue #3 (log view and log filter)"); }
    public int _indexof(String item) throws Exception { throw new RuntimeException("b4xcombobox._indexof is filled by issue #3 (log view and log filter)"); }
}
