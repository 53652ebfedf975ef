/*
 * Holds the application's shared process-wide state and the startup routines that fill it.
 * _process_globals creates every collection and SQL handle and the fixed texts; _start_genlisten
 * then loads prefix, reference, association, mountain and call lists from asset or user files,
 * with built-in values or a logged message replacing some reads that fail, and builds a character
 * transliteration map. _callliste keeps a SQLite call database in the service folder, seeds it
 * from the bundled call list on first use, and takes the call list source from the setup key
 * store. Window geometry is saved to and restored from the WindowPos.udx map file, and restored
 * windows are pulled back onto a connected screen. _process_globals must run before the others,
 * because they call Initialize, Put or Add on the objects it creates.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class starter {
	/**
	 * Single shared instance; every other member is static, so all state is held at class level.
	 */
	public static starter mostCurrent = new starter();
	public static BA ba;
	static {
		// Creates the BA context for this class under the package and class name that the B4J
		// runtime uses to look up subs and raise events.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);
		// Registers this class's subs so they can be called by name, as _start_genlisten does with
		// CallSubNew("CallListe").
		ba.loadHtSubs(starter.class);

		// SHELL and then CREATE are raised only when the runtime supplied a ShellBA; otherwise the
		// static block only creates and registers the context.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
		}

	}
    public static Common __c = null;

    public static anywheresoftware.b4j.objects.JFX _fx = null;
public static b4j.udxlog_win.bctoast _toast = null;
/**
 * Window geometry keyed "<name>_iconified", "<name>_left", "_top", "_width" and "_height"; the
 * whole map is rewritten to WindowPos.udx on every save.
 */
public static anywheresoftware.b4a.objects.collections.Map _windowposm = null;
public static anywheresoftware.b4a.objects.collections.Map _windowposd = null;
public static String _tablegenquery = "";
public static anywheresoftware.b4a.objects.collections.List _varprefixlist = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_1 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_a = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_b = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_a = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_b = null;
public static anywheresoftware.b4a.objects.collections.Map _liste_gma = null;
public static String _liste_gma_pos = "";
/**
 * The transliteration table built in _start_genlisten maps each single character to its
 * replacement text.
 */
public static anywheresoftware.b4a.objects.collections.List _liste_gma_ar = null;
public static String _liste_gma_ar_trenner = "";
public static anywheresoftware.b4a.objects.collections.Map _sota_assoz = null;
public static anywheresoftware.b4a.objects.collections.List _liste_berge = null;
/**
 * Call list the rest of the program reads, filled by _callliste from a text file or from the call
 * database, depending on setup.
 */
public static anywheresoftware.b4a.objects.collections.List _liste_calls = null;
public static String _vers_bergliste = "";
public static anywheresoftware.b4a.objects.collections.List _varcotadllist = null;
public static anywheresoftware.b4a.objects.collections.List _variotalist = null;
public static anywheresoftware.b4a.objects.collections.List _variotalist_2 = null;
public static anywheresoftware.b4a.objects.collections.List _vartplist = null;
public static anywheresoftware.b4a.objects.collections.Map _varcountryassoz = null;
public static anywheresoftware.b4a.objects.collections.Map _callname = null;
public static anywheresoftware.b4a.objects.collections.Map _callloc = null;
public static anywheresoftware.b4a.objects.collections.Map _callqsl = null;
public static String _varfilter = "";
public static String _varfilterold = "";
public static anywheresoftware.b4j.objects.SQL _sql_t = null;
public static String _sql_t_datei = "";
public static String _pfad_syslog = "";
public static String _pfad_service = "";
public static String _pfad_karten = "";
public static boolean _progdialogspin_run = false;
public static boolean _progdialogalt_run = false;
public static boolean _progdialogbar_run = false;
public static String _vardatumtrenn = "";
public static byte _vardatumposd = (byte)0;
public static byte _vardatumposm = (byte)0;
public static byte _vardatumposy = (byte)0;
/**
 * Localized column captions, filled in order from the ;-separated "txt_LogHead" text, at most 11
 * entries.
 */
