/*
 * Fetches reference records from a web reference database over HTTP and stores them in the local
 * SQLite file BergePos.db, table Berge, where each row's Berg column joins several reference codes
 * with " ;". Most public routines are resumable subs: a wrapper builds a state machine, starts it
 * with resume and returns a ResumableSubWrapper at the first Wait For or Sleep, so downloads and
 * per-row inserts yield to the message loop. All routines share one SQL connection, the row
 * counters and the progress text held in static fields, opening or creating the database at their
 * start and closing it at their end. Results go back as calls to subs on the Setup Page or on a
 * caller-given target, or as a returned Map. RefInfo_Abfragen chains SingleRefToDB, which chains
 * GetSingleRef.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class get_gma_refs {
	/**
	 * Static instance through which the nested resumable subs reach other modules as
	 * parent.mostCurrent._starter; _starter is a static field, so that access does not depend on
	 * the instance's own state.
	 */
	public static get_gma_refs mostCurrent = new get_gma_refs();
	public static BA ba;
	public static Common __c;
	/**
	 * Rows written in the current run; every update resets it to 0 before downloading and uses it
	 * as the numerator of the progress percentage and in the final message.
	 */
	public static long _gpx_count;
	/**
	 * Rows written since the last progress push; the percentage is only recomputed once this
	 * reaches 20, and it is reset only when a higher percentage is actually shown.
	 */
	public static long _gpx_count_tmp;
	/**
	 * Last percentage pushed to the spinner, 0 to 100, which fits in a byte; a new value is shown
	 * only when it is higher than this one.
	 */
	public static byte _gpx_procount;
	/**
	 * The single connection to BergePos.db used by every routine here; each routine initializes it
	 * when needed and closes it at its end, which also closes it for any other routine still using
	 * it.
	 */
	public static SQL _sql_g_in;
	/**
	 * Text of the last SQL statement built by any routine; each routine overwrites it before
	 * executing, so its value reflects whichever ran last.
	 */
	public static String _query_gpx;
	/**
	 * Text shown by the progress spinner, built from a localized template with the entry count;
	 * set to "-" when an update finishes successfully.
	 */
	public static String _gpx_prog_txt;
	/**
	 * References to other modules of the program; all are set to null in the static block, and the
	 * code below reaches those modules through their classes rather than through these fields.
	 */
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static hamlib _hamlib;
	public static hamlibconfig _hamlibconfig;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static gpx_modul _gpx_modul;
	public static gpx_service _gpx_service;
	public static karte _karte;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static starter _starter;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;
	static {
		// Creates the module's BA context; the resumable subs, their Sleep and Wait For calls and
		// the event routing of the HTTP jobs all run against this object.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
		// Registers the subs of this class with the BA so they can be looked up by name at run
		// time.
		ba.loadHtSubs(get_gma_refs.class);
		// The SHELL and CREATE events are raised only when the BA's class name ends in ShellBA; in
		// any other case this block raises no event.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
		}
		// Globals start at Java defaults; _sql_g_in stays null until _process_globals creates a
		// fresh SQL object, so no routine here may run before that, because each one calls a
		// method on _sql_g_in.
		__c = null;
		_gpx_count = 0L;
		_gpx_count_tmp = 0L;
		_gpx_procount = (byte) 0;
		_sql_g_in = null;
		_query_gpx = "";
		_gpx_prog_txt = "";
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_hamlib = null;
		_hamlibconfig = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_gpx_modul = null;
		_gpx_service = null;
		_karte = null;
		_loc_service = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_starter = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}
 
	/**
	 * Returns the module class; each httpjob is initialized with it as event target, so the job's
	 * jobdone event is raised for this module and taken by the matching Wait For.
	 */
	public static Class<?> getObject() {
    return get_gma_refs.class;
  }
 
	/**
	 * Synchronous check for duplicated leading references: opens or creates BergePos.db, collects
	 * each first code that starts more than one multi-code row, logs each one as "index: code" and
	 * closes the connection. Nothing in the table is changed, and an empty string is returned.
	 * Rows whose Berg holds no ';' are excluded by the WHERE clause, so single-code rows never
	 * count.
	 */
	public static String _cleandb() throws Exception{
SQL.ResultSetWrapper _rs = null;
List _l = null;
int _i = 0;
Common.LogImpl("356819713","Clean DB",0);
// A missing file is created by InitializeSQLite with its create flag set and then gets the Berge
// table; the id INTEGER PRIMARY KEY is what the INSERT OR REPLACE statements elsewhere use to
// decide between adding and replacing a row.
if (Common.File.Exists(starter._pfad_service,"BergePos.db")==Common.False) { 
Common.LogImpl("356819716","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",Common.True);
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 }else {
Common.LogImpl("356819721","Datei wird geöffnet",0);
// An existing file is opened only when the shared connection is not open yet, so a connection left
// open by another routine is reused as it is.
if (_sql_g_in.IsInitialized()==Common.False) { 
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",Common.True);
 };
 };
_rs = new SQL.ResultSetWrapper();
// references that occur in more than one row (first entry before the ';')
_rs = _sql_g_in.ExecQuery("Select\n"+"    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n"+"    COUNT(*) As Anzahl\n"+"FROM \n"+"    Berge\n"+"WHERE \n"+"    Berg LIKE '%;%'\n"+"GROUP BY \n"+"    Berg_ID\n"+"HAVING \n"+"    COUNT(*) > 1;");
_l = new List();
_l.Initialize();
// NextRow returns false once the rows are exhausted, so a table without duplicates leaves _l empty
// and nothing is logged.
while (_rs.NextRow()==Common.True) {
_l.Add((Object)(_rs.GetString("Berg_ID")));
 }
;
{
final int step = 1;
// limit is the last index; for an empty list it is -1, so the loop body never runs. step is fixed
// at 1, so only the first half of the loop condition ever decides.
final int limit = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
Common.LogImpl("356819745",Common.SmartStringFormatter("",(Object)(_i))+": "+Common.SmartStringFormatter("",_l.Get(_i)),0);
 }
};
// Closes the shared connection at the end even if it was already open when this routine started.
_sql_g_in.Close();
return "";
}
/**
 * Starts the COTA_LH_Get_AR state machine at state 0; resume returns at the first Wait For, and
 * the wrapper lets a caller wait for the end, while the list itself is delivered to
 * GetDatenDB_AR_List_Fin on the Setup Page.
 */
