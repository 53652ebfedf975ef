// Stand-in for the XUI Views library's B4XSwitch: the on/off switch of the log view's filter, a custom view made by a layout.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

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

    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        throw new RuntimeException("b4xswitch._initialize is filled by issue #3 (log view and log filter)");
    }

    public String _designercreateview(Object base, anywheresoftware.b4j.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception { throw new RuntimeException("b4xswitch._designercreateview is filled by issue #3 (log view and log filter)"); }
    public String _setvalue(boolean value) throws Exception { throw new RuntimeException("b4xswitch._setvalue is filled by issue #3 (log view and log filter)"); }
}
