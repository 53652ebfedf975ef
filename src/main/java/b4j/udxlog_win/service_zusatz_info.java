/*
 * Keeps three separate SQLite files of call-sign information, one per category "QSL", "Locator" or
 * "Name", each holding an Infos table of key/value rows in the folder given by
 * starter._pfad_service. Each public routine starts with _initialize(category). That call closes
 * and reopens the one shared connection _sql_n on that category's file, so a routine always works
 * on the category opened most recently. Writes (save, delete, import) then rebuild the matching
 * in-memory map in starter through _readmapnamen, which opens and closes the connection again. The
 * resumable routines pause 100 ms, close the connection, and hand their result to main or its
 * setup page.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class service_zusatz_info {
public static service_zusatz_info mostCurrent = new service_zusatz_info();
/**
 * Static BA context for this module; the resumable subs, Sleep and CallSub calls below run through
 * it.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);
static {
		// Registers this class's subs with the BA; the two events are raised only when the BA is a
		// shell variant.
		ba.loadHtSubs(service_zusatz_info.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
		
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);
		}
}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * The one connection shared by every routine; _initialize reopens it on the current category's
	 * file, and most routines close it again when done.
	 */
	public static anywheresoftware.b4j.objects.SQL _sql_n = null;
	/**
	 * Refreshed from starter._pfad_service on every _initialize, so a change there applies to the
	 * next call.
	 */
	public static String _fold = "";
	public static String _dateiqsl = "";
	public static String _dateiloc = "";
	public static String _dateiname = "";
	/**
	 * File picked for the current category by _initialize or _deletedb; it keeps its last value
	 * when the category string matches none of the three.
	 */
	public static String _dateiinternal = "";
	public static String _ruecksprung = "";
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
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
/**
 * Removes every row whose key matches _xcall when both are upper-cased, so "dl1abc" also removes
 * "DL1ABC" and "Dl1Abc". The call is used as given here, without the _getcall step that saving and
 * lookup apply, and the starter map is then rebuilt from the file.
 */
public static String _deletecall(String _was,String _xcall) throws Exception{
_initialize(_was);
_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_xcall.toUpperCase()}));
_updatenamen(_was);
return "";
}
public static String _deletedb(String _was) throws Exception{
// Clears the category's in-memory map and deletes its whole database file; the next _initialize
// for that category creates a fresh empty table.
anywheresoftware.b4a.keywords.Common.LogImpl("320054017","deletDB",0);
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
_starter._callqsl.Clear();
 break; }
case 1: {
_dateiinternal = _dateiloc;
_starter._callloc.Clear();
 break; }
case 2: {
_dateiinternal = _dateiname;
_starter._callname.Clear();
 break; }
}
;
anywheresoftware.b4a.keywords.Common.File.Delete(_fold,_dateiinternal);
return "";
}
/**
 * Writes every row as "KEY:value" under two '#' header lines, with the key upper-cased, so a row
 * ("dl1abc", "Hans") becomes "DL1ABC:Hans". Returns true only when opening, querying and writing
 * all finished without an exception.
 */
public static boolean  _export(String _was,String _pfad,String _datei) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
boolean _ok;
anywheresoftware.b4a.keywords.Common.LogImpl("319988481","Namen Service Export",0);
_initialize(_was);
try {
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// False means no append: an existing file of that name is overwritten.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_pfad,_datei,anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteLine("#Java Property File Format");
_tw.WriteLine("#Call:Name");
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_rs.NextRow()) {
_tw.WriteLine(_rs.GetString2(0).toUpperCase()+":"+_rs.GetString2(1));
 }
_ok = true;
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("319988498",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_ok = false;
 };
// Only what was opened is closed: a failed open leaves no writer, a failed query no result set.
if (_rs != null && _rs.IsInitialized()) {
_rs.Close();};
if (_tw.IsInitialized()) {
_tw.Close();};
// Closes the connection opened by _initialize at the start, whether or not the export succeeded.
_sql_n.Close();
return _ok;
}
/**
 * Starts the lookup and returns at once; main later gets the value through get_Z_Info_Fin.
 */