public static Common.ResumableSubWrapper  _cota_lh_get_ar(String _tabelle) throws Exception{
// The parent passed is null; the nested class reaches only static members through parent, which
// Java resolves from the declared type without using the reference.
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads one list of reference codes for the given table, splits the reply on <br>, keeps each
 * trimmed non-empty piece and hands the list to the Setup Page. Example: the reply "A<br> <br>B"
 * splits into "A", " " and "B" and yields the list [A, B]. Unlike the other state machines this
 * one has no try wrapper, so any exception leaves resume.
 */
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
public ResumableSub_COTA_LH_Get_AR(b4j.udxlog_win.get_gma_refs parent,String _tabelle) {
this.parent = parent;
this._tabelle = _tabelle;
}
b4j.udxlog_win.get_gma_refs parent;
String _tabelle;
/**
 * Locals of the sub are fields so they survive between resume calls; step and limit keep the
 * bounds of the For loop across states.
 */
List _ar_list = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
String[] _tmparry = null;
int _i = 0;
int step;
int limit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and sets the next; a return leaves resume, and the next resume
    // call, made when the awaited event fires, continues at whatever state was stored.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356492033","COTA_LH_Get_AR",0);
_ar_list = new List();
_ar_list.Initialize();
// Changes the progress dialog text before the download starts.
servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download(""+"https://www.summits.example/refdb/Get_COTA_LH_AR.php?Tabelle="+Common.SmartStringFormatter("",(Object)(_tabelle))+"");
// Registers this sub to be resumed with the job when its jobdone event fires, then returns to the
// caller; execution continues in state 17 with result[0] as the finished job.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 17;
return;
case 17:
this.state = 1;
_getrefsinfo = (httpjob) result[0];
break;

case 1:
this.state = 16;
// On a failed download the list stays empty and the Setup Page is told False in state 15.
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}
break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("356492051","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
Common.LogImpl("356492052",BA.NumberToString(_tempstring.length()),0);
// The list is recreated so the reply's pieces go into a fresh List rather than into the one made
// in state 0.
_ar_list = new List();
_ar_list.Initialize();
// Regex.Split treats its first argument as a pattern; "<br>" holds no special characters, so the
// reply is split on that literal text.
_tmparry = Common.Regex.Split("<br>",_tempstring);
Common.LogImpl("356492057",BA.NumberToString(_tmparry.length),0);
break;

case 4:
this.state = 13;
step = 1;
// An empty split array gives limit -1, so state 18 sends control straight to state 13.
limit = (int) (_tmparry.length-1);
_i = (int) (0) ;
this.state = 18;
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// Pieces that are blank after trimming, such as whitespace between two <br> tags, are dropped.
if ((_tmparry[_i]).trim().equals("") == false) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
_ar_list.Add((Object)((_tmparry[_i]).trim()));
break;

case 12:
this.state = 19;
break;

case 13:
this.state = 16;
_getrefsinfo._release();
// Reports True and the collected list to the Setup Page's GetDatenDB_AR_List_Fin sub, after
// releasing the job.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",(Object)(Common.True),(Object)(_ar_list));
break;

case 15:
this.state = 16;
_getrefsinfo._release();
// Failure path: the job is released and the empty list is reported with False.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",(Object)(Common.False),(Object)(_ar_list));
break;

case 16:
this.state = -1;
break;

case 18:
this.state = 13;
// Loop test for the For loop; when it fails, control goes to state 13 to finish.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
break;

case 19:
this.state = 18;
// Advances the index and returns to the loop test in state 18.
_i = (int) (0 + _i + step);
break;

default:
break;
}
}
}
}
/**
 * Left empty; each download result is taken by the Wait For on jobdone in the resumable subs.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts COTA_Update at state 0 and returns once it first waits; completion is signalled through
 * GPX_Service_Fin on the Setup Page.
 */
