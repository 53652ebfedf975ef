/*
 * Keeps one rig-control configuration as a JSON-backed map of sections (radio, connection, server,
 * ui, qsy, default_widths) and moves it between memory and disk. _loadconfig reads a file or
 * builds defaults, fills in missing keys with _ensuredefaults, then reconciles the rigctl and
 * rigctld paths with a separate JSON file in the folder held by _main._setuppage._varsyspfad.
 * _saveconfig writes the map back and mirrors those paths again. The last used config path is kept
 * in HamlibConfigPath.txt under the UDXLog_Win data folder and read back by _getpreferredpath. All
 * methods share the static _currentconfig and its flags: _process_globals must run first, and
 * _getvalue returns stored values only after a load, a save or _setvalue has set _configready;
 * _validateruntimeconfig checks a file on disk, not the in-memory map.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

/**
 * Every member is static, so one configuration state is shared by every caller in the process.
 */
public class hamlibconfig {
    public static hamlibconfig mostCurrent = new hamlibconfig();
    /**
     * Each catch block stores its exception on ba, so that Common.LastException(ba) can supply the
     * message for the log line that follows.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.hamlibconfig", null);
 public static Common __c;
/**
 * Top-level keys map to section objects that are stored as raw maps (via getObject), so that the
 * JSON generator writes them as nested objects and _getsection can wrap them again.
 */
public static anywheresoftware.b4a.objects.collections.Map _currentconfig;
/**
 * Holds the trimmed path of the last successful load or save; it stays unchanged when either one
 * fails.
 */
public static String _currentpath;
/**
 * Set only by a completed _loadconfig, by _saveconfig when it builds defaults, or by _setvalue; it
 * gates both _getvalue and the overwrite guard in _saveconfig.
 */
public static boolean _configready;
/**
 * True when a load found no file and built defaults, or when a save had to create defaults; a
 * successful save clears it again.
 */
public static boolean _lastloadcreateddefaults;
/**
 * These module references all start as null; of them, only _main is read in this file, to find the
 * folder for the executable-path file.
 */
public static b4j.example.cssutils _cssutils;
public static b4j.example.dateutils _dateutils;
public static b4j.udxlog_win.main _main;
public static b4j.udxlog_win.servicemodul _servicemodul;
public static b4j.udxlog_win.dbutils _dbutils;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info;
public static b4j.udxlog_win.hamlib _hamlib;
public static b4j.udxlog_win.comaputilities _comaputilities;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs;
public static b4j.udxlog_win.gpx_modul _gpx_modul;
public static b4j.udxlog_win.gpx_service _gpx_service;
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
        ba.loadHtSubs(hamlibconfig.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.hamlibconfig", ba);
        }
__c = null;
// _currentconfig stays null until _process_globals replaces it with a Map, so no other method may
// run before that call.
_currentconfig = null;
_currentpath = "";
_configready = false;
_lastloadcreateddefaults = false;
_cssutils = null;
_dateutils = null;
_main = null;
_servicemodul = null;
_dbutils = null;
_service_zusatz_info = null;
_hamlib = null;
_comaputilities = null;
_dxcc_modul = null;
_eqsl_upload = null;
_get_gma_refs = null;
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

