/*
 * Runs a step-by-step check of one or more SQLite log databases and reports, for each file,
 * whether problem rows were found. LogCheck_start asks whether to check the current log file or to
 * pick .db files, and puts each chosen folder and file name into a map. It hands the map to
 * runLogCheck, which walks it by position and starts CheckLog once per file. CheckLog opens the
 * file in the shared connection _sql_check and collects four kinds of hits: duplicate rows, rows
 * with an empty Call, Band or Mode, rows needing a closer look, and rows whose parsed
 * vomBerg/zumBerg references repeat. It shows each hit in the log view through the shared filter
 * in starter, waits for the user after each one, and ends with a CheckLog_Fin code that
 * runLogCheck sorts into _l_0, _l_err or _l_suc, which LogCheck_start turns into one grouped
 * report. The coroutines meet only through the static fields and the named events they wait for,
 * so LogCheck_start resets those fields before each run.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

/**
 * Static module: all state lives in static fields, and mostCurrent is the single instance through
 * which the coroutines reach the shared fields and the other modules.
 */
public class logcheck {
	public static logcheck mostCurrent = new logcheck();
	/**
	 * Runtime context for this module; every Sleep, WaitFor, MsgboxAsync and CallSubDelayed2 here
	 * passes it so that resumptions and events are routed back to this class.
	 */
	public static BA ba;
	static {
		// Creates the context once, when the class loads, and loads the subs of this class into it
		// before any coroutine can run.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
		ba.loadHtSubs(logcheck.class);
        // Only under a ShellBA context are the SHELL and CREATE events raised here; under any
        // other context nothing more happens at load time.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
		    ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
        }
	}

	 public static Common __c = null;
	 public static JFX _fx = null;
	
	 public static B4XViewWrapper.XUI _xui = null;
	/**
	 * One connection shared by every step: LogCheck_start closes it before a run, CheckLog opens
	 * it for each file and closes it after its last stage, and _count_cl queries it in between.
	 */
	public static SQL _sql_check = null;
	/**
	 * _mypfad and _myfile name the file being checked; runLogCheck sets both just before it starts
	 * CheckLog, which reads them to open the database and to hand the folder and name to the log
	 * view.
	 */
	public static String _mypfad = "";
	public static String _myfile = "";
	/**
	 * Result lists of "folder; file" strings: _l_0 gets files that ended with code 0, _l_err files
	 * with code 1, and _l_suc files with code 2 or 4.
	 */
	public static List _l_0 = null;
	public static List _l_err = null;
	public static List _l_suc = null;
	/**
	 * True while a run is active; runLogCheck checks a file only while this flag is set, and
	 * LogCheck_start clears it when it ends.
	 */
	public static boolean _varchecklogrun = false;
	/**
	 * Index of the current hit within the current CheckLog stage; each stage loop starts from it
	 * and writes its index back, and runLogCheck resets it to 0 between files.
	 */
	public static int _poslogcheck = 0;
	/**
	 * Selection map from LogCheck_start; each value is a two-element array {folder, file name}.
	 */
	public static Map _listelogcheck = null;
	/**
	 * Position of the current file within the selection map; runLogCheck starts its loop here and
	 * updates it for each file.
	 */
	public static int _poslogcheckfile = 0;
	/**
	 * References to other modules of the program, read through mostCurrent (for example
	 * mostCurrent._servicemodul) for dialogs, file picking, table creation and the log view page.
	 */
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
	public static gpx_modul _gpx_modul = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;
	/**
	 * Returns the class object that CallSubDelayed2 targets when CheckLog and runLogCheck send
	 * their finish events to this module.
	 */
	public static Class<?> getObject() {
		return logcheck.class;
	}
	/**
	 * Gives every module field its starting value: new JFX, XUI and SQL wrappers, empty names, new
	 * result lists and map, the run flag off and both positions at 0.
	 */
	public static String  _process_globals() throws Exception{
_fx = new JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new List();
_l_err = new List();
_l_suc = new List();
_varchecklogrun = false;
_poslogcheck = 0;
_listelogcheck = new Map();
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
return "";
}
/**
 * Entry point of the check: starts the LogCheck_start coroutine with no parent. It runs until its
 * first wait and then returns control to the caller.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * State machine for the LogCheck_start coroutine. Each case is one step and the field state names
 * the next one. A step that waits stores the state to continue at and returns, and the runtime
 * later calls resume again with the awaited values in result. Locals are fields so they survive
 * those pauses.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
boolean _success = false;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _listselect = null;
String _vardatei = "";
anywheresoftware.b4a.objects.collections.List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
/**
 * Each step/limit pair holds the bounds of one loop, so the loop keeps its range between calls of
 * resume.
 */
int step23;
int limit23;
int step50;
int limit50;
int step66;
int limit66;
int step82;
int limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state. "if (true) break" leaves the switch so the while loop runs the
    // next state, while return suspends until the runtime resumes the coroutine.
    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
