package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4XPage "Setup Page", also main._setuppage. It holds the log and system folders, the choice of
 * external lists and the settings store. main adds it with AddPageAndCreate, so its root and views
 * exist before starter._start_genlisten reads them.
 */
public class setuppage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", setuppage.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public String _varlogpfad = "";
    public String _varsyspfad = "";
    public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
    public setupkvs _kvs = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_varlogpfad = "";
_varsyspfad = "";
_rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
_kvs = new setupkvs();
return "";
}
/**
 * The log folder "Log" and the system folder "System" lie in main's data folder and are created
 * here. The settings store is loaded from starter._pfad_service.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_varlogpfad = __c.File.Combine(main._datenordner,"Log");
__c.File.MakeDir(main._datenordner,"Log");
_varsyspfad = __c.File.Combine(main._datenordner,"System");
__c.File.MakeDir(main._datenordner,"System");
_kvs._initialize(ba);
return this;
}
/**
 * Not selected: the mountain list is read from the assets, not from the log folder's "Listen".
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_rb_listen_extern.setObject(new javafx.scene.control.RadioButton());
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
