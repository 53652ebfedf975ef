/*
 * Loads mountain waypoints from a GPX file into the SQLite table Berge in BergePos.db and into a
 * name-to-locator map that is saved as gma_locator.txt. The file is either parsed from a given
 * path or first downloaded over HTTP and then parsed. _service_start picks the path from _dowhat,
 * and the field values it reads must be set before it runs. All subs share static state: the SQL
 * connection, the waypoint counters and the progress text _gpx_prog_txt, which the one-second
 * timer shows in the progress dialog whenever it changes. Each finished run calls GPX_Service_Fin
 * with a success flag and error text, but not always on the same page.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.FxBA;

public class gpx_service {
    /**
     * Single instance used to reach the other modules. The module fields are static, so
     * mostCurrent._x is the same field as _x.
     */
    public static gpx_service mostCurrent = new gpx_service();
    /**
     * Context that routes the timer, WaitFor and CallSub events of this module, built from its
     * package and class names.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);
    public static Common __c;
    /**
     * Ticks every 1000 ms once _service_create has run. _starttimer turns it on and _endtimer
     * turns it off. Each tick pushes _gpx_prog_txt to the dialog.
     */
    public static Timer _timer_dl;
    public static String _parsfile_pfad;
    public static String _parsfile_datei;
    /**
     * Selects the branch in _service_start: "Download" or "Parse". Any other value does nothing.
     * _parsfile_pfad and _parsfile_datei are read only by the "Parse" branch.
     */
    public static String _dowhat;
    /**
     * Number of waypoints queued in the current parse. It is reset at the start of each run.
     */
    public static long _gpx_count;
    /**
     * Counts up to 10 and is then reset, so progress is logged once every ten waypoints.
     */
    public static long _gpx_count_tmp;
    /**
     * Shared connection to BergePos.db. ParseGPXFile opens it or creates the file, and the success
     * path closes it.
     */
    public static anywheresoftware.b4j.objects.SQL _sql_g_in;
    public static String _query_gpx;
    /**
     * URL fetched by StartDownload. _gpx_target_neu is the value handed to _getdatendb.
     */
    public static String _gpx_target;
    public static String _gpx_target_neu;
    /**
     * Progress text shown by the timer. An empty value shows "Download File", and it is set to "-"
     * after a successful parse.
     */
    public static String _gpx_prog_txt;
    /**
     * Last text sent to the dialog, so a tick only redraws when the text changes.
     */
    public static String _msg_txt_old;
	 public static b4j.example.cssutils _cssutils;
	 public static b4j.example.dateutils _dateutils;
	 public static b4j.udxlog_win.main _main;
	 public static b4j.udxlog_win.servicemodul _servicemodul;
	 public static b4j.udxlog_win.dbutils _dbutils;
	 public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info;
	 public static b4j.udxlog_win.hamlib _hamlib;
	 public static b4j.udxlog_win.hamlibconfig _hamlibconfig;
	 public static b4j.udxlog_win.comaputilities _comaputilities;
	 public static b4j.udxlog_win.dxcc_modul _dxcc_modul;
	 public static b4j.udxlog_win.eqsl_upload _eqsl_upload;
	 public static b4j.udxlog_win.get_gma_refs _get_gma_refs;
	 public static b4j.udxlog_win.gpx_modul _gpx_modul;
	 public static b4j.udxlog_win.karte _karte;
	 public static b4j.udxlog_win.loc_service _loc_service;
	 public static b4j.udxlog_win.logcheck _logcheck;
	 public static b4j.udxlog_win.merge_service _merge_service;
	 public static b4j.udxlog_win.setup _setup;
	 public static b4j.udxlog_win.starter _starter;
	 public static b4j.udxlog_win.b4xcollections _b4xcollections;
	 public static b4j.udxlog_win.b4xpages _b4xpages;
	 public static b4j.udxlog_win.httputils2service _httputils2service;
	 public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils;
	 static {
		ba.loadHtSubs(gpx_service.class);
         if (ba.getClass().getName().endsWith("ShellBA")) {
			 ba.raiseEvent2(null, true, "SHELL", false);
			 ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
		 }
		__c = null;
		_timer_dl = null;
		_parsfile_pfad = "";
		_parsfile_datei = "";
		_dowhat = "";
		_gpx_count = 0L;
		_gpx_count_tmp = 0L;
		_sql_g_in = null;
		_query_gpx = "";
		_gpx_target = "";
		_gpx_target_neu = "";
		_gpx_prog_txt = "";
		_msg_txt_old = "";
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
		_get_gma_refs = null;
		_gpx_modul = null;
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
public static Class<?> getObject() {
		return gpx_service.class;
	}
	/**
	 * Needs _process_globals to have created _timer_dl first, otherwise setEnabled runs on null.
	 */
	public static String  _endtimer() throws Exception{
		_timer_dl.setEnabled(false);
		return "";
	}
	/**
	 * Handles the "Download" branch. It shows the connect text and passes _gpx_target_neu to
	 * get_gma_refs; it does not call _startdownload itself.
	 */
	public static String  _get_data_from_db() throws Exception{
		Common.LogImpl("357868289","Get Data from DB",0);
		mostCurrent._servicemodul._progdiagalt_change(mostCurrent._main._loc._localize("txt_connect_DB"),mostCurrent._main._setuppage._root);
		mostCurrent._get_gma_refs._getdatendb(_gpx_target_neu);
		return "";
	}
	/**
	 * Runs the resumable sub directly until its first WaitFor or Sleep, then returns to the caller
	 * while the rest continues on later events.
	 */
	public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file);
