package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The main page, shown on main._mainform: a menu bar and the labels for the current own summit
 * and today's date. Its window placement is kept in WindowPos.udx under the page id.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public String _setup_smalllayout = "";
    public LabelWrapper _lbl_vomberg = null;
    public LabelWrapper _lbl_datum = null;
    public javafx.scene.control.MenuBar _menubar = null;
    public javafx.scene.control.Menu _mnu_log = null;
    public javafx.scene.control.Menu _mnu_daten = null;
    public javafx.scene.control.Menu _mnu_karte = null;
    public javafx.scene.control.Menu _mnu_funk = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
// "1" would ask the pages for their small layouts.
_setup_smalllayout = "0";
_lbl_vomberg = new LabelWrapper();
_lbl_datum = new LabelWrapper();
_menubar = new javafx.scene.control.MenuBar();
_mnu_log = new javafx.scene.control.Menu("Log");
_mnu_daten = new javafx.scene.control.Menu("Daten");
_mnu_karte = new javafx.scene.control.Menu("Karte");
_mnu_funk = new javafx.scene.control.Menu("Funkgerät");
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Builds the page in code. The date label shows today in the display format that
 * servicemodul._datumformatservice has set.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
javafx.scene.layout.Pane _pane = null;
_root = _root1;
_pane = (javafx.scene.layout.Pane) _root.getObject();
_menubar.getMenus().addAll(_mnu_log,_mnu_daten,_mnu_karte,_mnu_funk);
_mnu_funk.getItems().add(_menuitem(main._loc._localize("txt_mnu_hamlib_setup"),"mnu_hamlibsetup"));
_root.AddView(_menubar,0,0,_pane.getWidth(),30);
_menubar.prefWidthProperty().bind(_pane.widthProperty());
_lbl_vomberg.setObject(new javafx.scene.control.Label());
_root.AddView((javafx.scene.Node) _lbl_vomberg.getObject(),10,40,300,25);
_lbl_datum.setObject(new javafx.scene.control.Label());
_lbl_datum.setText(servicemodul._datumformatieren(new java.text.SimpleDateFormat("yyyyMMdd").format(__c.DateTime.getNow())));
_root.AddView((javafx.scene.Node) _lbl_datum.getObject(),10,70,300,25);
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
/**
 * A menu entry that raises <eventname>_Action on this page when chosen.
 */
public javafx.scene.control.MenuItem  _menuitem(String _text,String _eventname) throws Exception{
javafx.scene.control.MenuItem _mi = new javafx.scene.control.MenuItem(_text);
_mi.setOnAction(e -> ba.raiseEvent(_mi,_eventname + "_action"));
return _mi;
}
/**
 * Opens the Hamlib setup page; it is registered the first time.
 */
public String  _mnu_hamlibsetup_action() throws Exception{
if (b4xpages._getpage("Hamlib Setup") == null) {
b4xpages._addpage("Hamlib Setup",new b4j.udxlog_win.setup_hamlib()._initialize(ba));
 };
b4xpages._showpage("Hamlib Setup");
return "";
}
/**
 * Saves the window placement under the page id and lets the page close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
Common.ReturnFromResumableSub(this,Common.True);
return;
    }
}
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
