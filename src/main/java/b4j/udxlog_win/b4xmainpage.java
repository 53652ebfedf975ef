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
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cmb_vomberg = null;
    public LabelWrapper _lbl_datum = null;
    public javafx.scene.control.MenuBar _menubar = null;
    public javafx.scene.control.Menu _mnu_log = null;
    public javafx.scene.control.Menu _mnu_daten = null;
    public javafx.scene.control.Menu _mnu_karte = null;
    public javafx.scene.control.Menu _mnu_funk = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_zcall = null;
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cmb_zwas = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_zinfo = null;
    public LabelWrapper _lbl_zinfo = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_myloc = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_dxloc = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btn_pfad = null;
    public LabelWrapper _lbl_hamstatus = null;
    public LabelWrapper _lbl_hamfreq = null;
    public LabelWrapper _lbl_hammode = null;
    public B4XViewWrapper.XUI _xui = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
// "1" would ask the pages for their small layouts.
_setup_smalllayout = "0";
_lbl_vomberg = new LabelWrapper();
_cmb_vomberg = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_datum = new LabelWrapper();
_menubar = new javafx.scene.control.MenuBar();
_mnu_log = new javafx.scene.control.Menu("Log");
_mnu_daten = new javafx.scene.control.Menu("Daten");
_mnu_karte = new javafx.scene.control.Menu("Karte");
_mnu_funk = new javafx.scene.control.Menu("Funkgerät");
_txt_zcall = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_cmb_zwas = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_txt_zinfo = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_zinfo = new LabelWrapper();
_txt_myloc = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_dxloc = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_pfad = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_hamstatus = new LabelWrapper();
_lbl_hamfreq = new LabelWrapper();
_lbl_hammode = new LabelWrapper();
_xui = new B4XViewWrapper.XUI();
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
_mnu_daten.getItems().add(_menuitem("Einstellungen","mnu_setup"));
_mnu_daten.getItems().add(_menuitem("Export","mnu_export"));
_mnu_log.getItems().add(_menuitem("Logansicht","mnu_logview"));
_mnu_log.getItems().add(_menuitem("Logfilter","mnu_logfilter"));
_mnu_log.getItems().add(_menuitem(main._loc._localize("txt_LogCheck_T"),"mnu_logcheck"));
_mnu_funk.getItems().add(_menuitem(main._loc._localize("txt_mnu_hamlib_setup"),"mnu_hamlibsetup"));
_root.AddView(_menubar,0,0,_pane.getWidth(),30);
_menubar.prefWidthProperty().bind(_pane.widthProperty());
_lbl_vomberg.setObject(new javafx.scene.control.Label());
_root.AddView(_lbl_vomberg.getObject(),10,40,300,25);
// the own summit; its list is filled by _bergliste_fuellen once starter has loaded it
_cmb_vomberg.setObject(new javafx.scene.control.ComboBox<Object>());
_cmb_vomberg.getObject().setPromptText(main._loc._localize("txt_eigener_Berg"));
_cmb_vomberg.setEvents(ba,"cmb_vomberg");
_root.AddView(_cmb_vomberg.getObject(),320,40,200,25);
_lbl_datum.setObject(new javafx.scene.control.Label());
_lbl_datum.setText(servicemodul._datumformatieren(new java.text.SimpleDateFormat("yyyyMMdd").format(__c.DateTime.getNow())));
_root.AddView(_lbl_datum.getObject(),10,70,300,25);
// Extra information per call: call, kind, information, the three jobs and the answer of a lookup.
_txt_zcall.setObject(new javafx.scene.control.TextField());
_txt_zcall.getObject().setPromptText(main._loc._localize("txt_zinfo_call"));
_cmb_zwas.setObject(new javafx.scene.control.ComboBox<Object>());
_cmb_zwas.getItems().AddAll(__c.ArrayToList(new Object[]{"Name","Locator","QSL"}));
_cmb_zwas.setValue("Name");
_txt_zinfo.setObject(new javafx.scene.control.TextField());
_txt_zinfo.getObject().setPromptText(main._loc._localize("txt_zinfo_info"));
_lbl_zinfo.setObject(new javafx.scene.control.Label());
javafx.scene.layout.HBox _zeile = new javafx.scene.layout.HBox(5,_txt_zcall.getObject(),_cmb_zwas.getObject(),_txt_zinfo.getObject());
for (String _b : new String[]{"get","save","del"}) {
anywheresoftware.b4j.objects.ButtonWrapper _btn = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn.setObject(new javafx.scene.control.Button(main._loc._localize("txt_zinfo_"+_b)));
_btn.setEvents(ba,"btn_z"+_b);
_zeile.getChildren().add(_btn.getObject());
 }