public static void  _get_z_info(String _was,String _call) throws Exception{
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
/**
 * States: 0 opens the category file, 3 queries under catchState 5, 5 logs an error, 6 and 8 wait
 * 100 ms, and 7 closes the connection and reports. The reported value is the stored text, "-" when
 * no row matches, or "" when the lookup threw before the query returned.
 */
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
	try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("319660801","get Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+"",0);
_initialize(_was);
_tmploc = "";
_extcall = "";
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Rows are matched on the value returned by _getcall, not on the raw call passed in.
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("319660809",_call+"->"+_extcall,0);
// "-" when no entry exists for the call
_tmploc = parent._sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
anywheresoftware.b4a.keywords.Common.LogImpl("319660811","R\u00fcckgabe tmpLoc: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmploc))+"",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("319660813","Get Info Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// Sleep suspends the sub and resumes it at state 8, so main is not called back until about 100 ms
// later.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 8;
return;
case 8:
this.state = 7;
;
 if (true) break;

case 7:
this.state = -1;
this.catchState = 0;
parent._sql_n.Close();
// Passes _tmploc to main's get_Z_Info_Fin; this runs after errors too, because state 5 also leads
// here.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(parent._main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
if (true) break;
}
	} catch (Exception e0) {
		// With catchState 0 no handler is active and the exception leaves the sub; otherwise the
		// loop jumps to the handler state with the exception stored for LastException.
		if (this.catchState == 0)
			throw e0;
		this.state = this.catchState;
		ba.setLastException(e0);
	}
}
}
}
/**
 * Starts the import and returns at once; the setup page later receives the success and failure
 * counts.
 */
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
/**
 * Reads the file with File.ReadMap, the format _export writes, and upserts each entry whose
 * trimmed call and value are both non-empty. _gc counts every entry that raised no exception,
 * skipped blank ones included, and _bc counts the ones that threw. For example, entries (ok, blank
 * name, throwing) give _gc = 2 and _bc = 1.
 */
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
	try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("319791873","Import Z_Info",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_gc = 0;
_bc = 0;
// The map is read before the database is opened, so an unreadable file ends the sub here with no
// handler active and no callback.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_initialize(_was);
_extname = "";
_extcall = "";
if (true) break;

case 1:
//for
this.state = 14;
step7 = 1;
// An empty map gives limit -1, so the loop body never runs and only the map reload and callback
// follow.
limit7 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
if (true) break;

case 7:
//if
this.state = 10;
if (!((_extcall.trim()).equals("")) && !((_extname.trim()).equals(""))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// reuses the id of an existing key so the row is replaced
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
 if (true) break;

case 10:
this.state = 13;
_gc = (int) (_gc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("319791890","erfolgreich: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_gc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("319791892","Import Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_bc = (int) (_bc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("319791894",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
;
if (true) break;

case 23:
this.state = 22;
// Advances the loop index after each entry, whether it succeeded, was skipped or failed.
_i = ((int)(0 + _i + step7 )) ;
if (true) break;

case 22:
this.state = 14;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) {
this.state = 3;
}
if (true) break;

case 14:
this.state = 21;
// After the loop, the starter map for the category is rebuilt from the file; any other category
// string skips the rebuild.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
 break; }
case 1: {
this.state = 18;
 break; }
case 2: {
this.state = 20;
 break; }
}
if (true) break;

case 16:
this.state = 21;
parent._starter._callqsl.Clear();
parent._starter._callqsl = _readmapnamen("QSL");
 if (true) break;

case 18:
this.state = 21;
parent._starter._callloc.Clear();
parent._starter._callloc = _readmapnamen("Locator");
 if (true) break;

case 20:
this.state = 21;
parent._starter._callname.Clear();
parent._starter._callname = _readmapnamen("Name");
 if (true) break;

case 21:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 24;
return;
case 24:
this.state = -1;
;
// _readmapnamen has already closed the connection in the three known categories; this closes it
// for the remaining case.
parent._sql_n.Close();
// Delivered later through the message queue to main's setup page, with the counts of imported and
// failed entries.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(parent._main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
if (true) break;

default:
break;
    }
	} catch (Exception e0) {
		if (this.catchState == 0)
			throw e0;
		this.state = this.catchState;
		ba.setLastException(e0);
	}
}
}
}
/**
 * Must run before any query, because it selects the file and opens _sql_n for the category. An
 * existing file is opened without create and must already hold the Infos table. A missing file is
 * created with the table, so the first call for a category yields an empty store.
 */
