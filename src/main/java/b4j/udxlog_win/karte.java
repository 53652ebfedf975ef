/*
 * Builds two HTML map pages from the log databases: one with the summits activated (vomBerg) and
 * one with the summits worked (zumBerg), each grouped by band. service_start runs a resumable
 * state machine. getdaten reads every log file in _listedatein and splits its rows into summit
 * references and locators, and these rows go into a fresh KartenDB.db in the temp folder.
 * copy_posdaten fills coordinates for references from an attached position database, and names
 * still lacking coordinates go to _get_gma_refs before a second lookup. Each non-empty side
 * becomes a JSON band map that replaces a placeholder line of the MapRAW.html asset and is written
 * as an .htm file to _ordner, and the run ends by calling ExportKarte_Fin on the export page with
 * the success flag.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;

public class karte {
public static karte mostCurrent = new karte();
/**
 * Event context of this module; Wait For, the resumable sub and CallSubNew2 all run through it.
 */
public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);

static {
		ba.loadHtSubs(karte.class);
        // The SHELL and CREATE events are raised only when ba's class name ends with ShellBA;
        // otherwise the static block only loads the subs.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
            }
		}
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
/**
 * Output folder for the Summits_Activated and Summits_Worked files; OpenOutput in service_start
 * writes there.
 */
public static String _ordner = "";
/**
 * Count of distinct non-empty zumBerg names in KartenDB.db; a value of 0 skips the worked map and
 * leaves no "Wrk" key in _sumexport.
 */
public static int _berge_wrk = 0;
/**
 * Count of distinct non-empty vomBerg names; a value of 0 skips the activated map and leaves no
 * "Akt" key.
 */
public static int _berge_akt = 0;
/**
 * Holds "  const bandData = " followed by the pretty-printed JSON, which becomes the replacement
 * text for the template's placeholder line.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _txt_out_wrk = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _txt_out_akt = null;
/**
 * Each value is a String array of folder and file name of one log database; getdaten reads the
 * entries by index from 0 to size-1.
 */
public static anywheresoftware.b4a.objects.collections.Map _listedatein = null;
/**
 * Shared SQLite handle: getdaten opens and closes it once per log file, then service_start reopens
 * it on KartenDB.db and closes it in state 85.
 */
public static anywheresoftware.b4j.objects.SQL _sql_k = null;
/**
 * Rows from getdaten whose reference was extracted; each row holds key, Kommentar and Band at
 * indexes 0, 1 and 2.
 */
public static anywheresoftware.b4a.objects.collections.List _l_vomberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_zumberg = null;
/**
 * Rows without a reference but with a locator taken from the comment; index 0 holds the locator
 * instead of a reference.
 */
public static anywheresoftware.b4a.objects.collections.List _l_loc_vomberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_loc_zumberg = null;
/**
 * Shared cursor, used per log file in getdaten and for the missing-coordinates query in
 * service_start.
 */
public static anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
/**
 * Extra SQL condition appended with AND to the log query; an empty string adds nothing.
 */
public static String _filter = "";
/**
 * Suffix placed between the fixed prefix and .htm in both output file names.
 */
public static String _nameadd = "";
/**
 * After a run holds "Akt" and/or "Wrk" with the summit counts of the maps that were written.
 */
public static anywheresoftware.b4a.objects.collections.Map _sumexport = null;
/**
 * Names of the .htm files written in this run, without the folder; reset at the start of
 * service_start.
 */
public static anywheresoftware.b4a.objects.collections.List _expfiles = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
/**
 * Modules this class calls: _servicemodul for reference and locator extraction, _loc_service for
 * locator coordinates, _get_gma_refs for missing positions and _b4xpages to reach the export page.
 */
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
 * The class object is passed to _refliste_2_db as the reference to this module.
 */
public static Class<?> getObject() {
return karte.class;
}
/**
 * Fills lat and lon of both tables in the given database from the Berge table of a position
 * database attached as db2, and returns an empty string.
 */