_zeile.getChildren().add(_lbl_zinfo.getObject());
_zeile.setAlignment(javafx.geometry.Pos.CENTER_LEFT);
_root.AddView(_zeile,10,110,780,30);
// own and worked station's locator, and the button that draws the path between them on the map
_txt_myloc.setObject(new javafx.scene.control.TextField());
_txt_myloc.getObject().setPromptText(main._loc._localize("txt_Loc_eigen"));
_root.AddView(_txt_myloc.getObject(),10,150,150,25);
_txt_dxloc.setObject(new javafx.scene.control.TextField());
_txt_dxloc.getObject().setPromptText(main._loc._localize("txt_Loc_gegen"));
_root.AddView(_txt_dxloc.getObject(),170,150,150,25);
_btn_pfad.setObject(new javafx.scene.control.Button(main._loc._localize("txt_Pfad_zeichnen")));
_btn_pfad.setEvents(ba,"btn_pfad");
_root.AddView(_btn_pfad.getObject(),330,150,150,25);
_mnu_karte.getItems().add(_menuitem(main._loc._localize("txt_Karte_zeigen"),"mnu_osmkarte"));
_mnu_karte.getItems().add(_menuitem(main._loc._localize("txt_Karte_loeschen"),"mnu_osmloeschen"));
// the rig through hamlib: its state or last error, frequency and mode
_mnu_funk.getItems().add(_menuitem(main._loc._localize("txt_mnu_ham_connect"),"mnu_hamconnect"));
_mnu_funk.getItems().add(_menuitem(main._loc._localize("txt_mnu_ham_read"),"mnu_hamread"));
_mnu_funk.getItems().add(_menuitem(main._loc._localize("txt_mnu_ham_disconnect"),"mnu_hamdisconnect"));
_lbl_hamstatus.setObject(new javafx.scene.control.Label());
_lbl_hamstatus.getObject().setWrapText(Common.True);
_root.AddView(_lbl_hamstatus.getObject(),10,190,780,80);
_lbl_hamfreq.setObject(new javafx.scene.control.Label());
_root.AddView(_lbl_hamfreq.getObject(),10,275,150,25);
_lbl_hammode.setObject(new javafx.scene.control.Label());
_root.AddView(_lbl_hammode.getObject(),170,275,400,25);
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
/**
 * Fills the choice of the own summit from starter's summit list.
 */
public String  _bergliste_fuellen() throws Exception{
_cmb_vomberg.getItems().Clear();
_cmb_vomberg.getItems().AddAll(starter._liste_berge);
return "";
}
/**
 * The chosen own summit shows in lbl_vomberg, which the log filter's "akt. Berg" reads.
 */
public String  _cmb_vomberg_selectedindexchanged(int _index,Object _value) throws Exception{
if (_index<0) { 
return "";};
_lbl_vomberg.setText(BA.ObjectToString(_value));
return "";
}
public String  _mnu_osmkarte_action() throws Exception{
b4xpages._showpage("OSM Karte");
return "";
}
public String  _mnu_osmloeschen_action() throws Exception{
main._page_osm_karte._loesche_karte();
main._page_streckenprofil._loescheprofil();
return "";
}
/**
 * Converts both locators, draws the path between them on the map page and its elevation profile on
 * the profile page, and shows both. Distance and bearing are worked out as the map page does.
 */
