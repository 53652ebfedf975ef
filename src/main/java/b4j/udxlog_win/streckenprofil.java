/*
 * Shows a terrain height profile for a path between two points on a page with a chart.
 * `_zeichneprofil` reads the path from the public fields `_vlatd`, `_vlond`, `_zlatd`, `_zlond`,
 * `_strecke` and `_winkel`. It first looks for a zlib-compressed JSON copy of the points in a
 * local SQLite file. Otherwise it starts `_api_elevationapi`, waits for its `API_Elevation_Fin`
 * call and stores the result. It then draws the terrain line and a straight line between the two
 * end heights. Touching the chart centres the main map on that point, and the page events save the
 * window layout.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so one table of sub methods is shared by every instance; the first `innerInitialize`
	 * fills it by reflection and later instances reuse it.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the `BA` context only once per instance, then runs the global initializer so that
	 * all fields below get fresh objects before any page event arrives.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// In shell mode `_class_globals` is invoked through reflection; otherwise it is raised as
		// the `class_globals` event, and both paths reach the same method.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", streckenprofil.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public Form _form = null;
	/**
	 * Path end points in degrees, also used as the cache key in `Elevation.db`; `_strecke` is the
	 * path length in kilometres that the chart labels count down from, and `_winkel` below 180
	 * draws the points in fetched order, otherwise reversed.
	 */
	public double _vlond = 0;
	public double _vlatd = 0;
	public double _zlond = 0;
	public double _zlatd = 0;
	public double _strecke = 0;
	public int _winkel = 0;
	public xchart _xchart1 = null;
	public LabelWrapper _lbl_chart = null;
	/**
	 * `_resultlist` holds the points in charted order and is indexed by the chart cursor;
	 * `_resultlist_org` receives the raw points from a web request.
	 */
	public List _resultlist = null;
	public List _resultlist_org = null;
	/**
	 * Opened at the start of each `ZeichneProfil` run and closed at its end.
	 */
	public SQL _sql_elev = null;
	public cssutils _cssutils = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public dbutils _dbutils = null;
	public service_zusatz_info _service_zusatz_info = null;
	public hamlib _hamlib = null;
	public hamlibconfig _hamlibconfig = null;
	public comaputilities _comaputilities = null;
	public dxcc_modul _dxcc_modul = null;
	public eqsl_upload _eqsl_upload = null;
	public get_gma_refs _get_gma_refs = null;
	public gpx_modul _gpx_modul = null;
	public gpx_service _gpx_service = null;
	public karte _karte = null;
	public loc_service _loc_service = null;
	public logcheck _logcheck = null;
	public merge_service _merge_service = null;
	public setup _setup = null;
	public starter _starter = null;
	public b4xcollections _b4xcollections = null;
	public b4xpages _b4xpages = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	 /**
	  * State machine for a GET request to an elevation web service along a line; it fills
	  * `parent._resultlist_org` with one map per returned point and always ends by calling
	  * `API_Elevation_Fin` with that list.
	  */
	 public static class ResumableSub_API_elevationapi extends BA.ResumableSub {

		public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,
		    double _latvon,
		    double _latzum,
		    double _lonvon,
		    double _lonzum) {
			this.parent = parent;

			this._latvon = _latvon;
			this._latzum = _latzum;
			this._lonvon = _lonvon;
			this._lonzum = _lonzum;
		}

		b4j.udxlog_win.streckenprofil parent;
		List _locations = null;
		httpjob _getelev = null;
		String _dls = "";
		JSONParser _parser = null;
		Map _jroot = null;
		List _geopoints = null;
		Map _colgeopoints = null;
		BA.IterableList groupGeoPoints;
		int indexGeoPoints;
		int groupLenGeoPoints;

		double _latvon;

		double _latzum;

		double _lonvon;

		double _lonzum;

		
		@Override
		public void resume(BA ba, Object[] result) throws Exception {

    // Each case sets the next state and breaks back into this loop; a `return` after `WaitFor`
    // suspends the method until the job finishes, and state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

case 0:
this.state = 1;
Common.LogImpl("3130416641","API_elevationapi",0);
_locations = new List();
_locations.Initialize();
// Clearing first keeps points from an earlier profile out of the new result.
parent._resultlist_org.Initialize();
parent._resultlist_org.Clear();
Common.LogImpl("3130416651","Rufe Daten ab",0);
_getelev = new httpjob();
// The path is written as start latitude,longitude followed by end latitude,longitude, matching the
// parameter order `latvon`, `latzum`, `lonvon`, `lonzum` used by the caller.
_dls = ("https://api.elevationapi.com/api/Elevation/line/"+ Common.SmartStringFormatter("",(Object)(_latvon))+","+ Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+ Common.SmartStringFormatter("",(Object)(_latzum))+","+ Common.SmartStringFormatter("",(Object)(_lonzum))+"?dataSet=SRTM_GL3&reduceResolution=0");
Common.LogImpl("3130416654",_dls,0);
_getelev._initialize(ba,"GetElev",parent);
_getelev._download(_dls);
// Suspends here; `resume` is called again at state 11 with the finished job in `result[0]`.
Common.WaitFor("jobdone", ba, this, _getelev);
this.state = 11;
return;

case 11:
this.state = 1;
_getelev = (httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_getelev._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("3130416661","Sucess",0);
_parser = new JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_geopoints = new List();
// The response root holds the points under `geoPoints`, one JSON object per sample along the line.
_geopoints = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("geoPoints"))));
 if (true) break;

