// Stand-in for the XUI Views library's B4XDialog: a modal dialog that shows a template and completes with the pressed button.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xdialog", this);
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

    public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
    public boolean _putattop = false;
    /** The view that the dialog is shown over. */
    public anywheresoftware.b4a.objects.B4XViewWrapper _mparent = null;

    public String _class_globals() throws Exception {
        _base = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _putattop = false;
        return "";
    }

    public String _initialize(BA ba, anywheresoftware.b4a.objects.B4XViewWrapper parent) throws Exception {
        innerInitialize(ba);
        _mparent = parent;
        return "";
    }

    public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _showtemplate(Object template, Object yes, Object no, Object cancel) throws Exception { throw new RuntimeException("b4xdialog._showtemplate is filled by issue #7 (GPX)"); }
}
