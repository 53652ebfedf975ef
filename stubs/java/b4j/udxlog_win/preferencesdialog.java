// Stand-in for the XUI Views library's PreferencesDialog: a settings dialog built from JSON items that edits a Map in place.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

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

    public String _initialize(BA ba, anywheresoftware.b4a.objects.B4XViewWrapper parent, String title, int width, int height) throws Exception {
        innerInitialize(ba);
        throw new RuntimeException("preferencesdialog._initialize is filled by issue #9 (map page)");
    }

    public String _clear() throws Exception { throw new RuntimeException("preferencesdialog._clear is filled by issue #9 (map page)"); }
    public String _loadfromjson(String json) throws Exception { throw new RuntimeException("preferencesdialog._loadfromjson is filled by issue #9 (map page)"); }
    public String _settitle(String title) throws Exception { throw new RuntimeException("preferencesdialog._settitle is filled by issue #9 (map page)"); }
    public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _showdialog(anywheresoftware.b4a.objects.collections.Map data, Object yes, Object cancel) throws Exception { throw new RuntimeException("preferencesdialog._showdialog is filled by issue #9 (map page)"); }
}
