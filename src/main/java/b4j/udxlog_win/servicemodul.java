package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The program's helper module: date display format, comment/ADIF parsing, reference and locator
 * extraction, file pickers, progress and message dialogs, band sorting.
 */
public class servicemodul {
public static servicemodul mostCurrent = new servicemodul();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);
static {
		ba.loadHtSubs(servicemodul.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
		
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.servicemodul", ba);
		}
}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.hamlib _hamlib = null;
	public static b4j.udxlog_win.hamlibconfig _hamlibconfig = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/** The plain progress dialog and its text, while it is shown. */
public static javafx.stage.Stage _progdiag = null;
public static javafx.scene.control.Label _progdiag_lbl = null;
/** Its indicator: spinning, or the percentage that _progdiagspin_value sets. */
public static javafx.scene.control.ProgressIndicator _progdiag_ind = null;
public static Class<?> getObject() {
return servicemodul.class;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Reads the date format in use from a known date (22 November 2003) as DateTime shows it: its
 * separator goes to starter._vardatumtrenn, and the places of day, month and year to
 * starter._vardatumposd, _vardatumposm and _vardatumposy.
 */
public static String  _datumformatservice() throws Exception{
String _probe = "";
String[] _teile = null;
int _i = 0;
_probe = anywheresoftware.b4a.keywords.DateTime.Date(new java.util.GregorianCalendar(2003,java.util.Calendar.NOVEMBER,22).getTimeInMillis());
starter._vardatumtrenn = _probe.replaceAll("[0-9]","").substring(0,1);
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+starter._vardatumtrenn,_probe);
for (_i = 0; _i < _teile.length; _i++) {
if (_teile[_i].equals("22")) { 
starter._vardatumposd = (byte) _i;
 }else if(_teile[_i].equals("11")) { 
starter._vardatumposm = (byte) _i;
 }else {
starter._vardatumposy = (byte) _i;
 };
 }
return "";
}
/**
 * Turns a stored date YYYYMMDD into the display form: year (four digits), month and day (two
 * digits each) at their places, joined by starter._vardatumtrenn.
 */
public static String  _datumformatieren(String _datum) throws Exception{
String[] _teile = new String[3];
_teile[starter._vardatumposy] = _datum.substring(0,4);
_teile[starter._vardatumposm] = _datum.substring(4,6);
_teile[starter._vardatumposd] = _datum.substring(6,8);
return _teile[0]+starter._vardatumtrenn+_teile[1]+starter._vardatumtrenn+_teile[2];
}
/**
 * True when the comment holds at least one ADIF field, a tag <NAME:length> such as
 * <GRIDSQUARE:6>JN47AU.
 */
public static boolean  _chkcommentcontadif(String _kommentar) throws Exception{
if (_kommentar == null) { 
return false;};
return anywheresoftware.b4a.keywords.Common.Regex.Matcher("<[A-Za-z_]+:\\d{1,4}(:[A-Za-z])?>",_kommentar).Find();
}
/**
 * Splits a comment: part 1 is its ADIF fields (each tag with the number of characters it names),
 * part 2 the free text around them, with runs of blanks made single.
 */
public static String  _trenncomment(String _kommentar,byte _teil) throws Exception{
StringBuilder _adif = new StringBuilder();
StringBuilder _text = new StringBuilder();
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("<[A-Za-z_]+:(\\d{1,4})(:[A-Za-z])?>").matcher(_kommentar);
int _pos = 0;
while (_m.find(_pos)) {
int _ende = Math.min(_kommentar.length(),_m.end()+Integer.parseInt(_m.group(1)));
_text.append(_kommentar,_pos,_m.start()).append(" ");
_adif.append(_kommentar,_m.start(),_ende);
_pos = _ende;
 }
_text.append(_kommentar.substring(_pos));
if (_teil==1) { 
return _adif.toString();};
return _text.toString().replaceAll("\\s+"," ").trim();
}
/**
 * Name of the current log database in the setup page's log folder: one file per year.
 */