public static String  _copy_posdaten(anywheresoftware.b4j.objects.SQL _sql) throws Exception{
String _ret = "";
 
_ret = "";
anywheresoftware.b4a.keywords.Common.LogImpl("358130433","copy_PosDaten",0);
try { // Attach the summit position database as db2, copying the bundled one if none exists yet
// An existing BergePos.db in the service folder is attached as is. Otherwise the bundled
// BergePos_sx.db is copied there on every call and attached instead.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service /*String*/ ,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("358130436","Copy BergePos SX",0);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BergePos_sx.db",_starter._pfad_service /*String*/ ,"BergePos_sx.db");
_sql.ExecNonQuery2("ATTACH DATABASE ? AS db2",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_service /*String*/ ,"BergePos_sx.db"))}));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("358130440","BergePos Existiert",0);
_sql.ExecNonQuery2("ATTACH DATABASE ? AS db2",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_service /*String*/ ,"BergePos.db"))}));
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("358130444","Error Datenbank ATTACH",0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("358130449","Übertrage vom Berg",0);
// For each row the subquery takes the Berge row with the highest ID whose Berg text contains
// vomBerg as a substring (INSTR > 0), so a vomBerg of ABC matches a Berg of XABCY. COALESCE keeps
// the current Lat or Lon when no row matches, which leaves locator coordinates and empty strings
// unchanged.
String _cmd = "UPDATE vomBergTable"+anywheresoftware.b4a.keywords.Common.CRLF+"\tSET "+anywheresoftware.b4a.keywords.Common.CRLF+"\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
anywheresoftware.b4a.keywords.Common.LogImpl("358130454",_cmd,0);
_sql.ExecNonQuery(_cmd);
anywheresoftware.b4a.keywords.Common.LogImpl("358130458","Übertrage zum Berg",0);
// The same update for the worked side, matching on zumBerg.
_cmd = "UPDATE zumBergTable"+anywheresoftware.b4a.keywords.Common.CRLF+"\tSET "+anywheresoftware.b4a.keywords.Common.CRLF+"\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
anywheresoftware.b4a.keywords.Common.LogImpl("358130463",_cmd,0);
_sql.ExecNonQuery(_cmd);
// db2 must be detached because service_start calls this method twice on the same connection, and
// SQLite refuses to ATTACH a second database under an alias already in use.
_sql.ExecNonQuery("DETACH DATABASE 'db2'");
anywheresoftware.b4a.keywords.Common.LogImpl("358130468","Fin copy_PosDaten",0);
return _ret;
}
/**
 * Returns a Map with "Liste" (rows with an extracted reference) and "Locator" (rows with only a
 * locator). The column named by _bergtype is read from the log table of each file in _listedatein.
 * An empty _listedatein runs no query and returns both lists empty.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdaten(String _bergtype) throws Exception{
int _x = 0;
String _extref = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbtxtsql = null;
anywheresoftware.b4a.objects.collections.List _tmpzwlst = null;
anywheresoftware.b4a.objects.collections.List _tmpzwlst2 = null;
anywheresoftware.b4a.objects.collections.Map _tmpmap = null;

anywheresoftware.b4a.keywords.Common.LogImpl("358195969","GetDaten",0);
_sbtxtsql = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_tmpzwlst = new anywheresoftware.b4a.objects.collections.List();
_tmpzwlst2 = new anywheresoftware.b4a.objects.collections.List();
_tmpmap = new anywheresoftware.b4a.objects.collections.Map();
_sbtxtsql.Initialize();
_tmpzwlst.Initialize();
_tmpzwlst2.Initialize();
_tmpmap.Initialize();
// Entries with a summit reference or a 6-character gridsquare in the comment
_sbtxtsql.Append("SELECT "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bergtype)+", Kommentar, Band FROM log WHERE ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bergtype)+"<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
// _filter goes in as raw SQL, so with a filter X the WHERE clause becomes (...) AND X, and X must
// be a complete condition over the log columns.
if (_filter.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_sbtxtsql.Append((" AND "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filter)+" "));
 };
// Grouping removes identical (summit, comment, band) rows within one file only; duplicates across
// files remain and are merged later by GROUP BY and COUNT DISTINCT on KartenDB.db.
_sbtxtsql.Append((" GROUP BY "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bergtype)+", Kommentar, Band"));
anywheresoftware.b4a.keywords.Common.LogImpl("358195983","Query: "+_sbtxtsql.ToString(),0);
{
final int step54 = 1;
// With an empty map the limit is -1 and the loop body never runs.
final int limit54 = (int) (_listedatein.getSize()-1);
for (_x = (int) (0) ; (step54 > 0 && _x <= limit54) || (step54 < 0 && _x >= limit54); _x = ((int)(0 + _x + step54)) ) {
// Each value holds folder and file name of a log database
String[] _db = (String[])(_listedatein.GetValueAt(_x));
anywheresoftware.b4a.keywords.Common.LogImpl("358195987","Get Daten From: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_db[(int) (0)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_db[(int) (1)])+"",0);
// The third argument is false, so a missing log file is not created. The exception ends the
// service run as a failure, and files after it are not read.
_sql_k.InitializeSQLite(_db[(int) (0)],_db[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
// The same SQL text is run against each log file in turn.
_cur = _sql_k.ExecQuery(_sbtxtsql.ToString());
while (_cur.NextRow()) {
// Index 0 receives the reference or locator, index 1 the comment and index 2 the band; the array
// starts filled with empty strings.
String[] _dat = new String[(int) (3)];
java.util.Arrays.fill(_dat,"");
String _berg = _cur.GetString2((int) (0));
_dat[(int) (1)] = _cur.GetString2((int) (1));
_dat[(int) (2)] = _cur.GetString2((int) (2));
anywheresoftware.b4a.keywords.Common.LogImpl("358195998",("Daten: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_db))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dat[(int) (1)])+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dat[(int) (2)])+" "),0);
// An empty return means no reference could be taken from the summit column, and the row then falls
// back to a locator taken from the comment.
_extref = _servicemodul._ext_ref_f_karte /*String*/ (_berg);
if (_extref.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
// Upper-casing makes the same reference written in different case a single key, because SQLite
// compares text case-sensitively in GROUP BY and COUNT DISTINCT.
_dat[(int) (0)] = _extref.toUpperCase();
anywheresoftware.b4a.keywords.Common.LogImpl("358196003",("Add Ref: "+_dat[(int) (0)]+", "+BA.ObjectToString(_dat)),0);
_tmpzwlst.Add((Object)(_dat));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("358196006","Bei "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_berg)+" keine Referenz extrahieren können",0);
String _tmploc = "";
// The two columns take their locator from different _servicemodul helpers, both given the comment
// text; any other _bergtype leaves _tmploc empty.
if (_bergtype.equals("vomBerg")) { 
_tmploc = _servicemodul._getmylocator /*String*/ (_dat[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("358196010",("Add Locator, von, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dat[(int) (1)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmploc)+""),0);
 }else if(_bergtype.equals("zumBerg")) { 
_tmploc = _servicemodul._getlocator /*String*/ (_dat[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("358196013",("Add Locator, zum, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dat[(int) (1)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmploc)+""),0);
 };
// A row with neither reference nor locator is dropped and appears on no map.
if (_tmploc.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_dat[(int) (0)] = _tmploc;
_tmpzwlst2.Add((Object)(_dat));
 };
 };
 }
;
// Both are closed before the next iteration, because the next file is opened on the same _sql_k.
_cur.Close();
_sql_k.Close();
 };
 };
// The lists are stored as raw java.util.List objects; service_start wraps them again with
// ConvertToWrapper.
_tmpmap.Put((Object)("Liste"),(Object)(_tmpzwlst.getObject()));
_tmpmap.Put((Object)("Locator"),(Object)(_tmpzwlst2.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("358196029",("Size: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmpzwlst.getSize())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmpzwlst2.getSize())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmpmap.getSize())+""),0);
return _tmpmap;
}
/**
 * Creates fresh instances for every module-level collection and SQL object and resets the strings
 * and counters; the other methods expect these objects to exist.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_ordner = "";
// Number of worked summits
_berge_wrk = (int) (0);
// Number of activated summits
_berge_akt = (int) (0);
_txt_out_wrk = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txt_out_akt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_listedatein = new anywheresoftware.b4a.objects.collections.Map();
_sql_k = new anywheresoftware.b4j.objects.SQL();
_l_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_zumberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_zumberg = new anywheresoftware.b4a.objects.collections.List();
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_filter = "";
_nameadd = "";
_sumexport = new anywheresoftware.b4a.objects.collections.Map();
_expfiles = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Starts the map export; the work is done by the resumable sub, which returns control at each Wait
 * For and resumes on the awaited event.
 */
public static void  _service_start() throws Exception{
// parent is null; every parent.field access in the state machine names a static field, which Java
// resolves from the declared type without dereferencing the null reference.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * Holds the locals of service_start as fields so they survive the pauses at each Wait For; state
 * selects the next step and catchState selects where an exception jumps.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
anywheresoftware.b4a.objects.collections.Map _datemap = null;
anywheresoftware.b4a.objects.collections.Map _m_vomberg = null;
anywheresoftware.b4a.objects.collections.Map _m_zumberg = null;
String[] _daten = null;
int _z = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
String _tmpstring = "";
anywheresoftware.b4a.objects.collections.Map _bandmap = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsbaender = null;
String _aktband = "";
anywheresoftware.b4a.objects.collections.List _bergeliste = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsberge = null;
anywheresoftware.b4a.objects.collections.Map _bergdaten = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _gen = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _textzumersetzen = "";
boolean _ersetzungerfolgt = false;
String _zeile = "";
int step1;
int limit1;
int step2;
int limit2;
int step3;
int limit3;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each case is one step, Wait For returns and resumes at the next state
    while (true) {
        try {
        switch (state) {
            // Terminal state: any later resume returns at once.
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("358064897","========================================",0);
anywheresoftware.b4a.keywords.Common.LogImpl("358064898","Start Service Karte",0);
_datemap = new anywheresoftware.b4a.objects.collections.Map();
_datemap.Initialize();
_datemap = parent._servicemodul._datum_ymd /*anywheresoftware.b4a.objects.collections.Map*/ (", ");
// Reset on every run, so the export page sees only the files and counts of this run.
parent._sumexport.Initialize();
parent._expfiles.Initialize();
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
_m_vomberg.Initialize();
_m_zumberg.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("358064912","Step 1",0);
// getdaten opens and closes _sql_k once per log file, so both calls must finish before _sql_k is
// reopened on KartenDB.db below. A log database that cannot be read ends the run in state 84,
// which closes the log database left open and reports the failure to the export page.
this.catchState = 84;
_m_vomberg = _getdaten("vomBerg");
anywheresoftware.b4a.keywords.Common.LogImpl("358064915","Step 2",0);
_m_zumberg = _getdaten("zumBerg");
// From here on an exception outside the two file-writing blocks is rethrown instead of ending in
// state 84.
this.catchState = 0;
parent._l_vomberg.Initialize();
parent._l_loc_vomberg.Initialize();
// These wrap the lists built by getdaten and replace the lists that were just initialized.
parent._l_vomberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Liste"))));
parent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Locator"))));
parent._l_zumberg.Initialize();
parent._l_loc_zumberg.Initialize();
parent._l_zumberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Liste"))));
parent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Locator"))));
anywheresoftware.b4a.keywords.Common.LogImpl("358064931","Ordner Temp: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.File.getDirTemp())+"",0);
// Deleting first gives an empty file on each run; without it the CREATE TABLE statements would
// fail once the tables exist from an earlier run.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
parent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
// lat and lon are TEXT, so reference rows can start with empty strings that copy_posdaten fills
// later.
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
anywheresoftware.b4a.keywords.Common.LogImpl("358064939","vomBerg, Referenzen",0);
if (true) break;

case 1:
//for
this.state = 4;
// Loop over _l_vomberg: state 86 tests the index, state 3 queues one insert and state 87 steps the
// index; an empty list goes straight on to state 4.
step1 = 1;
limit1 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 86;
if (true) break;

case 3:
this.state = 87;
_daten = (String[])(parent._l_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("358064942",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
// Only queued here; nothing is written until ExecNonQueryBatch in state 16. Empty lat and lon mark
// the row for the position lookup.
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("358064945","vomBerg, Locator",0);
if (true) break;

case 5:
//for
this.state = 8;
step2 = 1;
limit2 = (int) (parent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 88;
if (true) break;

case 7:
this.state = 89;
_daten = (String[])(parent._l_loc_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("358064948",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
// The map returned by loc2latlon supplies "b", stored as lat, and "l", stored as lon.
_m = parent._loc_service._loc2latlon /*anywheresoftware.b4a.objects.collections.Map*/ (_daten[(int) (0)]);
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("358064953","zumBerg, Referenzen",0);
if (true) break;

case 9:
//for
this.state = 12;
step3 = 1;
limit3 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 90;
if (true) break;

case 11:
this.state = 91;
_daten = (String[])(parent._l_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("358064956",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
// Worked references, queued like the activated ones with empty coordinates.
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("358064959","zumBerg, Locator",0);
if (true) break;

case 13:
//for
this.state = 16;
step4 = 1;
limit4 = (int) (parent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 92;
if (true) break;

case 15:
this.state = 93;
_daten = (String[])(parent._l_loc_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("358064962",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._loc_service._loc2latlon /*anywheresoftware.b4a.objects.collections.Map*/ (_daten[(int) (0)]);
anywheresoftware.b4a.keywords.Common.LogImpl("358064964",("Return: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.getObject())+""),0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 16:
this.state = 17;
// Runs every queued insert in the background and raises SQL_K's NonQueryComplete event; the
// returned sender object limits the Wait For to this batch.
_senderfilter = parent._sql_k.ExecNonQueryBatch(ba,"SQL_K");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
this.state = 94;
// Returning suspends the sub; the event resumes it in state 94 with the event argument in
// result[0].
return;
case 94:
this.state = 17;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("358064972",("NonQuery: "+BA.ObjectToString(Boolean.valueOf(_success))),0);
if (true) break;

case 17:
//if
this.state = 85;
// When the batch fails, the run skips every map and reports false.
if (_success) { 
this.state = 19;
}else {
this.state = 84;
}if (true) break;

case 19:
this.state = 20;
_sql_k_query = "";
// The first lookup fills coordinates for the references already present in the position database.
_copy_posdaten(parent._sql_k);
anywheresoftware.b4a.keywords.Common.LogImpl("358064978","Abfrage Einträge ohne Lat/Lon",0);
anywheresoftware.b4a.keywords.Common.LogImpl("358064979","Fehlt bei:",0);
// Returns each name whose lat and lon are both null or empty, merging the two tables and removing
// duplicates.
_sql_k_query = "SELECT Name"+anywheresoftware.b4a.keywords.Common.CRLF+"\tFROM ("+anywheresoftware.b4a.keywords.Common.CRLF+"\t    Select vomBerg As Name"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    FROM vomBergTable"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')"+anywheresoftware.b4a.keywords.Common.CRLF+"\tUNION ALL"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    Select zumBerg As Name"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    FROM zumBergTable"+anywheresoftware.b4a.keywords.Common.CRLF+"\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')"+anywheresoftware.b4a.keywords.Common.CRLF+"\t)"+anywheresoftware.b4a.keywords.Common.CRLF+"\tGROUP BY Name";
_missinglist = new anywheresoftware.b4a.objects.collections.List();
_missinglist.Initialize();
// Rows are read one by one in states 20 to 26 until NextRow returns false.
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 20:
//do while
this.state = 27;
if (parent._cur.NextRow()) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_tmpstring = parent._cur.GetString2((int) (0));
 if (true) break;

case 23:
//if
this.state = 26;
// References are fetched; a Maidenhead locator (4 or 6 characters) is not
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Regex.IsMatch("(?i)^[A-R]{2}[0-9]{2}([A-X]{2})?$",_tmpstring))) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_missinglist.Add((Object)(parent._cur.GetString2((int) (0))));
 if (true) break;

case 26:
this.state = 20;
 if (true) break;

case 27:
this.state = 28;
parent._cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("358065001","Ende Fehlt bei",0);
if (true) break;

case 28:
//if
this.state = 31;
// With nothing missing, the external fetch and the second lookup are skipped.
if (_missinglist.getSize()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("358065005","Hohle Daten und lasse in DB Schreiben",0);
// The fetch is started with the list of names that still lack coordinates.
parent._get_gma_refs._refliste_2_db /*String*/ (karte.getObject(),_missinglist);
anywheresoftware.b4a.keywords.Common.LogImpl("358065007","Warte auf Finish",0);
// Waits for the refliste_2_db_fin event; result[0] carries its Boolean.
anywheresoftware.b4a.keywords.Common.WaitFor("refliste_2_db_fin", ba, this, null);
this.state = 95;
return;
case 95:
this.state = 31;
// _success now holds this event's value, and state 85 reports that value to the export page.
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("358065009","Done",0);
// The second lookup gives rows still without coordinates another match against the position
// database.
_copy_posdaten(parent._sql_k);
 if (true) break;

case 31:
this.state = 32;
parent._txt_out_akt.Initialize();
parent._txt_out_wrk.Initialize();
// ExecQuerySingleResult returns text, so the count is parsed as a double and then cast to int.
parent._berge_akt = (int) (Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
parent._berge_wrk = (int) (Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
if (true) break;

case 32:
//if
this.state = 57;
if (parent._berge_akt>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("358065022","vom Berg....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("358065023","Schreibe Aktivierte",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// One JSON key is built per distinct band of the activated table.
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM vomBergTable");
if (true) break;

case 35:
//do while
this.state = 42;
if (_rsbaender.NextRow()) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// GROUP BY yields one row per summit within the band; lat and lon come from one of the rows in
// that group.
_rsberge = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon FROM vomBergTable WHERE Band = ? GROUP BY vomBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 38:
//do while
this.state = 41;
if (_rsberge.NextRow()) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 38;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("vomBerg")));
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;

case 41:
this.state = 35;
_rsberge.Close();
// The resulting structure is band → list of {lat, lon, BergName}; the JSON generator turns it into
// the page's bandData object.
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 42:
this.state = 43;
_rsbaender.Close();
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
parent._txt_out_akt.Append("  const bandData = ");
// ToPrettyString with 2 indents the JSON by two spaces per level.
parent._txt_out_akt.Append(_gen.ToPrettyString((int) (2)));
anywheresoftware.b4a.keywords.Common.LogImpl("358065066",parent._txt_out_akt.ToString(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("358065070",("Schreibe nach: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._ordner)+""),0);
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The template line must contain exactly this text for the data to be inserted; if no line does,
// the file is written unchanged.
_textzumersetzen = "const bandData = {};";
// Only the first occurrence is replaced
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 43:
//try
this.state = 56;
// Errors while opening, reading or writing jump to state 55, which logs the message and continues
// at state 56.
this.catchState = 55;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 55;
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject());
// Append is false, so an existing file of the same name is overwritten.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 46:
//do while
this.state = 53;
if (_zeile!= null) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
//if
this.state = 52;
// Once the flag is set, later lines holding the placeholder are copied unchanged.
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
// String.replace swaps every occurrence within this one line.
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_akt.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 52:
this.state = 46;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 53:
this.state = 56;
 if (true) break;

case 55:
this.state = 56;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("358065104",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
// State 56 is reached after normal completion and after a caught error, so the streams are closed
// and the file name and count are recorded in both cases.
_tr.Close();
_tw.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("358065111","-------------------------------------------------",0);
parent._expfiles.Add((Object)("Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm"));
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt));
 if (true) break;

case 57:
//if
this.state = 82;
// Evaluated whether or not the activated map was written.
if (parent._berge_wrk>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
anywheresoftware.b4a.keywords.Common.LogImpl("358065119","Schreibe Gearbeitete",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// The worked map is built in the same way from zumBergTable.
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM zumBergTable");
if (true) break;

case 60:
//do while
this.state = 67;
if (_rsbaender.NextRow()) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rsberge = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon FROM zumBergTable WHERE Band = ? GROUP BY zumBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 63:
//do while
this.state = 66;
if (_rsberge.NextRow()) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 63;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("zumBerg")));
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;

case 66:
this.state = 60;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 67:
this.state = 68;
_rsbaender.Close();
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
parent._txt_out_wrk.Append("  const bandData = ");
parent._txt_out_wrk.Append(_gen.ToPrettyString((int) (2)));
// Reset so the placeholder is replaced again in the second template copy.
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 68:
//try
this.state = 81;
this.catchState = 80;
this.state = 70;
if (true) break;

case 70:
this.state = 71;
this.catchState = 80;
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject());
// Written to the same folder with the Summits_Worked prefix.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 71:
//do while
this.state = 78;
if (_zeile!= null) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
//if
this.state = 77;
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
// The worked JSON text replaces the placeholder here.
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_wrk.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 77:
this.state = 71;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 78:
this.state = 81;
 if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("358065189",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
_tr.Close();
_tw.Close();
parent._expfiles.Add((Object)("Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm"));
// Like state 56, this runs after a caught error too.
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk));
 if (true) break;

case 82:
this.state = 85;
anywheresoftware.b4a.keywords.Common.LogImpl("358065204","Karte, Sucess True",0);
 if (true) break;

case 84:
this.state = 85;
anywheresoftware.b4a.keywords.Common.LogImpl("358065206","Karte, Sucess false",0);
 if (true) break;

case 85:
this.state = -1;
// Closes KartenDB.db, or the log database left open when getdaten failed.
parent._sql_k.Close();
// Every path ends here, including failures, so the export page always receives ExportKarte_Fin
// with the final success flag.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._b4xpages._getpage("Export Page"),"ExportKarte_Fin",(Object)(_success));
if (true) break;

case 86:
this.state = 4;
// The index is checked before each pass, so a limit of -1 from an empty list runs no iteration.
if (step1 > 0 && _z <= limit1 || step1 < 0 && _z >= limit1) this.state = 3;
if (true) break;

case 87:
this.state = 86;
_z = _z + step1 ;
if (true) break;

case 88:
this.state = 8;
if (step2 > 0 && _z <= limit2 || step2 < 0 && _z >= limit2) this.state = 7;
if (true) break;

case 89:
this.state = 88;
_z = _z + step2 ;
if (true) break;

case 90:
this.state = 12;
if (step3 > 0 && _z <= limit3 || step3 < 0 && _z >= limit3) this.state = 11;
if (true) break;

case 91:
this.state = 90;
_z = _z + step3 ;
if (true) break;

case 92:
this.state = 16;
if (step4 > 0 && _z <= limit4 || step4 < 0 && _z >= limit4) this.state = 15;
if (true) break;

case 93:
this.state = 92;
_z = _z + step4 ;
if (true) break;
            }
        } catch (Exception e) {
            // Exceptions outside a try region (catchState 0) leave the sub; all others set state
            // to the catch target and store the exception for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Named after the event awaited in state 16; the Wait For receives the event and passes its
 * argument to the state machine as result[0].
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
return;
}
/**
 * Named after the event awaited in state 30; the Wait For receives it and resumes the sub in state
 * 95.
 */
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
return;
}
}