public static String[] _colnamealias = null;
/**
 * Log table column names by index, matching the column order of _tablegenquery after its id
 * column.
 */
public static String[] _colname = null;
public static anywheresoftware.b4a.objects.collections.Map _mreplace = null;
public static String _karte_html_grund = "";
public static String _karte_html_ende_1 = "";
public static String _karte_html_ende_2 = "";
/**
 * Opened and closed within each _callliste call; outside that call it is not left open.
 */
public static anywheresoftware.b4j.objects.SQL _sql_calls = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_map = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_cbr = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_edi = null;
public static anywheresoftware.b4a.objects.collections.Map _data_edi = null;
public static anywheresoftware.b4a.objects.collections.Map _data_cbr = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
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
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return starter.class;
}
/**
 * Opens or creates calls.db in _pfad_service, trims it or seeds it, then fills _liste_calls from
 * the source chosen in setup and closes the database. Returns "" in every case; failures while
 * reading the list are logged, not thrown.
 */
public static String  _callliste() throws Exception{
anywheresoftware.b4a.objects.collections.List _call_list = null;
long _lastheard = 0L;
int _i = 0;
String _call = "";
boolean _auto = false;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("3130023425","=== Lade Call Liste ===",0);
// An existing database is trimmed; a missing one is created and seeded, so the first run after
// install never trims.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"calls.db")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("3130023428","=C== Existiert, Counter begrenzen und alte Löschen",0);
// The last argument is the create-if-missing flag; False is enough here because the file was just
// found.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Clamps every counter to at most 10. The delete that follows uses now minus 86400000 ms × 380 =
// 32,832,000,000 ms as the cutoff; the L suffixes keep the product in long, as in int it would
// overflow.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// remove calls not heard for 380 days unless protected
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.DateTime.getNow()-86400000L*380L)+" AND DontDelete <> 1");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("3130023433","=C== Wird angelegt",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
// Call is the primary key, so the same call can occupy only one row.
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_call_list = new anywheresoftware.b4a.objects.collections.List();
// Seeds the new database from the call list bundled in the assets folder.
_call_list = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
// Every seeded row gets the same LastHeard taken once here, so the whole seed ages out together
// 380 days later unless marked DontDelete.
_lastheard = anywheresoftware.b4a.keywords.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("3130023439",BA.NumberToString(_lastheard),0);
{
final int step13 = 1;
// For an empty file the limit is -1 and the loop body never runs.
final int limit13 = (int) (_call_list.getSize()-1);
for (_i = 0; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13 ))) {
_call = BA.ObjectToString(_call_list.Get(_i));
// Blank and whitespace-only lines are skipped, and each call is stored trimmed.
if (_call.trim().length()>0) { 
// Seeded rows start with Counter 5 and DontDelete 0. Counter 5 meets the ">= 5" filter used in
// Auto mode, so seeded calls appear in the auto list at once. INSERT OR REPLACE merges duplicate
// lines of the file into one row.
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_call.trim()),(Object)(_lastheard)}));
 };
 }
};
 };