public static String  _gendateiname() throws Exception{
return "Log_"+java.time.LocalDate.now().getYear()+".db";
}
/**
 * The plain progress dialog: a small window with a spinning indicator and a text, over the window
 * of the given parent view when that is showing. Completes with True once it is shown.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _progdiagalt(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
ResumableSub_ProgDiagAlt rsub = new ResumableSub_ProgDiagAlt(null,_text,_parent);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ProgDiagAlt extends BA.ResumableSub {
public ResumableSub_ProgDiagAlt(b4j.udxlog_win.servicemodul parent,String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) {
this.parent = parent;
this._text = _text;
this._parent = _parent;
}
b4j.udxlog_win.servicemodul parent;
String _text;
anywheresoftware.b4a.objects.B4XViewWrapper _parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_progdiagalt_change(_text,_parent);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;
    }
}
}
}
public static String  _progdiagalt_change(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
if (_progdiag == null) {
_progdiag = new javafx.stage.Stage(javafx.stage.StageStyle.UTILITY);
_progdiag_lbl = new javafx.scene.control.Label();
_progdiag_ind = new javafx.scene.control.ProgressIndicator();
javafx.scene.layout.VBox _box = new javafx.scene.layout.VBox(10,_progdiag_ind,_progdiag_lbl);
_box.setAlignment(javafx.geometry.Pos.CENTER);
_box.setPadding(new javafx.geometry.Insets(15));
_progdiag.setScene(new javafx.scene.Scene(_box,320,140));
javafx.scene.Node _n = _parent == null ? null : (javafx.scene.Node) _parent.getObject();
if (_n != null && _n.getScene() != null && _n.getScene().getWindow() != null && _n.getScene().getWindow().isShowing()) _progdiag.initOwner(_n.getScene().getWindow());
 };
_progdiag_lbl.setText(_text);
_progdiag_ind.setProgress(-1);
_progdiag.show();
starter._progdialogalt_run = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _progdiagalt_off() throws Exception{
if (_progdiag != null) {
_progdiag.close();
_progdiag = null;
 };
starter._progdialogalt_run = anywheresoftware.b4a.keywords.Common.False;
starter._progdialogspin_run = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The progress dialog with a percentage: the plain dialog's window with the text, its indicator
 * showing the value (0..100). _progdiagalt_change turns it back to spinning, _progdiagalt_off closes it.
 */