rsub.resume(ba, null);
	}
	/**
	 * Each case is one block of the sub. The state set before the break picks the next block.
	 * catchState names the case that handles an exception in the current try region, and 0 means
	 * the exception is rethrown.
	 */
	public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
		public ResumableSub_ParseGPXFile(b4j.udxlog_win.gpx_service parent,String _gpx_pfad,String _gpx_file) {
			this.parent = parent;
			this._gpx_pfad = _gpx_pfad;
			this._gpx_file = _gpx_file;
		}
		b4j.udxlog_win.gpx_service parent;
		String _gpx_pfad;
		String _gpx_file;
		/**
		 * Exception text from a failed parse, passed on to GPX_Service_Fin.
		 */
		String _tmperr = "";
		/**
		 * Start time in milliseconds, used for the two duration logs.
		 */
		long _varmesstime = 0L;
		b4j.udxlog_win.xml2map _xm = null;
		boolean _fehler = false;
		anywheresoftware.b4a.objects.collections.Map _parseddata = null;
		String _lon = "";
		String _lat = "";
		String _name = "";
		String _cmt = "";
		String _ele = "";
		anywheresoftware.b4a.objects.collections.Map _gpx = null;
		anywheresoftware.b4a.objects.collections.List _wpt = null;
		anywheresoftware.b4a.objects.collections.Map _colwpt = null;
		anywheresoftware.b4a.objects.collections.Map _attributes = null;
		anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
		String _loc = "";
		anywheresoftware.b4a.objects.collections.Map _loc_m = null;
		long _varmesstimediff = 0L;
		long _varmessende = 0L;
		Object _senderfilter = null;
		boolean _success = false;
		/**
		 * Iterator over the waypoint list: the list, the current index and the size taken once
		 * before the loop.
		 */
		anywheresoftware.b4a.BA.IterableList group30;
		int index30;
		int groupLen30;

		/**
		 * Called first with a null result. WaitFor and Sleep call it again later, with the event
		 * values in result.
		 */
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;

                case 0:
                    state = 1;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933825","GPX Service ParseGPXFile",0);
         _tmperr = "";
         parent.mostCurrent._servicemodul._progdiagalt_change(parent.mostCurrent._main._loc._localize("txt_GPX_Verarbeite"),parent.mostCurrent._main._setuppage._root);
         if (true) break;

case 1:
    //if
    state = 12;
    // If BergePos.db is missing from the starter's service folder, the file and its table are
    // created in case 3. Otherwise case 5 reopens the connection only when it is not open yet.
    // Both paths meet at case 12.
    if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
        state = 3;
    } 
    else { 
        state = 5;
    }
if (true) break;

case 3:
    state = 12;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933833","Datei wird angelegt (BergePos.db)",0);
         // The True argument lets SQLite create the file.
         parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
         // Every column except id holds text. The name column Berg is the key used to match
         // existing rows on import.
         parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
         parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
    state = 6;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933838","Datei wird geöffnet",0);
if (true) break;
 
case 6:
    //if
    state = 11;
    if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
        state = 8;
    }
if (true) break;

