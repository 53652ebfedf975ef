/*
 * Exports summit positions as a GPX file, a semicolon-separated CSV file or a straight copy of the
 * database. The positions come either from the whole Berge table of BergePos.db in
 * starter._pfad_service or from a list of String[] rows the caller passes in. GPX_DB_Export drives
 * the flow: it offers the formats, lets the user pick a target folder (stored in the shared field
 * _my_fd_phath) and awaits getDateiName for a file name before calling a writer. The writers and
 * the DB copy read _my_fd_phath instead of taking a folder, so they depend on it being set first.
 * The asynchronous routines are resumable state machines: each resume runs cases until a Wait For
 * or Sleep returns, and the awaited value arrives in result[0] on the next resume.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

public class gpx_modul {
  public static gpx_modul mostCurrent = new gpx_modul();
  public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_modul", null);
  static {
    // Registers the module's subs with its BA; only when that BA's class name ends in ShellBA are
    // the SHELL and CREATE events raised as well.
    ba.loadHtSubs(gpx_modul.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {
      ba.raiseEvent2(null, true, "SHELL", false);
      ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_modul", ba);
    }
  }
  public static Common __c = null;
  public static JFX _fx = null;
  /**
   * Target folder chosen in GPX_DB_Export; the CSV writer, the GPX writer and the DB copy all open
   * or copy their output here, and an empty value means the folder browser returned nothing.
   */
  public static String _my_fd_phath = "";
  public static B4XViewWrapper.XUI _xui = null;
  /**
   * _root is cast to a Form for the format picker and passed as owner to the folder browser, so it
   * must wrap a Form when GPX_DB_Export runs; _root_1 is the parent of the file-name dialog.
   */
  public static B4XViewWrapper _root = null;
  public static B4XViewWrapper _root_1 = null;
  public static cssutils _cssutils = null;
  public static dateutils _dateutils = null;
  public static main _main = null;
  public static servicemodul _servicemodul = null;
  public static dbutils _dbutils = null;
  public static service_zusatz_info _service_zusatz_info = null;
  public static hamlib _hamlib = null;
  public static hamlibconfig _hamlibconfig = null;
  public static comaputilities _comaputilities = null;
  public static dxcc_modul _dxcc_modul = null;
  public static eqsl_upload _eqsl_upload = null;
  public static get_gma_refs _get_gma_refs = null;
  public static gpx_service _gpx_service = null;
  public static karte _karte = null;
  public static loc_service _loc_service = null;
  public static logcheck _logcheck = null;
  public static merge_service _merge_service = null;
  public static setup _setup = null;
  public static starter _starter = null;
  public static b4xcollections _b4xcollections = null;
  public static b4xpages _b4xpages = null;
  public static httputils2service _httputils2service = null;
  public static xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return gpx_modul.class;
	}
/**
 * Starts the file-name prompt and hands back a wrapper that callers await with Wait For
 * "complete"; the value it completes with is the confirmed name including the extension, or an
 * empty string after Cancel.
 */