case 4:
this.state = 7;
_colgeopoints = new Map();
groupGeoPoints = _geopoints;
indexGeoPoints = 0;
groupLenGeoPoints = groupGeoPoints.getSize();
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if (indexGeoPoints < groupLenGeoPoints) {
this.state = 6;
_colgeopoints = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupGeoPoints.Get(indexGeoPoints)));
}if (true) break;

case 6:
this.state = 13;
// Only `elevation`, `latitude` and `longitude` are copied, which are the keys `ZeichneProfil` and
// the cursor handler read back later.
parent._resultlist_org.Add(Common.createMap(new Object[] {(Object)("elevation"),_colgeopoints.Get((Object)("elevation")),(Object)("latitude"),_colgeopoints.Get((Object)("latitude")),(Object)("longitude"),_colgeopoints.Get((Object)("longitude"))}).getObject());
 if (true) break;

case 13:
this.state = 12;
indexGeoPoints++;
if (true) break;

case 7:
this.state = 10;
 if (true) break;

// On a failed request the label shows an error text and `_resultlist_org` stays empty, so the
// drawing routine takes its no-data branch.
case 9:
this.state = 10;
Common.LogImpl("3130416673","Error",0);
Common.LogImpl("3130416674",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

// Reached after both success and failure: the job is released and the list, possibly empty, is
// passed on to `API_Elevation_Fin`.
case 10:
this.state = -1;
_getelev._release();
Common.LogImpl("3130416680","Fin",0);
Common.LogImpl("3130416681",BA.NumberToString(parent._resultlist_org.getSize()),0);
Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
            if (true) break;

            default:
            if (true) break;
            }
        }
    }
}

public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * State machine for a POST lookup: it builds evenly spaced sample points between the path ends,
 * sends them as JSON and replaces `parent._resultlist_org` with the returned `results` list.
 */
public static class ResumableSub_API_OpenElevation extends BA.ResumableSub {

		public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,
		    double _latvon,
		    double _latzum,
		    double _lonvon,
		    double _lonzum) {
			this.parent = parent;

			this._latvon = _latvon;
			this._latzum = _latzum;
			this._lonvon = _lonvon;
			this._lonzum = _lonzum;
		}

		b4j.udxlog_win.streckenprofil parent;
		List _locations = null;
		int _interval = 0;
		double _interval_lat = 0;
		double _interval_lon = 0;
		List _lat_list = null;
		List _lon_list = null;
		double _lat0 = 0;
		double _lon0 = 0;
		double _lat_step = 0;
		double _lon_step = 0;
		int _i = 0;
		JSONParser.JSONGenerator _jsongenerator = null;
		Map _m = null;
		httpjob _getelev = null;
		JSONParser _parser = null;
		Map _jroot = null;
		int stepLoop;
		int limitLoop;

		double _latvon;

		double _latzum;

		double _lonvon;

		double _lonzum;

		
		@Override
		public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

