/*
 * Drives a map page: it builds a tile map model, hands it to the map view in _fcvmap, and reacts
 * to that view's events and to mouse-wheel scrolling on the window. _b4xpage_created fills the
 * zoom table, builds the first model and reads display flags from the stored settings, and
 * _fcvmap_ready then attaches that model and draws it. _zeichne_karte_line replaces the model with
 * one showing a line between two points, sized so both fit, and sets _varwaszumloeschen so that
 * _loesche_karte can later restore the start view. Dialog handlers run as resumable state machines
 * that pause on the dialog and continue once it completes. Resizing, hiding and close requests
 * each pass the native form and page id to _starter._formtomap_save.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can call event subs by name through callSub, and all
 * instances share one static sub table.
 */
public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Name-to-method table shared by every instance; the first instance to initialize fills it and
     * later ones reuse it.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Sets up ba and the global fields, then returns this same instance to the caller.
     */
    public Object _initialize(anywheresoftware.b4a.BA ba)throws Exception {
        innerInitialize(ba);
        __c.LogImpl("321430273","Init OSM #1",0);
        return this;
    }
    /**
     * ba is created only once per instance; a second call skips that block but still runs the
     * class_globals step, which recreates every field listed in _class_globals.
     */
    private void innerInitialize(anywheresoftware.b4a.BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
            // Only the first instance does the reflective scan; later instances get the cached
            // table at the next assignment.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is invoked through reflection, otherwise it is raised as an
        // event; both paths reset the fields before the page uses them.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", osm_karte.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * B4XPAGE_CREATED is dispatched directly to _b4xpage_created, with its first argument cast to
     * the root view; any other name returns SubNotFound.
     */
    @Override
     public Object callSub(String sub, Object sender, Object[] args) throws Exception {
         // The sender is stored before dispatch so the called sub can read who raised the event.
         BA.senderHolder.set(sender);
         if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
             return _b4xpage_created((B4XViewWrapper) args[0]);
         }
         return BA.SubDelegator.SubNotFound;
    }
/**
 * The fields below are recreated by _class_globals; the controls and models can be used only after
 * _b4xpage_created has run.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _fxui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.Form _form = null;
public b4j.udxlog_win.cvmap _fcvmap = null;
public b4j.udxlog_win.comaputilities._tmap _fmap = null;
public b4j.udxlog_win.b4xdialog _fdlg = null;
public b4j.udxlog_win.preferencesdialog _fprefdlg = null;
/**
 * Set after a route is drawn or a double click zooms in; _loesche_karte acts only while it is
 * true, and it clears the flag.
 */
public boolean _varwaszumloeschen = false;
/**
 * Current map centre, replaced by the start point, a double-clicked point or the midpoint of a
 * drawn route.
 */
public b4j.udxlog_win.comaputilities._tmaplatlng _varcentervalue = null;
/**
 * Metres per pixel for each zoom level. The array is allocated with 20 entries in _class_globals
 * and filled in _b4xpage_created, and _getzoomlevel_dist reads it, so it must be filled first.
 */
public double[] _varzoomlevel = null;
/**
 * Double-click state: the timer bounds the window, _kartetimerrun marks a pending first click, and
 * the two doubles hold that first click's position.
 */
public anywheresoftware.b4a.objects.Timer _kartetimerdouble = null;
public boolean _kartetimerrun = false;
public double _kartetemplat = 0;
public double _kartetemplon = 0;
/**
 * Module references used by the methods below; _class_globals does not create them.
 */
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.hamlib _hamlib = null;
public b4j.udxlog_win.hamlibconfig _hamlibconfig = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_modul _gpx_modul = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the close-request state machine and returns its wrapper, so the caller can wait for the
 * result.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Single-step state machine: state 0 logs, saves the form and completes with True, and state -1
 * completes with null if it is resumed again.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent.__c.LogImpl("322609921","Page: "+BA.ObjectToString(parent._b4xpages._getpageid(parent))+" CloseRequest",0);