    public static Class<?> getObject() {
        return hamlibconfig.class;
    }

/**
 * Reconciles connection.rigctl and connection.rigctld with the separate path file, and has three
 * outcomes. If the file is valid, its values override Config.json, including empty ones. If no
 * file was found, the current values are migrated into a new file and the config is left
 * unchanged. If a file exists but is unreadable, Config.json is kept and the event is logged.
 */
public static String  _applyexecutablepathstocurrentconfig() throws Exception{
anywheresoftware.b4a.objects.collections.Map _connection = null;
anywheresoftware.b4a.objects.collections.Map _executablepaths = null;
String _xrigctl = "";
String _xrigctld = "";
// An uninitialized map means there is no loaded or default config to reconcile yet.
if (_currentconfig.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_connection = new anywheresoftware.b4a.objects.collections.Map();
// _getsection creates an empty section when "connection" is missing, so _connection is always
// initialized here.
_connection = _getsection("connection");
_executablepaths = new anywheresoftware.b4a.objects.collections.Map();
_executablepaths = _getexecutablepaths();
// "valid" implies "found", so this branch covers the case where a readable file exists.
if (BA.ObjectToBoolean(_executablepaths.Get((Object)("valid")))) { 
_connection.Put((Object)("rigctl"),_executablepaths.Get((Object)("rigctl")));
_connection.Put((Object)("rigctld"),_executablepaths.Get((Object)("rigctld")));
anywheresoftware.b4a.keywords.Common.LogImpl("332571401","HamlibConfig: Getrennte EXE-Pfade angewendet: rigctl='"+BA.ObjectToString(_executablepaths.Get((Object)("rigctl")))+"'; rigctld='"+BA.ObjectToString(_executablepaths.Get((Object)("rigctld")))+"'",0);
 }else 
{ if ((_executablepaths.Get((Object)("found"))).equals((Object)(false))) { 
 // No separate path file yet: move the paths from Config.json into it
_xrigctl = _getjsontext(_connection,"rigctl","").trim();
_xrigctld = _getjsontext(_connection,"rigctld","").trim();
if (_saveexecutablepaths(_xrigctl,_xrigctld)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332571407","HamlibConfig: Vorhandene EXE-Pfade aus Config.json nach Main.SetupPage.varSysPfad migriert.",0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("332571410","HamlibConfig: Getrennte EXE-Pfad-Datei ist vorhanden, aber ungueltig; Config.json-Werte bleiben erhalten.",0);
 }};
// The edited section is stored again under "connection", so the config holds it whichever branch
// ran.
_currentconfig.Put((Object)("connection"),(Object)(_connection.getObject()));
if (true) return "";
return "";
}
/**
 * Builds a fresh map with eight top-level keys. rigmodel "1" is the model the validator accepts
 * without a port. Radio values and the connection port are stored as strings, while the qsy delays
 * and the mode widths are numbers; _getjsontext turns either kind into text.
 */
public static anywheresoftware.b4a.objects.collections.Map  _createdefaultconfig() throws Exception{
anywheresoftware.b4a.objects.collections.Map _cfg = null;
_cfg = new anywheresoftware.b4a.objects.collections.Map();
_cfg.Initialize();
_cfg.Put((Object)("_comment"),(Object)("GMA Rig Connector v4.3 compatible configuration"));
_cfg.Put((Object)("version"),(Object)("4.3"));
_cfg.Put((Object)("radio"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("name"),(Object)("Dummy"),(Object)("rigmodel"),(Object)("1"),(Object)("rigport"),(Object)(""),(Object)("baudrate"),(Object)("4800")}).getObject()));
_cfg.Put((Object)("connection"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("type"),(Object)("rigctld"),(Object)("rigctl"),(Object)(""),(Object)("rigctld"),(Object)(""),(Object)("host"),(Object)("127.0.0.1"),(Object)("port"),(Object)("4532")}).getObject()));
_cfg.Put((Object)("server"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("listen"),(Object)("http://127.0.0.1:8088/")}).getObject()));
_cfg.Put((Object)("ui"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("show_filter"),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("show_power"),(Object)(anywheresoftware.b4a.keywords.Common.True)}).getObject()));
_cfg.Put((Object)("qsy"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("_comment"),(Object)("Optional QSY timing settings"),(Object)("order"),(Object)("freq-first"),(Object)("delay_after_freq"),(Object)(250),(Object)("delay_after_mode"),(Object)(0)}).getObject()));
_cfg.Put((Object)("default_widths"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("CW"),(Object)(300),(Object)("LSB"),(Object)(2400),(Object)("USB"),(Object)(2400),(Object)("AM"),(Object)(6000),(Object)("FM"),(Object)(12000)}).getObject()));
if (true) return _cfg;
return null;
}
/**
 * DirData("") gives the base data directory; the UDXLog_Win subfolder must exist before
 * HamlibConfigPath.txt can be read or written there.
 */
public static String  _ensureappdatafolder() throws Exception{
String _xappdata = "";
_xappdata = anywheresoftware.b4a.keywords.Common.File.DirData("");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xappdata,"UDXLog_Win")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_xappdata,"UDXLog_Win");
 };
return "";
}
/**
 * Adds only keys that are missing and never overwrites existing values; a key that is present with
 * a null value counts as present.
 */
public static String  _ensuredefaults() throws Exception{
anywheresoftware.b4a.objects.collections.Map _qsysection = null;
// Building defaults first guarantees an initialized map, because ContainsKey and the section
// helpers below need one.
if (_currentconfig.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_currentconfig = _createdefaultconfig();};
if (_currentconfig.ContainsKey((Object)("_comment"))==anywheresoftware.b4a.keywords.Common.False) { 
_currentconfig.Put((Object)("_comment"),(Object)("GMA Rig Connector v4.3 compatible configuration"));};
if (_currentconfig.ContainsKey((Object)("version"))==anywheresoftware.b4a.keywords.Common.False) { 
_currentconfig.Put((Object)("version"),(Object)("4.3"));};
_ensuresectionvalue("radio","name",(Object)("Dummy"));
_ensuresectionvalue("radio","rigmodel",(Object)("1"));
_ensuresectionvalue("radio","rigport",(Object)(""));
_ensuresectionvalue("radio","baudrate",(Object)("4800"));
_ensuresectionvalue("connection","type",(Object)("rigctld"));
_ensuresectionvalue("connection","rigctl",(Object)(""));
_ensuresectionvalue("connection","rigctld",(Object)(""));
_ensuresectionvalue("connection","host",(Object)("127.0.0.1"));
_ensuresectionvalue("connection","port",(Object)("4532"));
_ensuresectionvalue("server","listen",(Object)("http://127.0.0.1:8088/"));
_ensuresectionvalue("ui","show_filter",(Object)(anywheresoftware.b4a.keywords.Common.True));
_ensuresectionvalue("ui","show_power",(Object)(anywheresoftware.b4a.keywords.Common.True));
_ensuresectionvalue("qsy","order",(Object)("freq-first"));
_ensuresectionvalue("qsy","delay_after_freq",(Object)(250));
_ensuresectionvalue("qsy","delay_after_mode",(Object)(0));
// The qsy section is the only one that receives a default _comment entry.
_qsysection = new anywheresoftware.b4a.objects.collections.Map();
_qsysection = _getsection("qsy");
if (_qsysection.ContainsKey((Object)("_comment"))==anywheresoftware.b4a.keywords.Common.False) { 
_qsysection.Put((Object)("_comment"),(Object)("Optional QSY timing settings"));};
_currentconfig.Put((Object)("qsy"),(Object)(_qsysection.getObject()));
// default_widths is checked only as a whole, so an existing map that lacks some modes is left as
// it is.
if (_currentconfig.ContainsKey((Object)("default_widths"))==anywheresoftware.b4a.keywords.Common.False) { 
_currentconfig.Put((Object)("default_widths"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("CW"),(Object)(300),(Object)("LSB"),(Object)(2400),(Object)("USB"),(Object)(2400),(Object)("AM"),(Object)(6000),(Object)("FM"),(Object)(12000)}).getObject()));};
return "";
}
/**
 * Goes through _getsection, so a section that is missing or not a map is replaced by an empty one
 * first. For example, "radio": "x" is logged, reset to {}, and then filled with defaults by the
 * calls in _ensuredefaults.
 */