case 8:
    state = 11;
         parent._sql_g_in.InitializeSQLite(parent.mostCurrent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
    state = 12;
;
 if (true) break;

// Counters and the parse flag are reset on every run, so the counts in the logs and the dialog
// cover only the current file.
case 12:
    state = 13;
         parent._gpx_count = 0;
         parent._gpx_count_tmp = 0;
         _varmesstime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
         anywheresoftware.b4a.keywords.Common.LogImpl("357933846","StartTime: " + BA.NumberToString(_varmesstime),0);
         _xm = new b4j.udxlog_win.xml2map();
         _xm._initialize(ba);
         _fehler = false;
 if (true) break;

case 13:
    //try
    state = 18;
    // From here an exception in case 15 (opening or parsing the file) jumps to case 17 instead of
    // leaving the sub.
    this.catchState = 17;
    this.state = 15;
 if (true) break;

case 15:
    state = 18;
    this.catchState = 17;
         _parseddata = new anywheresoftware.b4a.objects.collections.Map();
         // The whole file becomes nested Maps. Child elements become keys, and XML attributes sit
         // under "Attributes", as case 23 reads them.
         _parseddata = _xm._parse2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_gpx_pfad,_gpx_file));
         _fehler = false;
 if (true) break;

case 17:
    state = 18;
    this.catchState = 0;
         // With _fehler set, case 18 goes to case 60, so nothing is written to the database.
         _fehler = true;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933858","Fehler bei Parsing",0);
         _tmperr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
         anywheresoftware.b4a.keywords.Common.LogImpl("357933860",_tmperr,0);
 if (true) break;
 
case 18:
    //if
    state = 61;
    this.catchState = 0;
    if (_fehler==anywheresoftware.b4a.keywords.Common.False) { 
        state = 20;
    }
    else { 
        state = 60;
    }
if (true) break;

case 20:
    state = 21;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933864","Parsen Finish",0);
         _lon = "";
         _lat = "";
         _name = "";
         _cmt = "";
         _ele = "";
         _gpx = new anywheresoftware.b4a.objects.collections.Map();
         // Everything below comes from the root "gpx" element.
         _gpx = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.objects.collections.Map.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_parseddata.Get((Object)("gpx")))));
         _wpt = new anywheresoftware.b4a.objects.collections.List();
         // A file with a single waypoint gives its Map, not a List: it becomes a List of one.
         _wpt = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.objects.collections.List.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_gpx.Get((Object)("wpt")) instanceof java.util.Map ? java.util.Arrays.asList(_gpx.Get((Object)("wpt"))) : _gpx.Get((Object)("wpt")))));
 if (true) break;

// Loop over the waypoints: case 62 checks the index, case 23 onward is the body, case 63
// increments the index, and the loop exits to case 52.
case 21:
    //for
    state = 52;
    _colwpt = new anywheresoftware.b4a.objects.collections.Map();
    group30 = _wpt;
    index30 = 0;
    groupLen30 = group30.getSize();
    this.state = 62;
if (true) break;

case 23:
    state = 24;
         _attributes = new anywheresoftware.b4a.objects.collections.Map();
         _attributes = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.objects.collections.Map.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_colwpt.Get((Object)("Attributes")))));
         _lon = BA.ObjectToString(_attributes.Get((Object)("lon")));
         _lat = BA.ObjectToString(_attributes.Get((Object)("lat")));
         _name = BA.ObjectToString(_colwpt.Get((Object)("name")));
         _cmt = BA.ObjectToString(_colwpt.Get((Object)("cmt")));
         _ele = BA.ObjectToString(_colwpt.Get((Object)("ele")));
         _matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
         _loc = "";
         // the last Maidenhead locator found in the comment wins
         _matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
 if (true) break;

case 24:
    //do while
    state = 27;
    // The break inside the while leaves only the while, with state 26. Case 26 stores the match
    // and comes back here. Once Find fails, state stays 27. For example, a comment "AB12CD near
    // EF34GH" ends with _loc "EF34GH".
    while (_matcher.Find()) {
        state = 26;
;
 if (true) break;
    }
if (true) break;

case 26:
    state = 24;
         _loc = _matcher.getMatch();
 if (true) break;

case 27:
    //if
    state = 30;
    if ((_loc).equals((""))) { 
        state = 29;
    }
if (true) break;

case 29:
    // no locator in the comment: compute it from lat/lon
    state = 30;
         _loc_m = new anywheresoftware.b4a.objects.collections.Map();
         _loc_m.Initialize();
         // catchState is 0 here, so a lat or lon that parseDouble rejects ends the sub with the
         // exception, without calling GPX_Service_Fin.
         _loc_m = parent.mostCurrent._loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
         // Takes the "norm" entry of the conversion result as the locator.
         _loc = BA.ObjectToString(_loc_m.Get((Object)("norm")));
 if (true) break;