// The form is passed to the starter's save routine before the close request is answered.
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;
    }
}
}
}
/**
 * Runs when the page is created: it loads the layout, wires the window, fills the zoom table,
 * prepares both dialogs and builds the first map model. The model is not attached here;
 * _fcvmap_ready attaches the _fmap built below.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _layers = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
Object _scroll1 = null;
__c.LogImpl("321495809","OSM Page Create...",0);
_root = _root1;
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
__c.LogImpl("321495817","Init OSM #2",0);
// The native form supplies the icon and title, carries the scroll handler, and later gives its
// height and width to _getzoomlevel_dist.
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// A JavaObject over the root pane lets the JavaFX setOnScroll handler be set; CreateEventFromUI
// routes each scroll to _scroll_event with the event as its first argument.
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_form.getRootPane().getObject());
// mouse wheel on the window zooms the map, see _scroll_event
_scroll1 = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",__c.Null);
_jo.RunMethod("setOnScroll",new Object[]{_scroll1});
__c.LogImpl("321495833","Init OSM #3",0);
// metres per pixel for the zoom levels 0..19
_varzoomlevel[(int) (0)] = 156412.0;
_varzoomlevel[(int) (1)] = 78206.0;
_varzoomlevel[(int) (2)] = 39103.0;
_varzoomlevel[(int) (3)] = 19551.0;
_varzoomlevel[(int) (4)] = 9776.0;
_varzoomlevel[(int) (5)] = 4888.0;
_varzoomlevel[(int) (6)] = 2444.0;
_varzoomlevel[(int) (7)] = 1222.0;
_varzoomlevel[(int) (8)] = 610.984;
_varzoomlevel[(int) (9)] = 305.492;
_varzoomlevel[(int) (10)] = 152.746;
_varzoomlevel[(int) (11)] = 76.373;
_varzoomlevel[(int) (12)] = 38.187;
_varzoomlevel[(int) (13)] = 19.093;
_varzoomlevel[(int) (14)] = 9.547;
_varzoomlevel[(int) (15)] = 4.773;
_varzoomlevel[(int) (16)] = 2.387;
_varzoomlevel[(int) (17)] = 1.193;
_varzoomlevel[(int) (18)] = 0.596;
_varzoomlevel[(int) (19)] = 0.298;
// The preferences dialog gets a 500 by 500 area on _root; its content is loaded from JSON each
// time a handler opens it.
_fprefdlg._initialize(ba,_root,"Map",(int) (500),(int) (500));
_fdlg._initialize(ba,_root);
// The layer list is empty, so the start view carries no shapes.
_layers = new anywheresoftware.b4a.objects.collections.List();
_layers.Initialize();
// The start centre is 51, 13 at zoom 8; _loesche_karte rebuilds the same centre at zoom 9.
_varcentervalue = _comaputilities._initlatlng(51,13);
_fmap = _comaputilities._initmap(_varcentervalue,(int) (8),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_layers,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
// The compass is switched off after every map rebuild in this class, as it is here.
_fmap.fShowCompass = __c.False;
__c.LogImpl("321495873","Init OSM #4",0);
// Display flags are read from the stored OSM settings as 0 or 1 values and passed through
// _bintobool. A missing key falls back to 0, except fShowZoom, which defaults to 1. The settings
// dialog saves under these same key names.
_fmap.fShowGrid = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowGrid"),(Object)(0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowCenterLatLng"),(Object)(0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowZoom"),(Object)(1)))));
_fmap.fShowScale = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowScale"),(Object)(0)))));
// The offline mode defaults to 4 when nothing is stored; the settings dialog saves the chosen
// value under this key.
_fcvmap._setofflinemode_multi((byte)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("OfflineMode_Multi"),(Object)(4)))));
__c.LogImpl("321495882","fin #4",0);
__c.LogImpl("321495884","......finisch",0);
return "";
}
/**
 * Hiding the page saves the form through the starter module, as resizing and a close request do.
 */
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("322544385","Page: "+BA.ObjectToString(_b4xpages._getpageid(this))+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("322675457","=> Resize OSM Karte: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Resets each page field to a fresh object or a default; the 20-entry zoom table is allocated here
 * but holds zeros until _b4xpage_created fills it.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fxui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_fcvmap = new b4j.udxlog_win.cvmap();
_fmap = new b4j.udxlog_win.comaputilities._tmap();
_fdlg = new b4j.udxlog_win.b4xdialog();
_fprefdlg = new b4j.udxlog_win.preferencesdialog();
_varwaszumloeschen = __c.False;
_varcentervalue = new b4j.udxlog_win.comaputilities._tmaplatlng();
_varzoomlevel = new double[(int) (20)];
_kartetimerdouble = new anywheresoftware.b4a.objects.Timer();
_kartetimerrun = __c.False;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
public String  _fcvmap_centerlatlngchanged(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Opens a goto dialog prefilled with the clicked centre and, on OK, recentres and redraws the map.
 */
public void  _fcvmap_centerlatlngclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
/**
 * States: 0 shows the dialog and pauses, 5 takes the response, 1 tests for the positive response,
 * 3 recentres and draws, 4 ends.
 */
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(b4j.udxlog_win.osm_karte parent,b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
b4j.udxlog_win.osm_karte parent;
b4j.udxlog_win.comaputilities._tmaplatlng _alatlng;
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._fprefdlg._clear();
// The dialog is cleared and reloaded from latlng.json because the same dialog object also shows
// the settings menu.
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new anywheresoftware.b4a.objects.collections.Map();
// The map passed to the dialog holds the current lat and lng, and the OK branch later reads the
// coordinates from this same map.
_d = parent.__c.createMap(new Object[] {(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// WaitFor registers this state machine for the dialog's complete event and returns; the framework
// resumes it at state 5 with the response in result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(parent._fprefdlg._showdialog(_d,"OK","CANCEL")));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (int)(BA.ObjectToNumber(result[0]));
if (true) break;

case 1:
this.state = 4;
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The new centre is built from the lat and lng entries of _d converted to numbers, and the map is
// then drawn.
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng(BA.ObjectToNumber(_d.Get((Object)("lat"))),BA.ObjectToNumber(_d.Get((Object)("lng")))));
parent.__c.LogImpl("322282248","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

    }
}
}
}
public void  _complete(int _result) throws Exception{
}
/**
 * A click on the compass resets its direction to 0.
 */
public String  _fcvmap_compassclicked(double _direction) throws Exception{
_fcvmap._setcompassdirection(0);
return "";
}
public String  _fcvmap_compassdirectionchanged(double _direction) throws Exception{
return "";
}
/**
 * A second click more than 5 away from the first, in either lat or lng, does nothing and leaves
 * the timer running, and its tick then clears the pending state. For example, clicks at 51.0/13.0
 * and then 51.2/13.1 differ by 0.2 and 0.1, so the map centres on 51.2/13.1 and zoom 8 becomes 9.
 */
public String  _fcvmap_mapclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
__c.LogImpl("322413313","Map Click..\n"+__c.SmartStringFormatter("",(Object)(_alatlng.fLat))+"\n"+__c.SmartStringFormatter("",(Object)(_alatlng.fLng))+"\n"+__c.SmartStringFormatter("",(Object)(_kartetimerrun))+"\n",0);
// first click starts the timer; a second click near it before the timer ticks counts as a double click
if (_kartetimerrun==__c.False) { 
_kartetemplat = _alatlng.fLat;
_kartetemplon = _alatlng.fLng;
// The timer is initialized again on each first click and fires KarteTimerDouble_Tick after 500 ms,
// which clears the pending flag.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(__c.True);
_kartetimerrun = __c.True;
 }else {
__c.LogImpl("322413326","Timer o.k..... \n"+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplat-_alatlng.fLat)))+"\n"+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplon-_alatlng.fLng)))+"",0);
if (__c.Abs(_kartetemplat-_alatlng.fLat)<5 && __c.Abs(_kartetemplon-_alatlng.fLng)<5) { 
__c.LogImpl("322413331","Doppelklick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
_varcentervalue = _comaputilities._initlatlng(_alatlng.fLat,_alatlng.fLng);
_fmap.fShowCompass = __c.False;
// Zoom goes up by one and is capped at 19, the last index of the zoom table, so a map already at
// 19 stays at 19.
_fcvmap._setzoomlevel((int) (__c.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks the map as changed so that _loesche_karte will restore the start view.
_varwaszumloeschen = __c.True;
__c.LogImpl("322413345","Draw #6",0);
_fcvmap._draw();
 };
 };
return "";
}
/**
 * Opens the settings dialog; the state machine first scans menu_neu.json for the option text of
 * the current offline mode, so the dialog can show it as selected.
 */
public void  _fcvmap_menuclicked() throws Exception{
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;
byte _tmpofflinemode = (byte)0;
String _tmpofflinemode_string = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _colitems = null;
String _key = "";
anywheresoftware.b4a.objects.collections.List _options = null;
String _coloptions = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;
String _s = "";
byte _b = (byte)0;
anywheresoftware.b4a.objects.collections.Map _m = null;
/**
 * The loop lists and counters are fields because each loop spans several states of the machine.
 */
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The current mode is a byte, and its decimal text is matched against the start of each option
// string.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
// Items is read as a JSON array of objects, each with a key; the OnlineOffline item also carries
// an options array of strings.
_items.setObject((java.util.List)(_jroot.Get((Object)("Items"))));
if (true) break;

case 1:
// find the option text of the current offline mode in the menu definition
this.state = 16;
_colitems = new anywheresoftware.b4a.objects.collections.Map();
group2 = _items;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 25;
if (true) break;

case 3:
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
if (true) break;

case 4:
this.state = 15;
// Only the item with key OnlineOffline enters the option scan; any other item moves on to the next
// one through states 15 and 26.
switch (BA.switchObjectToInt(_key,"OnlineOffline")) {
case 0: {
this.state = 6;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 7;
_options = new anywheresoftware.b4a.objects.collections.List();
_options.setObject((java.util.List)(_colitems.Get((Object)("options"))));
if (true) break;

case 7:
this.state = 14;
group5 = _options;
index5 = 0;
groupLen5 = group5.getSize();
this.state = 27;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Each option that starts with the mode's digits is taken, so when several match, the last one
// wins. If none match, _tmpofflinemode_string stays empty.
if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
this.state = 28;
parent.__c.LogImpl("322085650","ColOptions:"+_coloptions,0);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 26;
 if (true) break;

case 16:
this.state = 17;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new anywheresoftware.b4a.objects.collections.Map();
// The dialog starts from the view's current flags, the matched option text, ClearOffline unchecked
// and the tile server name held in main.
_d = parent.__c.createMap(new Object[] {(Object)("offlineMode"),(Object)(parent._fcvmap._getofflinemode()),(Object)("showGrid"),(Object)(parent._fcvmap._getshowgrid()),(Object)("showCenter"),(Object)(parent._fcvmap._getshowcenter()),(Object)("showCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()),(Object)("showZoom"),(Object)(parent._fcvmap._getshowzoom()),(Object)("showScale"),(Object)(parent._fcvmap._getshowscale()),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),(Object)(parent.__c.False),(Object)("T_Server"),(Object)(parent._main._ftilteserver)});
parent.__c.WaitFor("complete", ba, this, (Object)(parent._fprefdlg._showdialog(_d,"OK","CANCEL")));
this.state = 29;
return;
case 29:
this.state = 17;
_result = (int)(BA.ObjectToNumber(result[0]));
if (true) break;

case 17:
this.state = 24;
// Cancel goes to state 24 and ends; only OK applies the values, saves them and checks
// ClearOffline.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
// The tile server text is written back to main's field.
parent._main._ftilteserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
// the selected option text starts with the offline mode digit
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// Only the first character is parsed, so the mode must be a single digit at the start of the
// option text. An option starting with "4" yields mode 4.
// With no option chosen (a stored mode that matches none) the current mode stays.
_b = (_s.length()==0) ? _tmpofflinemode : (byte)(Double.parseDouble(_s.substring((int) (0),(int) (1))));
parent._fcvmap._setofflinemode_multi(_b);
parent.__c.LogImpl("322085683","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
// Keeps the model's centre flag in step with the view.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
// Stored under the key names _b4xpage_created reads back, with booleans from the view and the
// parsed mode byte.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
if (true) break;

case 20:
this.state = 23;
// ClearOffline defaults to false when the dialog returns no value; when true, the view's offline
// store is emptied through _emptydb.
if (BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(parent.__c.False)))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = -1;
if (true) break;

// Outer loop test: once past the last item, control goes to state 16 and the dialog opens.
case 25:
this.state = 16;
if (index2 < groupLen2) {
this.state = 3;
_colitems = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group2.Get(index2))));}
if (true) break;

case 26:
this.state = 25;
index2++;
if (true) break;

// Inner loop test over the option strings; when they run out, state 14 returns to the outer loop.
case 27:
this.state = 14;
if (index5 < groupLen5) {
this.state = 9;
_coloptions = BA.ObjectToString(group5.Get(index5));}
if (true) break;

case 28:
this.state = 27;
index5++;
if (true) break;
}
}
}
}
/**
 * Raised by the map view: it attaches the model built in _b4xpage_created, applies the stored
 * centre-marker flag again and draws.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = __c.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
__c.LogImpl("321823498","Draw #3",0);
_fcvmap._draw();
return "";
}
/**
 * Logs half of the value passed in, labelled as the metres for 128 pixels.
 */
