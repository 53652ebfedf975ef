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
    public anywheresoftware.b4j.objects.LabelWrapper _lbl_karte_logs = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_karte_ordner = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt_karte_name = null;
    public anywheresoftware.b4j.objects.CheckboxWrapper _chk_karte_filter = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lbl_karte = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_box = new javafx.scene.layout.VBox(8);
_lbl_karte_logs = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_karte_ordner = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt_karte_name = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_chk_karte_filter = new anywheresoftware.b4j.objects.CheckboxWrapper();
_lbl_karte = new anywheresoftware.b4j.objects.LabelWrapper();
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
_karte_create();
_gpx_row();
return "";
}
/**
 * The row of the summit map export: the log databases, the output folder (the map folder to start
 * with), a name suffix, the current log filter and the export button, with the result below.
 */
public String  _karte_create() throws Exception{
javafx.scene.layout.GridPane _grid = new javafx.scene.layout.GridPane();
javafx.scene.control.TitledPane _tp = null;
_lbl_karte_logs.setObject(new javafx.scene.control.Label());
_txt_karte_ordner.setObject(new javafx.scene.control.TextField(starter._pfad_karten));
_txt_karte_name.setObject(new javafx.scene.control.TextField());
_chk_karte_filter.setObject(new javafx.scene.control.CheckBox(main._loc._localize("txt_Karte_Filter")));
_lbl_karte.setObject(new javafx.scene.control.Label());
// no log chosen yet: karte reads an empty list
karte._listedatein.Initialize();
_grid.setHgap(8);
_grid.setVgap(6);
// labels and buttons keep their width; the file names and the result wrap in the middle column
for (int _i = 0; _i < 3; _i++) {
javafx.scene.layout.ColumnConstraints _cc = new javafx.scene.layout.ColumnConstraints();
if (_i != 1) { 
_cc.setMinWidth(javafx.scene.layout.Region.USE_PREF_SIZE);};
_grid.getColumnConstraints().add(_cc);
 }
_lbl_karte_logs.getObject().setWrapText(__c.True);
_lbl_karte.getObject().setWrapText(__c.True);
_grid.addRow(0,_button("txt_Karte_Logs","btn_karte_logs"),_lbl_karte_logs.getObject());
_grid.addRow(1,new javafx.scene.control.Label(main._loc._localize("txt_Karte_Ordner")),_txt_karte_ordner.getObject(),_button("txt_Karte_Waehlen","btn_karte_ordner"));
_grid.addRow(2,new javafx.scene.control.Label(main._loc._localize("txt_Karte_Name")),_txt_karte_name.getObject());
_grid.add(_chk_karte_filter.getObject(),1,3);
_grid.addRow(4,_button("txt_Karte_Export","btn_karte_export"),_lbl_karte.getObject());
_tp = new javafx.scene.control.TitledPane(main._loc._localize("txt_Karte_Gruppe"),_grid);
_tp.setCollapsible(__c.False);
_box.getChildren().add(_tp);
return "";
}
/**
 * A button with the text of the key that raises <eventname>_Click on this page.
 */
public javafx.scene.control.Button  _button(String _key,String _eventname) throws Exception{
anywheresoftware.b4j.objects.ButtonWrapper _btn = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn.setObject(new javafx.scene.control.Button(main._loc._localize(_key)));
_btn.setEvents(ba,_eventname);
return _btn.getObject();
}
/**
 * The chosen log databases go to karte._listedatein, each as {folder, file} under its path.
 */
public String  _btn_karte_logs_click() throws Exception{
javafx.stage.FileChooser _fc = new javafx.stage.FileChooser();
java.util.List<java.io.File> _dateien = null;
_fc.setInitialDirectory(new java.io.File(main._setuppage._varlogpfad));
_fc.getExtensionFilters().add(new javafx.stage.FileChooser.ExtensionFilter("Log DB","*.db"));
_dateien = _fc.showOpenMultipleDialog(b4xpages._getnativeparent(this).stage);
if (_dateien == null) { 
return "";};
karte._listedatein.Initialize();
for (java.io.File _f : _dateien) {
karte._listedatein.Put((Object)(_f.getPath()),(Object)(new String[]{_f.getParent(),_f.getName()}));
 }
_lbl_karte_logs.setText(String.join(", ",_dateien.stream().map(java.io.File::getName).toList()));
return "";
}
public String  _btn_karte_ordner_click() throws Exception{
javafx.stage.DirectoryChooser _dc = new javafx.stage.DirectoryChooser();
java.io.File _ordner = null;
if (new java.io.File(_txt_karte_ordner.getText()).isDirectory()) { 
_dc.setInitialDirectory(new java.io.File(_txt_karte_ordner.getText()));};
_ordner = _dc.showDialog(b4xpages._getnativeparent(this).stage);
if (_ordner != null) { 
_txt_karte_ordner.setText(_ordner.getPath());};
return "";
}
/**
 * Hands folder, suffix and filter to karte and starts it; the result comes to ExportKarte_Fin.
 */
public String  _btn_karte_export_click() throws Exception{
karte._ordner = _txt_karte_ordner.getText();
karte._nameadd = _txt_karte_name.getText();
karte._filter = "";
if (_chk_karte_filter.getChecked()) { 
karte._filter = starter._varfilter;};
_lbl_karte.setText(main._loc._localize("txt_Karte_Laeuft"));
karte._service_start();
return "";
}
/**
 * Shows the written pages and the numbers of activated and worked summits; a warning first when
 * karte reports no success.
 */
public String  _exportkarte_fin(boolean _success) throws Exception{
String _txt = main._loc._localizeparams("txt_Karte_Fin",__c.ArrayToList(new Object[]{(Object)(karte._expfiles.getSize()==0 ? "-" : String.join(", ",karte._expfiles.getObject().stream().map(String::valueOf).toList())),(Object)(karte._berge_akt),(Object)(karte._berge_wrk)}));
if (_success==__c.False) { 
_txt = main._loc._localize("txt_Karte_Fehler")+"\n"+_txt;};
_lbl_karte.setText(_txt);
return "";
}
/**
 * The row of the position export: GPX, CSV or a copy of BergePos.db, through gpx_modul.
 */
public String  _gpx_row() throws Exception{
_box.getChildren().add(_button("txt_GPX_Export","btn_gpx_export"));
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
