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
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cmb_zwas = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lbl_zinfo = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_ref = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_dxcc = null;
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cbx_tabelle = null;
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cbx_region = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_gpx_url = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_varlogpfad = "";
_varsyspfad = "";
_rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
_kvs = new setupkvs();
_cmb_zwas = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_zinfo = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_ref = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_dxcc = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_cbx_tabelle = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_cbx_region = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_txt_gpx_url = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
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
// Group "Zusatzinfo": the kind, import, export and deleting the kind's database.
_cmb_zwas.setObject(new javafx.scene.control.ComboBox<Object>());
_cmb_zwas.getItems().AddAll(__c.ArrayToList(new Object[]{"Name","Locator","QSL"}));
_cmb_zwas.setValue("Name");
_lbl_zinfo.setObject(new javafx.scene.control.Label());
javafx.scene.layout.HBox _zeile = new javafx.scene.layout.HBox(5,_cmb_zwas.getObject());
for (String _b : new String[]{"import","export","deldb"}) {
_zeile.getChildren().add(_button("txt_zinfo_"+_b,"btn_z"+_b));
 }
javafx.scene.control.TitledPane _gruppe = new javafx.scene.control.TitledPane(main._loc._localize("txt_zinfo"),new javafx.scene.layout.VBox(5,_zeile,_lbl_zinfo.getObject()));
_gruppe.setCollapsible(false);
_root.AddView(_gruppe,10,10,560,100);
_refdaten_create();
_gpx_create();
return "";
}
/**
 * The group "GPX": import a GPX file, or download one from a URL and import it.
 */
public String  _gpx_create() throws Exception{
javafx.scene.layout.GridPane _grid = new javafx.scene.layout.GridPane();
javafx.scene.control.TitledPane _tp = null;
_txt_gpx_url.setObject(new javafx.scene.control.TextField());
_txt_gpx_url.getObject().setPrefColumnCount(22);
_grid.setHgap(8);
_grid.setVgap(6);
_grid.add(_button("txt_GPX_Import","btn_gpx_import"),1,0);
_grid.addRow(1,new javafx.scene.control.Label(main._loc._localize("txt_GPX_URL")),_txt_gpx_url.getObject(),_button("txt_GPX_Download","btn_gpx_download"));
_tp = new javafx.scene.control.TitledPane(main._loc._localize("txt_GPX_Gruppe"),_grid);
_tp.setCollapsible(__c.False);
_root.AddView(_tp,10,330,580,100);
return "";
}
/**
 * Imports the waypoints of a chosen GPX file through gpx_service; the result comes to GPX_Service_Fin.
 */
public String  _btn_gpx_import_click() throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
String _datei = "";
_fc.Initialize();
_fc.setTitle(main._loc._localize("txt_GPX_Import"));
_datei = _fc.ShowOpen(b4xpages._getnativeparent(this));
if ((_datei).equals("")) { 
return "";};
gpx_service._dowhat = "Parse";
gpx_service._parsfile_pfad = __c.File.GetFileParent(_datei);
gpx_service._parsfile_datei = __c.File.GetName(_datei);
if (gpx_service._timer_dl.IsInitialized()==__c.False) { 
gpx_service._service_create();};
gpx_service._service_start();
return "";
}
/**
 * Downloads the GPX file of the URL and imports it; a failed download is told by main.GPX_Service_Fin.
 */
public String  _btn_gpx_download_click() throws Exception{
if (gpx_service._timer_dl.IsInitialized()==__c.False) { 
gpx_service._service_create();};
gpx_service._gpx_target = _txt_gpx_url.getText().trim();
gpx_service._startdownload();
return "";
}
/**
 * The group "Referenzdaten": a reference, a DXCC, a table and a region (as the region list gives
 * it, DXCC and region joined by starter._liste_gma_ar_trenner), with one button per job.
 */
