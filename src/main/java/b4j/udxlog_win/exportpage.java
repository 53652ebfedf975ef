package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4XPage "Export Page": the export jobs, one row each in _box.
 */
public class exportpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.exportpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public javafx.scene.layout.VBox _box = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_box = new javafx.scene.layout.VBox(8);
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_box.setPadding(new javafx.geometry.Insets(10));
_root.AddView(_box,0,0,600,400);
_gpx_row();
return "";
}
/**
 * The row of the position export: GPX, CSV or a copy of BergePos.db, through gpx_modul.
 */
public String  _gpx_row() throws Exception{
anywheresoftware.b4j.objects.ButtonWrapper _b = new anywheresoftware.b4j.objects.ButtonWrapper();
_b.setObject(new javafx.scene.control.Button(main._loc._localize("txt_GPX_Export")));
_b.setEvents(ba,"btn_gpx_export");
_box.getChildren().add(_b.getObject());
return "";
}
/**
 * Exports all stored positions; the dialogs belong to this page's window.
 */
public String  _btn_gpx_export_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _leer = new anywheresoftware.b4a.objects.collections.List();
_leer.Initialize();
gpx_modul._root.setObject(b4xpages._getnativeparent(this));
gpx_modul._root_1 = _root;
gpx_modul._gpx_db_export(_leer);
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