// Starts as false, so a run goes ahead only if one of the branches below finds files.
_success = false;
// Asks which files to check. The cancel text is empty, and the answer arrives as an int through
// the msgbox_result event.
logcheck._xui.Msgbox2Async(ba,main._loc._localize("txt_LogCheck_F"),main._loc._localize("txt_LogCheck_T"),main._loc._localize("txt_LogCheck_C"),"",main._loc._localize("txt_LogCheck_A"),(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 1;
// The positive answer means check the current log file. Any other answer opens a file picker for
// several .db files.
_result = (Integer) result[0];
// Shows a progress dialog over the main page. Sleep(0) then yields once so the dialog can appear
// before the work below.
logcheck.mostCurrent._servicemodul._progdiagalt("Lade Daten, suche Fehler",logcheck.mostCurrent._b4xpages._mainpage()._root);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 108;
return;
case 108:
this.state = 1;
// Closes any connection left open by an earlier run before CheckLog opens a new one for each file.
logcheck._sql_check.Close();
_listselect = new anywheresoftware.b4a.objects.collections.Map();
_listselect.Initialize();
if (true) break;

case 1:
this.state = 22;
if (_result==logcheck._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The current log file's name comes from servicemodul. It counts only if it exists in the log
// folder from setup; otherwise the run ends with the no-selection message.
_vardatei = logcheck.mostCurrent._servicemodul._gendateiname();
if (true) break;

case 4:
this.state = 9;
if (anywheresoftware.b4a.keywords.Common.File.Exists(logcheck.mostCurrent._main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.True;
// Key 1 is used here, while the picker branch starts at 0. runLogCheck reads values by position
// with GetValueAt, so a single entry is found either way.
_listselect.Put((Object)(1),(Object)(new String[]{logcheck.mostCurrent._main._setuppage._varlogpfad,_vardatei}));
 if (true) break;

case 8:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 9:
this.state = 22;
 if (true) break;

case 11:
this.state = 12;
_filelist = new anywheresoftware.b4a.objects.collections.List();
// Multi-select picker for .db files, starting in the log folder. An uninitialized list means the
// dialog returned no selection.
_filelist = logcheck.mostCurrent._servicemodul._browse_file_multi(logcheck.mostCurrent._main._setuppage._varlogpfad,"db",logcheck.mostCurrent._main._mainform);
if (true) break;

case 12:
this.state = 21;
// An initialized list counts as success even when it is empty. The selection map then has no
// entries, and runLogCheck finishes at once without checking any file.
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 15:
this.state = 18;
step23 = 1;
limit23 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 109;
if (true) break;

case 109:
this.state = 18;
if (step23 > 0 && _i <= limit23 || step23 < 0 && _i >= limit23) {
this.state = 17;
}if (true) break;

case 17:
this.state = 110;
// Splits each full path into folder and file name, for example C:\logs\a.db into C:\logs and a.db,
// and stores the pair under key _i.
_tmppfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = anywheresoftware.b4a.keywords.Common.File.GetName(BA.ObjectToString(_filelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("360293157",_tmppfad+"; "+_tmpdatei,0);
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
 if (true) break;

case 110:
this.state = 109;
_i = _i + step23 ;
 if (true) break;

case 18:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = 106;
if (_success) { 
this.state = 24;
}else {
this.state = 105;
}if (true) break;

case 24:
this.state = 25;
// Sets up a fresh run: flag on, result lists emptied, selection stored and both positions reset,
// because runLogCheck and CheckLog continue from these shared positions.
logcheck._varchecklogrun = anywheresoftware.b4a.keywords.Common.True;
logcheck._l_0.Initialize();
logcheck._l_err.Initialize();
logcheck._l_suc.Initialize();
logcheck._listelogcheck = _listselect;
logcheck._poslogcheck = (int) (0);
logcheck._poslogcheckfile = (int) (0);
// runLogCheck starts running at once. This coroutine then waits for its RunLogCheck_fin event,
// whose value is runLogCheck's stop flag.
logcheck._runlogcheck(logcheck._listelogcheck);
anywheresoftware.b4a.keywords.Common.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 25;
// _success now holds the stop flag, not the earlier file-found result: true means one file's check
// ended with code 3.
_success = (Boolean) result[0];
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 25:
this.state = 44;
// The report lists a group only if it has entries: files without hits first, then the successful
// ones, then the failed ones.
if (logcheck._l_0.getSize()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_sb.Append(logcheck.mostCurrent._main._loc._localize("txt_dups_noErr")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_tmppfad = "";
// Sorting puts entries of the same folder next to each other, so the loop below can merge them
// into one line per folder.
logcheck._l_0.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 28:
this.state = 43;
step50 = 1;
limit50 = (int) (logcheck._l_0.getSize()-1);
_i = (int) (0) ;
this.state = 112;
if (true) break;

case 112:
this.state = 43;
if (step50 > 0 && _i <= limit50 || step50 < 0 && _i >= limit50) {
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
// Each entry has the form "folder; file". Element 0 is the folder and the last element is the file
// name.
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(logcheck._l_0.Get(_i)));
if (true) break;

case 31:
this.state = 42;
// A new folder starts a new line with the full entry; a repeated folder only appends its file
// name. For example "C:\logs; a.db" then "C:\logs; b.db" give the line "C:\logs; a.db, b.db".
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
// The header is already in _sb, so this adds a line break before every folder line of this group.
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(logcheck._l_0.Get(_i)));
 if (true) break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 42:
this.state = 113;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 113:
this.state = 112;
_i = _i + step50 ;
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = 69;
if (logcheck._l_suc.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// Two line breaks separate this group from any text already in the report.
if (_sb.getLength()>1) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 52:
this.state = 53;
_sb.Append(logcheck.mostCurrent._main._loc._localize("txt_dups_Suc")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_tmppfad = "";
logcheck._l_suc.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 53:
this.state = 68;
step66 = 1;
limit66 = (int) (logcheck._l_suc.getSize()-1);
_i = (int) (0) ;
this.state = 114;
if (true) break;

case 114:
this.state = 68;
if (step66 > 0 && _i <= limit66 || step66 < 0 && _i >= limit66) {
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(logcheck._l_suc.Get(_i)));
if (true) break;

case 56:
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
// The check on _i skips the break before the first folder line, because the header just appended
// already ends with CRLF.
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(logcheck._l_suc.Get(_i)));
 if (true) break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 67:
this.state = 115;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 115:
this.state = 114;
_i = _i + step66 ;
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
this.state = 94;
if (logcheck._l_err.getSize()>0) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 77:
this.state = 78;
_sb.Append(logcheck.mostCurrent._main._loc._localize("txt_dups_err")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_tmppfad = "";
logcheck._l_err.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 78:
this.state = 93;
step82 = 1;
limit82 = (int) (logcheck._l_err.getSize()-1);
_i = (int) (0) ;
this.state = 116;
if (true) break;

case 116:
this.state = 93;
if (step82 > 0 && _i <= limit82 || step82 < 0 && _i >= limit82) {
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(logcheck._l_err.Get(_i)));
if (true) break;

case 81:
this.state = 92;
// Same grouping by folder as in the two groups above, applied to the failed files.
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 89;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(logcheck._l_err.Get(_i)));
 if (true) break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 92:
this.state = 117;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 117:
this.state = 116;
_i = _i + step82 ;
 if (true) break;

case 93:
this.state = 94;
 if (true) break;

case 94:
this.state = 103;
// The stop text is added only when the run was ended by a code 3.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
if (true) break;

case 97:
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 102:
this.state = 103;
_sb.Append(logcheck.mostCurrent._main._loc._localize("txt_dups_abb"));
 if (true) break;

case 103:
this.state = 106;
// Closes the progress dialog before the report, then waits until the report is dismissed.
logcheck.mostCurrent._servicemodul._progdiagalt_off();
logcheck._xui.MsgboxAsync(ba,_sb.ToString(),main._loc._localize("txt_dups_end"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;
case 118:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 105:
this.state = 106;
logcheck.mostCurrent._servicemodul._progdiagalt_off();
// Reached when the current log file is missing or the picker returned no list.
logcheck._xui.MsgboxAsync(ba,main._loc._localize("txt_dups_noSel"),main._loc._localize("txt_noselect_file"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 119;
return;
case 119:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 106:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("360293250","Beende Dup Check",0);
// Clears the run flag and closes the log view page used by the checks; both the report path and
// the no-selection path end here.
logcheck._varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
logcheck.mostCurrent._b4xpages._closepage(logcheck.mostCurrent._main._page_logview);
if (true) break;

default:
    break;
    }
}
}
}
/**
 * Empty event subs. The values sent under these names reach the coroutine that waits for them with
 * WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _checklog_fin(int _result) throws Exception{
}
public static void  _runlogcheck_fin(boolean _success) throws Exception{
}
/**
 * Starts the file-loop coroutine and returns its wrapper. LogCheck_start does not use the wrapper
 * and waits for RunLogCheck_fin instead.
 */
public static Common.ResumableSubWrapper  _runlogcheck(anywheresoftware.b4a.objects.collections.Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * File loop: checks each selected file in turn with CheckLog, sorts the result code into the
 * result lists, and stops early when a check returns 3.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,anywheresoftware.b4a.objects.collections.Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.Map _listselect;
/**
 * Set when a file's check returns code 3. It ends the loop and is sent as the RunLogCheck_fin
 * value.
 */
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Finishing the coroutine here also completes the wrapper returned by _runlogcheck.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

            case 0:
this.state = 1;
_varabbruch = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 25;
step2 = 1;
limit2 = (int) (_listselect.getSize()-1);
// The loop continues from the stored file position, which LogCheck_start sets to 0 before each
// run.
_z = (int) (logcheck._poslogcheckfile) ;
this.state = 26;
if (true) break;

case 26:
this.state = 25;
if (step2 > 0 && _z <= limit2 || step2 < 0 && _z >= limit2) {
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
logcheck._poslogcheckfile = _z;
if (true) break;

case 4:
this.state = 19;
// With the run flag off, the file is skipped and the loop moves on without adding any result.
if (logcheck._varchecklogrun==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// GetValueAt reads by position, so the map keys do not need to match the loop index.
_varstr = (String[])(_listselect.GetValueAt(_z));
logcheck._mypfad = _varstr[(int) (0)];
logcheck._myfile = _varstr[(int) (1)];
// CheckLog runs until its first wait before this WaitFor is reached. Its codes are sent with
// CallSubDelayed2 and so are queued, arriving after this wait is in place.
_checklog();
anywheresoftware.b4a.keywords.Common.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("360358669","result: "+BA.NumberToString(_result),0);
if (true) break;

case 7:
this.state = 18;
// 0 adds the file to _l_0, 1 to _l_err, 2 and 4 to _l_suc, and 3 stops the run; any other value
// adds nothing.
switch (BA.switchObjectToInt(_result,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
this.state = 9;
if (true) break;
}
case 1: {
this.state = 11;
if (true) break;
}
case 2: {
this.state = 13;
if (true) break;
}
case 3: {
this.state = 15;
if (true) break;
}
case 4: {
this.state = 17;
if (true) break;
}
}
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("360358673","nix gefunden in : "+logcheck._mypfad+"; "+logcheck._myfile,0);
logcheck._l_0.Add((Object)(logcheck._mypfad+"; "+logcheck._myfile));
 if (true) break;

case 11:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("360358677","Fehler gefunden bei verarbeiten: "+logcheck._mypfad+"; "+logcheck._myfile,0);
logcheck._l_err.Add((Object)(logcheck._mypfad+"; "+logcheck._myfile));
 if (true) break;

case 13:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("360358681","(ohne Fehler beendet), nächste Datei",0);
logcheck._l_suc.Add((Object)(logcheck._mypfad+"; "+logcheck._myfile));
 if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("360358685","Abbruch gedrückt",0);
// A stopped file is not added to any result list.
_varabbruch = anywheresoftware.b4a.keywords.Common.True;
this.state = 18;
if (true) break;
case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("360358690","ohne Fehler beendet bzw. korrigiert",0);
logcheck._l_suc.Add((Object)(logcheck._mypfad+"; "+logcheck._myfile));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 24;
if (_varabbruch) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
// leave the file loop
this.state = 25;
if (true) break;

case 24:
this.state = 27;
// Each new file starts its hit stages from the first hit.
logcheck._poslogcheck = (int) (0);
 if (true) break;

case 27:
this.state = 26;
_z = 0 + _z + step2 ;
 if (true) break;

case 25:
this.state = -1;
// Sent through the message queue, so LogCheck_start, already waiting on RunLogCheck_fin, receives
// the stop flag.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"RunLogCheck_fin",(Object)(_varabbruch));
if (true) break;

            }
        }
    }
}
/**
 * Starts the per-file check coroutine for _mypfad/_myfile and returns its wrapper. runLogCheck
 * waits for CheckLog_Fin instead of using the wrapper.
 */
public static Common.ResumableSubWrapper  _checklog() throws Exception{
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Per-file check: opens the database, loads the hit lists by SQL, then shows each hit in the log
 * view in turn and sends CheckLog_Fin codes. A failure inside a try region jumps to that region's
 * catch state instead of leaving resume.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.List _listedups = null;
anywheresoftware.b4a.objects.collections.List _listefehlt = null;
anywheresoftware.b4a.objects.collections.List _listetief = null;
anywheresoftware.b4a.objects.collections.List _listegt = null;
anywheresoftware.b4a.objects.collections.List _listetmp = null;
/**
 * _varerr marks a failure. Once set, it skips the rest of the current stage and, where it is
 * checked, leads to code 1.
 */
boolean _varerr = false;
boolean _tiefepruefung = false;
anywheresoftware.b4a.objects.collections.List _listevon = null;
int _a = 0;
String[] _str = null;
anywheresoftware.b4a.objects.collections.Map _vonmap = null;
anywheresoftware.b4a.objects.collections.Map _zummap = null;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr = null;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;
int step55;
int limit55;
int step98;
int limit98;
int step134;
int limit134;
int step138;
int limit138;
int step174;
int limit174;
int step178;
int limit178;
int step210;
int limit210;
int step215;
int limit215;
int step221;
int limit221;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

            case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("360424193","CheckLog: "+parent.mostCurrent._mypfad+"; "+parent.mostCurrent._myfile,0);
_listedups = new anywheresoftware.b4a.objects.collections.List();
_listefehlt = new anywheresoftware.b4a.objects.collections.List();
_listetief = new anywheresoftware.b4a.objects.collections.List();
_listegt = new anywheresoftware.b4a.objects.collections.List();
_listetmp = new anywheresoftware.b4a.objects.collections.List();
_varerr = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("360424205","Init...",0);
// Opens the file without creating it. A missing or unreadable file lands in state 5, which sets
// _varerr so that no query runs.
parent.mostCurrent._sql_check.InitializeSQLite(parent.mostCurrent._mypfad,parent.mostCurrent._myfile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("360424207","...erfolgt",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424209",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// The lists are initialized after the open attempt, so each list exists and is empty even when the
// open failed and no query fills it.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
 if (true) break;

case 7:
this.state = 61;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("360424221","Fülle Liste Dups",0);
// Duplicates are groups of rows sharing Datum, Call, Band, Mode, vomBerg and zumBerg that occur
// more than once. One row per group is returned, with Datum in column 0, Zeit in 1, Call in 2,
// vomBerg in 7 and zumBerg in 8.
_listedups.Initialize2(parent.mostCurrent._dbutils._executememorytable(parent.mostCurrent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[]) anywheresoftware.b4a.keywords.Common.Null,0));
 if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424224",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
if (true) break;

case 17:
this.state = 20;
this.catchState = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("360424229","Fülle Liste Fehlt",0);
// Rows with an empty Mode, Band or Call. A failure here is only logged and leaves _varerr
// unchanged, as with the next two queries.
_listefehlt.Initialize2(parent.mostCurrent._dbutils._executememorytable(parent.mostCurrent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[]) anywheresoftware.b4a.keywords.Common.Null,0));
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424232",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 20:
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("360424236","Fülle Liste Tiefenprüfung ",0);
// Rows whose vomBerg and zumBerg match when case is ignored. The next query adds rows whose Call
// starts or ends with a slash to the same list.
_listetief.Initialize2(parent.mostCurrent._dbutils._executememorytable(parent.mostCurrent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg)",(String[]) anywheresoftware.b4a.keywords.Common.Null,0));
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424239",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 25:
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("360424243","Ergänze Liste Tiefenprüfung ",0);
parent.mostCurrent._dbutils._executememorytable_add(parent.mostCurrent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[]) anywheresoftware.b4a.keywords.Common.Null,0,_listetief);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424249",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// _tiefepruefung is always true here, so the reference table below is always built.
_tiefepruefung = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 31:
this.state = 60;
if (_tiefepruefung) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 59;
this.catchState = 58;
this.state = 36;
if (true) break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new anywheresoftware.b4a.objects.collections.List();
// Trimmed vomBerg and zumBerg of every row with at least one of them set, in columns 0 and 1,
// followed by ID, Datum, Call, Band and Mode in columns 2 to 6.
_listevon.Initialize2(parent.mostCurrent._dbutils._executememorytable(parent.mostCurrent._sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[]) anywheresoftware.b4a.keywords.Common.Null,0));
// LogCheck is dropped and created anew for each file, so it only ever holds rows from the file
// being checked.
parent.mostCurrent._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 226;
return;
case 226:
this.state = 37;
// One text column per reference kind for the vomBerg side (V_) and the zumBerg side (Z_), keyed by
// the Log row ID.
parent.mostCurrent._dbutils._createtable(parent.mostCurrent._sql_check,"LogCheck",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ID"),(Object)(parent.mostCurrent._dbutils._db_integer),(Object)("Datum"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Call"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Band"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Mode"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_IOTA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_WCA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_WLOTA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_ILLW"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_WWFF"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_COTA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_ARLHS"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_STPW"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("V_GMA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_IOTA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_WCA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_WLOTA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_ILLW"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_WWFF"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_COTA"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_ARLHS"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_STPW"),(Object)(parent.mostCurrent._dbutils._db_text),(Object)("Z_GMA"),(Object)(parent.mostCurrent._dbutils._db_text)}),"ID");
if (true) break;

case 37:
this.state = 56;
step55 = 1;
limit55 = (int) (_listevon.getSize()-1);
_a = (int) (0) ;
this.state = 227;
if (true) break;

case 227:
this.state = 56;
if (step55 > 0 && _a <= limit55 || step55 < 0 && _a >= limit55) {
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
_str = (String[])(_listevon.Get(_a));
_vonmap = new anywheresoftware.b4a.objects.collections.Map();
// ext_ref_map turns a vomBerg or zumBerg text into a map from reference kind to value. Rows where
// both maps are empty are not inserted.
_vonmap = parent.mostCurrent._servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new anywheresoftware.b4a.objects.collections.Map();
_zummap = parent.mostCurrent._servicemodul._ext_ref_map(_str[(int) (1)]);
if (true) break;

case 40:
this.state = 55;
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_vongma = "";
if (true) break;

case 43:
this.state = 48;
// A SOTA value takes the place of GMA in V_GMA; without SOTA, the GMA value or an empty text is
// used. The zumBerg side below follows the same rule for Z_GMA.
if (_vonmap.ContainsKey((Object)("SOTA"))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
 if (true) break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 48:
this.state = 49;
_zumgma = "";
if (true) break;

case 49:
this.state = 54;
if (_zummap.ContainsKey((Object)("SOTA"))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
 if (true) break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 54:
this.state = 55;
// Kinds a map lacks are stored as empty texts through GetDefault, so every column holds a text
// value when the groups below are compared.
parent.mostCurrent._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (2)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (3)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (4)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (5)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (6)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("IOTA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("WCA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("WLOTA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("ILLW"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("WWFF"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("COTA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("ARLHS"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vonmap.GetDefault((Object)("STPW"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vongma)),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("IOTA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("WCA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("WLOTA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("ILLW"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("WWFF"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("COTA"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("ARLHS"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zummap.GetDefault((Object)("STPW"),(Object)("")))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zumgma))}));
 if (true) break;

case 55:
this.state = 228;
 if (true) break;

case 228:
this.state = 227;
_a = 0 + _a + step55 ;
 if (true) break;

case 56:
this.state = 59;
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424299",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
// Rows of LogCheck that agree on date, call, band, mode and every reference column form a group,
// and groups with more than one row become the reference hits. Datum is in column 0, Call in 1,
// the V_ columns in 4 to 12 and the Z_ columns in 13 to 21.
_listegt.Initialize2(parent.mostCurrent._dbutils._executememorytable(parent.mostCurrent._sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[]) anywheresoftware.b4a.keywords.Common.Null,0));
 if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.LogImpl("360424306","+-+-++-+-+-++-+-+-+-+",0);
 if (true) break;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.LogImpl("360424322","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("360424323","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("360424324","Anzahl Tiefenprüfung: "+BA.NumberToString(_listetief.getSize()),0);
if (true) break;

case 62:
this.state = 65;
// The result code is sent once, after the last stage (4 with hits, 0 without), so none is sent here.
if (true) break;

case 65:
this.state = 66;
// The log view is opened and set up through _settodups, given this file's folder and name, and has
// its filter switch turned on, whether or not the file opened.
parent.mostCurrent._b4xpages._showpage("Logview Page");
parent.mostCurrent._main._page_logview._settodups();
parent.mostCurrent._main._page_logview._alterlogfile = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._main._page_logview._alterphat = parent.mostCurrent._mypfad;
parent.mostCurrent._main._page_logview._alterfile = parent.mostCurrent._myfile;
parent.mostCurrent._main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 66:
this.state = 101;
if (_listedups.getSize()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 96;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 95;
this.catchState = 94;
this.state = 74;
if (true) break;

case 74:
this.state = 75;
this.catchState = 94;
if (true) break;

case 75:
this.state = 92;
step98 = 1;
limit98 = (int) (_listedups.getSize()-1);
// The loop starts at the stored hit position and writes each index back, so _poslogcheck always
// names the hit being shown.
_d = parent.mostCurrent._poslogcheck ;
this.state = 229;
if (true) break;

case 229:
this.state = 92;
if (step98 > 0 && _d <= limit98 || step98 < 0 && _d >= limit98) {
this.state = 77;
}if (true) break;

case 77:
this.state = 78;
parent.mostCurrent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("360424351","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// The filter is built from the hit's Datum, Call, vomBerg and zumBerg, with quotes doubled by
// _sqlliteral so that a value like a'b stays inside its literal. It goes into the shared starter
// field that _count_cl reads.
parent.mostCurrent._starter._varfilter = "Datum = '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 78:
this.state = 91;
// A hit is shown only if its filter matches at least one row. A count of 0, which is also returned
// when the query fails, skips the hit.
if (logcheck._count_cl()>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
// Waits for the complete event of the resumable generate_tbl, whose value tells whether the table
// was built.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 231;
return;
case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 81:
this.state = 90;
if (_tbl_res) { 
this.state = 83;
}else {
this.state = 89;
}if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.LogImpl("360424362","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Waits until the user continues from the log view. A false value means stop, which sends code 3
// and ends the check of this file.
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("360424365","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 84:
this.state = 87;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(3));
// stop ends the check of this file, so no later stage shows a hit or sends another CheckLog_Fin
this.state = -1;
if (true) break;

case 87:
this.state = 90;
 if (true) break;

case 89:
this.state = 90;
// A table that could not be built sends code 1, and the loop then goes on with the next hit.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 90:
this.state = 91;
 if (true) break;

case 91:
this.state = 230;
 if (true) break;

case 230:
this.state = 229;
_d = 0 + _d + step98 ;
 if (true) break;

case 92:
this.state = 95;
 if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424377",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
 if (true) break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.LogImpl("360424381","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 97:
this.state = 100;
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
// Reached only when the duplicate list had entries. An error flag set earlier or in that loop
// sends code 1 here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 100:
this.state = 101;
 if (true) break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("360424389","Fehlt...",0);
if (true) break;

case 102:
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
anywheresoftware.b4a.keywords.Common.LogImpl("360424391","...ja 1",0);
// The error flag is cleared for this stage, so a failure in the duplicate stage does not block it.
_varerr = anywheresoftware.b4a.keywords.Common.False;
// each stage starts at its first hit
parent.mostCurrent._poslogcheck = (int) (0);
if (true) break;

case 105:
this.state = 136;
step134 = 1;
limit134 = (int) (_listefehlt.getSize()-1);
_a = (int) (0) ;
this.state = 233;
if (true) break;

case 233:
this.state = 136;
if (step134 > 0 && _a <= limit134 || step134 < 0 && _a >= limit134) {
this.state = 107;
}if (true) break;

case 107:
this.state = 108;
anywheresoftware.b4a.keywords.Common.LogImpl("360424394",BA.ObjectToString(_listefehlt.Get(_a)),0);
 if (true) break;

case 108:
this.state = 135;
// Once an error is set, the remaining outer iterations do nothing.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
this.state = 134;
this.catchState = 133;
this.state = 113;
if (true) break;

case 113:
this.state = 114;
this.catchState = 133;
if (true) break;

case 114:
this.state = 131;
step138 = 1;
limit138 = (int) (_listefehlt.getSize()-1);
_d = parent.mostCurrent._poslogcheck ;
this.state = 235;
if (true) break;

case 235:
this.state = 131;
if (step138 > 0 && _d <= limit138 || step138 < 0 && _d >= limit138) {
this.state = 116;
}if (true) break;

case 116:
this.state = 117;
parent.mostCurrent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("360424400","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Unlike the duplicate filter, this one also requires Zeit, so only rows at the hit's exact time
// match.
parent.mostCurrent._starter._varfilter = "Datum = '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
anywheresoftware.b4a.keywords.Common.LogImpl("360424406","aa",0);
if (true) break;

case 117:
this.state = 130;
if (logcheck._count_cl()>0) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.LogImpl("360424408","bb",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 120:
this.state = 129;
if (_tbl_res) { 
this.state = 122;
}else {
this.state = 128;
}if (true) break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("360424414","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("360424417","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 123:
this.state = 126;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(3));
// stop ends the check of this file, so no later stage shows a hit or sends another CheckLog_Fin
this.state = -1;
if (true) break;

case 126:
this.state = 129;
 if (true) break;

case 128:
this.state = 129;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 129:
this.state = 130;
 if (true) break;

case 130:
this.state = 236;
 if (true) break;

case 236:
this.state = 235;
_d = 0 + _d + step138 ;
 if (true) break;

case 131:
this.state = 134;
// the inner loop has shown every hit once, so the outer loop ends too
_a = limit134;
 if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424429",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
 if (true) break;

case 135:
this.state = 234;
 if (true) break;

case 234:
this.state = 233;
_a = 0 + _a + step134 ;
 if (true) break;

case 136:
this.state = 137;
anywheresoftware.b4a.keywords.Common.LogImpl("360424434","Fin Fehlt",0);
 if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("360424439","Tiefenprüfung...",0);
if (true) break;

case 138:
this.state = 173;
// Same structure as the stage before: the outer loop only runs the inner one, and the inner loop
// goes over the hits from _poslogcheck.
if (_listetief.getSize()>0) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
anywheresoftware.b4a.keywords.Common.LogImpl("360424441","...ja 2",0);
_varerr = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._poslogcheck = (int) (0);
if (true) break;

case 141:
this.state = 172;
step174 = 1;
limit174 = (int) (_listetief.getSize()-1);
_a = (int) (0) ;
this.state = 239;
if (true) break;

case 239:
this.state = 172;
if (step174 > 0 && _a <= limit174 || step174 < 0 && _a >= limit174) {
this.state = 143;
}if (true) break;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("360424444",BA.ObjectToString(_listetief.Get(_a)),0);
 if (true) break;

case 144:
this.state = 171;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
this.state = 170;
this.catchState = 169;
this.state = 149;
if (true) break;

case 149:
this.state = 150;
this.catchState = 169;
if (true) break;

case 150:
this.state = 167;
step178 = 1;
limit178 = (int) (_listetief.getSize()-1);
_d = parent.mostCurrent._poslogcheck ;
this.state = 241;
if (true) break;

case 241:
this.state = 167;
if (step178 > 0 && _d <= limit178 || step178 < 0 && _d >= limit178) {
this.state = 152;
}if (true) break;

case 152:
this.state = 153;
parent.mostCurrent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("360424450","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
parent.mostCurrent._starter._varfilter = "Datum = '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 153:
this.state = 166;
if (logcheck._count_cl()>0) { 
this.state = 155;
}if (true) break;

case 155:
this.state = 156;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 156:
this.state = 165;
if (_tbl_res) { 
this.state = 158;
}else {
this.state = 164;
}if (true) break;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("360424462","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("360424465","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 159:
this.state = 162;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(3));
// stop ends the check of this file, so no later stage shows a hit or sends another CheckLog_Fin
this.state = -1;
if (true) break;

case 162:
this.state = 165;
 if (true) break;

case 164:
this.state = 165;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 165:
this.state = 166;
 if (true) break;

case 166:
this.state = 242;
 if (true) break;

case 242:
this.state = 241;
_d = 0 + _d + step178 ;
 if (true) break;

case 167:
this.state = 170;
// Ends the outer loop after the inner one, as in the stage before.
_a = limit174;
 if (true) break;

case 169:
this.state = 170;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424477",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
 if (true) break;

case 171:
this.state = 240;
 if (true) break;

case 240:
this.state = 239;
_a = 0 + _a + step174 ;
 if (true) break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.LogImpl("360424482","Fin Tiefenprüfung",0);
 if (true) break;

case 173:
this.state = 215;
// The reference stage runs only if the stage before left no error and some reference groups exist.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listegt.getSize()>0) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
parent.mostCurrent._poslogcheck = (int) (0);
if (true) break;

case 176:
this.state = 214;
this.catchState = 213;
this.state = 178;
if (true) break;

case 178:
this.state = 179;
this.catchState = 213;
if (true) break;

case 179:
this.state = 211;
step210 = 1;
limit210 = (int) (_listegt.getSize()-1);
_d = parent.mostCurrent._poslogcheck ;
this.state = 245;
if (true) break;

case 245:
this.state = 211;
if (step210 > 0 && _d <= limit210 || step210 < 0 && _d >= limit210) {
this.state = 181;
}if (true) break;

case 181:
this.state = 182;
parent.mostCurrent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("360424491","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listegt.Get(_d));
_vberg = "";
_zberg = "";
if (true) break;

case 182:
// columns 4-12 hold the V_ references
this.state = 189;
step215 = 1;
limit215 = (int) (12);
_z = (int) (4) ;
this.state = 247;
if (true) break;

case 247:
this.state = 189;
if (step215 > 0 && _z <= limit215 || step215 < 0 && _z >= limit215) {
this.state = 184;
}if (true) break;

case 184:
this.state = 185;
if (true) break;

case 185:
this.state = 188;
// Searches the V_ columns in order and keeps the first non-empty one; if all are empty, _vberg
// stays empty.
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
// first non-empty reference ends the search
this.state = 189;
 if (true) break;

case 188:
this.state = 248;
 if (true) break;

case 248:
this.state = 247;
_z = 0 + _z + step215 ;
 if (true) break;

case 189:
// columns 13-21 hold the Z_ references
this.state = 196;
step221 = 1;
limit221 = (int) (21);
_z = (int) (13) ;
this.state = 249;
if (true) break;

case 249:
this.state = 196;
if (step221 > 0 && _z <= limit221 || step221 < 0 && _z >= limit221) {
this.state = 191;
}if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
this.state = 195;
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
 if (true) break;

case 195:
this.state = 250;
 if (true) break;

case 250:
this.state = 249;
_z = 0 + _z + step221 ;
 if (true) break;

case 196:
this.state = 197;
// References are matched as substrings of vomBerg and zumBerg, so a reference X1 matches any text
// containing X1. An empty reference gives LIKE '%%', which matches any non-null value.
parent.mostCurrent._starter._varfilter = "Datum = '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND vomBerg  LIKE '%"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vberg)))+"%' AND zumBerg LIKE '%"+logcheck._sqlliteral(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zberg)))+"%'";
parent.mostCurrent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 197:
this.state = 210;
if (logcheck._count_cl()>0) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent.mostCurrent._main._page_logview._generate_tbl());
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

case 200:
this.state = 209;
if (_tbl_res) { 
this.state = 202;
}else {
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
anywheresoftware.b4a.keywords.Common.LogImpl("360424514","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("360424517","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 203:
this.state = 206;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(3));
// stop ends the check of this file, so no later stage shows a hit or sends another CheckLog_Fin
this.state = -1;
if (true) break;

case 206:
this.state = 209;
 if (true) break;

case 208:
this.state = 209;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 209:
this.state = 210;
 if (true) break;

case 210:
this.state = 246;
 if (true) break;

case 246:
this.state = 245;
_d = 0 + _d + step210 ;
 if (true) break;

case 211:
this.state = 214;
 if (true) break;

case 213:
this.state = 214;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("360424529",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 214:
this.state = 215;
this.catchState = 0;
 if (true) break;

case 215:
this.state = 216;
anywheresoftware.b4a.keywords.Common.LogImpl("360424533","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 216:
this.state = 219;
// Sends code 1 if the reference stage failed.
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 218;
}if (true) break;

case 218:
this.state = 219;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 219:
this.state = 220;
// Pauses 100 ms, then closes the connection before the final code is sent.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 253;
return;
case 253:
this.state = 220;
parent.mostCurrent._sql_check.Close();
if (true) break;

case 220:
this.state = 225;
// Sends code 4 if the duplicate, empty-field or closer-check lists had any entry, otherwise 0;
// reference groups are not counted. The code is queued, so runLogCheck receives it after this
// coroutine has finished.
if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("360424544","Call CheckLogFin 4",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(4));
 if (true) break;

case 224:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("360424547","Call CheckLogFin 0",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(0));
 if (true) break;

case 225:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // A catchState of 0 means no try region is active, so the exception propagates.
            // Otherwise the step jumps to the region's catch state, with the exception stored for
            // LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Empty targets for the complete and dups_weiter events. Their values reach the CheckLog coroutine
 * through its WaitFor calls.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static void  _dups_weiter(boolean _success) throws Exception{
}
/**
 * Escapes a value for use inside a single-quoted SQL literal by doubling each quote, so a'b
 * becomes a''b. Null gives an empty text.
 */
private static String  _sqlliteral(String _value) {
if (_value == null) return "";
return _value.replace("'", "''");
}
/**
 * Counts the rows of the Log table that match the shared filter in starter._varfilter. SQLite
 * table names are case-insensitive, so "log" reaches the same table.
 */
public static int  _count_cl() throws Exception{
int _cnt = 0;
try {
// The single result is parsed as a double and truncated to int. Any failure, such as a filter the
// database rejects, is logged and leaves the count at 0.
_cnt = (int) (Double.parseDouble(logcheck._sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+logcheck.mostCurrent._starter._varfilter)));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("360489734",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _cnt;
}
}