public static String  _progdiagspin(String _text,long _value,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
_progdiagalt_change(_text,_parent);
_progdiagspin_value((byte) _value,_parent);
starter._progdialogspin_run = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _progdiagspin_value(byte _percent,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
if (_progdiag_ind != null) {
_progdiag_ind.setProgress(_percent/100.0);
 };
return "";
}
/**
 * A dialog with one check box per key of items, checked where its value is True. OK writes the
 * choices into items and completes with items; Cancel completes with an uninitialized Map and
 * leaves items as they were. The flag is not used.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _inputmapasync(anywheresoftware.b4a.objects.collections.Map _items,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _parent,boolean _flag) throws Exception{
ResumableSub_InputMapAsync rsub = new ResumableSub_InputMapAsync(null,_items,_title,_parent);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_InputMapAsync extends BA.ResumableSub {
public ResumableSub_InputMapAsync(b4j.udxlog_win.servicemodul parent,anywheresoftware.b4a.objects.collections.Map _items,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _parent) {
this.parent = parent;
this._items = _items;
this._title = _title;
this._parent = _parent;
}
b4j.udxlog_win.servicemodul parent;
anywheresoftware.b4a.objects.collections.Map _items;
String _title;
anywheresoftware.b4a.objects.B4XViewWrapper _parent;
javafx.scene.control.Dialog<javafx.scene.control.ButtonType> _dlg = null;
javafx.scene.layout.VBox _box = null;
javafx.scene.control.ButtonType _ok = null;
anywheresoftware.b4a.objects.collections.Map _leer = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_dlg = new javafx.scene.control.Dialog<javafx.scene.control.ButtonType>();
_dlg.setTitle(_title);
_box = new javafx.scene.layout.VBox(6);
for (_i = 0; _i < _items.getSize(); _i++) {
javafx.scene.control.CheckBox _chk = new javafx.scene.control.CheckBox(BA.ObjectToString(_items.GetKeyAt(_i)));
_chk.setSelected(BA.ObjectToBoolean(_items.GetValueAt(_i)));
_box.getChildren().add(_chk);
 }
_dlg.getDialogPane().setContent(new javafx.scene.control.ScrollPane(_box));
_ok = new javafx.scene.control.ButtonType(main._loc._localize("txt_ok"),javafx.scene.control.ButtonBar.ButtonData.OK_DONE);
_dlg.getDialogPane().getButtonTypes().addAll(_ok,new javafx.scene.control.ButtonType(main._loc._localize("txt_cancel"),javafx.scene.control.ButtonBar.ButtonData.CANCEL_CLOSE));
_ownerof(_dlg,_parent);
_dlg.setOnHidden(e -> ba.raiseEvent(_dlg,"inputmap_closed",(Object)(_dlg.getResult() == _ok)));
_dlg.show();
anywheresoftware.b4a.keywords.Common.WaitFor("inputmap_closed", ba, this, _dlg);
this.state = 1;
return;
case 1:
this.state = -1;
_leer = new anywheresoftware.b4a.objects.collections.Map();
if (BA.ObjectToBoolean(result[0]) == false) { 
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_leer));
return;
 };
for (_i = 0; _i < _box.getChildren().size(); _i++) {
_items.Put(_items.GetKeyAt(_i),(Object)(((javafx.scene.control.CheckBox) _box.getChildren().get(_i)).isSelected()));
 }
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_items));
return;
    }
}
}
}
/**
 * A message box whose body is the table of rows, each a String array of cells. Empty button texts
 * leave that button out. Completes with the button pressed: DialogResponse_Positive, _Cancel or
 * _Negative. The icon text is not used.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _msgbox_html(anywheresoftware.b4a.objects.collections.List _rows,String _title,String _positive,String _cancel,String _negative,String _icon,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
ResumableSub_MsgBox_Html rsub = new ResumableSub_MsgBox_Html(null,_rows,_title,_positive,_cancel,_negative,_parent);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_MsgBox_Html extends BA.ResumableSub {
public ResumableSub_MsgBox_Html(b4j.udxlog_win.servicemodul parent,anywheresoftware.b4a.objects.collections.List _rows,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.B4XViewWrapper _parent) {
this.parent = parent;
this._rows = _rows;
this._title = _title;
this._positive = _positive;
this._cancel = _cancel;
this._negative = _negative;
this._parent = _parent;
}
b4j.udxlog_win.servicemodul parent;
anywheresoftware.b4a.objects.collections.List _rows;
String _title;
String _positive;
String _cancel;
String _negative;
anywheresoftware.b4a.objects.B4XViewWrapper _parent;
javafx.scene.control.Alert _a = null;
javafx.scene.layout.GridPane _grid = null;
String[] _zeile = null;
int _i = 0;
int _j = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_grid = new javafx.scene.layout.GridPane();
_grid.setHgap(12);
_grid.setVgap(8);
for (_i = 0; _i < _rows.getSize(); _i++) {
_zeile = (String[]) _rows.Get(_i);
for (_j = 0; _j < _zeile.length; _j++) {
javafx.scene.control.Label _lbl = new javafx.scene.control.Label(_zeile[_j]);
_lbl.setWrapText(true);
_lbl.setMaxWidth(420);
_grid.add(_lbl,_j,_i);
 }
 }
_a = new javafx.scene.control.Alert(javafx.scene.control.Alert.AlertType.NONE);
_a.setTitle(_title);
_a.getDialogPane().setContent(_grid);
if (_positive.length() > 0) _a.getButtonTypes().add(new javafx.scene.control.ButtonType(_positive,javafx.scene.control.ButtonBar.ButtonData.YES));
if (_cancel.length() > 0) _a.getButtonTypes().add(new javafx.scene.control.ButtonType(_cancel,javafx.scene.control.ButtonBar.ButtonData.CANCEL_CLOSE));
if (_negative.length() > 0) _a.getButtonTypes().add(new javafx.scene.control.ButtonType(_negative,javafx.scene.control.ButtonBar.ButtonData.NO));
_ownerof(_a,_parent);
_a.setOnHidden(e -> ba.raiseEvent(_a,"msgbox_result",(Object)(_a.getResult() == null ? anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel : _a.getResult().getButtonData() == javafx.scene.control.ButtonBar.ButtonData.YES ? anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive : _a.getResult().getButtonData() == javafx.scene.control.ButtonBar.ButtonData.NO ? anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Negative : anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel)));
_a.show();
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _a);
this.state = 1;
return;
case 1:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,result[0]);
return;
    }
}
}
}
/**
 * A dialog lies over the window of the parent view, when that is showing.
 */
public static String  _ownerof(javafx.scene.control.Dialog<?> _dlg,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
javafx.scene.Node _n = _parent == null ? null : (javafx.scene.Node) _parent.getObject();
if (_n != null && _n.getScene() != null && _n.getScene().getWindow() != null && _n.getScene().getWindow().isShowing()) _dlg.initOwner(_n.getScene().getWindow());
return "";
}
/**
 * The bands whose value is True, long waves first (160m ... 2m, 70cm, 23cm ...), joined by ", ".
 * Names that are no wavelength follow in alphabetical order. The flag is not used.
 */
public static String  _sortbands(anywheresoftware.b4a.objects.collections.Map _bands,boolean _flag) throws Exception{
java.util.ArrayList<String> _liste = new java.util.ArrayList<String>();
int _i = 0;
for (_i = 0; _i < _bands.getSize(); _i++) {
if (BA.ObjectToBoolean(_bands.GetValueAt(_i))) _liste.add(BA.ObjectToString(_bands.GetKeyAt(_i)));
 }
_liste.sort(java.util.Comparator.comparingDouble((String _b) -> -_wellenlaenge(_b)).thenComparing(java.util.Comparator.naturalOrder()));
return String.join(", ",_liste);
}
/**
 * The wavelength of a band name such as "20m", "70cm" or "6mm" in metres; 0 for other names.
 */
public static double  _wellenlaenge(String _band) {
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("(?i)^\\s*(\\d+(?:[.,]\\d+)?)\\s*(mm|cm|m)\\s*$").matcher(_band);
if (!_m.matches()) return 0;
double _wert = Double.parseDouble(_m.group(1).replace(",","."));
switch (_m.group(2).toLowerCase()) {
case "mm": return _wert / 1000;
case "cm": return _wert / 100;
default: return _wert;
}
}
/**
 * Folder chooser over the owner window (a Form), starting in startdir; "" when cancelled.
 */
public static String  _browse_dir(String _title,String _startdir,Object _owner) throws Exception{
javafx.stage.DirectoryChooser _dc = new javafx.stage.DirectoryChooser();
java.io.File _f = null;
_dc.setTitle(_title);
if (new java.io.File(_startdir).isDirectory()) { 
_dc.setInitialDirectory(new java.io.File(_startdir));};
_f = _dc.showDialog(((anywheresoftware.b4j.objects.Form) _owner).stage);
if (_f == null) { 
return "";};
return _f.getPath();
}
/**
 * Lets the user pick several files with the extension in the folder, over the owner window. Gives
 * their full paths, or an uninitialized List when cancelled.
 */
public static anywheresoftware.b4a.objects.collections.List  _browse_file_multi(String _startdir,String _extension,anywheresoftware.b4j.objects.Form _owner) throws Exception{
anywheresoftware.b4j.objects.FileChooserWrapper _fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
_fc.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_startdir,"")) { 
_fc.setInitialDirectory(_startdir);};
_fc.SetExtensionFilter(_extension,anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"*."+_extension}));
return _fc.ShowOpenMultiple(_owner);
}
/**
 * The error message of a file or HTTP job for a message box: what went wrong (no access, not found,
 * no connection) followed by the message, or the message alone. The context names the job in the log.
 */