public static String  _initialize(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("319529729","Init Service Z_Info: "+_was,0);
// A connection still open from an earlier routine is closed before the shared one is reopened.
if (_sql_n.IsInitialized()) { 
// Closing first means a connection left open by an earlier routine is replaced, not leaked or
// reused on the wrong file.
_sql_n.Close();};
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fold,_dateiinternal)) {
anywheresoftware.b4a.keywords.Common.LogImpl("319529744","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("319529740",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 };
return "";
}
/**
 * Sets the three fixed file names that _initialize and _deletedb choose between, and a fresh
 * connection object.
 */
public static String  _process_globals() throws Exception{
_sql_n = new anywheresoftware.b4j.objects.SQL();
_fold = "";
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
_dateiinternal = "";
_ruecksprung = "";
return "";
}
/**
 * Builds a new map from upper-cased key to value. Keys that differ only in case collapse into one
 * entry, and the later row in key order wins. Under SQLite's default ordering "DL1ABC" sorts
 * before "dl1abc", so the value of "dl1abc" is kept. On a query error the map keeps whatever rows
 * were already read. The connection is always closed before returning.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.LogImpl("319922945","ReadMap:"+_was,0);
_m.Initialize();
_m.Clear();
_initialize(_was);
try {
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_rs.NextRow()) {
_m.Put((Object)(_rs.GetString2(((int)(0))).toUpperCase()),(Object)(_rs.GetString2(((int)(1)))));
};
_rs.Close();
 } 
       catch (Exception e54) {
			ba.setLastException(e54);
anywheresoftware.b4a.keywords.Common.LogImpl("319922959","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
_sql_n.Close();
return _m;
}
/**
 * Starts the save and returns at once; no result is reported back to the caller.
 */
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
/**
 * States: 0 opens the category file, 3 maps the call through _getcall, 4 and 6 upsert when both
 * parts are non-empty, 9 logs errors, 10 and 12 wait 100 ms, and 11 closes the connection.
 */
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
	try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("319595265","save Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_information))+"",0);
_initialize(_was);
_extcall = "";
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("319595271",_call+"->"+_extcall,0);
 if (true) break;

case 4:
//if
this.state = 7;
// Unlike the import, nothing is trimmed here, so a value of only spaces is still stored.
if (((_extcall.equals("")) || ((_information.equals("")))) == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// reuses the id of an existing key so the row is replaced
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
// Rebuilds the starter map, which reopens and then closes the connection; the Close in state 11
// then acts on an already closed connection.
_updatenamen(_was);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("319595277","Save Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = 11;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 12;
return;
case 12:
this.state = 11;
;
 if (true) break;

case 11:
this.state = -1;
this.catchState = 0;
parent._sql_n.Close();
if (true) break;
}
	} catch (Exception e0) {
		if (this.catchState == 0)
			throw e0;
		this.state = this.catchState;
		ba.setLastException(e0);
	}
}
}
}
/**
 * Replaces the starter map of the given category with a fresh one read from its file; the old map
 * is cleared first. It leaves _sql_n closed, and an unknown category changes nothing.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