public static String  _ensuresectionvalue(String _sectionname,String _keyname,Object _defaultvalue) throws Exception{
anywheresoftware.b4a.objects.collections.Map _section = null;
_section = new anywheresoftware.b4a.objects.collections.Map();
_section = _getsection(_sectionname);
if (_section.ContainsKey((Object)(_keyname))==anywheresoftware.b4a.keywords.Common.False) { 
_section.Put((Object)(_keyname),_defaultvalue);};
_currentconfig.Put((Object)(_sectionname),(Object)(_section.getObject()));
return "";
}
/**
 * Returns a map with the keys found, valid, rigctl and rigctld, and does not throw for read or
 * parse errors. No location or no file gives found=false. A file that fails to read or parse, or
 * that gives no object, gives found=true and valid=false with empty paths.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getexecutablepaths() throws Exception{
String _path = "";
String _content = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _parsed = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
String _folder = "";
String _filename = "";
_path = _getexecutablepathsfile();
_content = "";
_parser = new JSONParser();
_parsed = new anywheresoftware.b4a.objects.collections.Map();
 // "found": the path file exists; "valid": it was read and parsed
_result = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("found"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("valid"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("rigctl"),(Object)(""),(Object)("rigctld"),(Object)("")});
// An empty path means the system folder is unset or missing; _getexecutablepathsfile has already
// logged the reason.
if ((_path).equals("")) { 
if (true) return _result;};
_folder = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_path);
_filename = anywheresoftware.b4a.keywords.Common.File.GetName(_path);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _result;};
_result.Put((Object)("found"),(Object)(anywheresoftware.b4a.keywords.Common.True));
try { _content = anywheresoftware.b4a.keywords.Common.File.ReadString(_folder,_filename);
_parser.Initialize(_content);
_parsed = new anywheresoftware.b4a.objects.collections.Map();
_parsed = _parser.NextObject();
if (_parsed.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _result;};
// Paths are trimmed, and a missing key becomes "", which a valid file still applies as an
// override.
_result.Put((Object)("rigctl"),(Object)(_getjsontext(_parsed,"rigctl","").trim()));
_result.Put((Object)("rigctld"),(Object)(_getjsontext(_parsed,"rigctld","").trim()));
_result.Put((Object)("valid"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 } 
       catch (Exception e20) {
			ba.setLastException(e20);Common.LogImpl("332440339","HamlibConfig: HamlibExecutablePaths.json ist ungueltig oder nicht lesbar: "+Common.LastException(ba).getMessage(),0);
 };
if (true) return _result;
return null;
}
/**
 * Builds the path of HamlibExecutablePaths.json inside the trimmed _main._setuppage._varsyspfad
 * folder. For example, "C:\Sys " gives "C:\Sys\HamlibExecutablePaths.json". An empty or missing
 * folder, or any exception while reading it, is logged and yields "".
 */
public static String  _getexecutablepathsfile() throws Exception{
String _setuppath = "";
try { _setuppath = _main._setuppage._varsyspfad.trim();
if ((_setuppath).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332374788","HamlibConfig: Main.SetupPage.varSysPfad ist leer; EXE-Pfade koennen nicht gespeichert werden.",0);
if (true) return "";
 };
// With an empty file name, File.Exists tests the directory itself.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_setuppath,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332374792","HamlibConfig: Systemverzeichnis existiert nicht: "+_setuppath,0);
if (true) return "";
 };
if (true) return anywheresoftware.b4a.keywords.Common.File.Combine(_setuppath,"HamlibExecutablePaths.json");
 } 
       catch (Exception e13) {
			ba.setLastException(e13);Common.LogImpl("332374797","HamlibConfig: Systemverzeichnis Main.SetupPage.varSysPfad konnte nicht gelesen werden: "+Common.LastException(ba).getMessage(),0);
 };
