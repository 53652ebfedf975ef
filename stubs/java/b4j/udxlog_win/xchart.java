// Stand-in for the xChart library class: a line/bar chart view, a custom view made by a layout (LinkPfad); raises CursorTouch(action, pointIndex).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class xchart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xchart", this);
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
        throw new RuntimeException("xchart._initialize is filled by issue #10 (elevation profile)");
    }

    public String _designercreateview(Object base, anywheresoftware.b4j.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception { throw new RuntimeException("xchart._designercreateview is filled by issue #10 (elevation profile)"); }
    public String _setvisible(boolean visible) throws Exception { throw new RuntimeException("xchart._setvisible is filled by issue #10 (elevation profile)"); }
    public String _cleardata() throws Exception { throw new RuntimeException("xchart._cleardata is filled by issue #10 (elevation profile)"); }
    public String _drawchart() throws Exception { throw new RuntimeException("xchart._drawchart is filled by issue #10 (elevation profile)"); }
    public String _addline(String name, int color) throws Exception { throw new RuntimeException("xchart._addline is filled by issue #10 (elevation profile)"); }
    public String _addbarmultiplepoint(String xLabel, double[] values) throws Exception { throw new RuntimeException("xchart._addbarmultiplepoint is filled by issue #10 (elevation profile)"); }
    public String _setautomaticscale(boolean value) throws Exception { throw new RuntimeException("xchart._setautomaticscale is filled by issue #10 (elevation profile)"); }
    public String _setyscalenminvalue(int scaleIndex, double value) throws Exception { throw new RuntimeException("xchart._setyscalenminvalue is filled by issue #10 (elevation profile)"); }
    public String _setyscalenmaxvalue(int scaleIndex, double value) throws Exception { throw new RuntimeException("xchart._setyscalenmaxvalue is filled by issue #10 (elevation profile)"); }
    public String _setscalevalues(String values) throws Exception { throw new RuntimeException("xchart._setscalevalues is filled by issue #10 (elevation profile)"); }
    public String _setdifferentscales(boolean value) throws Exception { throw new RuntimeException("xchart._setdifferentscales is filled by issue #10 (elevation profile)"); }
    public String _setyaxisname(String name) throws Exception { throw new RuntimeException("xchart._setyaxisname is filled by issue #10 (elevation profile)"); }
    public String _setyaxisname2(String name) throws Exception { throw new RuntimeException("xchart._setyaxisname2 is filled by issue #10 (elevation profile)"); }
    public String _setdrawxscale(boolean value) throws Exception { throw new RuntimeException("xchart._setdrawxscale is filled by issue #10 (elevation profile)"); }
    public String _setxaxisname(String name) throws Exception { throw new RuntimeException("xchart._setxaxisname is filled by issue #10 (elevation profile)"); }
    public String _settitle(String title) throws Exception { throw new RuntimeException("xchart._settitle is filled by issue #10 (elevation profile)"); }
}