case 30:
    //if
    state = 35;
    if ((_loc).equals((""))==anywheresoftware.b4a.keywords.Common.False) { 
        state = 32;
    }
if (true) break;

case 32:
    state = 35;
         // The map is keyed by waypoint name, so a repeated name overwrites the earlier locator.
         parent.mostCurrent._starter._liste_gma.Put(_name,_loc);
 if (true) break;

case 35:
    state = 36;
;
if (true) break;

case 36:
    //try
    state = 47;
    // Errors in the elevation check go to case 46 instead of aborting the import.
    this.catchState = 46;
    this.state = 38;
;
 if (true) break;

case 38:
    state = 39;
    this.catchState = 46;
if (true) break;

case 39:
    //if
    state = 44;
    // Elevations of 1 or below are blanked, so "0" becomes "" and "1.5" is kept. Text that does
    // not parse throws and is blanked in case 46.
    if (Double.parseDouble(_ele)<=1) { 
        state = 41;
    }
if (true) break;

case 41:
    state = 44;
         _ele = "";
 if (true) break;

case 44:
    state = 47;
;
 if (true) break;

case 46:
    state = 47;
    this.catchState = 0;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933904","Fehler Höhe bei Datensatz #" + BA.NumberToString(parent._gpx_count),0);
         // Logs the record with the locator removed from its comment, as it will be stored.
         anywheresoftware.b4a.keywords.Common.LogImpl("357933905",_name + ", " + _lat + ", " + _lon + ", " + _cmt.replace(_loc,"") + ", " + _loc,0);
         _ele = "";
 if (true) break;
 
case 47:
    state = 48;
    this.catchState = 0;
         // The id subquery matches the existing row whose upper-cased name equals the upper-cased
         // waypoint name, so REPLACE keeps that id. With no match the id is NULL and SQLite
         // assigns a new one.
         parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
         // Only queued here; all inserts run together in case 52. The comment is stored without
         // its locator text, so "Peak AB12CD" becomes "Peak ".
         parent._sql_g_in.AddNonQueryToBatch(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_lat),(Object)(_lon),(Object)(_cmt.replace(_loc,"")),(Object)(_loc),(Object)(_ele)}));
         parent._gpx_count++;
         parent._gpx_count_tmp++;
 if (true) break;

case 48:
    //if
    state = 51;
    // Every tenth waypoint updates the progress text, which the timer shows on its next tick.
    if (parent._gpx_count_tmp>=10) { 
        state = 50;
    }
if (true) break;

case 50:
    state = 51;
         parent._gpx_prog_txt = "Lade Summit # " + BA.NumberToString(parent._gpx_count);
         parent._gpx_count_tmp = 0;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933918",parent._gpx_prog_txt,0);
 if (true) break;

case 51:
    state = 63;
;
 if (true) break;

case 52:
    state = 53;
         // This time covers only parsing and queueing, before the batch runs.
         _varmesstimediff = anywheresoftware.b4a.keywords.Common.DateTime.getNow() - _varmesstime;
         _varmessende = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
         anywheresoftware.b4a.keywords.Common.LogImpl("357933929","EndTime: " + BA.NumberToString(_varmessende),0);
         anywheresoftware.b4a.keywords.Common.LogImpl("357933930","DiffTime: " + BA.NumberToString(_varmesstimediff),0);
         // Set before the batch starts, so the timer shows the save message while the inserts run.
         parent._gpx_prog_txt = parent.mostCurrent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent.mostCurrent._main._loc._localize("txt_GPX_Save_Summits")}));
         // Runs the queued inserts asynchronously with event prefix "SQL". WaitFor returns from
         // resume and later resumes at case 64 with the success flag in result[0].
         _senderfilter = parent._sql_g_in.ExecNonQueryBatch(ba,"SQL");
         anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
        this.state = 64;
        return;
case 64:
this.state = 53;
// Only logged. The success path still reports True to the Setup page whatever the batch returned.
_success = (Boolean) result[0];
         anywheresoftware.b4a.keywords.Common.LogImpl("357933937","NonQuery: " + BA.ObjectToString(_success),0);
 if (true) break;

case 53:
    //try
    state = 58;
    this.catchState = 57;
    this.state = 55;
;
         // Writes the whole map held in the starter, including entries kept from earlier runs. A
         // write error is only logged in case 57, and the run is still reported as a success.
         anywheresoftware.b4a.keywords.Common.File.WriteMap(parent.mostCurrent._starter._liste_gma_pos,"gma_locator.txt",parent.mostCurrent._starter._liste_gma);
 if (true) break;