case 0:
this.state = 1;
Common.LogImpl("3130351105","API_OpenElevation",0);
_locations = new List();
_locations.Initialize();
parent._resultlist_org.Initialize();
_interval = 0;
_interval_lat = 0;
_interval_lon = 0;
// at most 900 sample points, about one every 125 m
_interval = (int) (Common.Min(900,parent._strecke*1000/(double)125));
// The step is the coordinate difference divided by the point count, taken from the parent's fields
// rather than the four parameters; for a 50 km path 50000/125 gives 400 steps, while 200 km would
// give 1600 and is capped at 900.
_interval_lat = (parent._zlatd-parent._vlatd)/(double)_interval;
_interval_lon = (parent._zlond-parent._vlond)/(double)_interval;
Common.LogImpl("3130351125","Intervall: "+ Common.SmartStringFormatter("",(Object)(_interval))+"",0);
_lat_list = new List();
_lon_list = new List();
_lat_list.Initialize();
_lon_list.Initialize();
_lat_list.Add((Object)(parent._vlatd));
_lon_list.Add((Object)(parent._vlond));
_lat0 = parent._vlatd;
_lon0 = parent._vlond;
_locations.Add(Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject());
_lat_step = 0;
_lon_step = 0;
if (true) break;

case 1:
this.state = 4;
stepLoop = 1;
limitLoop = _interval;
_i = 1;
this.state = 11;
if (true) break;

case 11:
this.state = 4;
// The loop runs i = 1 to `_interval`, so `_locations` ends with `_interval` + 1 points including
// the start; with `_interval` 0 only the start point is sent.
if (stepLoop > 0 && _i <= limitLoop || stepLoop < 0 && _i >= limitLoop) this.state = 3;
if (true) break;

case 3:
this.state = 12;
// Each point is the previous one plus one step, so rounding errors accumulate but the last point
// lands near the end point.
_lat_step = _lat0+_interval_lat;
_lon_step = _lon0+_interval_lon;
_lon0 = _lon_step;
_lat0 = _lat_step;
_locations.Add(Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject());
 if (true) break;

case 12:
this.state = 11;
_i = _i + stepLoop;
if (true) break;

case 4:
this.state = 5;
_jsongenerator = new JSONParser.JSONGenerator();
_m = new Map();
_m.Initialize();
// The request body has the form {"locations":[{"latitude":..,"longitude":..},...]}.
_m.Put((Object)("locations"),(Object)(_locations.getObject()));
_jsongenerator.Initialize(_m);
Common.LogImpl("3130351158","Rufe Daten ab",0);
_getelev = new httpjob();
_getelev._initialize(ba,"GetElev",parent);
_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
_getelev._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", ba, this, _getelev);
this.state = 13;
return;

case 13:
this.state = 5;
_getelev = (httpjob) result[0];
if (true) break;

case 5:
this.state = 10;
if (_getelev._success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
Common.LogImpl("3130351168","Sucess",0);
_parser = new JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
// The service's `results` list replaces `_resultlist_org` as a whole; `ZeichneProfil` later reads
// the `elevation` key from each of its entries.
parent._resultlist_org = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("results"))));
 if (true) break;

case 9:
this.state = 10;
Common.LogImpl("3130351177","Error",0);
Common.LogImpl("3130351178",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

// As in the other request routine, this end step runs on success and failure and hands the list to
// `API_Elevation_Fin`.
case 10:
this.state = -1;
_getelev._release();
Common.LogImpl("3130351184","Größe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
            if (true) break;

            default:
            if (true) break;
            }
        }
    }
}

/**
 * Saves the window layout under the page id before the page closes; returning true lets B4XPages
 * close it.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
			this.parent = parent;
		}

		b4j.udxlog_win.streckenprofil parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

            case 0:
                this.state = -1;
                Common.LogImpl("3130678785","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
                parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
                Common.ReturnFromResumableSub(this, true);
                return;

            default:
            if (true) break;
            }
        }
    }
}

/**
 * Starts the state machine at once; it runs up to its first `WaitFor` and the caller gets a
 * wrapper it can wait on.
 */