public String  _refdaten_create() throws Exception{
javafx.scene.layout.GridPane _grid = new javafx.scene.layout.GridPane();
javafx.scene.control.TitledPane _tp = null;
_txt_ref.setObject(new javafx.scene.control.TextField());
_txt_dxcc.setObject(new javafx.scene.control.TextField());
_cbx_tabelle.setObject(new javafx.scene.control.ComboBox<Object>());
_cbx_tabelle.getItems().AddAll(__c.ArrayToList(new Object[]{"tv_cota","lh","mills"}));
_cbx_tabelle.setValue("tv_cota");
_cbx_region.setObject(new javafx.scene.control.ComboBox<Object>());
_cbx_tabelle.getObject().setMaxWidth(Double.MAX_VALUE);
_cbx_region.getObject().setMaxWidth(Double.MAX_VALUE);
_grid.setHgap(8);
_grid.setVgap(6);
_grid.addRow(0,new javafx.scene.control.Label(main._loc._localize("txt_Ref_Referenz")),_txt_ref.getObject(),_button("txt_Ref_Berge","btn_ref_berge"),_button("txt_Ref_Abfragen","btn_ref_abfragen"));
_grid.addRow(1,new javafx.scene.control.Label(main._loc._localize("txt_Ref_DXCC")),_txt_dxcc.getObject(),_button("txt_Ref_COTA","btn_ref_cota"),_button("txt_Ref_LH","btn_ref_lh"));
_grid.addRow(2,new javafx.scene.control.Label(main._loc._localize("txt_Ref_Tabelle")),_cbx_tabelle.getObject(),_button("txt_Ref_Regionen","btn_ref_regionen"));
_grid.addRow(3,new javafx.scene.control.Label(main._loc._localize("txt_Ref_Region")),_cbx_region.getObject(),_button("txt_Ref_Muehlen","btn_ref_muehlen"));
_grid.add(_button("txt_Ref_Doppelte","btn_ref_doppelte"),1,4,3,1);
_tp = new javafx.scene.control.TitledPane(main._loc._localize("txt_Ref_Gruppe"),_grid);
_tp.setCollapsible(__c.False);
_root.AddView(_tp,10,120,580,200);
return "";
}
/**
 * A button with the text of the key that raises <eventname>_Click on this page.
 */
public javafx.scene.control.Button  _button(String _key,String _eventname) throws Exception{
ButtonWrapper _b = new ButtonWrapper();
_b.setObject(new javafx.scene.control.Button(main._loc._localize(_key)));
_b.setEvents(ba,_eventname);
return _b.getObject();
}
/**
 * Downloads the summits of the reference or prefix through gpx_service.
 */
public String  _btn_ref_berge_click() throws Exception{
gpx_service._dowhat = "Download";
gpx_service._gpx_target_neu = _txt_ref.getText().trim();
gpx_service._service_start();
return "";
}
public String  _btn_ref_cota_click() throws Exception{
get_gma_refs._cota_update(_txt_dxcc.getText().trim());
return "";
}
public String  _btn_ref_lh_click() throws Exception{
get_gma_refs._lh_update(_txt_dxcc.getText().trim());
return "";
}
/**
 * The mills of the chosen region, or, with none chosen, of the DXCC.
 */
public String  _btn_ref_muehlen_click() throws Exception{
if (_cbx_region.getValue() != null) { 
get_gma_refs._mills_update(BA.ObjectToString(_cbx_region.getValue()));
 }else {
get_gma_refs._mills_update(_txt_dxcc.getText().trim());
 };
return "";
}
public String  _btn_ref_regionen_click() throws Exception{
get_gma_refs._cota_lh_get_ar(BA.ObjectToString(_cbx_tabelle.getValue()));
return "";
}
public String  _btn_ref_doppelte_click() throws Exception{
get_gma_refs._cleandb();
return "";
}
/**
 * Looks the reference up (fetching it first if it is not stored) and shows its row.
 */
public void  _btn_ref_abfragen_click() throws Exception{
ResumableSub_btn_ref_abfragen_Click rsub = new ResumableSub_btn_ref_abfragen_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_ref_abfragen_Click extends BA.ResumableSub {
public ResumableSub_btn_ref_abfragen_Click(b4j.udxlog_win.setuppage parent) {
this.parent = parent;
}
b4j.udxlog_win.setuppage parent;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, get_gma_refs._refinfo_abfragen(parent._txt_ref.getText()));
return;
case 1:
this.state = -1;
_m = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (_m.IsInitialized()) { 
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localizeparams("txt_Ref_Zeile",Common.ArrayToList(new Object[]{_m.Get("berg"),_m.Get("cmt"),_m.Get("lat"),_m.Get("lon"),_m.Get("loc"),_m.Get("ele")})),main._loc._localize("txt_Ref_Referenz"));
 }else {
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localize("txt_Ref_Keine"),main._loc._localize("txt_Fehlt_T"));
 };