public String  _fcvmap_scaleclicked(double _apixel) throws Exception{
__c.LogImpl("322216705","128px = \t"+BA.NumberToString((_apixel/(double)2))+" meters",0);
return "";
}
/**
 * Joins each clicked shape's data, one line per shape, and concatenates the type strings with no
 * separator. Both come from getShape_Data and getShape_Type, called by name on each shape object.
 */
public String  _fcvmap_shapesclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng,anywheresoftware.b4a.objects.collections.List _shapes) throws Exception{
String _data = "";
String _typ = "";
int _i = 0;
_data = "";
_typ = "";
{
final int step3 = 1;
final int limit3 = (int) (_shapes.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_data = _data+""+__c.SmartStringFormatter("",__c.CallSubNew(ba,_shapes.Get(_i),"getShape_Data"))+""+__c.SmartStringFormatter("",(Object)("\n"))+"";
_typ = _typ+BA.ObjectToString(__c.CallSubNew(ba,_shapes.Get(_i),"getShape_Type"));
 }
};
__c.LogImpl("322347787","-+-+-+-+-+-+-+-+-",0);
__c.LogImpl("322347788",_data,0);
__c.LogImpl("322347789",_typ,0);
__c.LogImpl("322347790","-+-+-+-+-+-+-+-+-",0);
// A message box appears only when the joined type is exactly line or image, which means one
// clicked shape. Two shapes give a string such as lineimage, and an empty list gives an empty
// string, so both only reach the log.
switch (BA.switchObjectToInt(_typ,"line","image")) {
case 0: {
_fxui.MsgboxAsync(ba,_data,"Info");
 break; }
case 1: {
_fxui.MsgboxAsync(ba,_data,"Berg");
 break; }
default: {
 break; }
}
return "";
}
public String  _fcvmap_zoomlevelchanged(int _azoomlevel) throws Exception{
return "";
}
/**
 * Finds the most detailed zoom at which the distance, in km, fits the form's height and its width.
 */