public Common.ResumableSubWrapper  _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this, _latvon, _latzum, _lonvon, _lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this, _latvon, _latzum, _lonvon, _lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Loads the layout, sets the title and icon, and shows the info label in place of the chart, which
 * stays hidden until a profile is drawn.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
__c.LogImpl("3130220033","Create Strecken Profil",0);
_root = _root1;
_root.LoadLayout("LinkPfad",ba);
_b4xpages._settitle(this,"Höhenprofil");
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_lbl_chart.setVisible(__c.True);
_lbl_chart.setText(("Streckenprofil"+"\n"+"(Daten werden bereitgestellt von elevationapi.com,"+"\n"+"siehe auch Handbuch)"));
_xchart1._setvisible(__c.False);
return "";
}
/**
 * Stores the form geometry each time the page disappears, keyed by its page id.
 */
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("3130613249","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Saves on every resize, so the stored size follows the latest window dimensions.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("3130744321","=>Resize"+_b4xpages._getpageid(this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Resets every field to a new object or zero; it runs from `innerInitialize`, so a new instance
 * never shares chart data with an older one.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
_winkel = 0;
_xchart1 = new xchart();
_lbl_chart = new LabelWrapper();
_resultlist = new List();
_resultlist_org = new List();
_sql_elev = new SQL();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
__c.LogImpl("3130154497","Init Strecken Profil",0);
return this;
}
/**
 * Returns the page to its start view: it empties and redraws the chart, hides it and shows the
 * info label again.
 */
public String  _loescheprofil() throws Exception{
_xchart1._cleardata();
_xchart1._drawchart();
_xchart1._setvisible(__c.False);
_lbl_chart.setVisible(__c.True);
_lbl_chart.setText(("Streckenprofil"+"\n"+"(Daten werden bereitgestellt von elevationapi.com,"+"\n"+"siehe auch Handbuch)"));
return "";
}
public String  _xchart1_cursortouch(int _state,int _link) throws Exception{
Map _klink = null;
comaputilities._tmaplatlng _cord = null;
// state 2 = touch released: center the map on the selected profile point
if (_state==2) { 
_klink = new Map();
// `_link` is the index of the touched bar, and `_resultlist` is in charted order, so the same
// index gives the point under the cursor even when the list was reversed.
_klink = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_resultlist.Get(_link)));
_cord = new comaputilities._tmaplatlng();
_cord.fLat = BA.ObjectToNumber(_klink.Get((Object)("latitude")));
_cord.fLng = BA.ObjectToNumber(_klink.Get((Object)("longitude")));
_main._page_osm_karte._fcvmap._moveto(_cord,"PointX");
 };
return "";
}
/**
 * Starts the drawing state machine and returns at its first wait without a wrapper, so callers
 * cannot wait for it to finish.
 */
public void  _zeichneprofil() throws Exception{
ResumableSub_ZeichneProfil rsub = new ResumableSub_ZeichneProfil(this);
rsub.resume(ba, null);
}
/**
 * State machine that loads the profile from the cache or the web, then draws it; `catchState`
 * selects the state that an exception jumps to.
 */