case 55:
    state = 58;
    this.catchState = 57;
 if (true) break;

case 57:
    state = 58;
    this.catchState = 0;
         anywheresoftware.b4a.keywords.Common.LogImpl("357933943","Save GMA_Locator.txt fehlgeschlagen",0);
         anywheresoftware.b4a.keywords.Common.LogImpl("357933944",parent.mostCurrent._servicemodul._http_err_check(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
 if (true) break;  
 
case 58:
    state = 61;
    this.catchState = 0;
         // Waits 100 ms, then resumes at case 65 to close the connection.
         anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100);
        this.state = 65;
        return;
case 65:
this.state = 61;
         parent.mostCurrent._sql_g_in.Close();
         // The progress timer of a download stops here; its next tick would show the closed dialog again.
         _endtimer();
         // A non-empty value, so a later tick would not fall back to "Download File".
         parent._gpx_prog_txt = "-";
         _varmesstimediff = anywheresoftware.b4a.keywords.Common.DateTime.getNow() - _varmesstime;
         _varmessende = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
         anywheresoftware.b4a.keywords.Common.LogImpl("357933955","EndTime_2: " + BA.NumberToString(_varmessende),0);
         anywheresoftware.b4a.keywords.Common.LogImpl("357933956","DiffTime_2: " + BA.NumberToString(_varmesstimediff),0);
         // Reports success, with empty error text, to the Setup page.
         anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent.mostCurrent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",anywheresoftware.b4a.keywords.Common.True,"");
 if (true) break;

case 60:
    state = 61;
         // Reports failure to the Setup page with the exception text saved in case 17. The
         // download timer is not stopped on this path.
         anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent.mostCurrent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",anywheresoftware.b4a.keywords.Common.False,_tmperr);
 if (true) break;

case 61:
    state = -1;
;
if (true) break;

case 62:
    //for
    state = 52;
    // Loop test. case 23 receives the next waypoint wrapped as a Map, and after the last one state
    // 52 takes over.
    if (index30 < groupLen30) {
        state = 23;
        _colwpt = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.objects.collections.Map.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group30.Get(index30))));
    }
if (true) break;

case 63:
    state = 62;
    index30++;
 if (true) break;
            }
        } 
        catch (Exception e) {
            // With an active handler, jumps to it and stores the exception so LastException
            // returns it. Otherwise the exception propagates.
            if (catchState == 0)
                throw e;
            else {
			    state = catchState;
			    ba.setLastException(e);
            }
        }
    }
}
	}
/**
 * The body is empty. The batch result is taken by the WaitFor in ParseGPXFile.
 */
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
	/**
	 * Creates the timer and SQL objects that the static block leaves null. It must run before
	 * _service_create, _starttimer or _endtimer.
	 */
	public static String  _process_globals() throws Exception{
		_timer_dl = new Timer();
		_parsfile_pfad = "";
		_parsfile_datei = "";
		_dowhat = "";
		_gpx_count = 0;
		_gpx_count_tmp = 0;
		_sql_g_in = new anywheresoftware.b4j.objects.SQL();
		_query_gpx = "";
		_gpx_target = "";
		_gpx_target_neu = "";
		_gpx_prog_txt = "";
		_msg_txt_old = "";
		return "";
	}
	public static String  _service_create() throws Exception{
		_timer_dl.Initialize(ba,"timer_dl",(long) (1000));
		return "";
	}
	public static String  _service_start() throws Exception{
		Common.LogImpl("357540609","GPX Service Start",0);
		 // switchObjectToInt returns the index of the matching string. A value matching neither
		 // case runs no branch.
		 switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
			case 0: {
				_get_data_from_db();
				break;
			}
			case 1: {
				// Opens the dialog that ParseGPXFile then updates through _progdiagalt_change.
				mostCurrent._servicemodul._progdiagalt("Parse File",mostCurrent._main._setuppage._root);
				_parsegpxfile(_parsfile_pfad,_parsfile_datei);
				break;
			}
		}
		;
		return "";
	}
	public static void  _startdownload() throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