public byte  _getzoomlevel_dist(double _distance,int _lx) throws Exception{
double _meterperpixel = 0;
double _meterperpixelx = 0;
byte _level = (byte)0;
byte _levelx = (byte)0;
int _i = 0;
__c.LogImpl("321757953","getZoomLevel",-16776961);
// metres per pixel needed to fit the distance (km) into the form height and width
_meterperpixel = (1000*_distance)/(double)_form.getHeight();
_meterperpixelx = (1000*_distance)/(double)_form.getWidth();
_level = (byte)0;
_levelx = (byte)0;
{
final int step9 = 1;
final int limit9 = (int) (19);
_i = (int) (0) ;
// Each passing test overwrites the level, and the table shrinks as the index grows, so the result
// is the highest index whose value still exceeds the need. Example: 100 km on a form 600 px high
// and 800 px wide needs 166.7 and 125 m/px. Level 9 (305.492) is the last above 166.7 and level 10
// (152.746) the last above 125, so the method returns 9.
for (;_i <= limit9 ;_i = _i + step9 ) {
if (_meterperpixel<_varzoomlevel[_i]) { 
_level = (byte)(_i);
 };
if (_meterperpixelx<_varzoomlevel[_i]) { 
_levelx = (byte)(_i);
 };
 }
};
// The smaller level is returned so the distance fits in both directions. A distance of 0 passes
// every test and gives 19, while a need of 156412 or more passes none and leaves 0.
return (byte) (__c.Min(_level,_levelx));
}
/**
 * Ends the double-click window by clearing the pending flag and stopping the timer, so the next
 * click counts as a first click again.
 */