public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {
	public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
		this.parent = parent;
	}
	b4j.udxlog_win.streckenprofil parent;
	int _interval = 0;
	CompressedStreams _compress = null;
	List _loclist = null;
	String _q = "";
	int _id = 0;
	SQL.ResultSetWrapper _c = null;
	byte[] _b = null;
	JSONParser _jsonparser = null;
	List _reslist = null;
	JSONParser.JSONGenerator _jsongenerator = null;
	byte[] _compressed = null;
	int _i = 0;
	int _minh = 0;
	int _maxh = 0;
	double _streckepunkt = 0;
	double _p = 0;
	Map _m = null;
	int _temp_z_org = 0;
	int _temp_s_org = 0;
	int _temp_z = 0;
	int _temp_s = 0;
	double _h_stufe = 0;
	double _h = 0;
	List _l = null;
	Map _colresults = null;
	int _elevation = 0;
	int stepReverse;
	int limitReverse;
	BA.IterableList groupResults;
	int indexResults;
	int groupLenResults;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {

    // The `try` wraps every state; on an exception the code continues at `catchState` after
    // storing the exception, or rethrows it when `catchState` is 0.
    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
    
                case 0:
                state = 1;
parent.__c.LogImpl("3130285569","vLat: "+Common.SmartStringFormatter("",(Object)(parent._vlatd))+""+parent.__c.CRLF+"vLon: "+Common.SmartStringFormatter("",(Object)(parent._vlond))+""+parent.__c.CRLF+"zLat: "+Common.SmartStringFormatter("",(Object)(parent._zlatd))+""+parent.__c.CRLF+"zLon: "+Common.SmartStringFormatter("",(Object)(parent._zlond))+""+parent.__c.CRLF+"Strekenlänge: "+Common.SmartStringFormatter("",(Object)(parent._strecke))+""+parent.__c.CRLF+"Winkel: "+Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
_interval = 0;
_compress = new CompressedStreams();
_loclist = new List();
_loclist.Initialize();
_loclist.Clear();
parent._lbl_chart.setVisible(parent.__c.True);
parent._lbl_chart.setText("Lade Daten....");
parent._xchart1._setvisible(parent.__c.False);
if (true) break;

case 1:
state = 29;
// The cache file lives in the service directory; if it is missing it is created empty, which
// forces a web fetch.
if (parent.__c.File.Exists(parent._starter._pfad_service,"Elevation.db")) { 
state = 3;
}else {
state = 28;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 26;
// Any exception while opening the database or looking up the id goes to state 25.
this.catchState = 25;
state = 6;
if (true) break;

case 6:
state = 7;
this.catchState = 25;
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",parent.__c.False);
// look for a cached profile of this path
_q = "SELECT id FROM Elevation WHERE (LatVon = '"+Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
parent.__c.LogImpl("3130285591",_q,0);
// Any exception here, including one from parsing the lookup result, goes to state 25, which logs
// it and leaves `_loclist` empty so the profile is fetched.
_id = (int)(Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
parent.__c.LogImpl("3130285593","ID: "+BA.NumberToString(_id),0);
if (true) break;

case 7:
state = 23;
// Only a positive id counts as a cache hit.
if (_id>0) { 
this.state = 9;
}if (true) break;

case 9:
state = 10;
if (true) break;

case 10:
state = 19;
// Reading the blob has its own handler, state 18, so a damaged entry is logged and the cursor
// still gets closed at state 19.
this.catchState = 18;
state = 12;
if (true) break;

case 12:
state = 13;
this.catchState = 18;
_c = new SQL.ResultSetWrapper();
_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+Common.SmartStringFormatter("",(Object)(_id))+"'");
 if (true) break;

case 13:
state = 16;
if (_c.NextRow()) {
state = 15;
}
if (true) break;

case 15:
state = 16;
// Blobs are zlib-compressed UTF-8 JSON, the same format written after a fetch below.
_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
_jsonparser = new JSONParser();
_jsonparser.Initialize(parent.__c.BytesToString(_b,(int) (0),_b.length,"UTF-8"));
_loclist.Initialize();
// The stored JSON is an array of point maps with `elevation`, `latitude` and `longitude`.
_loclist = _jsonparser.NextArray();
 if (true) break;

case 16:
state = 19;
 if (true) break;

case 18:
state = 19;
this.catchState = 25;
// After logging, `catchState` returns to 25 for the cursor cleanup that follows.
parent.__c.LogImpl("3130285607",parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 19:
state = 22;
this.catchState = 25;
// Closes the result set after both a successful and a failed read.
if (_c.IsInitialized()) { 
state = 21;
}if (true) break;

case 21:
state = 22;
_c.Close();
if (true) break;

case 22:
state = 23;
 if (true) break;

case 23:
state = 26;
 if (true) break;

case 25:
state = 26;
this.catchState = 0;
parent.__c.LogImpl("3130285615",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 26:
state = 29;
this.catchState = 0;
 if (true) break;

case 28:
state = 29;
// Creating the file and table leaves `_loclist` empty, so the next state fetches from the web.
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",parent.__c.True);
parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
 if (true) break;

case 29:
state = 38;
if (_loclist.getSize()<1) { 
state = 31;
}else {
state = 37;
}if (true) break;

case 31:
state = 32;
// no cached profile: fetch it from the web service
parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
// Suspends until `API_Elevation_Fin` is called; `result[0]` is the point list from the request
// routine.
parent.__c.WaitFor("api_elevation_fin", ba, this, null);
this.state = 70;
return;

case 70:
this.state = 32;
_reslist = (List) result[0];
 if (true) break;

case 32:
state = 35;
// Only a non-empty result is cached, so a failed request is retried the next time.
if (_reslist.getSize()>0) { 
state = 34;
}if (true) break;

case 34:
state = 35;
parent.__c.LogImpl("3130285629",BA.ObjectToString(_reslist),0);
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_reslist);
_compressed = new byte[(int) (0)];
// Points are serialised to JSON, encoded as UTF-8 and zlib-compressed, the reverse of the read at
// state 15.
_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
// The coordinates are stored as the same text that the lookup above compares with.
parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",parent.__c.ArrayToList(new Object[]{(Object)(BA.NumberToString(parent._vlatd)),(Object)(BA.NumberToString(parent._zlatd)),(Object)(BA.NumberToString(parent._vlond)),(Object)(BA.NumberToString(parent._zlond)),_compressed}));
 if (true) break;

case 35:
state = 38;
 if (true) break;

case 37:
state = 38;
_reslist = new List();
// A cache hit is copied into `_reslist`, so both sources reach the drawing states in the same
// form.
_reslist.Initialize2(_loclist);
 if (true) break;

case 38:
state = 69;
// With no points from either source the chart is left as it was and the error branch only logs.
if (_reslist.getSize()>0) { 
state = 40;
}else {
state = 68;
}if (true) break;

case 40:
state = 41;
// `_interval` counts the gaps between points: 401 points give 400.
_interval = (int) (_reslist.getSize()-1);
parent._resultlist.Initialize();
parent._resultlist.Clear();
if (true) break;

case 41:
state = 50;
// Below 180 the points are charted in fetched order; otherwise they are copied in reverse so the
// chart starts at the far end.
if (parent._winkel<180) { 
state = 43;
}else {
state = 45;
}if (true) break;

case 43:
state = 50;
parent._resultlist.Initialize2(_reslist);
 if (true) break;

case 45:
state = 46;
if (true) break;

case 46:
// copy the points in reverse order
state = 49;
stepReverse = -1;
limitReverse = 0;
// Counts from the last index down to 0 inclusive.
_i = (int) (_reslist.getSize()-1) ;
this.state = 71;
if (true) break;

case 71:
this.state = 49;
if (stepReverse > 0 && _i <= limitReverse || stepReverse < 0 && _i >= limitReverse) this.state = 48;
if (true) break;

case 48:
this.state = 72;
parent._resultlist.Add(_reslist.Get(_i));
 if (true) break;

case 72:
this.state = 71;
_i = (int) (0 + _i + stepReverse) ;
if (true) break;

case 49:
state = 50;
if (true) break;

case 50:
state = 51;
_minh = 0;
_maxh = 0;
// `_minh` starts high so the first elevation replaces it; `_maxh` starts at 0, so the top of the
// scale never goes below 0.
_minh = (int) (500000);
_streckepunkt = parent._strecke/(double)_interval;
_p = parent._strecke;
_m = new Map();
// Heights of the first and last charted points, the ends of the straight comparison line.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get((int) (0))));
_temp_z_org = (int) (BA.ObjectToNumber(_m.Get((Object)("elevation"))));
_m = new Map();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get((int) (parent._resultlist.getSize()-1))));
_temp_s_org = (int) (BA.ObjectToNumber(_m.Get((Object)("elevation"))));
_temp_z = (int) (0);
_temp_s = (int) (0);
if (true) break;

case 51:
state = 56;
if (parent._winkel<180) { 
state = 53;
}else {
state = 55;
}if (true) break;

case 53:
state = 56;
_temp_z = _temp_z_org;
_temp_s = _temp_s_org;
// The line starts at the first charted height and moves by an equal step per point: from 100 to
// 300 over 4 gaps the step is 50, giving 100, 150, 200, 250, 300.
_h_stufe = (_temp_s-_temp_z)/(double)_interval;
_h = _temp_z;
 if (true) break;

case 55:
state = 56;
// With the fields swapped this still yields the same line, from the first charted height to the
// last, now for the reversed order.
_temp_z = _temp_s_org;
_temp_s = _temp_z_org;
_h_stufe = (_temp_z-_temp_s)/(double)_interval;
_h = _temp_s;
 if (true) break;

case 56:
state = 57;
_l = new List();
_l.Initialize();
// Series 0 is the terrain and series 1 the straight line, matching the two values passed for each
// point below.
parent._xchart1._cleardata();
parent._xchart1._addline("Höhe",parent._xui.Color_DarkGray);
parent._xchart1._addline("Direkt",parent._xui.Color_Red);
if (true) break;

case 57:
state = 60;
_colresults = new Map();
groupResults = parent._resultlist;
indexResults = 0;
groupLenResults = groupResults.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 60;
if (indexResults < groupLenResults) {
this.state = 59;
_colresults = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupResults.Get(indexResults)));
}if (true) break;