public static Common.ResumableSubWrapper  _cota_update(String _dxcc) throws Exception{
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads all entries of the tv_cota table for one DXCC value as a JSON array and writes one
 * Berge row per entry, with Berg built from ref, cota1 and cota2, Cmt holding the name and Ele
 * left empty. Rows are matched on the whole upper-cased Berg text, so an entry whose joined codes
 * come out the same replaces its earlier row. On normal completion the result is reported to
 * GPX_Service_Fin on the Setup Page, True with empty text or False with _tmperr.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
public ResumableSub_COTA_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _cota2 = "";
String _longitude = "";
String _cota1 = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
// An exception thrown while catchState is 0 propagates out of resume; otherwise the loop restarts
// at catchState with the exception stored for LastException, which is how the per-code try blocks
// below recover and carry on.
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356688641","GetDatenDB_COTA",0);
_tmperr = "";
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
break;

case 1:
this.state = 12;
// Same open-or-create sequence as in CleanDB: a missing file is created with the Berge table, an
// existing one is opened only if the connection is not open.
if (Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("356688649","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("356688654","Datei wird geöffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==Common.False) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
// Counters restart for every run, the shown percentage too.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("356688661","Sub COTA, Rufe php auf:"+Common.CRLF+"https://www.summits.example/refdb/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+Common.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download(""+"https://www.summits.example/refdb/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+Common.SmartStringFormatter("",(Object)(_dxcc))+"");
// Execution continues in state 89 with result[0] as the finished job; a failed download goes to
// state 87.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;
case 89:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
break;

case 13:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}
break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("356688673","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
break;

case 16:
this.state = 85;
// Only a reply longer than 20 characters that does not contain the word failed is parsed. Example:
// an empty JSON array "[]" has length 2, so it is reported as failure in state 84 rather than as
// zero rows.
if (_tempstring.length()>20 && _tempstring.contains("failed")==Common.False) { 
this.state = 18;
}else {
this.state = 84;
}
break;

case 18:
this.state = 19;
Common.LogImpl("356688676","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
// NextArray expects the reply to be a JSON array; catchState is 0 here, so a parse error leaves
// the sub without reporting to the Setup Page.
_jroot = _parser.NextArray();
// Entry count used as the divisor of the percentage; it is only used inside the loop, so a count
// of 0 never reaches the division.
_varcountresult = _jroot.getSize();
Common.LogImpl("356688684","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_COTA")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("356688687","gestartet 3",0);
Common.LogImpl("356688688",parent._gpx_prog_txt,0);
// Sleep(0) lets the message loop draw the spinner before the long loop starts.
Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 19;
break;

case 19:
this.state = 76;
_coljroot = new Map();
// The array is walked by index through states 91, 21 to 75 and 92.
group = _jroot;
index = 0;
groupLen = group.getSize();
this.state = 91;
break;

case 91:
this.state = 76;
if (index < groupLen) {
this.state = 21;
// Each array element must be a JSON object, because it is cast to a map.
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
}
break;

case 92:
this.state = 91;
index++;
break;

case 21:
this.state = 22;
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_cota2 = BA.ObjectToString(_coljroot.Get((Object)("cota2")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_cota1 = BA.ObjectToString(_coljroot.Get((Object)("cota1")));
// A new builder for each entry; it starts empty, so the first code that passes its check is
// appended without a separator.
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 22:
this.state = 37;
// Each of the three codes is appended inside its own try: an exception is logged in state 36, 51
// or 66 with the text built so far, and processing goes on with the next code.
this.catchState = 36;
this.state = 24;
break;

case 24:
this.state = 25;
this.catchState = 36;
break;

case 25:
this.state = 34;
// A code is skipped when empty, when it reads null in any letter case, or when it already occurs
// as a substring of the text built so far. Example: ref "AB-01", cota1 empty and cota2 "CD-02"
// give "AB-01 ;CD-02"; a cota2 of "AB-0" would be skipped because it is contained in "AB-01".
if (_ref.equals("") == false && _ref.toLowerCase().equals("null") == false && _sb.ToString().contains(_ref)==Common.False) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 33;
if (_sb.getLength()>0) { 
this.state = 30;
}
break;

case 30:
this.state = 33;
_sb.Append(" ;");
break;

case 33:
this.state = 34;
_sb.Append(_ref);
break;

case 34:
this.state = 37;
break;

case 36:
this.state = 37;
this.catchState = 0;
Common.LogImpl("356688711","Error bei ref, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 37:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 39;
break;

case 39:
this.state = 40;
this.catchState = 51;
break;

case 40:
this.state = 49;
if (_cota1.equals("") == false && _cota1.toLowerCase().equals("null") == false && _sb.ToString().contains(_cota1)==Common.False) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 48;
_sb.Append(" ;");
break;

case 48:
this.state = 49;
_sb.Append(_cota1);
break;

case 49:
this.state = 52;
break;

case 51:
this.state = 52;
this.catchState = 0;
Common.LogImpl("356688720","Error bei cota1, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
break;

case 54:
this.state = 55;
this.catchState = 66;
break;

case 55:
this.state = 64;
if (_cota2.equals("") == false && _cota2.toLowerCase().equals("null") == false && _sb.ToString().contains(_cota2)==Common.False) { 
this.state = 57;
}
break;

case 57:
this.state = 58;
break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}
break;

case 60:
this.state = 63;
_sb.Append(" ;");
break;

case 63:
this.state = 64;
_sb.Append(_cota2);
break;

case 64:
this.state = 67;
break;

case 66:
this.state = 67;
this.catchState = 0;
Common.LogImpl("356688729","Error bei cota2, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 67:
this.state = 68;
this.catchState = 0;
_name = _sb.ToString();
// The id subquery finds the row whose upper-cased Berg equals the upper-cased new text. With no
// match it yields NULL and SQLite assigns a new rowid to the INTEGER PRIMARY KEY, so a row is
// added; with a match the same id is reused and INSERT OR REPLACE overwrites that row.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
// Sleep(0) after each insert returns to the message loop so the UI stays responsive; the counters
// are increased when the sub resumes in state 93.
Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 68;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
break;

case 68:
this.state = 75;
// The percentage is recomputed only once 20 rows have been written since the last push.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}
break;

case 70:
this.state = 71;
// Whole-number percentage of rows written: 60 of 400 gives 15. The value never exceeds 100, so the
// byte cast keeps it intact.
_varbyte = (byte) (int) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,(int) (0));
break;

case 71:
this.state = 74;
// Only a higher percentage is pushed, and only then is _gpx_count_tmp reset; otherwise the check
// repeats on every following row. Example: with 5000 entries, 20 rows give 0.4, rounded to 0,
// which is not above 0, so the check runs again at row 21, 22 and so on until the rounded value
// reaches 1.
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}
break;

case 73:
this.state = 74;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 74;
break;

case 74:
this.state = 75;
break;

case 75:
this.state = 92;
break;

case 76:
this.state = 77;
// The final text uses the number of rows written instead of the array size and replaces the
// spinner with the plain dialog.
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),main._loc._localize("txt_GPX_Save_COTA")}));
servicemodul._progdiagalt_change(parent._gpx_prog_txt,main._setuppage._root);
break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
break;

case 79:
this.state = 82;
this.catchState = 81;
// Writes starter's _liste_gma map to gma_locator.txt in the _liste_gma_pos folder; a failure is
// only logged in state 81 and the run still ends as a success.
Common.File.WriteMap(parent.mostCurrent._starter._liste_gma_pos,"gma_locator.txt",parent.mostCurrent._starter._liste_gma);
break;

case 81:
this.state = 82;
this.catchState = 0;
Common.LogImpl("356688765","Save GMA_Locator.txt fehlgeschlagen",0);
break;

case 82:
this.state = 85;
this.catchState = 0;
// Waits 100 ms, then closes the connection, resets the progress text to "-", releases the job and
// reports success.
Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.True),(Object)(""));
break;

case 84:
this.state = 85;
_getrefsinfo._release();
// Reached for a short reply or one containing failed; the job is released and False is reported
// with _tmperr.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 85:
this.state = 88;
break;

case 87:
this.state = 88;
_getrefsinfo._release();
// Reached when the download itself failed; same report as state 84.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 88:
this.state = -1;
break;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Starts GetDatenDB at state 0 and returns once it first waits; completion goes to GPX_Service_Fin
 * on the Setup Page.
 */