public static String  _http_err_check(String _message,String _context) throws Exception{
String _m = "";
String _key = "";
_m = BA.ObjectToString(_message);
anywheresoftware.b4a.keywords.Common.LogImpl("","Fehler "+_context+": "+_m,0);
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)denied|zugriff|read-only",_m).Find()) { 
_key = "txt_Err_Zugriff";
 }else if(anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)no such file|not found|cannot find|404",_m).Find()) { 
_key = "txt_Err_Fehlt";
 }else if(anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)unknownhost|connect|timed out|timeout",_m).Find()) { 
_key = "txt_Err_Netz";
 };
if ((_key).equals("")) { 
return _m;};
return main._loc._localize(_key)+" ("+_m+")";
}
/**
 * The first reference in the text, upper case: letters and digits, an optional "/" part, "-" and a
 * number, e.g. "dl/am-001 Zugspitze" gives DL/AM-001 and "DLFF-0123" stays. Without one, the
 * trimmed text in upper case.
 */
public static String  _ext_gma_ref(String _text) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[A-Z0-9]+(/[A-Z0-9]+)?-[0-9]+",_text.toUpperCase());
if (_m.Find()) { 
return _m.getMatch();};
return _text.trim().toUpperCase();
}
/**
 * The first reference in a vomBerg/zumBerg field, upper case, as _ext_gma_ref finds it, e.g.
 * "dl/am-001 ;DLFF-0101" gives DL/AM-001. "" when the field holds none (or is NULL).
 */
