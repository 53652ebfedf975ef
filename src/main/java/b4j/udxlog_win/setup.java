/*
 * Holds process-wide setup state: a JFX helper, a save flag with its error text, and a log-view
 * sort setting. _process_globals sets all of them to defaults: false, empty strings and a new JFX
 * object. The shown code only initializes these values; reading or updating them happens elsewhere
 * in the program through the static fields.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class setup {
public static setup mostCurrent = new setup();
/**
 * Static BA context for this module; its subs are registered in the static block below.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup", null);
static {
		ba.loadHtSubs(setup.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
		
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.setup", ba);
		}
}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _fx = null;
	/**
	 * Starts false, and _kvs_save_err starts empty, so no save is recorded until other code sets
	 * them.
	 */
	public static boolean _kvs_save = false;
	public static String _kvs_save_err = "";
	public static String _varsetup3_sortlogview = "";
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
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every field of this module to its default; calling it again discards any flag, error text
 * or sort value set since.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_kvs_save = anywheresoftware.b4a.keywords.Common.False;
_kvs_save_err = "";
_varsetup3_sortlogview = "";
return "";
}
}