public static Common.ResumableSubWrapper  _getdatendb(String _referenz) throws Exception{
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the entries matching one reference query as a JSON array and writes each as a Berge
 * row whose Berg starts with ref, followed by any new wff, gna, cota, wca, gca, wlota and iota
 * codes, with Cmt holding the name and Ele the height. Unlike the DXCC updates, an existing row is
 * found by LIKE on the ref alone, so a row whose Berg contains that ref anywhere is replaced. The
 * job is released once at the end (state 106).
 */
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
public ResumableSub_GetDatenDB(b4j.udxlog_win.get_gma_refs parent,String _referenz) {
this.parent = parent;
this._referenz = _referenz;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenz;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _gca = "";
String _ref = "";
String _wca = "";
String _wlota = "";
String _height = "";
String _longitude = "";
String _iota = "";
String _ref_name = "";
String _locator = "";
String _latitude = "";
String _gna = "";
String _wff = "";
String _cota = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356557569","GetDatenDB: "+Common.SmartStringFormatter("",(Object)(_referenz))+"",0);
_tmperr = "";
servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
break;

case 1:
this.state = 12;
if (Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("356557579","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("356557584","Datei wird geöffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==Common.False) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("356557592","Sub GetDatenDB, Rufe Get_Sumits.php auf:"+Common.CRLF+"https://www.summits.example/refdb/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",(Object)(_referenz))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download(""+"https://www.summits.example/refdb/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",(Object)(_referenz))+"");
Common.LogImpl("356557602","Wait....",0);
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 107;
return;
case 107:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
Common.LogImpl("356557604","Fin...",0);
break;

case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}
break;

case 15:
this.state = 16;
Common.LogImpl("356557606","und success",0);
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("356557608","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
break;

case 16:
this.state = 103;
// Same reply test as in COTA_Update: 20 characters or fewer, or any text containing failed, is
// reported as failure in state 102.
if (_tempstring.length()>20 && _tempstring.contains("failed")==Common.False) { 
this.state = 18;
}else {
this.state = 102;
}
break;

case 18:
this.state = 19;
Common.LogImpl("356557611","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// Closes the load dialog and yields once before the spinner is opened with the entry count.
servicemodul._progdiagalt_off();
Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 19;
Common.LogImpl("356557621","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_Summits")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("356557624","gestartet 3",0);
Common.LogImpl("356557625",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,(int) (0));
this.state = 109;
return;
case 109:
this.state = 19;
break;

case 19:
this.state = 94;
_coljroot = new Map();
group = _jroot;
index = 0;
groupLen = group.getSize();
this.state = 110;
break;

case 110:
this.state = 94;
if (index < groupLen) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
}
break;

case 111:
this.state = 110;
index++;
break;

case 21:
this.state = 22;
_gca = BA.ObjectToString(_coljroot.Get((Object)("gca")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_height = BA.ObjectToString(_coljroot.Get((Object)("height")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_gna = BA.ObjectToString(_coljroot.Get((Object)("gna")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
// ref is appended without any check, so the built text always starts with it, even when it is
// empty or reads null.
_sb.Append(_ref);
break;

case 22:
this.state = 31;
// Here the null check is case-sensitive: only the exact lower-case text null is skipped. The same
// three checks (not empty, not null, not already contained) guard each of the seven codes that
// follow, in this fixed order.
if (_wff.equals("") == false && _wff.equals("null") == false && _sb.ToString().contains(_wff)==Common.False) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
_sb.Append(" ;");
break;

case 30:
this.state = 31;
_sb.Append(_wff);
break;

case 31:
this.state = 40;
if (_gna.equals("") == false && _gna.equals("null") == false && _sb.ToString().contains(_gna)==Common.False) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append(" ;");
break;

case 39:
this.state = 40;
_sb.Append(_gna);
break;

case 40:
this.state = 49;
if (_cota.equals("") == false && _cota.equals("null") == false && _sb.ToString().contains(_cota)==Common.False) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 48;
_sb.Append(" ;");
break;

case 48:
this.state = 49;
_sb.Append(_cota);
break;

case 49:
this.state = 58;
if (_wca.equals("") == false && _wca.equals("null") == false && _sb.ToString().contains(_wca)==Common.False) { 
this.state = 51;
}
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}
break;

case 54:
this.state = 57;
_sb.Append(" ;");
break;

case 57:
this.state = 58;
_sb.Append(_wca);
break;

case 58:
this.state = 67;
if (_gca.equals("") == false && _gca.equals("null") == false && _sb.ToString().contains(_gca)==Common.False) { 
this.state = 60;
}
break;

case 60:
this.state = 61;
break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}
break;

case 63:
this.state = 66;
_sb.Append(" ;");
break;

case 66:
this.state = 67;
_sb.Append(_gca);
break;

case 67:
this.state = 76;
if (_wlota.equals("") == false && _wlota.equals("null") == false && _sb.ToString().contains(_wlota)==Common.False) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}
break;

case 72:
this.state = 75;
_sb.Append(" ;");
break;

case 75:
this.state = 76;
_sb.Append(_wlota);
break;

case 76:
this.state = 85;
if (_iota.equals("") == false && _iota.equals("null") == false && _sb.ToString().contains(_iota)==Common.False) { 
this.state = 78;
}
break;

case 78:
this.state = 79;
break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}
break;

case 81:
this.state = 84;
_sb.Append(" ;");
break;

case 84:
this.state = 85;
_sb.Append(_iota);
break;

case 85:
this.state = 86;
_name = _sb.ToString();
// The subquery matches any row whose upper-cased Berg contains the upper-cased ref; if several do,
// SQLite takes the id of the first row it returns, and with none a new row is added. Example: ref
// "ab-01" is sent as "AB-01" and matches a stored Berg "XY-9 ;AB-01", whose row is then replaced.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg) LIKE '%' || ? || '%'),?,?,?,?,?,?)";
Common.LogImpl("356557741","GetDatenDB Query: "+parent._query_gpx,0);
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_ref.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)(_height)}));
// Yields after each insert; the counters are increased on resume in state 112.
Common.Sleep(ba,this,(int) (0));
this.state = 112;
return;
case 112:
this.state = 86;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
break;

case 86:
this.state = 93;
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}
break;

case 88:
this.state = 89;
// Same rounded percentage as in COTA_Update, pushed only when higher than the last value shown.
_varbyte = (byte) (int) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,(int) (0));
break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}
break;

case 91:
this.state = 92;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 113;
return;
case 113:
this.state = 92;
break;

case 92:
this.state = 93;
break;

case 93:
this.state = 111;
break;

case 94:
this.state = 95;
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),main._loc._localize("txt_GPX_Save_Summits")}));
servicemodul._progdiagalt_change(parent._gpx_prog_txt,main._setuppage._root);
break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
break;

case 97:
this.state = 100;
this.catchState = 99;
// Same gma_locator.txt write as in COTA_Update; a failure is only logged in state 99.
Common.File.WriteMap(parent.mostCurrent._starter._liste_gma_pos,"gma_locator.txt",parent.mostCurrent._starter._liste_gma);
break;

case 99:
this.state = 100;
this.catchState = 0;
Common.LogImpl("356557771","Save GMA_Locator.txt fehlgeschlagen",0);
break;

case 100:
this.state = 103;
this.catchState = 0;
Common.Sleep(ba,this,(int) (100));
this.state = 114;
return;
case 114:
this.state = 103;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
// Reports success; unlike the DXCC updates, the job is released afterwards in state 106 rather
// than before the call.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.True),(Object)(""));
break;

case 102:
this.state = 103;
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 103:
this.state = 106;
break;

case 105:
this.state = 106;
// Reached when the download failed; logs and reports False with _tmperr.
Common.LogImpl("356557786","mist, Fehler",0);
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 106:
this.state = -1;
// The job is released on every path.
_getrefsinfo._release();
break;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Starts GetSingleRef and returns once it first waits; callers receive the Map through the
 * complete event of the returned wrapper.
 */