case 59:
state = 74;
_elevation = (int) (BA.ObjectToNumber(_colresults.Get((Object)("elevation"))));
_minh = (int) (parent.__c.Min(_minh,_elevation));
_maxh = (int) (parent.__c.Max(_maxh,_elevation));
// second line: straight line between the heights of both end points
parent._xchart1._addbarmultiplepoint(""+Common.SmartStringFormatter("",(Object)(parent.__c.NumberFormat(_p,(int) (1),(int) (1))))+"km",new double[]{(double)(_elevation),_h});
// Moves the label and the straight-line height on to the next point.
_p = _p-_streckepunkt;
_h = _h+_h_stufe;
_l.Add((Object)(_elevation));
 if (true) break;

case 74:
state = 73;
indexResults++;
 if (true) break;

case 60:
state = 61;
parent._xchart1._setautomaticscale(parent.__c.False);
// Both series share a fixed scale with a margin of 5, floored at 0: heights from 120 to 480 give
// 115 to 485.
parent._xchart1._setyscalenminvalue((int) (0),parent.__c.Max(0,_minh-5));
parent._xchart1._setyscalenminvalue((int) (1),parent.__c.Max(0,_minh-5));
parent._xchart1._setyscalenmaxvalue((int) (0),(double)(_maxh+5));
parent._xchart1._setyscalenmaxvalue((int) (1),(double)(_maxh+5));
parent._xchart1._setscalevalues("1!5!10");
parent._xchart1._setdifferentscales(parent.__c.True);
if (true) break;