public static String  _ext_ref_f_karte(String _berg) throws Exception{
if (_berg == null) { 
return "";};
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[A-Z0-9]+(/[A-Z0-9]+)?-[0-9]+",_berg.toUpperCase());
if (_m.Find()) { 
return _m.getMatch();};
return "";
}
/**
 * The own locator of a comment: the value of its ADIF field <MY_GRIDSQUARE:n>, upper case; "" when
 * there is none.
 */
public static String  _getmylocator(String _kommentar) throws Exception{
if (_kommentar == null) { 
return "";};
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("(?i)<MY_GRIDSQUARE:(\\d{1,2})(:[A-Za-z])?>").matcher(_kommentar);
if (_m.find()) { 
return _kommentar.substring(_m.end(),Math.min(_kommentar.length(),_m.end()+Integer.parseInt(_m.group(1)))).trim().toUpperCase();};
return "";
}
/**
 * The worked station's locator of a comment: the value of its ADIF field <GRIDSQUARE:n> (not
 * <MY_GRIDSQUARE:n>), upper case; "" when there is none.
 */
public static String  _getlocator(String _kommentar) throws Exception{
if (_kommentar == null) { 
return "";};
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("(?i)<GRIDSQUARE:(\\d{1,2})(:[A-Za-z])?>").matcher(_kommentar);
if (_m.find()) { 
return _kommentar.substring(_m.end(),Math.min(_kommentar.length(),_m.end()+Integer.parseInt(_m.group(1)))).trim().toUpperCase();};
return "";
}
/**
 * Every reference in the text by its program, upper case, the first one of each program: summits
 * "association/region-number" under GMA when the association is one of starter's GMA prefixes and
 * under SOTA when it is a SOTA association of starter._sota_assoz (DM/BW-001); IOTA "continent-123"
 * (EU-123); WWFF "..FF-1234" (DLFF-0123); WCA "prefix-12345" (DL-00123); WLOTA "LH-1234"; ILLW two
 * letters and four digits (DE0012); COTA a region of starter._varcotadllist and a number (SAX-012);
 * STPW one of starter._vartplist and a number (TPSX-012); ARLHS three other letters and three digits
 * (DEU-001). Empty when there is none.
 */