public static Common.ResumableSubWrapper  _getsingleref(String _reference) throws Exception{
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches one reference as a single JSON object and returns a Map with Referenzen (ref plus its
 * non-empty wff, cota, wca, wlota and iota codes), lat, lon, Ref_Name, locator, ele and Success
 * set to True. On a failed download, a short or failed reply, an empty object or a parse error the
 * Map comes back without these keys, so callers read Success with a default of False.
 */
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
public ResumableSub_GetSingleRef(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
Map _retmap = null;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
StringBuilderWrapper _sb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356295425","GetSingleRef für "+_reference,0);
_retmap = new Map();
_retmap.Initialize();
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefinfo._download(""+"https://www.summits.example/all_read.php?ref="+Common.SmartStringFormatter("",(Object)(_reference))+"&Limit=3");
Common.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 49;
return;
case 49:
this.state = 1;
_getrefinfo = (httpjob) result[0];
break;

case 1:
this.state = 48;
// No else branch: a failed download goes straight to state 48 and returns the empty Map.
if (_getrefinfo._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("356295439","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
break;

case 4:
this.state = 47;
// A reply of 20 characters or fewer, or containing failed, skips parsing and returns the empty
// Map.
if (_tempstring.length()>20 && _tempstring.contains("failed")==Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 46;
// Parsing and map building run under catchState 45, so a malformed reply is logged and the empty
// Map is still returned.
this.catchState = 45;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 45;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_coljroot = new Map();
// NextObject expects one JSON object, unlike the array-based update routines.
_coljroot = _parser.NextObject();
break;

case 10:
this.state = 43;
// An object with no keys counts as not found, and nothing is added to the Map.
if (_coljroot.IsInitialized()==Common.True && _coljroot.getSize()>0) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_ref);
break;

case 13:
this.state = 18;
// Codes are appended with " ;" without checking whether they are already present; only empty text
// and the exact text null are skipped. Example: ref "AB-01", wff "FF-02" and all others empty give
// "AB-01 ;FF-02".
if (_wff.equals("")==Common.False && _wff.equals("null")==Common.False) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
_sb.Append(" ;").Append(_wff);
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 24;
if (_cota.equals("")==Common.False && _cota.equals("null")==Common.False) { 
this.state = 21;
}
break;

case 21:
this.state = 24;
_sb.Append(" ;").Append(_cota);
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_wca.equals("")==Common.False && _wca.equals("null")==Common.False) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
_sb.Append(" ;").Append(_wca);
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 36;
if (_wlota.equals("")==Common.False && _wlota.equals("null")==Common.False) { 
this.state = 33;
}
break;

case 33:
this.state = 36;
_sb.Append(" ;").Append(_wlota);
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 42;
if (_iota.equals("")==Common.False && _iota.equals("null")==Common.False) { 
this.state = 39;
}
break;

case 39:
this.state = 42;
_sb.Append(" ;").Append(_iota);
break;

case 42:
this.state = 43;
// These key names are what SingleRefToDB reads back when it builds its insert.
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
// Success is set only here, after all other keys, so a Map that has it always carries the full
// set.
_retmap.Put((Object)("Success"),(Object)(Common.True));
break;

case 43:
this.state = 46;
break;

case 45:
this.state = 46;
this.catchState = 0;
Common.LogImpl("356295482","Fehler bei GetSingleRef (Parsing)",0);
Common.LogImpl("356295483",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 46:
this.state = 47;
this.catchState = 0;
break;

case 47:
this.state = 48;
break;

case 48:
this.state = -1;
// Every path that does not throw ends here: the job is released and the Map is returned, so the
// caller's Wait For always receives a Map.
_getrefinfo._release();
Common.LogImpl("356295490","Return Map aus GetSingleRef: "+Common.SmartStringFormatter("",(Object)(_retmap.getObject()))+"",0);
Common.ReturnFromResumableSub(this, _retmap);
return;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Starts LH_Update at state 0 and returns once it first waits; completion goes to GPX_Service_Fin
 * on the Setup Page.
 */
public static Common.ResumableSubWrapper  _lh_update(String _dxcc) throws Exception{
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same flow as COTA_Update for the lh table: per entry, Berg joins wlota, arlhs and illw, Cmt gets
 * the name and Ele stays empty. There is no ref field, so an entry with none of the three codes
 * gets an empty Berg, and the exact-match subquery then finds a stored row whose Berg is empty and
 * replaces it.
 */
public static class ResumableSub_LH_Update extends BA.ResumableSub {
public ResumableSub_LH_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _latitude = "";
String _longitude = "";
String _wlota = "";
String _ref_name = "";
String _arlhs = "";
String _locator = "";
String _illw = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356623105","GetDatenDB LH",0);
_tmperr = "";
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
break;

case 1:
this.state = 12;
if (Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("356623113","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("356623118","Datei wird geöffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==Common.False) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("356623126","Sub LH_Update, Rufe php auf:"+Common.CRLF+"https://www.summits.example/refdb/Get_COTA_LH.php?Tabelle=lh&dxcc="+Common.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download(""+"https://www.summits.example/refdb/Get_COTA_LH.php?Tabelle=lh&dxcc="+Common.SmartStringFormatter("",(Object)(_dxcc))+"");
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 71;
return;
case 71:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
break;

case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}
break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("356623138","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
break;

case 16:
this.state = 67;
if (_tempstring.length()>20 && _tempstring.contains("failed")==Common.False) { 
this.state = 18;
}else {
this.state = 66;
}
break;

case 18:
this.state = 19;
Common.LogImpl("356623141","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("356623149","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_LH")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("356623152","gestartet 3",0);
Common.LogImpl("356623153",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,(int) (0));
this.state = 72;
return;
case 72:
this.state = 19;
break;

case 19:
this.state = 58;
_coljroot = new Map();
group = _jroot;
index = 0;
groupLen = group.getSize();
this.state = 73;
break;

case 73:
this.state = 58;
if (index < groupLen) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
}
break;

case 74:
this.state = 73;
index++;
break;

case 21:
this.state = 22;
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_arlhs = BA.ObjectToString(_coljroot.Get((Object)("arlhs")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_illw = BA.ObjectToString(_coljroot.Get((Object)("illw")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 22:
this.state = 31;
// The separator is added only when the builder already holds text: wlota empty, arlhs "X-1" and
// illw "Y-2" give "X-1 ;Y-2". Unlike COTA_Update these checks run with catchState 0, so an
// exception here leaves the sub.
if (_wlota.equals("") == false && _wlota.equals("null") == false && _sb.ToString().contains(_wlota)==Common.False) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
_sb.Append(" ;");
break;

case 30:
this.state = 31;
_sb.Append(_wlota);
break;

case 31:
this.state = 40;
if (_arlhs.equals("") == false && _arlhs.equals("null") == false && _sb.ToString().contains(_arlhs)==Common.False) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append(" ;");
break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
break;

case 40:
this.state = 49;
if (_illw.equals("") == false && _illw.equals("null") == false && _sb.ToString().contains(_illw)==Common.False) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 48;
_sb.Append(" ;");
break;

case 48:
this.state = 49;
_sb.Append(_illw);
break;

case 49:
this.state = 50;
_name = _sb.ToString();
// Exact match on the whole upper-cased Berg text, as in COTA_Update.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
Common.Sleep(ba,this,(int) (0));
this.state = 75;
return;
case 75:
this.state = 50;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
break;

case 50:
this.state = 57;
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}
break;

case 52:
this.state = 53;
// Same rounded percentage, pushed only when it is higher than the last value shown.
_varbyte = (byte) (int) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,(int) (0));
break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}
break;

case 55:
this.state = 56;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 56;
break;

case 56:
this.state = 57;
break;

case 57:
this.state = 74;
break;

case 58:
this.state = 59;
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),main._loc._localize("txt_GPX_Save_LH")}));
servicemodul._progdiagalt_change(parent._gpx_prog_txt,main._setuppage._root);
break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
break;

case 61:
this.state = 64;
this.catchState = 63;
// Same gma_locator.txt write as the other updates; a failure is only logged in state 63.
Common.File.WriteMap(parent.mostCurrent._starter._liste_gma_pos,"gma_locator.txt",parent.mostCurrent._starter._liste_gma);
break;

case 63:
this.state = 64;
this.catchState = 0;
Common.LogImpl("356623218","Save GMA_Locator.txt fehlgeschlagen",0);
break;

case 64:
this.state = 67;
this.catchState = 0;
Common.Sleep(ba,this,(int) (100));
this.state = 77;
return;
case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Releases the job and reports success after the connection is closed.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.True),(Object)(""));
break;

case 66:
this.state = 67;
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 67:
this.state = 70;
break;

case 69:
this.state = 70;
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 70:
this.state = -1;
break;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Starts MILLS_Update at state 0 and returns once it first waits; completion goes to
 * GPX_Service_Fin on the Setup Page.
 */
public static Common.ResumableSubWrapper  _mills_update(String _dxcc) throws Exception{
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same flow for the MILLS query: the argument may carry a DXCC value and a region joined by
 * starter's separator, and per entry Berg joins ref, wff and iota, each appended in its own try as
 * in COTA_Update, with Cmt holding the name and Ele empty.
 */
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
public ResumableSub_MILLS_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
String[] _tmpstr = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _iota = "";
String _latitude = "";
String _ref = "";
String _wff = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356754177","GetDatenDB_MILLS",0);
_tmperr = "";
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
break;

case 1:
this.state = 12;
if (Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("356754185","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("356754190","Datei wird geöffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==Common.False) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
// Regex.Split treats the separator as a regular expression. With two or more parts the first is
// sent as dxcc and the second as regio, and any further parts are not used; with a single part,
// when no separator is found, the whole argument is sent as dxcc.
_tmpstr = Common.Regex.Split(parent.mostCurrent._starter._liste_gma_ar_trenner,_dxcc);
Common.LogImpl("356754200",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
Common.LogImpl("356754205","Sub MILLS Update, Rufe php auf",0);
break;

case 13:
this.state = 18;
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
_getrefsinfo._download(""+"https://www.summits.example/refdb/Get_MILLS.php?dxcc="+Common.SmartStringFormatter("",(Object)(_tmpstr[(int) (0)]))+"&regio="+Common.SmartStringFormatter("",(Object)(_tmpstr[(int) (1)]))+"");
break;

case 17:
this.state = 18;
_getrefsinfo._download(""+"https://www.summits.example/refdb/Get_MILLS.php?dxcc="+Common.SmartStringFormatter("",(Object)(_dxcc))+"");
break;

case 18:
this.state = 19;
// Both download variants meet here; execution continues in state 89 with result[0] as the finished
// job.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;
case 89:
this.state = 19;
_getrefsinfo = (httpjob) result[0];
break;

case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}
break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("356754218","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
break;

case 22:
this.state = 85;
// Same reply test as the other updates; a short or failed reply is reported in state 84.
if (_tempstring.length()>20 && _tempstring.contains("failed")==Common.False) { 
this.state = 24;
}else {
this.state = 84;
}
break;

case 24:
this.state = 25;
Common.LogImpl("356754221","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("356754228","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_MILLS")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("356754231","gestartet 3",0);
Common.LogImpl("356754232",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 25;
break;

case 25:
this.state = 82;
_coljroot = new Map();
group = _jroot;
index = 0;
groupLen = group.getSize();
this.state = 91;
break;

case 91:
this.state = 82;
if (index < groupLen) {
this.state = 27;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
}
break;

case 92:
this.state = 91;
index++;
break;

case 27:
this.state = 28;
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
break;

case 30:
this.state = 31;
this.catchState = 42;
break;

case 31:
this.state = 40;
// A code is skipped when empty, when it reads null in any letter case, or when it already occurs
// in the text built so far.
if (_ref.equals("") == false && _ref.toLowerCase().equals("null") == false && _sb.ToString().contains(_ref)==Common.False) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append(" ;");
break;

case 39:
this.state = 40;
_sb.Append(_ref);
break;

case 40:
this.state = 43;
break;

case 42:
this.state = 43;
this.catchState = 0;
Common.LogImpl("356754271","Error bei ref, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
break;

case 45:
this.state = 46;
this.catchState = 57;
break;

case 46:
this.state = 55;
if (_wff.equals("") == false && _wff.toLowerCase().equals("null") == false && _sb.ToString().contains(_wff)==Common.False) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}
break;

case 51:
this.state = 54;
_sb.Append(" ;");
break;

case 54:
this.state = 55;
_sb.Append(_wff);
break;

case 55:
this.state = 58;
break;

case 57:
this.state = 58;
this.catchState = 0;
Common.LogImpl("356754281","Error bei wff, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
break;

case 60:
this.state = 61;
this.catchState = 72;
break;

case 61:
this.state = 70;
if (_iota.equals("") == false && _iota.toLowerCase().equals("null") == false && _sb.ToString().contains(_iota)==Common.False) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}
break;

case 66:
this.state = 69;
_sb.Append(" ;");
break;

case 69:
this.state = 70;
_sb.Append(_iota);
break;

case 70:
this.state = 73;
break;

case 72:
this.state = 73;
this.catchState = 0;
Common.LogImpl("356754290","Error bei iota, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 73:
this.state = 74;
this.catchState = 0;
_name = _sb.ToString();
// Exact match on the whole upper-cased Berg text, as in COTA_Update; Ele is written empty.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 74;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
break;

case 74:
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
// Same rounded percentage, pushed only when it is higher than the last value shown.
_varbyte = (byte) (int) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,(int) (0));
break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}
break;

case 79:
this.state = 80;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 80;
break;

case 80:
this.state = 81;
break;

case 81:
this.state = 92;
break;

// This path writes no gma_locator.txt before closing.
case 82:
this.state = 85;
Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.True),(Object)(""));
break;

case 84:
this.state = 85;
// Reports False with _tmperr for a short or failed reply; the job is released later in state 88.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 85:
this.state = 88;
break;

case 87:
this.state = 88;
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(Common.False),(Object)(_tmperr));
break;

case 88:
this.state = -1;
// The job is released on every path.
_getrefsinfo._release();
break;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Resets the module globals and creates a new, uninitialized SQL object for _sql_g_in; every
 * routine relies on this object existing before it calls IsInitialized or InitializeSQLite on it.
 */
public static String  _process_globals() throws Exception{
_gpx_count = 0L;
_gpx_count_tmp = (long) (0);
_gpx_procount = 0;
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_prog_txt = "";
return "";
}
/**
 * Starts RefInfo_Abfragen and returns once it first waits; the caller receives the row Map through
 * the wrapper's complete event.
 */
public static Common.ResumableSubWrapper  _refinfo_abfragen(String _referenzen) throws Exception{
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Looks up one reference in BergePos.db and, when it is not stored yet, fetches and stores it
 * through SingleRefToDB. In both cases it then returns the result of dbutils ExecuteMap for a
 * Berge row whose Berg contains the reference, and closes the connection.
 */
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
public ResumableSub_RefInfo_Abfragen(b4j.udxlog_win.get_gma_refs parent,String _referenzen) {
this.parent = parent;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenzen;
Map _mapreturn = null;
String _tmpref = "";
String _id = "";
boolean _vorhanden = false;
boolean _r = false;
String _ele = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356426497","RefInfo Abfragen",0);
_mapreturn = new Map();
break;

case 1:
this.state = 12;
if (Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("356426501","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("356426506","Datei wird geöffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==Common.False) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
// The lookup key is the text returned by servicemodul's ext_gma_ref for the given references; the
// same key is used for every query below and for the fetch.
_tmpref = servicemodul._ext_gma_ref(_referenzen);
// LIKE with % on both sides finds any row whose Berg contains the key, so a key that is part of a
// longer stored code also matches.
_id = parent._sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE '%' || ? || '%'",Common.ArrayToList(new Object[]{(Object)(_tmpref)}));
Common.LogImpl("356426512","ID: "+Common.SmartStringFormatter("",(Object)(_id))+"",0);
_vorhanden = __c.False;
break;

case 13:
this.state = 24;
// The existence check runs under catchState 23; an exception is logged and _vorhanden stays False,
// which leads to a fetch.
this.catchState = 23;
this.state = 15;
break;

case 15:
this.state = 16;
this.catchState = 23;
break;

case 16:
this.state = 21;
// Both a null result and an empty string count as not stored.
if (_id != null && _id.equals("") == false) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
_vorhanden = __c.True;
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("356426519",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 24:
this.state = 25;
this.catchState = 0;
Common.LogImpl("356426522","vorhanden??"+BA.ObjectToString(_vorhanden),0);
break;

case 25:
this.state = 30;
if (__c.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}
break;

case 27:
this.state = 30;
// Waits for SingleRefToDB's complete event; its Boolean result tells whether the reference was
// fetched and stored.
Common.WaitFor("complete", ba, this, parent._singlereftodb(_tmpref));
this.state = 31;
return;
case 31:
this.state = 30;
_r = (Boolean) result[0];
_vorhanden = _r;
// SingleRefToDB closes the shared connection after storing the reference; it is reopened for the query below.
if (parent._sql_g_in.IsInitialized()==Common.False) parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",Common.True);
break;

case 29:
this.state = 30;
// When already stored, only the elevation is read and logged; the returned Map comes from the
// common query in state 30.
_ele = parent._sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE '%' || ? || '%'",Common.ArrayToList(new Object[]{(Object)(_tmpref)}));
Common.LogImpl("356426529","Ele: "+Common.SmartStringFormatter("",(Object)(_ele))+"",0);
break;

case 30:
this.state = -1;
// Runs on both branches; the result of ExecuteMap for this query is returned as is, after the
// connection is closed.
_mapreturn = dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE '%' || ? || '%'",new String[]{_tmpref});
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this, _mapreturn);
return;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Left empty; the complete events are taken by the Wait For calls in RefInfo_Abfragen and
 * SingleRefToDB.
 */
public static void  _complete(boolean _r) throws Exception{
}
/**
 * Starts RefListe_2_db and returns once it first waits; the outcome is delivered to
 * RefListe_2_db_Fin on _target.
 */
public static Common.ResumableSubWrapper  _refliste_2_db(Object _target,List _referenzen) throws Exception{
ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null,_target,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches several references in one request and writes each returned entry to Berge, then calls
 * RefListe_2_db_Fin on the given target with True only when every entry was written. The request
 * carries the references joined by commas, so [A, B, C] becomes A,B,C, and an empty list sends an
 * empty value. The database is opened only after a usable reply and is then closed in state 68,
 * whether the writes succeed or throw.
 */
public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
public ResumableSub_RefListe_2_db(b4j.udxlog_win.get_gma_refs parent,Object _target,List _referenzen) {
this.parent = parent;
this._target = _target;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
Object _target;
List _referenzen;
Map _retmap = null;
boolean _erfolg = false;
StringBuilderWrapper _sb = null;
int _i = 0;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
StringBuilderWrapper _sb_1 = null;
int step;
int limit;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356229889","RefListe_2_db",0);
_retmap = new Map();
_retmap.Initialize();
_erfolg = __c.False;
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 1:
this.state = 10;
step = 1;
limit = (int) (_referenzen.getSize()-1);
_i = (int) (0) ;
this.state = 71;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// A comma goes before every element except the first.
if (_i>0) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
_sb.Append(",");
break;

case 9:
this.state = 72;
_sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
break;

case 10:
this.state = 11;
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefinfo._download(""+"http://www.summits.example/refdb/Get_Sumits_List.php?Ref="+Common.SmartStringFormatter("",(Object)(_sb.ToString()))+"");
Common.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 73;
return;
case 73:
this.state = 11;
_getrefinfo = (httpjob) result[0];
break;

case 11:
this.state = 70;
// A failed download goes to state 70 with _erfolg still False; the database is not touched.
if (_getrefinfo._success) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("356229912","Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
break;

case 14:
this.state = 69;
// A reply of 20 characters or fewer, or containing failed, also ends in state 70 with False and
// without opening the database.
if (_tempstring.length()>20 && _tempstring.contains("failed")==Common.False) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 68;
// catchState 67 covers opening the database, parsing and every insert; the first exception stops
// the list, rows already written stay in the table, and _erfolg remains False.
this.catchState = 67;
this.state = 19;
break;

case 19:
this.state = 20;
this.catchState = 67;
break;

case 20:
this.state = 31;
if (__c.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==__c.False) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
this.state = 31;
Common.LogImpl("356229918","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",__c.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 24:
this.state = 25;
Common.LogImpl("356229923","Datei wird geöffnet",0);
break;

case 25:
this.state = 30;
if (parent._sql_g_in.IsInitialized()==__c.False) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",__c.True);
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 32;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
break;

case 32:
this.state = 65;
this._coljroot = new Map();
group = _jroot;
index = 0;
groupLen = group.getSize();
this.state = 74;
break;

case 74:
this.state = 65;
if (index < groupLen) {
this.state = 34;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
}
break;

case 75:
this.state = 74;
index++;
break;

case 34:
this.state = 35;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
// This reply's field is read as wwff, where the other routines read wff.
_wwff = BA.ObjectToString(_coljroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sb_1 = new StringBuilderWrapper();
_sb_1.Initialize();
_sb_1.Append(_ref);
break;

case 35:
this.state = 40;
// Every non-empty code is appended after ref with " ;", with no check for null text or for codes
// already present.
if (_wwff.equals("")==__c.False) { 
this.state = 37;
}
break;

case 37:
this.state = 40;
_sb_1.Append(" ;").Append(_wwff);
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 46;
if (_cota.equals("")==__c.False) { 
this.state = 43;
}
break;

case 43:
this.state = 46;
_sb_1.Append(" ;").Append(_cota);
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 52;
if (_wca.equals("")==__c.False) { 
this.state = 49;
}
break;

case 49:
this.state = 52;
_sb_1.Append(" ;").Append(_wca);
break;

case 52:
this.state = 53;
break;

case 53:
this.state = 58;
if (_wlota.equals("")==__c.False) { 
this.state = 55;
}
break;

case 55:
this.state = 58;
_sb_1.Append(" ;").Append(_wlota);
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
if (_iota.equals("")==__c.False) { 
this.state = 61;
}
break;

case 61:
this.state = 64;
_sb_1.Append(" ;").Append(_iota);
break;

case 64:
this.state = 75;
// Same LIKE match on the upper-cased ref as GetDatenDB, so a row whose Berg contains the ref is
// replaced and otherwise a row is added.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg) LIKE '%' || ? || '%'),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_ref.toUpperCase()),(Object)(_sb_1.ToString()),(Object)(_lat),(Object)(_lon),(Object)(_ref_name),(Object)(_locator),(Object)(_ele)}));
// Waits 100 ms after each entry, so a list of 50 entries takes at least 5 seconds.
Common.Sleep(ba,this,(int) (100));
this.state = 76;
return;
case 76:
this.state = 75;
break;

case 65:
this.state = 68;
// _erfolg becomes True only after the loop has written every entry.
this._erfolg = __c.True;
break;

case 67:
this.state = 68;
this.catchState = 0;
Common.LogImpl("356229979","Feler bei RefListe_2_db",0);
Common.LogImpl("356229980",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 68:
this.state = 69;
this.catchState = 0;
parent._sql_g_in.Close();
break;

case 69:
this.state = 70;
break;

case 70:
this.state = -1;
_getrefinfo._release();
// CallSubDelayed2 queues the call to RefListe_2_db_Fin on the message loop instead of running it
// at once; the job is released first.
__c.CallSubDelayed2(ba,_target,"RefListe_2_db_Fin",(Object)(_erfolg));
break;

case 71:
this.state = 10;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 3;
break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step)) ;
break;

default:
break;
}
}
} 
catch (Exception e) {
if (catchState == 0) {
throw e;
}
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Logs the service creation and returns an empty string.
 */
public static String  _service_create() throws Exception{
Common.LogImpl("356164353","create Service Get_GMA_Refs",0);
return "";
}
/**
 * Starts SingleRefToDB and returns once it first waits; callers receive its Boolean through the
 * wrapper's complete event.
 */
public static Common.ResumableSubWrapper  _singlereftodb(String _reference) throws Exception{
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches one reference with GetSingleRef and, when its Map has Success True, writes it as a Berge
 * row and returns True; otherwise it returns False without opening the database.
 */
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
public ResumableSub_SingleRefToDB(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
Map _retm = null;
String _varsuchref = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("356360961","SingleRefToDB für: "+_reference,0);
Common.WaitFor("complete", ba, this, parent._getsingleref(_reference));
this.state = 19;
return;
case 19:
this.state = 1;
_retm = (Map) result[0];
break;

case 1:
this.state = 18;
// GetDefault yields False for a Map without Success, which is what GetSingleRef returns on any
// failure.
if (BA.ObjectToBoolean(_retm.GetDefault((Object)("Success"),(Object)(__c.False)))) { 
this.state = 3;
}else {
this.state = 17;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (__c.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==__c.False) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 15;
Common.LogImpl("356360970","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",__c.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 8:
this.state = 9;
Common.LogImpl("356360975","Datei wird geöffnet",0);
break;

case 9:
this.state = 14;
if (parent._sql_g_in.IsInitialized()==__c.False) { 
this.state = 11;
}
break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",__c.True);
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
_varsuchref = BA.ObjectToString(_retm.Get((Object)("Referenzen")));
// Matches the exact upper-cased Referenzen text rather than a LIKE on the ref, so a stored row
// whose joined codes differ, for example "AB-01" against a new "AB-01 ;FF-02", is not replaced and
// a new row is added.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The Map values are bound as they come from GetSingleRef; Berg gets the joined codes, Cmt the
// name and Ele the height.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_varsuchref.toUpperCase()),_retm.Get((Object)("Referenzen")),_retm.Get((Object)("lat")),_retm.Get((Object)("lon")),_retm.Get((Object)("Ref_Name")),_retm.Get((Object)("locator")),_retm.Get((Object)("ele"))}));
// Waits 100 ms after the insert, then closes the connection and returns True.
Common.Sleep(ba,this,(int) (100));
this.state = 20;
return;
case 20:
this.state = 18;
// The shared connection is closed here; RefInfo_Abfragen reopens it before its query.
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this, __c.True);
return;

case 17:
this.state = 18;
// Nothing was fetched, so False is returned and the database stays untouched.
Common.ReturnFromResumableSub(this, __c.False);
return;

case 18:
this.state = -1;
break;

default:
break;
}
}
}
}
}