case 61:
state = 66;
// The axis names follow the drawing direction chosen by `_winkel`.
if (parent._winkel>=180) { 
state = 63;
}else {
state = 65;
}if (true) break;

case 63:
state = 66;
parent._xchart1._setyaxisname("zum QTH");
parent._xchart1._setyaxisname2("Eigener Standort");
 if (true) break;

case 65:
state = 66;
parent._xchart1._setyaxisname2("zum QTH");
parent._xchart1._setyaxisname("Eigener Standort");
 if (true) break;

case 66:
state = 69;
// The chart is drawn before it is shown, and the info label is hidden only once the chart is
// visible.
parent._xchart1._setdrawxscale(parent.__c.False);
parent._xchart1._setxaxisname("");
parent._xchart1._settitle("");
parent._xchart1._drawchart();
parent._xchart1._setvisible(parent.__c.True);
parent._lbl_chart.setVisible(parent.__c.False);
 if (true) break;

case 68:
state = 69;
// Reached when neither the cache nor the web gave any points; the logged exception may come from
// an earlier step.
parent.__c.LogImpl("3130285752","Error Zeichne Profil",0);
parent.__c.LogImpl("3130285753",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 69:
state = -1;
// Closes the cache database on both the drawn path and the no-data path.
parent._sql_elev.Close();
if (true) break;

            default:
            if (true) break;
            }
        } 
       catch (Exception e) {
		if (catchState == 0) {
			throw e;
		}
		state = catchState;
		ba.setLastException(e);
      }
    }
}
}
public void _api_elevation_fin(List _resultlist) throws Exception{
}

/**
 * Only `B4XPAGE_CREATED` is dispatched here; any other name returns `SubNotFound`.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
	return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