public static Common.ResumableSubWrapper  _getdateiname(String _endung,String _presetname,String _pfad) throws Exception{
ResumableSub_getDateiName rsub = new ResumableSub_getDateiName(null,_endung,_presetname,_pfad);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getDateiName extends BA.ResumableSub {
public ResumableSub_getDateiName(gpx_modul parent,String _endung,String _presetname,String _pfad) {
this.parent = parent;
this._endung = _endung;
this._presetname = _presetname;
this._pfad = _pfad;
}
gpx_modul parent;
String _endung;
String _presetname;
String _pfad;
/**
 * Per-call state of the prompt loop: _varfilenameok ends the loop once a name is accepted, and
 * _varmergename is the value returned at the end.
 */
b4xinputtemplate _mergefilename = null;
boolean _varfilenameok = false;
String _varmergename = "";
b4xdialog _dialog = null;
Common.ResumableSubWrapper _rs = null;
B4XViewWrapper _v = null;
int _result = 0;
int _r = 0;
BA.IterableList group14;
int index14;
int groupLen14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
state = 1;
Common.LogImpl("357344001", "GetDateiName", 0);
_mergefilename = new b4xinputtemplate();
_varfilenameok = false;
_varmergename = "";
_mergefilename._initialize(ba);
continue;

case 1:
//ask until a usable file name was confirmed
state = 32;
if (!_varfilenameok) {
state = 3;
}
continue;

case 3:
state = 4;
// Every round starts again from _presetname, so text the user typed is not kept when the loop
// comes back after an empty entry or a declined overwrite.
_mergefilename._text = _presetname;
_mergefilename._lbltitle.setText(main._loc._localize("txt_Merge_FileName"));
// A new dialog is built on each round, with _root_1 as its parent.
_dialog = new b4xdialog();
_dialog._initialize(ba, _root_1);
_rs = new Common.ResumableSubWrapper();
// The template is shown before the width and top placement are set, and the code waits for its
// answer only in state 7, after every view has been widened.
_rs = _dialog._showtemplate(_mergefilename, main._loc._localize("txt_ok"), "", main._loc._localize("txt_cancel"));
_dialog._base.setWidth(Common.DipToCurrent(350));
_dialog._putattop = true;
continue;

case 4:
//widen every view of the dialog
state = 7;
_v = new B4XViewWrapper();
group14 = _dialog._base.GetAllViewsRecursive();
index14 = 0;
groupLen14 = group14.getSize();
state = 33;
continue;

case 6:
state = 34;
// Each nested view grows by 20 dip, for example a 300 dip field becomes 320 dip wide.
_v.setWidth(_v.getWidth() + Common.DipToCurrent(20));
continue;

case 7:
state = 8;
// The dialog response comes back in result[0] and is read in state 35.
Common.WaitFor("complete", ba, this, _rs);
state = 35;
return;

case 8:
state = 31;
//-3 = cancel
if (_result == B4XViewWrapper.XUI.DialogResponse_Cancel) {
state = 10;
continue;
}
state = 12;
continue;

case 10:
state = 31;
// Cancel jumps straight to the return state with an empty name, so the loop ends although
// _varfilenameok is still false.
_varmergename = "";
state = 32;
continue;

case 12:
state = 13;
continue;

case 13:
state = 30;
// The typed text is tested rather than _varmergename, because the latter always contains at least
// "." plus the extension, e.g. ".gpx" for an empty entry.
if (!_mergefilename._text.equals("")) {
state = 15;
continue;
}
state = 29;
continue;

case 15:
state = 16;
continue;

case 16:
state = 27;
// The existence check uses the full name with extension in the folder given by the caller.
if (File.Exists(_pfad, _varmergename)) {
state = 18;
continue;
}
state = 26;
continue;

case 18:
//file exists: ask whether to overwrite
state = 19;
// Msgbox2Async takes the button labels in the order positive, cancel, negative; the positive
// button is left without a label, the cancel slot says no and the negative slot says yes.
B4XViewWrapper.XUI.Msgbox2Async(ba, main._loc._localize("txt_ex_ExpDB"), main._loc._localize("txt_Merge_Exist_T"), "", main._loc._localize("txt_nein"), main._loc._localize("txt_ja"), (Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
state = 36;
return;

case 19:
state = 24;
//-2 = negative button ("ja")
if (_r == B4XViewWrapper.XUI.DialogResponse_Negative) {
state = 21;
}
continue;

case 21:
state = 24;
_varfilenameok = true;
continue;

case 24:
state = 27;
continue;

case 26:
state = 27;
// A name that does not exist yet in _pfad is accepted at once.
_varfilenameok = true;
continue;

case 27:
state = 30;
continue;

case 29:
state = 30;
// An empty entry gets a notice; once it is closed the loop asks again.
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_Merge_NoName"), main._loc._localize("txt_keineEingabe"));
Common.WaitFor("msgbox_result", ba, this, null);
state = 37;
return;

case 30:
state = 31;
continue;

case 31:
state = 1;
continue;

case 32:
state = -1;
// Hands the accepted name, or the empty string from Cancel, to whoever awaits the wrapper.
Common.ReturnFromResumableSub(this, _varmergename);
return;

case 33:
state = 7;
// Walks the views one by one: state 6 widens the current view, state 34 advances the index, and
// once all are done state 7 starts the wait.
if (index14 < groupLen14) {
state = 6;
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group14.Get(index14));
}
continue;

case 34:
state = 33;
index14++;
continue;

case 35:
state = 8;
_result = (Integer) result[0];
// The name is built before any check, for example text "BergePos" with extension "gpx" gives
// "BergePos.gpx"; the Cancel branch then overwrites it with an empty string.
_varmergename = _mergefilename._text + "." + _endung;
continue;

case 36:
state = 19;
_r = (Integer) result[0];
continue;

case 37:
state = 30;
_r = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
//event stubs for Wait For
public static void  _complete(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts the export dialog flow and returns at its first wait; an empty _liste exports the whole
 * Berge table, a non-empty one supplies the String[] rows to write directly.
 */
public static void  _gpx_db_export(List _liste) throws Exception{
ResumableSub_GPX_DB_Export rsub = new ResumableSub_GPX_DB_Export(null,_liste);
rsub.resume(ba, null);
}
public static class ResumableSub_GPX_DB_Export extends BA.ResumableSub {
public ResumableSub_GPX_DB_Export(gpx_modul parent,List _liste) {
this.parent = parent;
this._liste = _liste;
}
gpx_modul parent;
List _liste;
List _items = null;
int _ret_1 = 0;
String _varzieldateiendung = "";
String _varzieldatei = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("356950785", "GPX_DB_Export", 0);
continue;

case 1:
state = 56;
// BergePos.db must exist in the service folder even when a list is given; otherwise only the
// missing-file message is shown.
if (File.Exists(starter._pfad_service, "BergePos.db")) {
state = 3;
continue;
}
state = 55;
continue;

case 3:
state = 4;
continue;

case 4:
//without a given list the whole DB can also be copied
state = 9;
if (_liste.getSize() <= 0) {
state = 6;
continue;
}
state = 8;
continue;

case 6:
state = 9;
_items = new List();
// The list index picked below selects both the extension and the writer: 0 GPX, 1 CSV, 2 database
// copy.
_items = Common.ArrayToList(new Object[]{"GPX", "CSV", "SQLite DB"});
continue;

case 8:
state = 9;
_items = new List();
_items = Common.ArrayToList(new Object[]{"GPX", "CSV"});
continue;

case 9:
state = 10;
// Returns the index of the chosen item.
_ret_1 = JFX.InputList((Form) _root.getObject(), _items, "Format", "", -1);
continue;

case 10:
state = 53;
//-3 = cancel
if (_ret_1 != B4XViewWrapper.XUI.DialogResponse_Cancel) {
state = 12;
}
continue;

case 12:
state = 13;
// The chosen folder goes into the shared field that every writer reads for its output location.
_my_fd_phath = servicemodul._browse_dir(main._loc._localize("txt_Export_to"), starter._pfad_service, _root.getObject());
Common.LogImpl("356950801", "Ret_1: " + Common.SmartStringFormatter("", Integer.valueOf(_ret_1)) + "", 0);
Common.LogImpl("356950802", _my_fd_phath, 0);
continue;

case 13:
state = 52;
if (!_my_fd_phath.equals("")) {
state = 15;
continue;
}
state = 51;
continue;

case 15:
state = 16;
_varzieldateiendung = "";
continue;

case 16:
state = 23;
switch (_ret_1) {
case 0:
state = 18;
continue;
case 1:
state = 20;
continue;
case 2:
state = 22;
continue;
default:
continue;
}

case 18:
state = 23;
_varzieldateiendung = "gpx";
continue;

case 20:
state = 23;
_varzieldateiendung = "csv";
continue;

case 22:
state = 23;
_varzieldateiendung = "db";
continue;

case 23:
state = 24;
_varzieldatei = "";
// The prompt starts with "BergePos" and checks for an existing file in the chosen folder; its
// result arrives in state 57.
Common.WaitFor("complete", ba, this, _getdateiname(_varzieldateiendung, "BergePos", _my_fd_phath));
state = 57;
return;

case 24:
state = 49;
if (!_varzieldatei.equals("")) {
state = 26;
continue;
}
state = 48;
continue;

case 26:
state = 27;
continue;

case 27:
state = 46;
// The same list-size test as before decides the source: the database table when empty, the passed
// rows otherwise.
if (_liste.getSize() <= 0) {
state = 29;
continue;
}
state = 39;
continue;

case 29:
state = 30;
continue;

case 30:
state = 37;
switch (_ret_1) {
case 0:
state = 32;
continue;
case 1:
state = 34;
continue;
case 2:
state = 36;
continue;
default:
continue;
}

case 32:
state = 37;
// The whole-table writers read the database themselves and then call the matching *_go writer.
_gpx_db_export_gpx(_varzieldatei);
continue;

case 34:
state = 37;
_gpx_db_export_csv(_varzieldatei);
continue;

case 36:
state = 37;
_gpx_db_export_db(_varzieldatei);
continue;

case 37:
state = 46;
continue;

case 39:
state = 40;
continue;

case 40:
state = 45;
// Only GPX and CSV exist for passed rows, matching the two items offered for a non-empty list.
switch (_ret_1) {
case 0:
state = 42;
continue;
case 1:
state = 44;
continue;
default:
continue;
}

case 42:
state = 45;
_gpx_db_export_gpx_go(_liste, _varzieldatei);
continue;

case 44:
state = 45;
_gpx_db_export_csv_go(_liste, _varzieldatei);
continue;

case 45:
state = 46;
continue;

case 46:
state = 49;
continue;

case 48:
state = 49;
// Reached when the prompt returned an empty name, which is the case after Cancel.
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_Merge_NoName"), main._loc._localize("txt_keineEingabe"));
continue;

case 49:
state = 52;
continue;

case 51:
state = 52;
// Reached when the folder browser returned an empty path.
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_Pfad_Fehlt"), main._loc._localize("txt_Fehlt_T"));
continue;

case 52:
state = 53;
continue;

case 53:
state = 56;
continue;

case 55:
state = 56;
// Reached when BergePos.db is missing from the service folder.
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_PosDatei_F"), main._loc._localize("txt_Fehlt_T"));
continue;

case 56:
state = -1;
continue;

case 57:
state = 24;
_varzieldatei = (String) result[0];
Common.LogImpl("356950814", "Endung: " + Common.SmartStringFormatter("", _varzieldateiendung) + "\nDatei: " + Common.SmartStringFormatter("", _varzieldatei) + "\nListe Size: " + Common.SmartStringFormatter("", Integer.valueOf(_liste.getSize())) + " ", 0);
continue;

default:
continue;
        }
    }
}
}
/**
 * Loads every row of the Berge table and writes it as CSV through _gpx_db_export_csv_go; errors in
 * the try region show a generic export error instead of propagating.
 */
public static void  _gpx_db_export_csv(String _dateiname) throws Exception{
ResumableSub_GPX_DB_Export_CSV rsub = new ResumableSub_GPX_DB_Export_CSV(null,_dateiname);
rsub.resume(ba, null);
}
public static class ResumableSub_GPX_DB_Export_CSV extends BA.ResumableSub {
public ResumableSub_GPX_DB_Export_CSV(gpx_modul parent,String _dateiname) {
this.parent = parent;
this._dateiname = _dateiname;
}
gpx_modul parent;
String _dateiname;
SQL _sql_db_exp = null;
List _l_exp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("357016321", "GPX_DB_Export_CSV", 0);
_sql_db_exp = new SQL();
_l_exp = new List();
continue;

case 1:
state = 6;
catchState = 5;
state = 3;
continue;

case 3:
state = 6;
catchState = 5;
_l_exp.Initialize();
// Opened with create set to false, so a missing file fails here and goes to the handler in state
// 5.
_sql_db_exp.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
// The six columns arrive in the order the CSV header names them: Berg as reference, then Lat, Lon,
// Cmt as name, Loc and Ele as elevation.
_l_exp = dbutils._executememorytable(_sql_db_exp, "SELECT Berg, Lat, Lon, Cmt, Loc, Ele FROM Berge", (String[]) Common.Null, 0);
_gpx_db_export_csv_go(_l_exp, _dateiname);
// The CSV is already written synchronously; the database is closed after a 100 ms sleep in state
// 7.
Common.Sleep(ba, this, 100);
state = 7;
return;

case 5:
state = 6;
catchState = 0;
Common.LogImpl("357016337", BA.ObjectToString(Common.LastException(ba)), 0);
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GPX_Exp_Err"), main._loc._localize("txt_err_t"));
continue;

case 6:
state = -1;
catchState = 0;
continue;

case 7:
state = 6;
_sql_db_exp.Close();
continue;

default:
continue;
        }
            }
        }
       catch (Exception e) {
            // An exception outside a try region (catchState 0) propagates; inside one, the loop
            // continues at the handler state with the exception stored as LastException.
            if (catchState == 0)
              throw e;
          state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Writes the rows synchronously to _my_fd_phath/_dateiname, shows a finished or error message
 * itself and always returns an empty string.
 */
public static String  _gpx_db_export_csv_go(List _liste,String _dateiname) throws Exception{
Common.LogImpl("357212929", "GPX_DB_Export_CSV_go", 0);
Common.LogImpl("357212930", _my_fd_phath, 0);
Common.LogImpl("357212931", _dateiname, 0);
File.TextWriterWrapper _txtreslog = new File.TextWriterWrapper();
try {
// Append is false, so an existing file is replaced; the overwrite question in getDateiName comes
// before this.
_txtreslog.Initialize(File.OpenOutput(_my_fd_phath, _dateiname, false).getObject());
_txtreslog.WriteLine("Referenze(s);Lat;Lon;Name;Loc;Elev");
final int limit13 = _liste.getSize() - 1;
for (int _i = 0; _i <= limit13; _i++) {
String[] _subarray = (String[]) _liste.Get(_i);
StringBuilderWrapper _builder1 = new StringBuilderWrapper();
_builder1.Initialize();
final int limit17 = _subarray.length - 1;
for (int _m = 0; _m <= limit17; _m++) {
// The separator goes before every field except the first, so {"R1","47.1","11.2","N","L","900"}
// becomes R1;47.1;11.2;N;L;900.
if (_m > 0) {
_builder1.Append(";");
}
_builder1.Append(_subarray[_m]);
}
_txtreslog.WriteLine(_builder1.ToString());
}
_txtreslog.Close();
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_exp_fin"), main._loc._localize("txt_beendet_T"));
}
       catch (Exception e34) {
			ba.setLastException(e34);
Common.LogImpl("357212955", BA.ObjectToString(Common.LastException(ba)), 0);
// The exception message is passed through servicemodul._http_err_check with the tag "gpx_exp" and
// appended under the generic error text.
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GPX_Exp_Err") + "\n" + servicemodul._http_err_check(Common.LastException(ba).getMessage(), "gpx_exp"), main._loc._localize("txt_err_T"));
 }
return "";
}
/**
 * Copies BergePos.db unchanged from the service folder to the chosen folder under the given name.
 */
public static void  _gpx_db_export_db(String _name) throws Exception{
ResumableSub_GPX_DB_Export_DB rsub = new ResumableSub_GPX_DB_Export_DB(null,_name);
rsub.resume(ba, null);
}
public static class ResumableSub_GPX_DB_Export_DB extends BA.ResumableSub {
public ResumableSub_GPX_DB_Export_DB(gpx_modul parent,String _name) {
this.parent = parent;
this._name = _name;
}
gpx_modul parent;
String _name;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("357278465", "GPX_DB_Export_DB", 0);
continue;

case 1:
state = 12;
catchState = 11;
state = 3;
continue;

case 3:
state = 4;
catchState = 11;
// The copy runs asynchronously; its success flag comes back in state 13.
Common.WaitFor("complete", ba, this, File.CopyAsync(ba, starter._pfad_service, "BergePos.db", _my_fd_phath, _name));
state = 13;
return;

case 4:
state = 9;
if (_success) {
state = 6;
continue;
}
state = 8;
continue;

case 6:
state = 9;
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_exp_fin"), main._loc._localize("txt_beendet_T"));
continue;

// A copy that reports failure without throwing also shows the error text, built from
// LastException.
case 8:
state = 9;
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GPX_Exp_Err") + "\n" + servicemodul._http_err_check(Common.LastException(ba).getMessage(), "gpx_exp"), main._loc._localize("txt_err_T"));
continue;

case 9:
state = 12;
continue;

case 11:
state = 12;
catchState = 0;
Common.LogImpl("357278479", BA.ObjectToString(Common.LastException(ba)), 0);
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GPX_Exp_Err") + "\n" + servicemodul._http_err_check(Common.LastException(ba).getMessage(), "gpx_exp"), main._loc._localize("txt_err_T"));
continue;

case 12:
state = -1;
catchState = 0;
continue;

case 13:
state = 4;
_success = (Boolean) result[0];
Common.LogImpl("357278469", "Success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
continue;

default:
continue;
        }
            }
        }
       catch (Exception e) {
            if (catchState == 0)
              throw e;
          state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Same sequence as the CSV export, but the table rows are handed to the GPX writer.
 */
public static void  _gpx_db_export_gpx(String _dateiname) throws Exception{
ResumableSub_GPX_DB_Export_GPX rsub = new ResumableSub_GPX_DB_Export_GPX(null,_dateiname);
rsub.resume(ba, null);
}
public static class ResumableSub_GPX_DB_Export_GPX extends BA.ResumableSub {
public ResumableSub_GPX_DB_Export_GPX(gpx_modul parent,String _dateiname) {
this.parent = parent;
this._dateiname = _dateiname;
}
gpx_modul parent;
String _dateiname;
SQL _sql_db_exp = null;
List _l_exp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("357081857", "GPX_DB_Export_GPX", 0);
_sql_db_exp = new SQL();
_l_exp = new List();
continue;

case 1:
state = 6;
catchState = 5;
state = 3;
continue;

case 3:
state = 6;
catchState = 5;
_l_exp.Initialize();
_sql_db_exp.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
_l_exp = dbutils._executememorytable(_sql_db_exp, "SELECT Berg, Lat, Lon, Cmt, Loc, Ele FROM Berge", (String[]) Common.Null, 0);
// The GPX file is already written when this returns; the database is closed after the 100 ms sleep
// in state 7.
_gpx_db_export_gpx_go(_l_exp, _dateiname);
Common.Sleep(ba, this, 100);
state = 7;
return;

case 5:
state = 6;
catchState = 0;
Common.LogImpl("357081872", BA.ObjectToString(Common.LastException(ba)), 0);
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GPX_Exp_Err"), main._loc._localize("txt_err_t"));
continue;

case 6:
state = -1;
catchState = 0;
continue;

case 7:
state = 6;
_sql_db_exp.Close();
continue;

default:
continue;
        }
            }
        }
       catch (Exception e) {
            if (catchState == 0)
              throw e;
          state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Writes a GPX 1.0 document with one Summit waypoint per usable row to _my_fd_phath/_dateiname,
 * replacing any existing file, and reports completion or error in a message box.
 */
public static String  _gpx_db_export_gpx_go(List _liste,String _dateiname) throws Exception{
Common.LogImpl("357147393", "GPX_DB_Export_GPX_Go", 0);
File.TextWriterWrapper _txtreslog = new File.TextWriterWrapper();
try {
_txtreslog.Initialize(File.OpenOutput(_my_fd_phath, _dateiname, false).getObject());
_txtreslog.WriteLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
// The creator attribute carries main._varversion after "UDXLog".
_txtreslog.WriteLine("<gpx version=\"1.0\" creator=\"UDXLog" + Common.SmartStringFormatter("", main._varversion) + " \" xmlns=\"http://www.topografix.com/GPX/1/0\">");
final int limit13 = _liste.getSize() - 1;
for (int _i = 0; _i <= limit13; _i++) {
String[] _subarray = (String[]) _liste.Get(_i);
// Rows with fewer than five columns are skipped without a message, since columns 0 to 4 are all
// read below.
if (_subarray.length >= 5) {
// Latitude and longitude from columns 1 and 2 go into the attributes as they are, without
// escaping.
_txtreslog.WriteLine("  <wpt lat=\"" + Common.SmartStringFormatter("", _subarray[1]) + "\" lon=\"" + Common.SmartStringFormatter("", _subarray[2]) + "\">");
// An elevation element needs a seventh column; rows from the six-column Berge query never have
// one, so their waypoints carry no ele.
if (_subarray.length > 6) {
_txtreslog.WriteLine("     <ele>" + Common.SmartStringFormatter("", _subarray[6]) + "</ele>");
}
// The name joins columns 0 and 3, and the comment joins columns 4 and 5 when column 5 is not
// empty. The row {"R1","47.1","11.2","N","L","900"} gives name "R1, N" and cmt "L, 900".
// Name and comment are written XML-escaped; a row without column 5 has no second comment part.
_txtreslog.WriteLine("     <name>" + _xmlescape(Common.SmartStringFormatter("", _subarray[0]) + ", " + Common.SmartStringFormatter("", _subarray[3])) + "</name>");
if (_subarray.length > 5 && !_subarray[5].equals("")) {
_txtreslog.WriteLine("     <cmt>" + _xmlescape(Common.SmartStringFormatter("", _subarray[4]) + ", " + Common.SmartStringFormatter("", _subarray[5])) + "</cmt>");
} else {
_txtreslog.WriteLine("     <cmt>" + _xmlescape(Common.SmartStringFormatter("", _subarray[4])) + "</cmt>");
}
_txtreslog.WriteLine("      <sym>Summit</sym>");
_txtreslog.WriteLine("  </wpt>");
}
}
// The root element is closed only after every row, so a failure inside the loop leaves an
// unfinished document, which the handler below closes.
_txtreslog.WriteLine("</gpx>");
_txtreslog.Close();
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_exp_fin"), main._loc._localize("txt_beendet_T"));
}
       catch (Exception e34) {
			ba.setLastException(e34);
Common.LogImpl("357147428", BA.ObjectToString(Common.LastException(ba)), 0);
B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GPX_Exp_Err") + "\n" + servicemodul._http_err_check(Common.LastException(ba).getMessage(), "gpx_exp"), main._loc._localize("txt_err_T"));
if (_txtreslog.IsInitialized()) _txtreslog.Close();
 }
return "";
}
/**
 * The text with &, < and > written as XML entities.
 */
public static String  _xmlescape(String _s) throws Exception{
// The ampersand is replaced first so the ampersands of the entities added afterwards are not
// escaped again, e.g. "a<b&c" gives "a&lt;b&amp;c"; quotes are left as they are.
return _s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
}
/**
 * Creates the module-level objects, with both root wrappers empty, and resets the shared target
 * folder to empty.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_my_fd_phath = "";
_xui = new B4XViewWrapper.XUI();
_root = new B4XViewWrapper();
_root_1 = new B4XViewWrapper();
return "";
}
}