if (true) return "";
return "";
}
/**
 * Reads a section from any parsed map without changing that map, unlike _getsection. A missing
 * key, or a value that cannot be cast to a map, gives an empty initialized map; in the second case
 * the exception is stored on ba but not logged.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getjsonsection(anywheresoftware.b4a.objects.collections.Map _src,String _sectionname) throws Exception{
anywheresoftware.b4a.objects.collections.Map _result = null;
anywheresoftware.b4a.objects.collections.Map _section = null;
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
if (_src.ContainsKey((Object)(_sectionname))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _result;};
try { _section = new anywheresoftware.b4a.objects.collections.Map();
_section = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_src.Get((Object)(_sectionname))));
_result = _section;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
 };
if (true) return _result;
return null;
}
/**
 * A missing key or a null value yields the default; any other value is converted to text, so the
 * number 4532 becomes "4532". The result is not trimmed, and callers trim where needed.
 */
public static String  _getjsontext(anywheresoftware.b4a.objects.collections.Map _src,String _key,String _defaultvalue) throws Exception{
Object _value = null;
if (_src.ContainsKey((Object)(_key))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _defaultvalue;};
_value = _src.Get((Object)(_key));
if (_value== null) { 
if (true) return _defaultvalue;};
if (true) return BA.ObjectToString(_value)+"";
return "";
}
/**
 * Returns the path remembered in HamlibConfigPath.txt if it is non-empty after trimming; otherwise
 * it returns Config.json in the UDXLog_Win data folder. The remembered path is not checked for
 * existence, and a read error is logged before falling back.
 */