// Empties the list first, so that a failed read below leaves it empty rather than holding an
// earlier result.
_liste_calls.Initialize();
try {
_auto = anywheresoftware.b4a.keywords.Common.False;
// switchObjectToInt gives 0 for "Extern", 1 for "Auto" and -1 for anything else; the setup default
// "Intern", a missing key or an unknown value all take the default branch to the bundled list.
switch (BA.switchObjectToInt(main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe","Intern"),(Object)("Extern"),(Object)("Auto"))) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("3130023457","=C== Lade exteren Call Liste",0);
// The external file is read from the Listen subfolder of the log path, joined with the platform
// separator.
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(main._setuppage._varlogpfad+main._systrenner+"Listen","callliste.txt");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("3130023460","=C== Auto Liste laden....",0);
// The flag is set before the query, so the catch can tell that the failure happened in Auto mode.
_auto = anywheresoftware.b4a.keywords.Common.True;
// Only calls whose counter reached 5 are listed. For example, with rows counted 3, 5 and 10, the
// list gets the last two.
_rs = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_rs.NextRow()) {
_liste_calls.Add(_rs.GetString2((int) (0)));
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("3130023467","=C== Anzahl: "+BA.NumberToString(_liste_calls.getSize()),0);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("3130023469","=C== Lade Interne Call Liste",0);
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e73) {
			ba.setLastException(e73);
anywheresoftware.b4a.keywords.Common.LogImpl("3130023473","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
if (_auto==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("3130023475","Lade Interne Call Liste",0);
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
_sql_calls.Close();
return "";
}
/**
 * Records the form's state under _ftarget with spaces turned into underscores, so "Log Page"
 * yields keys such as "Log_Page_left", and writes the whole map to WindowPos.udx.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _mform,String _ftarget) throws Exception{
anywheresoftware.b4j.object.JavaObject _stage = null;
boolean _iconified = false;
anywheresoftware.b4a.keywords.Common.LogImpl("3129826818","Write Window Pos nach: "+_pfad_service,0);
anywheresoftware.b4a.keywords.Common.LogImpl("3129826819","Target: : "+_ftarget,0);
// Wraps the Form in a JavaObject so its underlying JavaFX stage can be reached by reflection.
_stage = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_mform)));
_iconified = BA.ObjectToBoolean(_stage.GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_windowposm.Put((Object)(_ftarget.replace(" ","_")+"_iconified"),(Object)(_iconified));
// The position and size are stored only when the window is not minimized, so a minimized window
// keeps its last normal geometry in the map and only its iconified flag changes.
if (_iconified==anywheresoftware.b4a.keywords.Common.False) { 
_windowposm.Put((Object)(_ftarget.replace(" ","_")+"_left"),(Object)(_mform.getWindowLeft()));
_windowposm.Put((Object)(_ftarget.replace(" ","_")+"_top"),(Object)(_mform.getWindowTop()));
_windowposm.Put((Object)(_ftarget.replace(" ","_")+"_width"),(Object)(_mform.getWindowWidth()));
_windowposm.Put((Object)(_ftarget.replace(" ","_")+"_height"),(Object)(_mform.getWindowHeight()));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("3129826837",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Stores explicit coordinates for _pformnamen without reading any window. It always records
 * iconified as False and uses the same underscore key scheme and file as _formtomap_save.
 */
public static String  _formtomap_save2(double _pfrmmleft,double _pfrmmtop,double _pfrmmheight,double _pfrmmwidth,String _pformnamen) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("3129892354","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_pformnamen.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_pformnamen.replace(" ","_")+"_left"),(Object)(_pfrmmleft));
_windowposm.Put((Object)(_pformnamen.replace(" ","_")+"_top"),(Object)(_pfrmmtop));
_windowposm.Put((Object)(_pformnamen.replace(" ","_")+"_width"),(Object)(_pfrmmwidth));
_windowposm.Put((Object)(_pformnamen.replace(" ","_")+"_height"),(Object)(_pfrmmheight));
anywheresoftware.b4a.keywords.Common.LogImpl("3129892368",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Despite its name, this switches the form's JavaFX stage into full-screen mode through reflection
 * on its "stage" field.
 */
public static String  _maximizeform(anywheresoftware.b4j.objects.Form _mform) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _stage = null;
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_mform)));
_stage = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.GetField("stage")));
_stage.RunMethod("setFullScreen", new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
return "";
}
/**
 * Builds three lookup tables from mode names. _mode_map gives 1 or 2, _mode_cbr a short code and
 * _mode_edi a number. Only _mode_edi knows ATV, so a lookup of ATV in the other two, or of any
 * unlisted mode in any table, finds no entry.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
// AM and SSB share the code "PH", while FM keeps its own code.
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));

_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));

_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates every collection, SQL handle and fixed text. The other routines call Initialize, Put or
 * Add on these objects, so this must run before any of them.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_toast = new b4j.udxlog_win.bctoast();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
// DDL for the log table: an autoincrement id followed by the 14 columns also named in _colname.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
_liste_gma_ar_trenner = "";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste_calls = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new anywheresoftware.b4j.objects.SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = false;
_progdialogalt_run = false;
_progdialogbar_run = false;
_vardatumtrenn = "";
_vardatumposd = (byte)(0);
_vardatumposm = (byte)(0);
_vardatumposy = (byte)(0);
// Sized for 11 captions; _start_genlisten writes one entry per part of the localized header.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
// Filled with "" first so that any index not set below holds an empty string rather than null.
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// start of the generated Leaflet map page
_karte_html_grund = "\n"+"<!DOCTYPE html>\n"+"<html>\n"+"<head>\n"+"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"+"<title>Erstellt mit UDXLog</title>\n"+"\n"+"<link rel=\"stylesheet\" href=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.css\" />\n"+"<script src=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.js\"></script>\n"+"\n"+"<script type=\"text/javascript\">\n"+"  var map;\n"+"  var markersLayer;\n"+"\n"+"  function init() {\n"+"    // Karte initialisieren (Standard-Ansicht wird später über setView/center überschrieben)\n"+"    map = L.map('map', {\n"+"      zoomControl: true\n"+"    });\n"+"\n"+"    // OpenStreetMap Layer hinzufügen\n"+"    L.tileLayer('https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png', {\n"+"      attribution: '&copy; <a href=\\\"https://www.openstreetmap.org/copyright\\\">OpenStreetMap</a> contributors'\n"+"    }).addTo(map);\n"+"\n"+"    // Layer-Gruppe für die Marker (entspricht dem vorherigen VectorLayer)\n"+"    markersLayer = L.layerGroup().addTo(map);\n"+"\n"+"    // Icons definieren (Größe 32x37, Anker unten mitte -> x=-16, y=-35 entspricht iconAnchor: [16, 35])\n"+"    var baseIconOptions = {\n"+"      iconSize: [32, 37],\n"+"      iconAnchor: [16, 35],\n"+"      popupAnchor: [0, -35]\n"+"    };\n"+"\n"+"    b_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_b.png' }, baseIconOptions));\n"+"    y_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_b.png' }, baseIconOptions));\n"+"    r_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_b.png' }, baseIconOptions));\n"+"    g_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_b.png' }, baseIconOptions));\n"+"    b_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_y.png' }, baseIconOptions));\n"+"    y_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_y.png' }, baseIconOptions));\n"+"    r_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_y.png' }, baseIconOptions));\n"+"    g_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_y.png' }, baseIconOptions));\n"+"    b_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_r.png' }, baseIconOptions));\n"+"    y_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_r.png' }, baseIconOptions));\n"+"    r_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_r.png' }, baseIconOptions));\n"+"    g_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_r.png' }, baseIconOptions));\n"+"    b_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_g.png' }, baseIconOptions));\n"+"    y_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_g.png' }, baseIconOptions));\n"+"    r_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_g.png' }, baseIconOptions));\n"+"    g_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_g.png' }, baseIconOptions));\n"+"    \n";
// Empty middle part; the map page is built from _karte_html_grund, then the marker script, then
// these endings.
_karte_html_ende_1 = "";
// Closes the init function and the page. It centres the map on AvgLat and AvgLon at zoom 8, and
// neither is defined in _karte_html_grund, so the text placed between the two parts must declare
// both.
_karte_html_ende_2 = "\n"+"    // Karte auf die Durchschnittskoordinaten zentrieren (Leaflet nutzt [Lat, Lon])\n"+"    map.setView([AvgLat, AvgLon], 8);\n"+"  }\n"+"</script>\n"+"\n"+"<style type=\"text/css\">\n"+"html, body, #map {\n"+"  width: 100%;\n"+"  height: 100%;\n"+"  margin: 0;\n"+"}\n"+"</style>\n"+"\n"+"</head>\n"+"<body onload=\"init()\">\n"+"  <div id=\"map\"></div>\n"+"</body>\n"+"</html>\n";
_sql_calls = new anywheresoftware.b4j.objects.SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Applies the stored left, top, width and height for _pform to _pf, then keeps the window
 * reachable. Keys are looked up with _pform exactly as passed, so the caller must use the
 * underscore form written by the save methods.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _posm,anywheresoftware.b4j.objects.Form _pf,String _pform) throws Exception{
boolean _leftonscreen = false;
boolean _toponscreen = false;
anywheresoftware.b4j.objects.JFX.ScreenWrapper _screen = null;
anywheresoftware.b4a.keywords.Common.LogImpl("3129761284","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pform)+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_posm.getObject())+"",0);
try {
_pf.setWindowLeft(BA.ObjectToNumber(_posm.Get((Object)(_pform+"_left"))));
_pf.setWindowTop(BA.ObjectToNumber(_posm.Get((Object)(_pform+"_top"))));
_pf.setWindowWidth(BA.ObjectToNumber(_posm.Get((Object)(_pform+"_width"))));
_pf.setWindowHeight(BA.ObjectToNumber(_posm.Get((Object)(_pform+"_height"))));
// check whether the restored position lies on any connected screen
{
// Each screen is tested on its own, so the left edge may match one screen and the top edge
// another.
final anywheresoftware.b4a.BA.IterableList group37 = anywheresoftware.b4j.objects.JFX.getScreens();
final int groupLen37 = group37.getSize();
for (int index37 = 0;index37 < groupLen37 ;index37++){
_screen = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(group37.Get(index37))));
// The left edge counts as visible when it lies within the screen's horizontal bounds, edges
// included.
if (_pf.getWindowLeft()>=_screen.getMinX() && _pf.getWindowLeft()<=_screen.getMaxX()) { 
_leftonscreen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("3129761305","Left",0);
anywheresoftware.b4a.keywords.Common.LogImpl("3129761306","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_screen.getMinX())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_screen.getMaxX())+"",0);
 };
if (_pf.getWindowTop()>=_screen.getMinY() && _pf.getWindowTop()<=_screen.getMaxY()) { 
_toponscreen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("3129761311","Top",0);
anywheresoftware.b4a.keywords.Common.LogImpl("3129761312","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_screen.getMinY())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_screen.getMaxY())+"",0);
 };
// Height is compared with the screen's maximum Y and shrunk to 50 less; for example, 1200 on a
// screen whose maxY is 1080 becomes 1030. Later screens in the loop can shrink it again.
if (_pf.getWindowHeight()>_screen.getMaxY()) { 
_pf.setWindowHeight(_screen.getMaxY()-50);
anywheresoftware.b4a.keywords.Common.LogImpl("3129761317","Hight",0);
 };
// Width is handled the same way with a 20 margin; 2000 against a maxX of 1920 becomes 1900.
if (_pf.getWindowWidth()>_screen.getMaxX()) { 
_pf.setWindowWidth(_screen.getMaxX()-20);
anywheresoftware.b4a.keywords.Common.LogImpl("3129761322","Width",0);
 };
 }
};
// If the left edge fell on no screen at all, the window is moved to x = 0; top is handled
// independently below.
if (_leftonscreen==anywheresoftware.b4a.keywords.Common.False) { 
_pf.setWindowLeft((double) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("3129761327","Left 1",0);
 };
if (_toponscreen==anywheresoftware.b4a.keywords.Common.False) { 
_pf.setWindowTop((double) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("3129761331","Top 1",0);
 };
 } 
       catch (Exception e117) {
			ba.setLastException(e117);
anywheresoftware.b4a.keywords.Common.LogImpl("3129761334","Fehler beim einlesen von "+_pform,0);
anywheresoftware.b4a.keywords.Common.LogImpl("3129761335",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if (_pform.equals("setup_page")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("3129761340","Info: "+BA.NumberToString(_pf.getWindowHeight()),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("3129761343","-------------------------------------------------------",0);
return "";
}
/**
 * Startup loader run after _process_globals. It fills the fixed prefix lists, reads the
 * association maps and the per-call name, locator and QSL maps, and sorts reference prefixes into
 * seven groups. It also loads the mountain list and calls _callliste through the sub table, then
 * reads the GMA locator map and the column captions and builds the transliteration map.
 */
public static String  _start_genlisten() throws Exception{
String _t = "";
anywheresoftware.b4a.objects.collections.List _gmaalllist = null;
String[] _gmaspl = null;
int _z = 0;
String[] _liste = null;
int _i = 0;
String _erstezeile = "";
_varprefixlist.Initialize();
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("3129695766","Lese ContryAssoz File",0);
// ReadMap replaces the empty map created just above; if the file cannot be read, the empty map
// stays.
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("3129695769","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("3129695779","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// Each readmapnamen result replaces the map initialized on the previous line.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_gmaalllist = new anywheresoftware.b4a.objects.collections.List();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("3129695805","Referenzliste wird geladen, File: gma_references.txt",0);
_gmaalllist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
{
final int step21 = 1;
final int limit21 = (int) (_gmaalllist.getSize()-1);
// For an empty reference file the limit is -1 and nothing is added.
for (_z = 0; (step21 > 0 && _z <= limit21) || (step21 < 0 && _z >= limit21); _z = ((int)(0 + _z + step21 ))) {
// each line is "prefix:group"
_gmaspl = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_gmaalllist.Get(_z)));
// Lines without a colon are skipped, and a group name other than the seven listed matches no case
// and is skipped as well.
if (_gmaspl.length>1) { 
// The group selects the list, e.g. "DL:2" adds "DL" to _varrefprefix_2 and "EA1:3_a" adds "EA1" to
// _varrefprefix_3_a.
switch (BA.switchObjectToInt(_gmaspl[1],(Object)("1"),(Object)("2"),(Object)("3"),(Object)("2_a"),(Object)("2_b"),(Object)("3_a"),(Object)("3_b"))) {
case 0: {
_varrefprefix_1.Add(_gmaspl[0]);
 break; }
case 1: {
_varrefprefix_2.Add(_gmaspl[0]);
 break; }
case 2: {
_varrefprefix_3.Add(_gmaspl[0]);
 break; }
case 3: {
_varrefprefix_2_a.Add(_gmaspl[0]);
 break; }
case 4: {
_varrefprefix_2_b.Add(_gmaspl[0]);
 break; }
case 5: {
_varrefprefix_3_a.Add(_gmaspl[0]);
 break; }
case 6: {
_varrefprefix_3_b.Add(_gmaspl[0]);
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e65) {
			ba.setLastException(e65);
// When the reference file cannot be read, fixed prefix groups are used instead. AddAll appends
// them to the lists initialized above.
anywheresoftware.b4a.keywords.Common.LogImpl("3129695822","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// The setup radio button picks the mountain list in the user's Listen folder or the one bundled in
// assets.
if (main._setuppage._rb_listen_extern.getSelected()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("3129695845","Lade externe Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(main._setuppage._varlogpfad+main._systrenner+"Listen","bergliste.txt");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("3129695848","Lade interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
// An empty list skips the version check, so _vers_bergliste keeps the "" set by _process_globals.
if (_liste_berge.getSize()>0) { 
_erstezeile = BA.ObjectToString(_liste_berge.Get((int) (0)));
// a first line containing "#" carries the list version
if (_erstezeile.contains("#")==anywheresoftware.b4a.keywords.Common.True) { 
// The first two characters are dropped, so "# 2.4" gives "Bergliste, Vers. 2.4". The header line
// is then removed so it is not read as a mountain entry.
_vers_bergliste = "Bergliste, Vers. "+_erstezeile.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Calls _callliste by name through the subs registered in the static block.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,getObject(),"CallListe");
_liste_gma.Initialize();
try {
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e107) {
			ba.setLastException(e107);
anywheresoftware.b4a.keywords.Common.LogImpl("3129695879","Err mit Liste gma_locator",0);
 };
// Each ;-separated part of the localized header fills the caption at the same index, starting at
// 0.
_liste = anywheresoftware.b4a.keywords.Common.Regex.Split(";",main._loc._localize("txt_LogHead"));
{
final int step127 = 1;
final int limit127 = (int) (_liste.length-1);
for (_i = 0; (step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127); _i = ((int)(0 + _i + step127 ))) {
_colnamealias[_i] = _liste[_i];
 }
};
_servicemodul._datumformatservice();
_mreplace.Initialize();
// transliteration table for accented characters
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"À","A","Á","A","Â","A","Ã","A","Ä","AE","Å","A","Ā","A","Ă","A","Ą","A","Ǎ","A","Ǻ","A","Æ","AE","Ǽ","AE","Ç","C","Ć","C","Ĉ","C","Ċ","C","Č","C","Ð","D","Ď","D","Đ","D","È","E","É","E","Ê","E","Ë","E","Ē","E","Ĕ","E","Ė","E","Ę","E","Ě","E","Ĝ","G","Ġ","G","Ģ","G","Ğ","G","Ĥ","H","Ħ","H","Ì","I","Í","I","Î","I","Ï","I","Ĩ","I","Ī","I","Ĭ","I","Į","I","İ","I","Ǐ","I","Ĳ","J","Ĵ","J","Ķ","K","Ĺ","L","Ļ","L","Ľ","L","Ŀ","L","Ł","L","Ń","N","Ņ","N","Ň","N","Ñ","N","Ò","O","Ó","O","Ô","O","Õ","O","Ö","OE","Ø","O","Ō","O","Ŏ","O","Ő","O","Ơ","O","Ǒ","O","Ǿ","O","Ŕ","R","Ŗ","R","Ř","R","Ś","S","Ŝ","S","Ş","S","Š","S","Ţ","T","Ť","T","Ŧ","T","Ũ","U","Ū","U","Ŭ","U","Ů","U","Ű","U","Ų","U","Ù","U","Ú","U","Û","U","Ü","UE","Ư","U","Ǔ","U","Ǖ","U","Ǘ","U","Ǚ","U","Ǜ","U","ß","ss","Ŵ","W","Ý","Y","Ŷ","Y","Ÿ","Y","Ź","Z","Ż","Z","Ž","Z","à","a","á","a","â","a","ã","a","ä","ae","å","a","ā","a","ă","a","ą","a","ǎ","a","ǻ","a","æ","ae","œ","oe","ǽ","ae","ć","c","ĉ","c","ċ","c","č","c","ç","c","ď","d","đ","d","è","e","é","e","ê","e","ë","e","ē","e","ĕ","e","ė","e","ę","e","ě","e","ſ","f","ƒ","f","ĝ","g","ğ","g","ġ","g","ģ","g","ĥ","h","ħ","h","ì","i","í","i","î","i","ï","i","ı","i","į","i","ĭ","i","ī","i","ĩ","i","ǐ","i","ĳ","j","ĵ","j","ķ","k","ŀ","l","ľ","l","ļ","l","ĺ","l","ł","l","ñ","n","ň","n","ņ","n","ń","n","ŉ","n","ò","o","ó","o","ô","o","õ","o","ö","oe","ø","o","ǿ","o","ō","o","ŏ","o","ő","o","ơ","o","ǒ","o","ŕ","r","ŗ","r","ř","r","ś","s","ŝ","s","ş","s","š","s","ţ","t","ť","t","ŧ","t","ù","u","ú","u","û","u","ü","ue","ū","u","ũ","u","ŭ","u","ů","u","ű","u","ų","u","ǜ","u","ǚ","u","ǘ","u","ǖ","u","ǔ","u","ư","u","ŵ","w","ŷ","y","ý","y","ÿ","y","ź","z","ż","z","ž","z","Œ","OE"});
// printable ASCII maps to itself
{
// Adds every printable ASCII code from 32 (space) through 126 ("~") as its own key, so "A", code
// 65, maps to "A". Characters in neither part have no entry.
final int step144 = 1;
final int limit144 = (int) (126);
for (_i = (int) (32); (step144 > 0 && _i <= limit144) || (step144 < 0 && _i >= limit144); _i = ((int)(0 + _i + step144 ))) {
_t = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i));
_mreplace.Put((Object)(_t),(Object)(_t));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("3129695925","Ende starter",0);
return "";
}
}