return;
    }
}
}
}
/**
 * End of a download (summits, COTA, lighthouses, mills) or GPX run: closes the progress dialog and
 * tells the user the result.
 */
public String  _gpx_service_fin(boolean _success,String _err) throws Exception{
servicemodul._progdiagalt_off();
if (_success) { 
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localize("txt_Daten_Fertig"),main._loc._localize("txt_beendet_T"));
 }else {
B4XViewWrapper.XUI.MsgboxAsync(ba,(main._loc._localize("txt_Daten_Fehler")+" "+_err).trim(),main._loc._localize("txt_err_T"));
 };
return "";
}
/**
 * The region list arrived: it becomes the region choice; an empty list after a failure is told.
 */
public String  _getdatendb_ar_list_fin(boolean _success,anywheresoftware.b4a.objects.collections.List _l) throws Exception{
servicemodul._progdiagalt_off();
_cbx_region.getItems().Clear();
_cbx_region.getItems().AddAll(_l);
if (_success==__c.False) { 
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localize("txt_Ref_Keine_Daten"),main._loc._localize("txt_err_T"));
 };
return "";
}
/**
 * Imports a properties file (CALL=value or CALL:value) into the chosen kind; the counts come to
 * Z_Info_Service_Import_Fin.
 */
public String  _btn_zimport_click() throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
String _datei = "";
_fc.Initialize();
_fc.setTitle(main._loc._localize("txt_zinfo_import"));
_datei = _fc.ShowOpen(b4xpages._getnativeparent(this));
if ((_datei).equals("")) { 
return "";};
service_zusatz_info._import(BA.ObjectToString(_cmb_zwas.getValue()),__c.File.GetFileParent(_datei),__c.File.GetName(_datei));
return "";
}
public String  _z_info_service_import_fin(int _gut,int _schlecht) throws Exception{
_lbl_zinfo.setText(main._loc._localizeparams("txt_zinfo_import_fin",__c.ArrayToList(new Object[]{(Object)(_gut),(Object)(_schlecht)})));
return "";
}
public String  _btn_zexport_click() throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
String _datei = "";
_fc.Initialize();
_fc.setTitle(main._loc._localize("txt_zinfo_export"));
_fc.setInitialFileName(BA.ObjectToString(_cmb_zwas.getValue())+".txt");
_datei = _fc.ShowSave(b4xpages._getnativeparent(this));
if ((_datei).equals("")) { 
return "";};
if (service_zusatz_info._export(BA.ObjectToString(_cmb_zwas.getValue()),__c.File.GetFileParent(_datei),__c.File.GetName(_datei))) { 
_lbl_zinfo.setText(main._loc._localizeparams("txt_zinfo_export_ok",__c.ArrayToList(new Object[]{(Object)(_datei)})));
 }else {
_lbl_zinfo.setText(main._loc._localize("txt_zinfo_export_err"));
 };
return "";
}
/**
 * Deletes the chosen kind's database after the user confirms it.
 */
public void  _btn_zdeldb_click() throws Exception{
ResumableSub_btn_zdeldb_Click rsub = new ResumableSub_btn_zdeldb_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_zdeldb_Click extends BA.ResumableSub {
public ResumableSub_btn_zdeldb_Click(b4j.udxlog_win.setuppage parent) {
this.parent = parent;
}
b4j.udxlog_win.setuppage parent;
String _was = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
_was = BA.ObjectToString(parent._cmb_zwas.getValue());
B4XViewWrapper.XUI.Msgbox2Async(ba,main._loc._localizeparams("txt_zinfo_deldb_q",Common.ArrayToList(new Object[]{(Object)(_was)})),main._loc._localize("txt_zinfo"),main._loc._localize("txt_ja"),main._loc._localize("txt_cancel"),"",(javafx.scene.image.Image)(Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 2;
return;
case 2:
this.state = -1;
_result = (Integer) result[0];
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
service_zusatz_info._deletedb(_was);
parent._lbl_zinfo.setText(main._loc._localizeparams("txt_zinfo_deldb_ok",Common.ArrayToList(new Object[]{(Object)(_was)})));
 };
break;
    }
}
}
}
public void  _msgbox_result(int _result) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