rsub.resume(ba, null);
	}
	/**
	 * Downloads _gpx_target with one retry, saves it to the temp folder and hands it to
	 * _parsegpxfile. There is no try region, so an exception leaves the sub.
	 */
	public static class ResumableSub_StartDownload extends BA.ResumableSub {
		public ResumableSub_StartDownload(b4j.udxlog_win.gpx_service parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.gpx_service parent;
		b4j.udxlog_win.httpjob _h_dl_gpx = null;
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
		anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
		String _sreturn = "";

		public void resume(BA ba, Object[] result) throws Exception{
while (true) {
    switch (state) {
        case -1:
            return;

        case 0:
            state = 1;
         Common.LogImpl("357802753","GPX Service StartDL",0);
         Common.LogImpl("357802754",parent._gpx_target,0);
         parent._gpx_prog_txt = "Download File";
         // Delayed call, so the timer is enabled from the event queue rather than in this step.
         Common.CallSubDelayed(ba,parent.getObject(),"StartTimer");
         parent.mostCurrent._servicemodul._progdiagalt_change("Download File",parent.mostCurrent._main._setuppage._root);
         _h_dl_gpx = new b4j.udxlog_win.httpjob();
         // The job reports to this module. WaitFor on "jobdone" resumes at case 10 with the
         // finished job in result[0].
         _h_dl_gpx._initialize(ba,"",parent.getObject());
         _h_dl_gpx._download(parent._gpx_target);
         Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
        this.state = 10;
        return;
case 10:
this.state = 1;
_h_dl_gpx = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
    //if
    this.state = 4;
    // A failed first attempt is retried once on the same job object after a release. A second
    // failure goes to case 8.
    if (_h_dl_gpx._success==Common.False) { 
        this.state = 3;
    } 
if (true) break;

case 3:
    this.state = 4;
         _h_dl_gpx._release();
         _h_dl_gpx._initialize(ba,"",parent.getObject());
         _h_dl_gpx._download(parent._gpx_target);
         Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
        this.state = 11;
        return;
case 11:
this.state = 4;
_h_dl_gpx = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 9;
if (_h_dl_gpx._success==Common.True) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
         Common.LogImpl("357802781","DL Success!",0);
         _instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
         _instr = _h_dl_gpx._getinputstream();
         _out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
         // Append is False, so each download overwrites the previous temp file.
         _out = Common.File.OpenOutput(Common.File.getDirTemp(),"DownloadGPXFile.gpx",Common.False);
         Common.File.Copy2(_instr.getObject(), _out.getObject());
         _out.Close();
         _h_dl_gpx._release();
         // Sleep 0 lets queued events run before parsing starts at case 12.
         Common.Sleep(ba, this, 0);
        this.state = 12;
        return;
case 12:
this.state = 9;
         Common.LogImpl("357802787","Stream/Copy Fin",0);
         // The timer keeps running into the parse. Only the parse's success path stops it.
         _parsegpxfile(Common.File.getDirTemp(),"DownloadGPXFile.gpx");
 if (true) break;

case 8:
this.state = 9;
         // Failure path: the timer is stopped and the HTTP error text goes to GPX_Service_Fin on
         // main, not on the Setup page used by the parse.
         _sreturn = _h_dl_gpx._errormessage;
         Common.LogImpl("357802792","GPX Service Error: " + _sreturn,0);
         _h_dl_gpx._release();
         _endtimer();
         Common.CallSubNew3(ba,parent.mostCurrent._main.getObject(),"GPX_Service_Fin",Common.False,_sreturn);
 if (true) break;

case 9:
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * The body is empty. Download results are taken by the WaitFors in StartDownload.
 */
public static void  _jobdone(b4j.udxlog_win.httpjob _job) throws Exception{
}
	public static String  _starttimer() throws Exception{
		_timer_dl.setEnabled(true);
		return "";
	}
	/**
	 * An exception while reading the length leaves _msg_txt empty, and it is logged.
	 */
	public static String  _timer_dl_tick() throws Exception{
		String _msg_txt = "";
		try {
			if (_gpx_prog_txt.length()<1) { 
				_msg_txt = "Download File";
			}else {
				_msg_txt = _gpx_prog_txt;
			};
		} catch (Exception e18) {
			ba.setLastException(e18);
			Common.LogImpl("357606157",BA.ObjectToString(Common.LastException(ba)),0);
		};
		// _msg_txt_old starts empty, so the first tick with text always updates the dialog. For
		// example, "Download File" is drawn once, and later ticks skip it until parsing changes
		// the text.
		if ((_msg_txt).equals(_msg_txt_old)==Common.False) { 
			mostCurrent._servicemodul._progdiagalt_change(_msg_txt,mostCurrent._main._setuppage._root);
			_msg_txt_old = _msg_txt;
		};
		return "";
	}
}