public String  _kartetimerdouble_tick() throws Exception{
__c.LogImpl("322478849","KarteTimerDouble_Tick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
return "";
}
/**
 * Restores the start view only when a route or a double-click zoom has changed the map; otherwise
 * it does nothing.
 */
public String  _loesche_karte() throws Exception{
anywheresoftware.b4a.objects.collections.List _shapes = null;
b4j.udxlog_win.comaputilities._tmaplatlng _centervalue = null;
_shapes = new anywheresoftware.b4a.objects.collections.List();
if (_varwaszumloeschen==__c.True) { 
__c.LogImpl("321692418","Lösche Karte",0);
_shapes.Initialize();
// The old model is reinitialized, then replaced by a new one centred on 51, 13 at zoom 9 with an
// empty shape list.
_fmap.Initialize();
_centervalue = _comaputilities._initlatlng(51,13);
_fmap = _comaputilities._initmap(_centervalue,(int) (9),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_shapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
__c.LogImpl("321692433","Draw #2",0);
_fcvmap._draw();
_varwaszumloeschen = __c.False;
 };
return "";
}
/**
 * Handles the window scroll events set up in _b4xpage_created; the first argument is the JavaFX
 * scroll event.
 */
public Object  _scroll_event(String _eventname,Object[] _args) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_args[(int) (0)]);
__c.LogImpl("321561346","Scroll Event: "+BA.ObjectToString(__c.SmartStringFormatter("",_jo.RunMethod("getDeltaY",(Object[])(__c.Null))))+"",0);
// A negative deltaY zooms out by one level, and any other value, zero included, zooms in by one.
if (BA.ObjectToNumber(_jo.RunMethod("getDeltaY",(Object[])(__c.Null)))<0) { 
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()-1));
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()+1));
_fcvmap._draw();
 };