public String  _btn_pfad_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _von = null;
anywheresoftware.b4a.objects.collections.Map _zum = null;
anywheresoftware.b4a.objects.collections.Map _route = null;
_von = loc_service._loc2latlon(_txt_myloc.getText());
_zum = loc_service._loc2latlon(_txt_dxloc.getText());
if (_von.ContainsKey((Object)("b"))==Common.False || _zum.ContainsKey((Object)("b"))==Common.False) { 
_xui.MsgboxAsync(ba,main._loc._localize("txt_Loc_ungueltig"),main._loc._localize("txt_Pfad_zeichnen"));
return "";};
_route = Common.createMap(new Object[] {(Object)("LatVon"),_von.Get((Object)("b")),(Object)("LonVon"),_von.Get((Object)("l")),(Object)("LatZum"),_zum.Get((Object)("b")),(Object)("LonZum"),_zum.Get((Object)("l")),(Object)("NameVon"),(Object)(_txt_myloc.getText().trim().toUpperCase()),(Object)("NameZum"),(Object)(_txt_dxloc.getText().trim().toUpperCase()),(Object)("NameLine"),(Object)(_txt_myloc.getText().trim().toUpperCase()+" - "+_txt_dxloc.getText().trim().toUpperCase())});
b4xpages._showpage("OSM Karte");
main._page_osm_karte._zeichne_karte_line(_route);
streckenprofil _sp = main._page_streckenprofil;
double _angle = 0;
double _br = 0;
_sp._vlatd = BA.ObjectToNumber(_route.Get((Object)("LatVon")));
_sp._vlond = BA.ObjectToNumber(_route.Get((Object)("LonVon")));
_sp._zlatd = BA.ObjectToNumber(_route.Get((Object)("LatZum")));
_sp._zlond = BA.ObjectToNumber(_route.Get((Object)("LonZum")));
_angle = Common.ACos(Common.SinD(_sp._vlatd)*Common.SinD(_sp._zlatd)+Common.CosD(_sp._vlatd)*Common.CosD(_sp._zlatd)*Common.CosD(_sp._vlond-_sp._zlond));
if (Common.SinD(_sp._zlond-_sp._vlond)>=0) { 
_br = Common.ACos((Common.SinD(_sp._zlatd)-Common.SinD(_sp._vlatd)*Common.Cos(_angle))/(Common.Sin(_angle)*Common.CosD(_sp._vlatd)));
 }else {
_br = 2*Common.cPI-Common.ACos((Common.SinD(_sp._zlatd)-Common.SinD(_sp._vlatd)*Common.Cos(_angle))/(Common.Sin(_angle)*Common.CosD(_sp._vlatd)));
 };
_sp._strecke = 6378.137*_angle;
_sp._winkel = (int) (_br*(180/Common.cPI)*10/(double)10);
b4xpages._showpage("Streckenprofil");
_sp._zeichneprofil();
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
public String  _mnu_export_action() throws Exception{
b4xpages._showpage("Export Page");
return "";
}
/**
 * Looks up the call's information of the chosen kind; the answer comes to main.get_Z_Info_Fin.
 */
public String  _btn_zget_click() throws Exception{
service_zusatz_info._get_z_info(BA.ObjectToString(_cmb_zwas.getValue()),_txt_zcall.getText());
return "";
}
public String  _btn_zsave_click() throws Exception{
service_zusatz_info._save_z_info(BA.ObjectToString(_cmb_zwas.getValue()),_txt_zcall.getText(),_txt_zinfo.getText());
return "";
}
/**
 * Entries are kept under the base call, so the call is normalised before it is deleted.
 */
public String  _btn_zdel_click() throws Exception{
service_zusatz_info._deletecall(BA.ObjectToString(_cmb_zwas.getValue()),servicemodul._getcall(_txt_zcall.getText()));
return "";
}
/**
 * Shows the setup page.
 */
public String  _mnu_setup_action() throws Exception{
b4xpages._showpage("Setup Page");
return "";
}
public String  _mnu_logview_action() throws Exception{
b4xpages._showpage("Logview Page");
return "";
}
public String  _mnu_logcheck_action() throws Exception{
logcheck._logcheck_start();
return "";
}
/**
 * Shows the log filter and fills its lists from the open log.
 */
public String  _mnu_logfilter_action() throws Exception{
b4xpages._showpage("LogFilter");
((b4j.udxlog_win.tablogfilter) b4xpages._getpage("LogFilter"))._logfiltereinstellen();
return "";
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
public String  _mnu_hamconnect_action() throws Exception{
hamlib._connect();
return "";
}
/**
 * Asks for the frequency, and once it is there for the mode (hamlib takes one request at a time).
 * Nothing is asked while not connected; a request left unanswered by the last read is dropped first.
 */
public String  _mnu_hamread_action() throws Exception{
if (hamlib._isconnected()==Common.False) { 
return "";};
hamlib._cancelfrequencyrequest();
hamlib._requestfrequency();
return "";
}
public String  _mnu_hamdisconnect_action() throws Exception{
hamlib._disconnect();
return "";
}
public String  _hamlibstatuschanged(String _state) throws Exception{
_lbl_hamstatus.setText(_state);
return "";
}
public String  _hamliberror(String _message) throws Exception{
_lbl_hamstatus.setText(_message);
return "";
}
public String  _hamlibfrequencyreceived(long _hz) throws Exception{
_lbl_hamfreq.setText(Common.NumberFormat2(_hz/(double)1000000,1,3,3,Common.False)+" MHz");
hamlib._requestmode();
return "";
}
public String  _hamlibmodereceived(String _mode,long _passband) throws Exception{
_lbl_hammode.setText(_mode+", "+BA.NumberToString(_passband)+" Hz");
return "";
}
public String  _hamlibmodeerror(String _line) throws Exception{
_lbl_hammode.setText(_line);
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