public static anywheresoftware.b4a.objects.collections.Map  _ext_ref_map(String _referenzen) throws Exception{
anywheresoftware.b4a.objects.collections.Map _refs = new anywheresoftware.b4a.objects.collections.Map();
java.util.regex.Matcher _m = null;
String _ref = "";
String _pre = "";
_refs.Initialize();
_m = java.util.regex.Pattern.compile("(?<![A-Z0-9/-])([A-Z0-9]{1,4})(/[A-Z0-9]{2,3})?-?\\d{3,5}(?![A-Z0-9])").matcher((_referenzen == null ? "" : _referenzen).toUpperCase());
while (_m.find()) {
_ref = _m.group();
_pre = _m.group(1);
if (_m.group(2) != null) { 
if (starter._varrefprefix_1.IndexOf(_pre)>-1 || starter._varrefprefix_2.IndexOf(_pre)>-1 || starter._varrefprefix_3.IndexOf(_pre)>-1 || starter._varrefprefix_2_a.IndexOf(_pre)>-1 || starter._varrefprefix_2_b.IndexOf(_pre)>-1 || starter._varrefprefix_3_a.IndexOf(_pre)>-1 || starter._varrefprefix_3_b.IndexOf(_pre)>-1) { 
_putref(_refs,"GMA",_ref);};
if (starter._sota_assoz.getObject().containsValue(_pre)) { 
_putref(_refs,"SOTA",_ref);};
 }else if(_ref.matches("[A-Z0-9]{1,4}FF-\\d{4}")) { 
_putref(_refs,"WWFF",_ref);
 }else if(_ref.matches("LH-\\d{4}")) { 
_putref(_refs,"WLOTA",_ref);
 }else if(_ref.matches("[A-Z]{2}\\d{4}")) { 
_putref(_refs,"ILLW",_ref);
 }else if(_ref.matches("[A-Z]{2}-\\d{3}") && starter._variotalist.IndexOf(_pre)>-1) { 
_putref(_refs,"IOTA",_ref);
 }else if(_ref.matches("[A-Z0-9]{1,3}-\\d{5}")) { 
_putref(_refs,"WCA",_ref);
 }else if(_ref.matches("[A-Z]{3}-\\d{3,4}") && starter._varcotadllist.IndexOf(_pre)>-1) { 
_putref(_refs,"COTA",_ref);
 }else if(_ref.matches("TP[A-Z]{2}-\\d{3,4}") && starter._vartplist.IndexOf(_pre)>-1) { 
_putref(_refs,"STPW",_ref);
 }else if(_ref.matches("[A-Z]{3}-\\d{3}")) { 
_putref(_refs,"ARLHS",_ref);
 };
 }
return _refs;
}
/**
 * Keeps the first reference of a program.
 */
private static void  _putref(anywheresoftware.b4a.objects.collections.Map _refs,String _key,String _ref) throws Exception{
if (_refs.ContainsKey((Object)(_key))==false) { 
_refs.Put((Object)(_key),(Object)(_ref));};
}
/**
 * The base call of a logged call, in upper case: of the parts between the slashes, the longest
 * one that holds a digit with a letter after it. Portable suffixes (P, M, MM, QRP, an area digit)
 * and country prefixes as in starter's prefix lists (DL, OE, EA8, KH6) hold none and are dropped.
 * Without such a part the longest part is taken; an empty call gives "".
 */
public static String  _getcall(String _call) throws Exception{
String[] _teile = null;
String _basis = "";
String _laengster = "";
int _i = 0;
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_call.trim().toUpperCase());
for (_i = 0; _i < _teile.length; _i++) {
if (_teile[_i].matches(".*[0-9].*[A-Z]") && _teile[_i].length()>_basis.length()) { 
_basis = _teile[_i];};
if (_teile[_i].length()>_laengster.length()) { 
_laengster = _teile[_i];};
 }
if ((_basis).equals("")) { 
return _laengster;};
return _basis;
}
/**
 * Today's date in parts: "Y" (four digits), "M" and "D" (two digits each), and "YMD", the three
 * joined by the given separator.
 */
public static anywheresoftware.b4a.objects.collections.Map  _datum_ymd(String _trenner) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
String _heute = new java.text.SimpleDateFormat("yyyyMMdd").format(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_m.Initialize();
_m.Put((Object)("Y"),(Object)(_heute.substring(0,4)));
_m.Put((Object)("M"),(Object)(_heute.substring(4,6)));
_m.Put((Object)("D"),(Object)(_heute.substring(6,8)));
_m.Put((Object)("YMD"),(Object)(_heute.substring(0,4)+_trenner+_heute.substring(4,6)+_trenner+_heute.substring(6,8)));
return _m;
}
public static boolean  _bintobool(int _wert) throws Exception{
// stored settings are 1 (on) and 0 (off)
if (_wert==1) { 
return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
}