public static String  _getpreferredpath() throws Exception{
String _xpath = "";
String _xfolder = "";
_xpath = "";
_xfolder = "";
// The folder is created first, so the fallback path always points into an existing directory.
_ensureappdatafolder();
_xfolder = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xfolder,"HamlibConfigPath.txt")) { 
try { _xpath = anywheresoftware.b4a.keywords.Common.File.ReadString(_xfolder,"HamlibConfigPath.txt").trim();
if ((_xpath).equals("") == false) { 
if (true) return _xpath;};
 } 
       catch (Exception e9) {
			ba.setLastException(e9);Common.LogImpl("332178184","HamlibConfig: Gespeicherten Config-Pfad nicht lesbar: "+Common.LastException(ba).getMessage(),0);
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.File.Combine(_xfolder,"Config.json");
return "";
}
/**
 * Returns the named section of _currentconfig as a Map. A section that is missing or cannot be
 * cast is replaced in _currentconfig by an empty map, so even read-only callers such as _getvalue
 * can add sections. _currentconfig must be initialized.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getsection(String _sectionname) throws Exception{
anywheresoftware.b4a.objects.collections.Map _section = null;
_section = new anywheresoftware.b4a.objects.collections.Map();
if (_currentconfig.ContainsKey((Object)(_sectionname))) { 
try { _section = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_currentconfig.Get((Object)(_sectionname))));
if (true) return _section;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);Common.LogImpl("333226758","HamlibConfig, GetSection Error bei: "+Common.SmartStringFormatter("",(Object)(_sectionname))+"",0);
 };
 };
 // Missing or unreadable section: replace it with an empty one
_section.Initialize();
_currentconfig.Put((Object)(_sectionname),(Object)(_section.getObject()));
if (true) return _section;
return null;
}
/**
 * A stored null, or a null default, gives the default; other values, numbers included, are
 * returned as text.
 */
public static String  _getstringvalue(String _sectionname,String _keyname,String _defaultvalue) throws Exception{
Object _value = null;
_value = _getvalue(_sectionname,_keyname,(Object)(_defaultvalue));
if (_value== null) { 
if (true) return _defaultvalue;};
if (true) return BA.ObjectToString(_value)+"";
return "";
}
/**
 * Until _configready is set, every call returns the caller's default and never touches
 * _currentconfig. Afterwards, GetDefault supplies the default only for a missing key.
 */
public static Object  _getvalue(String _sectionname,String _keyname,Object _defaultvalue) throws Exception{
anywheresoftware.b4a.objects.collections.Map _section = null;
if (_configready==anywheresoftware.b4a.keywords.Common.False || _currentconfig.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _defaultvalue;};
_section = new anywheresoftware.b4a.objects.collections.Map();
_section = _getsection(_sectionname);
if (true) return _section.GetDefault((Object)(_keyname),_defaultvalue);
return null;
}
/**
 * Prefixes each message with "• " and separates them with CRLF, with no trailing break. For
 * example, ["a","b"] gives "• a" CRLF "• b". An empty list gives "", because the limit is -1 and
 * the loop never runs.
 */
public static String  _joinvalidationerrors(anywheresoftware.b4a.objects.collections.List _errors) throws Exception{
int _i = 0;
String _message = "";
String _result = "";
_i = 0;
_message = "";
_result = "";
{
final int step5 = 1;
// The limit is computed once, before the loop, from the list size.
final int limit5 = (int) (_errors.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_message = BA.ObjectToString(_errors.Get(_i));
if ((_result).equals("") == false) { 
_result = _result+anywheresoftware.b4a.keywords.Common.CRLF;};
_result = _result+"• "+_message;
 }
};
if (true) return _result;
return "";
}
/**
 * Returns true only when a file was parsed, or defaults were built for a missing file in an
 * existing folder, and then completed and reconciled. Every early false leaves _configready false,
 * but a failed parse does not clear the previous _currentconfig contents.
 */
public static boolean  _loadconfig(String _filepath) throws Exception{
String _xfile = "";
String _xfolder = "";
String _xfilename = "";
String _json = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _parsed = null;
_xfile = "";
_xfolder = "";
_xfilename = "";
_json = "";
_parser = new JSONParser();
_parsed = new anywheresoftware.b4a.objects.collections.Map();
// Both flags are reset first, so after a failed load _getvalue returns defaults and _saveconfig
// refuses to overwrite the existing file.
_configready = anywheresoftware.b4a.keywords.Common.False;
_lastloadcreateddefaults = anywheresoftware.b4a.keywords.Common.False;
if ((_filepath.trim()).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_xfile = _filepath.trim();
_xfolder = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_xfile);
_xfilename = anywheresoftware.b4a.keywords.Common.File.GetName(_xfile);
// A bare name such as "Config.json" has no parent folder and is rejected, so callers must pass a
// path that includes a directory.
if ((_xfolder).equals("") || (_xfilename).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xfolder,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332899084","HamlibConfig: Verzeichnis existiert nicht: "+_xfolder,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xfolder,_xfilename)==anywheresoftware.b4a.keywords.Common.True) { 
try { _json = anywheresoftware.b4a.keywords.Common.File.ReadString(_xfolder,_xfilename);
_parser.Initialize(_json);
_parsed = _parser.NextObject();
// An uninitialized parse result is rejected without a log entry.
if (_parsed.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_currentconfig = _parsed;
 } 
       catch (Exception e17) {
			ba.setLastException(e17);Common.LogImpl("332899096","HamlibConfig: JSON-Datei ist ungueltig: "+Common.LastException(ba).getMessage(),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
// A missing file is not an error: defaults are used in memory, and nothing is written until
// _saveconfig runs.
_currentconfig = _createdefaultconfig();
_lastloadcreateddefaults = anywheresoftware.b4a.keywords.Common.True;
 };
_currentpath = _xfile;
// Defaults must come before the path reconciliation so that connection already has its rigctl and
// rigctld keys.
_ensuredefaults();
_applyexecutablepathstocurrentconfig();
// The flag is set before the log line because _getstringvalue would return "" for both paths while
// the config is not ready.
_configready = anywheresoftware.b4a.keywords.Common.True;
// The path is remembered even when the file did not exist yet.
_setpreferredpath(_xfile);
anywheresoftware.b4a.keywords.Common.LogImpl("332899109","HamlibConfig: Config geladen. CurrentPath='"+_currentpath+"'; rigctl='"+_getstringvalue("connection","rigctl","")+"'; rigctld='"+_getstringvalue("connection","rigctld","")+"'",0);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Creates a Map that is not initialized, so until a load, a save or _setvalue runs, IsInitialized
 * is false and _getvalue returns defaults.
 */
public static String  _process_globals() throws Exception{
_currentconfig = new anywheresoftware.b4a.objects.collections.Map();
_currentpath = "";
_configready = anywheresoftware.b4a.keywords.Common.False;
_lastloadcreateddefaults = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Writes the in-memory config as pretty JSON with an indent of 4 and returns whether that write
 * succeeded. A failure to update the separate executable-path file is only logged and still
 * returns true.
 */
public static boolean  _saveconfig(String _filepath) throws Exception{
String _xfile = "";
String _xfolder = "";
String _xfilename = "";
JSONParser.JSONGenerator _generator = null;
anywheresoftware.b4a.objects.collections.Map _connection = null;
_xfile = "";
_xfolder = "";
_xfilename = "";
_generator = new JSONParser.JSONGenerator();
_connection = new anywheresoftware.b4a.objects.collections.Map();
if ((_filepath.trim()).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_xfile = _filepath.trim();
_xfolder = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_xfile);
_xfilename = anywheresoftware.b4a.keywords.Common.File.GetName(_xfile);
if ((_xfolder).equals("") || (_xfilename).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// Only an existing target folder is accepted; it is never created here.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xfolder,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332964616","HamlibConfig: Zielordner existiert nicht: "+_xfolder,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 // An existing file that was not loaded must not be overwritten with defaults
if (_configready==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xfolder,_xfilename)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332964623","HamlibConfig: Bestehende Datei wurde nicht geladen; Speichern verweigert.",0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_currentconfig = _createdefaultconfig();
_configready = anywheresoftware.b4a.keywords.Common.True;
_lastloadcreateddefaults = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Missing keys are filled before writing, so the saved file always has the full default key set.
try { _ensuredefaults();
_generator.Initialize(_currentconfig);
anywheresoftware.b4a.keywords.Common.File.WriteString(_xfolder,_xfilename,_generator.ToPrettyString((int)(4)));
_currentpath = _xfile;
// Only after a successful write do _currentpath and the remembered path change.
_setpreferredpath(_currentpath);
_connection = new anywheresoftware.b4a.objects.collections.Map();
_connection = _getsection("connection");
// The values are passed untrimmed because _saveexecutablepaths trims them itself.
if (_saveexecutablepaths(_getjsontext(_connection,"rigctl",""),_getjsontext(_connection,"rigctld",""))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332964644","HamlibConfig: Config.json wurde gespeichert, aber die getrennten EXE-Pfade konnten nicht aktualisiert werden.",0);
 };
_lastloadcreateddefaults = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e46) {
			ba.setLastException(e46);Common.LogImpl("332964650","HamlibConfig: Speichern fehlgeschlagen: "+Common.LastException(ba).getMessage(),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Overwrites the whole path file with exactly two trimmed keys, rigctl and rigctld. Returns false
 * when the system folder is unset or missing, or when the write throws.
 */
public static boolean  _saveexecutablepaths(String _rigctlpath,String _rigctldpath) throws Exception{
String _path = "";
String _folder = "";
String _filename = "";
anywheresoftware.b4a.objects.collections.Map _paths = null;
JSONParser.JSONGenerator _generator = null;
_path = _getexecutablepathsfile();
_folder = "";
_filename = "";
_paths = new anywheresoftware.b4a.objects.collections.Map();
_generator = new JSONParser.JSONGenerator();
if ((_path).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_folder = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_path);
_filename = anywheresoftware.b4a.keywords.Common.File.GetName(_path);
// The folder is checked again because GetFileParent may differ from the raw setting; only
// existence is tested.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("332505863","HamlibConfig: Systemverzeichnis fuer EXE-Pfade existiert nicht: "+_folder,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
try { _paths = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("rigctl"),(Object)(_rigctlpath.trim()),(Object)("rigctld"),(Object)(_rigctldpath.trim())});
_generator.Initialize(_paths);
anywheresoftware.b4a.keywords.Common.File.WriteString(_folder,_filename,_generator.ToPrettyString((int)(4)));
anywheresoftware.b4a.keywords.Common.LogImpl("332505872","HamlibConfig: EXE-Pfade gespeichert: rigctl='"+_rigctlpath.trim()+"'; rigctld='"+_rigctldpath.trim()+"'; Datei='"+_path+"'",0);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);Common.LogImpl("332505876","HamlibConfig: EXE-Pfade konnten nicht gespeichert werden: "+Common.LastException(ba).getMessage(),0);
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * A blank path is ignored, and write errors are only logged, so callers are never told whether the
 * path was remembered.
 */
public static String  _setpreferredpath(String _filepath) throws Exception{
if ((_filepath.trim()).equals("")) { 
if (true) return "";};
_ensureappdatafolder();
try { anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"HamlibConfigPath.txt",_filepath.trim());
 } 
       catch (Exception e4) {
			ba.setLastException(e4);Common.LogImpl("332243718","HamlibConfig: Config-Pfad konnte nicht gemerkt werden: "+Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Changes only memory; nothing reaches disk until _saveconfig. If no config is ready, defaults
 * replace _currentconfig first, so a later save writes defaults plus this value;
 * _lastloadcreateddefaults is not set in that case.
 */
public static String  _setvalue(String _sectionname,String _keyname,Object _newvalue) throws Exception{
anywheresoftware.b4a.objects.collections.Map _section = null;
if (_configready==anywheresoftware.b4a.keywords.Common.False || _currentconfig.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_currentconfig = _createdefaultconfig();
_configready = anywheresoftware.b4a.keywords.Common.True;};
_section = new anywheresoftware.b4a.objects.collections.Map();
_section = _getsection(_sectionname);
_section.Put((Object)(_keyname),_newvalue);
_currentconfig.Put((Object)(_sectionname),(Object)(_section.getObject()));
return "";
}
/**
 * Reads the file from disk again, so unsaved _setvalue changes are not checked. Problems with the
 * path or the file return at once with their messages. Field problems are collected, so one call
 * reports all of them. The result always has ok and message, and adds configPath only on success.
 */
public static anywheresoftware.b4a.objects.collections.Map  _validateruntimeconfig(String _filepath) throws Exception{
anywheresoftware.b4a.objects.collections.Map _result = null;
anywheresoftware.b4a.objects.collections.List _errors = null;
String _xfile = "";
String _xfolder = "";
String _xfilename = "";
String _json = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _radio = null;
anywheresoftware.b4a.objects.collections.Map _connection = null;
String _rigmodel = "";
String _rigport = "";
String _baud = "";
String _civaddr = "";
int _civvalue = 0;
String _stopbits = "";
String _databits = "";
String _parity = "";
String _handshake = "";
String _contype = "";
String _host = "";
String _port = "";
int _portn = 0;
String _rigctldpath = "";
anywheresoftware.b4a.objects.collections.Map _executablepaths = null;
_result = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ok"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("message"),(Object)("")});
_errors = new anywheresoftware.b4a.objects.collections.List();
_errors.Initialize();
_xfile = "";
_xfolder = "";
_xfilename = "";
_json = "";
_parser = new JSONParser();
_root = new anywheresoftware.b4a.objects.collections.Map();
_radio = new anywheresoftware.b4a.objects.collections.Map();
_connection = new anywheresoftware.b4a.objects.collections.Map();
_rigmodel = "";
_rigport = "";
_baud = "";
_civaddr = "";
_civvalue = 0;
_stopbits = "";
_databits = "";
_parity = "";
_handshake = "";
_contype = "";
_host = "";
_port = "";
_portn = 0;
_rigctldpath = "";
// A blank, unparseable or missing file path or file stops validation, because no fields can be
// read.
if ((_filepath.trim()).equals("")) { 
_errors.Add((Object)("Kein Speicherort f\u00fcr Config.json festgelegt."));
_result.Put((Object)("message"),(Object)(_joinvalidationerrors(_errors)));
if (true) return _result;
 };
_xfile = _filepath.trim();
_xfolder = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_xfile);
_xfilename = anywheresoftware.b4a.keywords.Common.File.GetName(_xfile);
if ((_xfolder).equals("") || (_xfilename).equals("")) { 
_errors.Add((Object)("Der eingestellte Config.json-Pfad ist ung\u00fcltig."));
_result.Put((Object)("message"),(Object)(_joinvalidationerrors(_errors)));
if (true) return _result;
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xfolder,_xfilename)==anywheresoftware.b4a.keywords.Common.False) { 
_errors.Add((Object)("Config.json wurde nicht gefunden: "+_xfile));
_errors.Add((Object)("Bitte zuerst auf der Hamlib-Setup-Seite eine Konfiguration speichern."));
_result.Put((Object)("message"),(Object)(_joinvalidationerrors(_errors)));
if (true) return _result;
 };
_root = new anywheresoftware.b4a.objects.collections.Map();
try { _json = anywheresoftware.b4a.keywords.Common.File.ReadString(_xfolder,_xfilename);
_parser.Initialize(_json);
_root = _parser.NextObject();
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
_errors.Add((Object)("Config.json ist nicht lesbar oder enth\u00e4lt ung\u00fcltiges JSON: "+Common.LastException(ba).getMessage()));
_result.Put((Object)("message"),(Object)(_joinvalidationerrors(_errors)));
if (true) return _result;
 };
if (_root.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_errors.Add((Object)("Config.json enth\u00e4lt kein g\u00fcltiges JSON-Objekt."));
_result.Put((Object)("message"),(Object)(_joinvalidationerrors(_errors)));
if (true) return _result;
 };
_radio = new anywheresoftware.b4a.objects.collections.Map();
// A section that is missing or has the wrong type comes back empty, so its required fields are
// then reported one by one below.
_radio = _getjsonsection(_root,"radio");
_connection = new anywheresoftware.b4a.objects.collections.Map();
_connection = _getjsonsection(_root,"connection");
if (_radio.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_errors.Add((Object)("Abschnitt 'radio' fehlt oder ist ung\u00fcltig."));};
if (_connection.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_errors.Add((Object)("Abschnitt 'connection' fehlt oder ist ung\u00fcltig."));};
if (_radio.IsInitialized()) { 
_rigmodel = _getjsontext(_radio,"rigmodel","").trim();
// rigmodel must be 1 to 9 digits and not "0". For example, "1" passes without a port, while "3073"
// also requires rigport.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0-9]{1,9}$",_rigmodel)==false || (_rigmodel).equals("0")) { 
_errors.Add((Object)("radio.rigmodel fehlt oder enth\u00e4lt keine g\u00fcltige positive Modellnummer."));
 }else {
 // Model 1 is the dummy rig and needs no port
_rigport = _getjsontext(_radio,"rigport","").trim();
if ((_rigmodel).equals("1") == false && (_rigport).equals("")) { 
_errors.Add((Object)("radio.rigport fehlt. F\u00fcr ein echtes Funkger\u00e4t muss ein COM-Port bzw. Ger\u00e4tepfad angegeben sein."));};
 };
// A missing key and an empty value give different messages. Accepted values are "Auto" in any
// case, "0", or up to 8 digits, so "4800" passes and "9600bps" fails.
if (_radio.ContainsKey((Object)("baudrate"))==anywheresoftware.b4a.keywords.Common.False) { 
_errors.Add((Object)("radio.baudrate fehlt. Bitte eine Baudrate oder 'Auto' festlegen."));
 }else {
_baud = _getjsontext(_radio,"baudrate","").trim();
if ((_baud).equals("")) { 
_errors.Add((Object)("radio.baudrate ist leer. Bitte eine Baudrate oder 'Auto' festlegen."));
 }else 
{ if ((_baud.toLowerCase()).equals("auto") == false && (_baud).equals("0") == false && anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0-9]{1,8}$",_baud)==false) { 
_errors.Add((Object)("radio.baudrate muss 'Auto' oder eine positive Zahl sein."));
 }}
;
 };
// civaddr is optional. The hex form allows one or two digits, so it cannot exceed 0xFF = 255. The
// decimal form allows up to three digits and is range-checked, so "94" passes and "300" fails.
_civaddr = _getjsontext(_radio,"civaddr","").trim();
if ((_civaddr).equals("") == false) { 
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("(?i)^0x[0-9a-f]{1,2}$",_civaddr)==false) { 
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0-9]{1,3}$",_civaddr)) { 
// parseDouble cannot fail here because the regex allows only digits.
_civvalue = (int)(Double.parseDouble(_civaddr));
if (_civvalue<0 || _civvalue>255) { 
_errors.Add((Object)("radio.civaddr muss zwischen 0 und 255 liegen."));};
 }else {
_errors.Add((Object)("radio.civaddr hat kein g\u00fcltiges Format (0 bis 255 bzw. 0x00 bis 0xFF)."));
 };
 };
 };
// The serial options are optional and are checked only when non-empty: stop_bits a single digit
// from 0 to 3, data_bits from 5 to 8, and parity and handshake from fixed word lists, ignoring
// case.
_stopbits = _getjsontext(_radio,"stop_bits","").trim();
if ((_stopbits).equals("") == false && anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0-3]$",_stopbits)==false) { 
_errors.Add((Object)("radio.stop_bits muss zwischen 0 und 3 liegen."));};
_databits = _getjsontext(_radio,"data_bits","").trim();
if ((_databits).equals("") == false && anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[5-8]$",_databits)==false) { 
_errors.Add((Object)("radio.data_bits muss zwischen 5 und 8 liegen."));};
_parity = _getjsontext(_radio,"serial_parity","").trim();
if ((_parity).equals("") == false && anywheresoftware.b4a.keywords.Common.Regex.IsMatch("(?i)^(none|odd|even|mark|space)$",_parity)==false) { 
_errors.Add((Object)("radio.serial_parity enth\u00e4lt einen unbekannten Wert."));};
_handshake = _getjsontext(_radio,"serial_handshake","").trim();
if ((_handshake).equals("") == false && anywheresoftware.b4a.keywords.Common.Regex.IsMatch("(?i)^(none|xonxoff|hardware)$",_handshake)==false) { 
_errors.Add((Object)("radio.serial_handshake enth\u00e4lt einen unbekannten Wert."));};
 };
if (_connection.IsInitialized()) { 
// A missing type defaults to "rigctld" and therefore passes; any other value, ignoring case, is an
// error.
_contype = _getjsontext(_connection,"type","rigctld").trim();
if ((_contype.toLowerCase()).equals("rigctld") == false) { 
_errors.Add((Object)("connection.type muss 'rigctld' sein."));};
_host = _getjsontext(_connection,"host","").trim();
if ((_host).equals("")) { 
_errors.Add((Object)("connection.host fehlt."));};
_port = _getjsontext(_connection,"port","").trim();
// The format check comes before the range check, so "abc" gets the format message while "0" and
// "70000" get the range message.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[0-9]{1,5}$",_port)==false) { 
_errors.Add((Object)("connection.port fehlt oder ist keine g\u00fcltige Portnummer."));
 }else {
_portn = (int)(Double.parseDouble(_port));
if (_portn<1 || _portn>65535) { 
_errors.Add((Object)("connection.port muss zwischen 1 und 65535 liegen."));};
 };
 // A valid separate path file takes precedence over Config.json
_rigctldpath = _getjsontext(_connection,"rigctld","").trim();
_executablepaths = new anywheresoftware.b4a.objects.collections.Map();
_executablepaths = _getexecutablepaths();
if (BA.ObjectToBoolean(_executablepaths.Get((Object)("valid")))) { 
_rigctldpath = BA.ObjectToString(_executablepaths.Get((Object)("rigctld")));
 };
if ((_rigctldpath).equals("")) { 
_errors.Add((Object)("connection.rigctld fehlt. Bitte den Pfad zu rigctld.exe in der Setup-Seite eintragen."));
 }else 
{ if ((anywheresoftware.b4a.keywords.Common.File.GetName(_rigctldpath).toLowerCase()).equals("rigctld.exe") == false) { 
_errors.Add((Object)("Der angegebene Programmname ist nicht rigctld.exe: "+_rigctldpath));
 }else 
{ if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_rigctldpath),anywheresoftware.b4a.keywords.Common.File.GetName(_rigctldpath))==anywheresoftware.b4a.keywords.Common.False) { 
_errors.Add((Object)("rigctld.exe wurde nicht gefunden: "+_rigctldpath));
 }}};
 };
// Any collected error makes the result fail, and all messages are joined into one bulleted text.
if (_errors.getSize()>0) { 
_result.Put((Object)("message"),(Object)(_joinvalidationerrors(_errors)));
if (true) return _result;
 };
_result.Put((Object)("ok"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_result.Put((Object)("message"),(Object)("Config.json und rigctld.exe vorhanden; Pflichtwerte plausibel."));
// configPath is the trimmed path that was actually validated.
_result.Put((Object)("configPath"),(Object)(_xfile));
if (true) return _result;
return null;
}
}
