package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The program's start. main(String[]) starts JavaFX and runs AppStart on its thread. AppStart
 * sets the folders and the globals that no other module sets, runs every module's process
 * globals, creates and registers the pages, loads the startup lists and shows the main page.
 */
public class main {
public static main mostCurrent = new main();
public static BA ba;
static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
		ba.loadHtSubs(main.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.main", ba);
		}
}

	public static Common __c = null;
	public static anywheresoftware.b4j.objects.Form _mainform = null;
	public static b4j.udxlog_win.localizator _loc = null;
	public static b4j.udxlog_win.setuppage _setuppage = null;
	public static b4j.udxlog_win.logviewpage _page_logview = null;
	public static b4j.udxlog_win.osm_karte _page_osm_karte = null;
	public static b4j.udxlog_win.streckenprofil _page_streckenprofil = null;
	public static String _systrenner = "";
	public static String _varversion = "";
	public static String _ftilteserver = "";
	/** The program's data folder; service, map and log folders lie in it. */
	public static String _datenordner = "";
public static Class<?> getObject() {
return main.class;
}
public static void main(String[] args) {
BA.runLater(() -> {
try {
anywheresoftware.b4j.objects.Form _form1 = new anywheresoftware.b4j.objects.Form();
_form1.Initialize("MainForm",800,600);
_appstart(_form1,args);
} catch (Exception e) {
e.printStackTrace();
javafx.application.Platform.exit();
}
});
}
public static String  _process_globals() throws Exception{
_mainform = new anywheresoftware.b4j.objects.Form();
_loc = new b4j.udxlog_win.localizator();
_setuppage = new b4j.udxlog_win.setuppage();
_systrenner = "";
_varversion = "";
_ftilteserver = "";
_datenordner = "";
return "";
}
/**
 * The process globals run first, because they reset the globals set after them. The date format
 * is read before the main page shows today's date, and the main page is shown before the lists
 * load, so that the startup log ends with starter's "Ende starter".
 */
public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
b4j.udxlog_win.b4xmainpage _mainpage = null;
b4j.udxlog_win.tablogfilter _logfilter = null;
_process_globals();
starter._process_globals();
setup._process_globals();
dbutils._process_globals();
servicemodul._process_globals();
loc_service._process_globals();
comaputilities._process_globals();
service_zusatz_info._process_globals();
hamlib._process_globals();
hamlibconfig._process_globals();
get_gma_refs._process_globals();
gpx_modul._process_globals();
gpx_service._process_globals();
karte._process_globals();
logcheck._process_globals();
b4xpages._process_globals();
_mainform = _form1;
_systrenner = java.io.File.separator;
_varversion = "1.0";
_ftilteserver = "https://tile.openstreetmap.org/{z}/{x}/{y}.png";
_datenordner = __c.File.DirData("UDXLog_Win");
starter._pfad_service = __c.File.Combine(_datenordner,"Service");
__c.File.MakeDir(_datenordner,"Service");
starter._pfad_karten = __c.File.Combine(_datenordner,"Karten");
__c.File.MakeDir(_datenordner,"Karten");
starter._pfad_syslog = __c.File.Combine(_datenordner,"SysLog");
__c.File.MakeDir(_datenordner,"SysLog");
// gma_locator.txt is written back into the service folder.
starter._liste_gma_pos = starter._pfad_service;
// Separates DXCC and region in an area entry, e.g. "DL - Bayern".
starter._liste_gma_ar_trenner = " - ";
if (__c.File.Exists(starter._pfad_service,"WindowPos.udx")) { 
starter._windowposm = __c.File.ReadMap(starter._pfad_service,"WindowPos.udx");
 }else {
starter._windowposm.Initialize();
 };
starter._windowposd.Initialize();
_loc._initialize(ba,__c.File.getDirAssets(),"strings.properties");
_mainpage = new b4j.udxlog_win.b4xmainpage();
_mainpage._initialize(ba);
b4xpages._addpage("MainPage",_mainpage);
_setuppage._initialize(ba);
b4xpages._addpageandcreate("Setup Page",_setuppage);
b4xpages._addpage("Export Page",new b4j.udxlog_win.exportpage()._initialize(ba));
// The map page reads the settings store of the setup page; it is made now, so that its map view is
// ready for the path and the profile, and gets its saved window placement.
_page_osm_karte = new b4j.udxlog_win.osm_karte();
_page_osm_karte._initialize(ba);
b4xpages._addpageandcreate("OSM Karte",_page_osm_karte);
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(_page_osm_karte),"osm_karte");
// Created at once: the log filter sets its switch and table before the page is shown.
_page_logview = new b4j.udxlog_win.logviewpage();
_page_logview._initialize(ba);
b4xpages._addpageandcreate("Logview Page",_page_logview);
_logfilter = new b4j.udxlog_win.tablogfilter();
_logfilter._initialize(ba);
// tablogfilter restores its window under "logfilter" and saves it under its page id.
b4xpages._addpage("LogFilter",_logfilter);
// The elevation profile page follows the map page's path; it is made now so that the map's reset
// can clear it.
_page_streckenprofil = new b4j.udxlog_win.streckenprofil();
_page_streckenprofil._initialize(ba);
b4xpages._addpageandcreate("Streckenprofil",_page_streckenprofil);
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(_page_streckenprofil),"streckenprofil");
servicemodul._datumformatservice();
b4xpages._showpage("MainPage");
starter._start_genlisten();
_mainpage._bergliste_fuellen();
starter._modemaps_init();
return "";
}
/**
 * A GPX download that failed twice: told as the setup page tells a GPX or reference data result.
 */
public static String  _gpx_service_fin(boolean _success,String _message) throws Exception{
_setuppage._gpx_service_fin(_success,_message);
return "";
}
/**
 * The answer of service_zusatz_info._get_z_info, shown on the main page: "-" when the call has no
 * entry, "" when the lookup failed.
 */
public static String  _get_z_info_fin(String _value) throws Exception{
b4xpages._mainpage()._lbl_zinfo.setText(_value);
return "";
}
}