return __c.Null;
}
/**
 * Draws a route between LatVon/LonVon and LatZum/LonZum, with optional NameVon, NameZum, NameLine
 * and Band. It works out the great-circle distance and bearing, picks a zoom, labels the target
 * pin from the statistics database, then replaces the map with the line and three pins centred
 * halfway between the points.
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _maproute) throws Exception{
int _zoom = 0;
double _r = 0;
double _angle = 0;
double _d = 0;
double _bearing = 0;
double _br = 0;
double _bearing0 = 0;
String _pin_icon = "";
StringBuilderWrapper _pin_s = null;
String _namezum = "";
SQL _db = null;
Map _timestamp = null;
Map _timestamp2 = null;
Map _stat = null;
int _anz = 0;
int _k = 0;
String _statwert = "";
anywheresoftware.b4a.objects.collections.List _shapes = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _yvon = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _xvon = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _yzum = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _xzum = null;
__c.LogImpl("321626881","Zeichne_Karte_Linie",0);
__c.LogImpl("321626882",BA.ObjectToString(_maproute),0);
_d = 0;
_bearing = 0;
_br = 0;
// earth radius in km
_r = 6378.137;
// central angle between start and target (radians) and the great-circle distance in km
_angle = __c.ACos(__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))))*__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))))+__c.CosD(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))))*__c.CosD(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))))*__c.CosD(BA.ObjectToNumber(_maproute.Get((Object)("LonVon")))-BA.ObjectToNumber(_maproute.Get((Object)("LonZum")))));
// Example: both points at latitude 0 with longitudes 0 and 1 give an angle of acos(cos 1°) =
// 0.017453 rad, so d = 6378.137 × 0.017453 ≈ 111.3 km.
_d = _r*_angle;
// The sign of sin(LonZum − LonVon) picks the half: eastward targets use the acos value directly
// and westward ones take 2π minus it, so the bearing spans 0 to 360 degrees. In the example above
// sin 1° is positive and the acos term is acos(0) = π/2, a bearing of 90.
if (__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LonZum")))-BA.ObjectToNumber(_maproute.Get((Object)("LonVon"))))>=0) { 
_br = __c.ACos((__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))))*__c.Cos(_angle))/(__c.Sin(_angle)*__c.CosD(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))))));
 }else {
_br = 2*__c.cPI-__c.ACos((__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))))*__c.Cos(_angle))/(__c.Sin(_angle)*__c.CosD(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))))));
 };
_bearing = _br*(180/__c.cPI)*10/(double)10;
_bearing0 = 0;
// Folds the bearing into one quadrant: 135 becomes 45 and 300 becomes 30.
if (_bearing<=90) { 
__c.LogImpl("321626906","<=90",0);
_bearing0 = _bearing;
 }else if(_bearing<=180) { 
_bearing0 = _bearing-90;
 }else if(_bearing<=270) { 
_bearing0 = _bearing-180;
 }else {
_bearing0 = _bearing-270;
 };
// The folded bearing is formatted with no decimals and its grouping commas are removed before
// parsing; it is passed with the distance to _getzoomlevel_dist.
_zoom = _getzoomlevel_dist(_d,(int) (Double.parseDouble(__c.NumberFormat(_bearing0,(int) (1),(int) (0)).replace(",",""))));
__c.LogImpl("321626923","xxxxx",0);
__c.LogImpl("321626939",BA.ObjectToString(_maproute.GetDefault((Object)("Band"),(Object)("2m"))),0);
__c.LogImpl("321626941","XXXXXX",0);
// Default pin, kept when the statistics lookup is skipped or stops before the icon name is built.
_pin_icon = "pin_multi.png";
_pin_s = new StringBuilderWrapper();
_pin_s.Initialize();
_namezum = BA.ObjectToString(_maproute.GetDefault((Object)("NameZum"),(Object)("Ziel")));
try {
// The lookup runs only when Statistik.db exists in the starter's map folder and NameZum differs
// from the default Ziel.
if (__c.File.Exists(_starter._pfad_karten,"Statistik.db")==__c.False) { 
 }else {
if ((_maproute.GetDefault((Object)("NameZum"),(Object)("Ziel"))).equals(("Ziel")) == false) { 
_db = new SQL();
_db.InitializeSQLite(_starter._pfad_karten,"Statistik.db",__c.False);
_timestamp = new Map();
// Both TimeStamp rows are read by ID, but only datum and zeit from the first reach the label.
_timestamp = _dbutils._executemap(_db,"SELECT * FROM TimeStamp WHERE ID = 1",(String[])(__c.Null));
__c.LogImpl("321626954",BA.ObjectToString(_timestamp),0);
_timestamp2 = new Map();
_timestamp2 = _dbutils._executemap(_db,"SELECT * FROM TimeStamp WHERE ID = 2",(String[])(__c.Null));
__c.LogImpl("321626957",BA.ObjectToString(_timestamp2),0);
_stat = new Map();
// The target name is wrapped in percent signs for LIKE, so any Berg that contains it matches; the
// columns are then read from the returned map.
_stat = _dbutils._executemap(_db,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[] {"%"+BA.ObjectToString(_maproute.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
__c.LogImpl("321626960",BA.ObjectToString(_stat),0);
// Pin label: the found name, the statistics date and time, then the value and call count for 2m,
// 70cm, 23cm and 13cm, one band per line.
_namezum = ""+__c.SmartStringFormatter("",_stat.Get((Object)("berg")))+", Statistikwerte von: "+__c.SmartStringFormatter("",_timestamp.Get((Object)("datum")))+", "+__c.SmartStringFormatter("",_timestamp.Get((Object)("zeit")))+"\n2m  : "+__c.SmartStringFormatter("",_stat.Get((Object)("m2")))+", "+__c.SmartStringFormatter("",_stat.Get((Object)("m2_calls")))+"  \n70cm: "+__c.SmartStringFormatter("",_stat.Get((Object)("cm70")))+", "+__c.SmartStringFormatter("",_stat.Get((Object)("cm70_calls")))+"\n23cm: "+__c.SmartStringFormatter("",_stat.Get((Object)("cm23")))+", "+__c.SmartStringFormatter("",_stat.Get((Object)("cm23_calls")))+"\n13cm: "+__c.SmartStringFormatter("",_stat.Get((Object)("cm13")))+", "+__c.SmartStringFormatter("",_stat.Get((Object)("cm13_calls")))+"";
// the pin icon name encodes the statistics of the two bands of the selected band group
_pin_s.Append("pin_");
_anz = 0;
// Band defaults to 2m. 2m and 70cm use statistics 1 and 2, and 23cm and 13cm use 3 and 4; any
// other band leaves _anz at 0, which keeps the default pin.
switch (BA.switchObjectToInt(_maproute.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1: {
__c.LogImpl("321626972","2/70",0);
_anz = (int) (1);
 break; }
case 2: 
case 3: {
__c.LogImpl("321626975","23/13",0);
_anz = (int) (3);
 break; }
}
if (_anz>0) { 
{
final int step104 = 1;
final int limit104 = (int) (_anz+1);
_k = _anz ;
// Two passes, with k = _anz and then _anz + 1; an underscore goes before the second band's letter.
for (;_k <= limit104 ;_k = _k + step104 ) {
_statwert = "";
switch (BA.switchObjectToInt(_k,1,2,3,4)) {
case 0: {
_statwert = BA.ObjectToString(_stat.Get((Object)("m2")));
 break; }
case 1: {
_pin_s.Append("_");
_statwert = BA.ObjectToString(_stat.Get((Object)("cm70")));
 break; }
case 2: {
_statwert = BA.ObjectToString(_stat.Get((Object)("cm23")));
 break; }
case 3: {
_pin_s.Append("_");
_statwert = BA.ObjectToString(_stat.Get((Object)("cm13")));
 break; }
}
// Each statistic maps to one letter: - gives b, X gives g, 5 gives r, and anything else gives y.
// Example: Band 70cm with m2 X and cm70 - builds pin_g_b.png.
switch (BA.switchObjectToInt(_statwert,"-","X","5")) {
case 0: {
_pin_s.Append("b");
 break; }
case 1: {
_pin_s.Append("g");
 break; }
case 2: {
_pin_s.Append("r");
 break; }
default: {
_pin_s.Append("y");
 break; }
}
 }
};
_pin_s.Append(".png");
_pin_icon = _pin_s.ToString();
 };
};
 };
 } 
       catch (Exception e) {
			// Any failure in the lookup is logged, and drawing continues with whatever label and
			// pin were set before it.
			ba.setLastException(e);
__c.LogImpl("321627013",BA.ObjectToString(__c.LastException(ba)),0);
 };
// The statistics database is closed on every path once the lookup is done.
if (_db != null && _db.IsInitialized()) _db.Close();
// Shapes in order: the red 2 dip route line, an orange pin at the start named PointX, a pink pin
// at the start named NameVon (default Home), and the chosen pin at the target labelled with
// _namezum.
_shapes = new anywheresoftware.b4a.objects.collections.List();
_shapes.Initialize();
_shapes.Add((Object)(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))),BA.ObjectToNumber(_maproute.Get((Object)("LonVon")))),_comaputilities._initlatlng(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))),BA.ObjectToNumber(_maproute.Get((Object)("LonZum")))),_fxui.Color_Red,__c.DipToCurrent((int) (2)),_maproute.GetDefault((Object)("NameLine"),(Object)(""))))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))),BA.ObjectToNumber(_maproute.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-orange-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),"PointX"))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))),BA.ObjectToNumber(_maproute.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-pink-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_maproute.GetDefault((Object)("NameVon"),(Object)("Home"))))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))),BA.ObjectToNumber(_maproute.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),_pin_icon,__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_namezum))));
// Tile positions come from the zoom chosen above and serve only the offset check and the log.
_fmap.Initialize();
_yvon = _fcvmap._lattotiley(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))),(byte)(_zoom));
_xvon = _fcvmap._lngtotilex(BA.ObjectToNumber(_maproute.Get((Object)("LonVon"))),(byte)(_zoom));
_yzum = _fcvmap._lattotiley(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))),(byte)(_zoom));
_xzum = _fcvmap._lngtotilex(BA.ObjectToNumber(_maproute.Get((Object)("LonZum"))),(byte)(_zoom));
__c.LogImpl("321627033","vY: "+__c.SmartStringFormatter("",(Object)(_yvon))+"\nvX: "+__c.SmartStringFormatter("",(Object)(_xvon))+"\nzY: "+__c.SmartStringFormatter("",(Object)(_yzum))+"\nzX: "+__c.SmartStringFormatter("",(Object)(_xzum))+"",0);
// a point too close to the tile edge: zoom out one level
if (_yvon.fOffset<50 || _yzum.fOffset<50) { 
__c.LogImpl("321627039","--->> Zoom -1 wegen Offset",0);
// Only the y offsets of the two points are tested, and the zoom drops by at most one level; the
// recomputed tiles are only logged.
_zoom = (int) (_zoom-1);
_yvon = _fcvmap._lattotiley(BA.ObjectToNumber(_maproute.Get((Object)("LatVon"))),(byte)(_zoom));
_xvon = _fcvmap._lngtotilex(BA.ObjectToNumber(_maproute.Get((Object)("LonVon"))),(byte)(_zoom));
_yzum = _fcvmap._lattotiley(BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))),(byte)(_zoom));
_xzum = _fcvmap._lngtotilex(BA.ObjectToNumber(_maproute.Get((Object)("LonZum"))),(byte)(_zoom));
__c.LogImpl("321627046","vY: "+__c.SmartStringFormatter("",(Object)(_yvon))+"\nvX: "+__c.SmartStringFormatter("",(Object)(_xvon))+"\nzY: "+__c.SmartStringFormatter("",(Object)(_yzum))+"\nzX: "+__c.SmartStringFormatter("",(Object)(_xzum))+"",0);
 };
// The centre is the plain average of the two latitudes and of the two longitudes, so 50/12 and
// 52/14 give 51/13.
_varcentervalue = _comaputilities._initlatlng((BA.ObjectToNumber(_maproute.Get((Object)("LatVon")))+BA.ObjectToNumber(_maproute.Get((Object)("LatZum"))))/(double)2,(BA.ObjectToNumber(_maproute.Get((Object)("LonVon")))+BA.ObjectToNumber(_maproute.Get((Object)("LonZum"))))/(double)2);
// The new model holding the route shapes replaces _fmap, and the flag set below lets
// _loesche_karte restore the start view later.
_fmap = _comaputilities._initmap(_varcentervalue,_zoom,0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_shapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
_varwaszumloeschen = __c.True;
__c.LogImpl("321627069","Draw #1",0);
_fcvmap._draw();
return "";
}
}
