/*
 * Builds the SQL filter text for the log table from a form of combo boxes, buttons and a checkbox,
 * and stores it in _starter._varfilter for the log view. Changing a selection usually triggers
 * _fill_spinner_norm. That method refills the vomBerg, zumBerg, Call, Datum and Mode lists with
 * distinct column values under the current filter, so each list shows only values that are still
 * possible. _gen_filter copies the selections into _filtersi and then turns that map into clauses
 * joined by AND; the band choice lives in _band_map_select and is edited through an async dialog.
 * Resumable subs handle the waits on dialogs, and each date change first saves the current
 * selections into _mapfilter through _warncangedate.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class: the framework creates it through _initialize, and events reach it either through
 * callSub or through the shared sub table.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; it is loaded by the first instance that
     * initializes and then handed to each new FxBA.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the FxBA; the globals setup below runs on every call.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is called by reflection, otherwise it is raised as an event
        // by name; either way it creates the view wrappers and the maps.
        if (BA.isShellModeRuntimeCheck(ba)) 	   {
			this.getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public b4xcombobox _spn_vomberg = null;
    public b4xcombobox _spn_zumberg = null;
    public ButtonWrapper _btn_band = null;
    public b4xcombobox _spn_mode = null;
    public b4xcombobox _spn_flt_von = null;
    public b4xcombobox _spn_flt_bis = null;
    public ButtonWrapper _btn_ed_today = null;
    public ButtonWrapper _btn_ed_actberg = null;
    public LabelWrapper _lbl_bzb_filter = null;
    public ButtonWrapper _btn_bzb_filter_hlp = null;
    public LabelWrapper _lbl_ed_gma_upload = null;
    public ButtonWrapper _btn_gma_upload_hlp = null;
    public LabelWrapper _lbl_ed_qsl_send = null;
    public CheckboxWrapper _chk_flt_qsl_rcvd = null;
    public ButtonWrapper _btn_anwenden = null;
    /**
     * Holds marker keys such as ed_vomBerg or m_Call; _fill_spinner_filter only checks whether a
     * key is present. _b4xpage_created initializes the map empty.
     */
    public Map _spn_merker = null;
    /**
     * Current filter selections keyed by field name (vomBerg, zumBerg, Call, Datum, BisDatum,
     * Mode, Band, flt_von, flt_bis, BzB, GMA_UP, QSL_Send); _gen_filter rebuilds the map from
     * scratch on each call.
     */
    public Map _filtersi = null;
    /**
     * Localized labels set by _logfiltereinstellen. As list entries, _gen_filter turns them into
     * ='' and <>'' clauses.
     */
    public String _vartxtleer = "";
    public String _vartxtnichtleer = "";
    public ButtonWrapper _btn_cancel = null;
    public b4xcombobox _spn_datum = null;
    public b4xcombobox _spn_bisdatum = null;
    public b4xcombobox _spn_call = null;
    public b4xcombobox _spn_bzb_filter = null;
    public b4xcombobox _spn_gma_upload = null;
    public b4xcombobox _spn_flt_qsl_send = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
    /**
     * Snapshot of the selected items taken by _warncangedate; _resetspinner reads it back, and the
     * Datum handler clears it afterwards.
     */
    public Map _mapfilter = null;
    public ButtonWrapper _btn_clearfilter = null;
    /**
     * Maps a band name to a Boolean chosen state. Every lookup uses GetDefault with True, so a
     * band missing from the map counts as chosen.
     */
    public Map _band_map_select = null;
    /**
     * Distinct bands found by the last _executebandquery; the map is cleared and refilled on each
     * query, and _fill_map_return hands out this same object.
     */
    public Map _band_map_all = null;
    /**
     * Minimum window height and width, set in _b4xpage_created from the chosen layout and enforced
     * by _b4xpage_resize; both are 0 until then.
     */
    public int _h = 0;
    public int _w = 0;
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
 * Appends the wildcard * and the two localized empty/non-empty labels to a combo box unless they
 * are already there, then reselects the item that was chosen before. The items are copied one by
 * one into a new list and set back as a whole, because _setitems replaces the contents.
 */
public String  _addspinnerdefault(b4xcombobox _spn) throws Exception{
List _liste = null;
int _i = 0;
String _localfilter = "";
__c.LogImpl("3133038081","addSpinnerDefault",0);
_liste = new List();
_liste.Initialize();
_localfilter = "";
// Saves the selection first, because replacing the items below would lose it.
if (_spn._getsize()>0 && _spn._getselectedindex()>=0) { 
_localfilter = _spn._getselecteditem();
 };
{
final int step13 = 1;
final int limit13 = (int) (_spn._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_liste.Add(_spn._getitem(_i));
 }
};
// The IndexOf checks stop repeated calls from adding duplicates; _fill_spinner_norm calls this
// after every refill.
if (_liste.IndexOf("*")<0) { 
_liste.Add((Object)("*"));};
if (_liste.IndexOf(_vartxtleer)<0) { 
_liste.Add((Object)(_vartxtleer));};
if (_liste.IndexOf(_vartxtnichtleer)<0) { 
_liste.Add((Object)(_vartxtnichtleer));};
_spn._setitems(_liste);
// Reselects by text; a failure here is logged and otherwise ignored.
try { _spn._setselectedindex(_spn._indexof(_localfilter));
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
__c.LogImpl("3133038109",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
__c.LogImpl("3135004161","Page: "+_b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
__c.LogImpl("3135135233","Page: "+_b4xpages._getpageid(this)+" Background",0);
return "";
}
/**
 * Saves the window geometry under the page id and then allows the close by completing with True.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * One real step: state 0 logs, saves the form and completes with True; state -1 completes with
 * null.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
parent.__c.ReturnFromResumableSub(this,null);return;
case 0:
this.state = -1;
parent.__c.LogImpl("3135266305","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
// Stores the form's position and size under the page id; _b4xpage_disappear does the same save.
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;
}
}
}
}
/**
 * Runs once per page. It loads a layout based on the main page's small-layout setting, restores
 * the window placement, enforces a minimum size and fills the fixed lists. The small layout uses a
 * 520x590 minimum, the full layout 550x670.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
Form _frm = null;
boolean _resize = false;
__c.LogImpl("3132841473","=== TabLogFilter Created ===",0);
_root = _root1;
_frm = _b4xpages._getnativeparent(this);
_frm.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
// The setting is compared as text with "1"; any other value, including empty, selects the full
// layout.
if ((_b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = (int) (520);
_h = (int) (590);
_root.LoadLayout("LogFilter_small",ba);
 }else {
_w = (int) (550);
_h = (int) (670);
_root.LoadLayout("LogFilter",ba);
 };
// Restores the stored placement before the minimum check, so a stored size below the minimum is
// raised afterwards.
_starter._setformfrommap(_starter._windowposm,_frm,"logfilter");
__c.LogImpl("3132841493","Setze auf.... "+__c.SmartStringFormatter("",(Object)(_w))+", "+__c.SmartStringFormatter("",(Object)(_h)),0);
_resize = __c.False;
// Example: a stored width of 480 with the small layout is raised to 520 and sets _resize.
if (_frm.getWindowWidth()<_w) { 
_frm.setWindowWidth(_w);
_resize = __c.True;
 };
if (_frm.getWindowHeight()<_h) { 
_frm.setWindowHeight(_h);
_resize = __c.True;
 };
if (_resize) { 
// The resize hook and the root size keep the loaded layout matching the enlarged window.
_b4xpage_resize((int) (_frm.getWindowWidth()),(int) (_frm.getWindowHeight()));
_root.setWidth(_frm.getWindowWidth());
_root.setHeight(_frm.getWindowHeight());
 };
// Starts these maps empty; _class_globals only created them.
_spn_merker.Initialize();
_filtersi.Initialize();
// flt_von offers = or >=, flt_bis offers = or <=; _gen_filter places the chosen operator between
// Datum and the quoted date.
_spn_flt_von._setitems(__c.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(__c.ArrayToList(new String[]{"=","<="}));
// Index 0 of these three is the empty entry, so that _gen_filter adds a clause from index 1 on.
_spn_bzb_filter._setitems(__c.ArrayToList(new String[]{"",_main._loc._localize("txt_BzB_lbl"),_main._loc._localize("txt_BzB_Paare")}));
_spn_gma_upload._setitems(__c.ArrayToList(new String[]{"",_main._loc._localize("txt_leer"),_main._loc._localize("txt_nicht_leer"),_main._loc._localize("txt_GMA_E")}));
// Each QSL entry starts with a letter and ';'; _gen_filter splits at ';' and matches only that
// letter in QSL_SND.
_spn_flt_qsl_send._setitems(__c.ArrayToList(new String[]{"","B;"+_main._loc._localize("txt_QSL_B"),"D;"+_main._loc._localize("txt_QSL_D"),"E;"+_main._loc._localize("txt_QSL_E"),"M;"+_main._loc._localize("txt_QSL_M")}));
_band_map_all.Initialize();
_band_map_select.Initialize();
__c.LogImpl("3132841522","=== TabLogFilter Created finish ===",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("3135200769","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
// Saves the window geometry whenever the page is hidden, in addition to the close request.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
__c.LogImpl("3135069697","Page: "+_b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Only raises the window up to _w and _h; larger sizes pass unchanged.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
Form _frm = null;
__c.LogImpl("3135331841","=> Resize Export: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_frm = _b4xpages._getnativeparent(this);
// keep the window at least at the layout's minimum size
if (_height<_h) { 
_frm.setWindowHeight(_h);};
if (_width<_w) { 
_frm.setWindowWidth(_w);};
return "";
}
/**
 * Rebuilds _starter._varfilter first, so the log view reads the new filter when its switch is
 * turned on and the filter is applied.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(__c.True);
_main._page_logview._filter_on_off(__c.True);
return "";
}
/**
 * Band picker: it gathers every band present under the current filter, keeping each band's
 * previous chosen state, waits for the dialog, and then rebuilds the filter.
 */
public void  _btn_band_click() throws Exception{
ResumableSub_btn_Band_Click rsub = new ResumableSub_btn_Band_Click(this);
rsub.resume(ba, null);
}
/**
 * State flow: 0 fetches the bands, states 1, 9, 3 and 10 form the copy loop, 4 opens the dialog
 * and suspends, 11 takes the result, 5 tests it, 7 stores it, and 8 rebuilds the filter.
 */
public static class ResumableSub_btn_Band_Click extends BA.ResumableSub {
public ResumableSub_btn_Band_Click(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;
Map _map_all = null;
Map _m = null;
int _i = 0;
String _bandkey = "";
Map _band_return = null;
String _sortedbandsonly = "";
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("3133431297","btn_Band_Click",0);
_map_all = new Map();
// _fill_map_return builds the filter in mode 2, so the current band choice does not narrow the
// list of bands offered.
_map_all = parent._fill_map_return(parent._main._page_logview._sql_lv,"Band",parent.__c.False);
parent.__c.LogImpl("3133431301","Map_All: "+parent.__c.SmartStringFormatter("",_map_all.getObject()),0);
_m = new Map();
_m.Initialize();
if (true) break;

case 1:
this.state = 4;
step6 = 1;
limit6 = (int) (_map_all.getSize()-1);
_i = (int) (0) ;
this.state = 9;
if (true) break;

case 3:
this.state = 10;
_bandkey = BA.ObjectToString(_map_all.GetKeyAt(_i));
// A band not seen before defaults to chosen (True); bands that are no longer present drop out
// because only keys of _map_all are copied.
_m.Put((Object)(_bandkey),parent._band_map_select.GetDefault((Object)(_bandkey),(Object)(parent.__c.True)));
 if (true) break;

case 4:
this.state = 5;
// Empties the old map object before the new map _m takes its place.
parent._band_map_select.Clear();
parent._band_map_select = _m;
// Suspends until the dialog raises complete; result[0] then holds the returned map.
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._inputmapasync(parent._band_map_select,"B\u00e4nder",parent._root,parent.__c.False));
this.state = 11;
return;
case 11:
this.state = 5;
_band_return = (Map) result[0];
parent.__c.LogImpl("3133431316","B\u00e4nder gew\u00e4hlt",0);
if (true) break;

case 5:
this.state = 8;
// If the returned map is uninitialized, storing Band is skipped, but the filter is still rebuilt
// in state 8.
if (_band_return.IsInitialized()) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_sortedbandsonly = parent._servicemodul._sortbands(_band_return,parent.__c.False);
// _gen_filter in state 8 reinitializes _filtersi and puts Band from _band_map_select.
parent._filtersi.Put((Object)("Band"),(Object)(_sortedbandsonly));
parent._updatebandbuttontext();
 if (true) break;

case 8:
this.state = -1;
parent._gen_filter((byte) (0));
parent.__c.LogImpl("3133431330","ende btn_Band_Click",0);
if (true) break;

case 9:
this.state = 4;
if ((step6>0 && _i<=limit6) || (step6<0 && _i>=limit6)) this.state = 3;
if (true) break;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step6)) ;
if (true) break;
}
}
}
}
public void  _complete(Map _band_return) throws Exception{
}
/**
 * Shows four localized help lines in an HTML message box and waits for it to close; each row pairs
 * a text with "-".
 */
public void  _btn_bzb_filter_hlp_click() throws Exception{
ResumableSub_btn_BzB_Filter_Hlp_Click rsub = new ResumableSub_btn_BzB_Filter_Hlp_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;
List _liste = null;
int _complete = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = -1;
_liste = new List();
_liste.Initialize();
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_1"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_2"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_3"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_4"),"-"}));
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._msgbox_html(_liste,parent._main._loc._localize("txt_BzB_lbl")+" "+parent._main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root));
this.state = 1;
return;
case 1:
this.state = -1;
_complete = (Integer) result[0];
if (true) break;
}
}
}
}
/**
 * Closes without applying; _starter._varfilter keeps whatever the last _gen_filter built, because
 * most selection changes already rebuild it.
 */
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/**
 * Clears all selections and sets flt_von back to index 0, which is "="; the band choice and the
 * QSL-received checkbox stay as they are.
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex((int) (-1));
_spn_bisdatum._setselectedindex((int) (-1));
_spn_flt_bis._setselectedindex((int) (-1));
_spn_flt_von._setselectedindex((int) (0));
_gen_filter((byte) (0));
return "";
}
public String  _btn_ed_actberg_click() throws Exception{
// Selects the vomBerg entry whose text matches the main page's current vomBerg label.
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(_b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
public String  _btn_ed_today_click() throws Exception{
// Selects the date entry whose text matches the main page's current date label.
_spn_datum._setselectedindex(_spn_datum._indexof(_b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
public String  _btn_gma_upload_hlp_click() throws Exception{
// Builds one message from four localized lines, each followed by a newline.
_xui.MsgboxAsync(ba,""+__c.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp")))+"\n"+__c.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_1")))+"\n"+__c.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_2")))+"\n"+__c.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_3")))+"\n",_main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Returns True and clears the selection when reading the selected item throws, otherwise False;
 * _gen_filter calls it before copying values, so a broken selection becomes no selection.
 */
public boolean  _checkspinnererror(b4xcombobox _spn,String _feldname) throws Exception{
try { _spn._getselecteditem();
if (true) return __c.False;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("3133562373","Fehler, "+_feldname,0);
_spn._setselectedindex((int) (-1));
if (true) return __c.True;
 };
return false;
}
/**
 * Creates new wrappers and maps; _b4xpage_created and _warncangedate initialize the maps before
 * use.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_spn_vomberg = new b4xcombobox();
_spn_zumberg = new b4xcombobox();
_btn_band = new ButtonWrapper();
_spn_mode = new b4xcombobox();
_spn_flt_von = new b4xcombobox();
_spn_flt_bis = new b4xcombobox();
_btn_ed_today = new ButtonWrapper();
_btn_ed_actberg = new ButtonWrapper();
_lbl_bzb_filter = new LabelWrapper();
_btn_bzb_filter_hlp = new ButtonWrapper();
_lbl_ed_gma_upload = new LabelWrapper();
_btn_gma_upload_hlp = new ButtonWrapper();
_lbl_ed_qsl_send = new LabelWrapper();
_chk_flt_qsl_rcvd = new CheckboxWrapper();
_btn_anwenden = new ButtonWrapper();
_spn_merker = new Map();
_filtersi = new Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_btn_cancel = new ButtonWrapper();
_spn_datum = new b4xcombobox();
_spn_bisdatum = new b4xcombobox();
_spn_call = new b4xcombobox();
_spn_bzb_filter = new b4xcombobox();
_spn_gma_upload = new b4xcombobox();
_spn_flt_qsl_send = new b4xcombobox();
_rb_sortdate_1 = new ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new ButtonWrapper.RadioButtonWrapper();
_mapfilter = new Map();
_btn_clearfilter = new ButtonWrapper();
_band_map_select = new Map();
_band_map_all = new Map();
_h = 0;
_w = 0;
return "";
}
/**
 * Runs SELECT DISTINCT on the given field of table log, restricted by _starter._varfilter unless
 * the field is Datum, and refills _band_map_all with each value mapped to True. Example: field
 * Band with the filter "Mode='CW' " gives SELECT DISTINCT Band FROM log WHERE Mode='CW'  COLLATE
 * NOCASE ORDER By UPPER(Band) asc.
 */
public String  _executebandquery(SQL _sql,String _field,boolean _buppercase) throws Exception{
StringBuilderWrapper _q = null;
SQL.ResultSetWrapper _bres = null;
String _bandname = "";
__c.LogImpl("3133365761","ExecuteBandQuery",0);
_q = new StringBuilderWrapper();
_q.Initialize();
if (_buppercase==__c.True) { 
_q.Append("SELECT DISTINCT UPPER("+_field+") FROM log");
 }else {
_q.Append("SELECT DISTINCT "+_field+" FROM log");
 };
// Datum queries skip the filter, so every date stays selectable.
if ((_starter._varfilter).equals("") == false && (_field).equals("Datum") == false) { 
_q.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
_q.Append(" ORDER By UPPER("+_field+")");
// Other fields always sort ascending; for dates the order follows the sort radio buttons.
if (_field.contains("Datum")==__c.False) { 
_q.Append(" asc");
 }else if(_rb_sortdate_1.getSelected()) { 
_q.Append(") asc");
 }else {
_q.Append(") desc");
 };
__c.LogImpl("3133365788","Query: "+_q.ToString(),0);
_bres = new SQL.ResultSetWrapper();
_bres = _sql.ExecQuery(_q.ToString());
_band_map_all.Clear();
// Empty and single-space values are skipped, and map keys collapse repeated values.
while (_bres.NextRow()) {
_bandname = "";
_bandname = _bres.GetString2((int) (0));
if ((_bandname).equals("") == false && (_bandname).equals(" ") == false) { 
_band_map_all.Put((Object)(_bandname),(Object)(__c.True));
 };
 }
;
_bres.Close();
return "";
}
/**
 * Rebuilds the filter with bands (mode 0), refills _band_map_all from it, and then relabels the
 * band button.
 */
public String  _fill_map(SQL _sql,String _field,boolean _buppercase) throws Exception{
__c.LogImpl("3133234689","fill_Map",0);
_gen_filter((byte) (0));
_executebandquery(_sql,_field,_buppercase);
_updatebandbuttontext();
return "";
}
/**
 * Runs the same query as _fill_map after a mode-2 filter, so the band choice does not narrow the
 * result. It returns the shared _band_map_all, and the next query refills that same map.
 */
public Map  _fill_map_return(SQL _sql,String _field,boolean _buppercase) throws Exception{
__c.LogImpl("3133300225","fill_Map_Return",0);
_gen_filter((byte) (2));
_executebandquery(_sql,_field,_buppercase);
return _band_map_all;
}
/**
 * Refills one combo box with the distinct values of the field, with an empty entry at index 0, and
 * then restores the earlier selection by text. The query uses _starter._varfilter as rebuilt by
 * _gen_filter just before it.
 */
public String  _fill_spinner_filter(SQL _sql,b4xcombobox _spn,String _field,String _varfilter,boolean _buppercase) throws Exception{
String _selected = "";
List _liste = null;
boolean _merkfound = false;
StringBuilderWrapper _q = null;
SQL.ResultSetWrapper _res = null;
__c.LogImpl("3133103617","------------------------",0);
__c.LogImpl("3133103618","fill_Spinner_Filter",0);
__c.LogImpl("3133103619","Spinner (Feld): "+_field,0);
__c.LogImpl("3133103620","Selected Index: "+BA.NumberToString(_spn._getselectedindex()),0);
_selected = "";
_q = new StringBuilderWrapper();
_merkfound = __c.False;
// A selection that holds a wildcard or one of the two labels will not come back from the query, so
// _merkfound marks it to be appended again after the refill.
if (_spn._getsize()>0 && _spn._getselectedindex()>=0) { 
_selected = _spn._getselecteditem();
if (_spn._getselecteditem().contains("%")|| _spn._getselecteditem().contains("*")|| (_spn._getselecteditem()).equals(_vartxtleer)|| (_spn._getselecteditem()).equals(_vartxtnichtleer)) { 
_merkfound = __c.True;
 };
 };
__c.LogImpl("3133103632","selItem: "+_selected,0);
// A marker key for this field in _spn_merker also forces the earlier selection back into the list.
switch (BA.switchObjectToInt(_field,"vomBerg","zumBerg","Call","Band")) {
case 0: {
if (_spn_merker.ContainsKey((Object)("ed_vomBerg"))) { 
_merkfound = __c.True;};
if (_spn_merker.ContainsKey((Object)("m_vomBerg"))) { 
_merkfound = __c.True;};
 break; }
case 1: {
if (_spn_merker.ContainsKey((Object)("ed_zumBerg"))) { 
_merkfound = __c.True;};
if (_spn_merker.ContainsKey((Object)("m_zumBerg"))) { 
_merkfound = __c.True;};
 break; }
case 2: {
if (_spn_merker.ContainsKey((Object)("ed_Call"))) { 
_merkfound = __c.True;};
if (_spn_merker.ContainsKey((Object)("m_Call"))) { 
_merkfound = __c.True;};
 break; }
case 3: {
if (_spn_merker.ContainsKey((Object)("ed_Band"))) { 
_merkfound = __c.True;};
if (_spn_merker.ContainsKey((Object)("m_Band"))) { 
_merkfound = __c.True;};
 break; }
}
;
_q.Initialize();
// Rebuilds the filter from the current selections before the query, so each list reflects the
// choices in all boxes, including its own.
_gen_filter((byte) (0));
if (_buppercase==__c.True) { 
_q.Append("SELECT DISTINCT UPPER("+_field+") FROM log");
 }else {
_q.Append("SELECT DISTINCT "+_field+" FROM log");
 };
if ((_starter._varfilter).equals("") == false && (_field).equals("Datum") == false) { 
_q.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
// Example: Datum with the first sort button selected gives ORDER By UPPER(Datum) asc.
_q.Append(" ORDER By UPPER("+_field);
if (_field.equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_q.Append(") asc");
 }else {
_q.Append(") desc");
 };
 }else {
_q.Append(") asc");
 };
__c.LogImpl("3133103677","fill_Spinner query: "+_q.ToString(),0);
_liste = new List();
_liste.Initialize();
// Index 0 stays the empty entry; _logfiltereinstellen relies on this by reselecting only indices
// above 0.
_liste.Add((Object)(""));
_res = new SQL.ResultSetWrapper();
_res = _sql.ExecQuery(_q.ToString());
while (_res.NextRow()) {
if ((_res.GetString2((int) (0))).equals("") == false && (_res.GetString2((int) (0))).equals(" ") == false) { 
// 8-character dates are shown in the display format
if ((_res.GetString2((int) (0))).length()==8 && _field.equals("Datum")) { 
_liste.Add((Object)(_servicemodul._datumformatieren(_res.GetString2((int) (0)))));
 }else {
_liste.Add((Object)(_res.GetString2((int) (0))));
 };
 };
 }
;
_res.Close();
if (_merkfound) { 
// Appended at the end so _indexof below can find the remembered text.
_liste.Add((Object)(_selected));};
_spn._setitems(_liste);
// Errors from reselecting are only logged.
try { _spn._setselectedindex(_spn._indexof(_selected));
 } 
       catch (Exception e75) {
			ba.setLastException(e75);
__c.LogImpl("3133103704",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
/**
 * Opens the log database when it is closed and both the path and file names are set, then refills
 * the lists in a fixed order: vomBerg, zumBerg, Call in upper case, the two date lists, Mode, and
 * finally the bands. Only vomBerg, zumBerg and Mode get the wildcard and empty/non-empty entries.
 */
public String  _fill_spinner_norm() throws Exception{
__c.LogImpl("3132972545","Fill_Spinner_Norm",0);
if (__c.Not(_main._page_logview._sql_lv.IsInitialized())) { 
if ((_main._page_logview._vartoopenphat).equals("")==false) { 
if ((_main._page_logview._vartoopenfile).equals("")==false) { 
_main._page_logview._sql_open();
 }}};
// Each fill call reruns _gen_filter, so lists filled later see the selections as restored by the
// earlier refills.
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_vomberg,"vomBerg",_starter._varfilter,__c.False);
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_zumberg,"zumBerg",_starter._varfilter,__c.False);
_addspinnerdefault(_spn_zumberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_call,"Call",_starter._varfilter,__c.True);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_datum,"Datum",_starter._varfilter,__c.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_bisdatum,"Datum",_starter._varfilter,__c.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_mode,"Mode",_starter._varfilter,__c.False);
_addspinnerdefault(_spn_mode);
_fill_map(_main._page_logview._sql_lv,"Band",__c.False);
return "";
}
/**
 * Copies the boxes into _filtersi, then writes a filter of clauses joined by AND into
 * _starter._varfilter in fixed order: vomBerg, zumBerg and Call, then Mode, Band, Datum from,
 * Datum to, GMA upload, QSL sent, QSL received, and an optional GROUP by.
 */
public String  _gen_filter(byte _mode) throws Exception{
String _fi = "";
String _val = "";
String _valt = "";
StringBuilderWrapper _sql = null;
StringBuilderWrapper _band_return = null;
int _i2 = 0;
String _bandtext = "";
String[] _bandparts = null;
String[] _ss = null;
boolean _spnerror = false;
__c.LogImpl("3133496833","gen_Filter "+BA.NumberToString(_mode),0);
_sql = new StringBuilderWrapper();
// Initialize empties the map, so every key is rebuilt on each call, including any Band that
// btn_Band_Click put there.
_filtersi.Initialize();
_sql.Initialize();
// Cleared first, so the filter stays empty if an exception escapes below.
_starter._varfilter = "";
_spnerror = __c.False;
// Each check clears the selection of a box whose read throws, before its value is copied; only the
// last result is kept in _spnerror.
_checkspinnererror(_spn_vomberg,"vomBerg");
_checkspinnererror(_spn_zumberg,"zumBerg");
_checkspinnererror(_spn_datum,"Datum");
_checkspinnererror(_spn_bisdatum,"bisDatum");
_checkspinnererror(_spn_mode,"Mode");
_checkspinnererror(_spn_flt_von,"flt_von");
_checkspinnererror(_spn_flt_bis,"flt_bis");
_checkspinnererror(_spn_bzb_filter,"spn_BzB_Filter");
_checkspinnererror(_spn_gma_upload,"spn_GMA_Upload");
_spnerror = _checkspinnererror(_spn_flt_qsl_send,"spn_flt_QSL_Send");
// BzB starts at -1, so the numeric tests later still find a value if no index is stored.
_filtersi.Put((Object)("BzB"),(Object)(-1));
// mode 0 takes the spinners and the band selection, mode 2 the spinners without bands
switch (BA.switchObjectToInt(_mode,(byte) (0),(byte) (2),(byte) (1))) {
// switchObjectToInt returns the position of the match in its list, so mode 0 lands on case 0 and
// mode 2 on case 1, and both run the shared branch.
case 0:
case 1: {
// _safeputtomap stores "" when reading the box fails.
_safeputtomap(_filtersi,"vomBerg",(Object)(_spn_vomberg._getselecteditem()),(Object)(""),"vomBerg");
_safeputtomap(_filtersi,"zumBerg",(Object)(_spn_zumberg._getselecteditem()),(Object)(""),"zumBerg");
_safeputtomap(_filtersi,"Call",(Object)(_spn_call._getselecteditem()),(Object)(""),"Call");
_safeputtomap(_filtersi,"Datum",(Object)(_spn_datum._getselecteditem()),(Object)(""),"Datum");
_safeputtomap(_filtersi,"BisDatum",(Object)(_spn_bisdatum._getselecteditem()),(Object)(""),"BisDatum");
_safeputtomap(_filtersi,"Mode",(Object)(_spn_mode._getselecteditem()),(Object)(""),"Mode");
// Joins the chosen bands with ';' in map order; for example, chosen A and B with C unchosen give
// "A;B".
if (_mode==0) { 
try {
_band_return = new StringBuilderWrapper();
_band_return.Initialize();
__c.LogImpl("3133496877","BandMapSelect: "+__c.SmartStringFormatter("",_band_map_select.getObject()),0);
{
final int step23 = 1;
final int limit23 = (int) (_band_map_select.getSize()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit23 ;_i2 = _i2 + step23 ) {
if (BA.ObjectToBoolean(_band_map_select.GetValueAt(_i2))) { 
if (_band_return.getLength()>0) { 
_band_return.Append(";");};
_band_return.Append(BA.ObjectToString(_band_map_select.GetKeyAt(_i2)));
 };
 }
};
_filtersi.Put((Object)("Band"),(Object)(_band_return.ToString()));
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
__c.LogImpl("3133496888","Fehler Put Band",0);
_filtersi.Put((Object)("Band"),(Object)(""));
_spnerror = __c.True;
 };
 }else {
_filtersi.Put((Object)("Band"),(Object)(""));
 };
// No selection counts as "=".
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_von"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_von"),(Object)(_spn_flt_von._getselecteditem()));
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_bis"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_bis"),(Object)(_spn_flt_bis._getselecteditem()));
 };
// These three store indices, not texts; index 0 is the empty entry, and -1 is stored if the put
// fails.
_safeputtomap(_filtersi,"BzB",(Object)(_spn_bzb_filter._getselectedindex()),(Object)(-1),"spn_BzB_Filter");
_safeputtomap(_filtersi,"GMA_UP",(Object)(_spn_gma_upload._getselectedindex()),(Object)(-1),"spn_GMA_Upload");
_spnerror = _safeputtomap(_filtersi,"QSL_Send",(Object)(_spn_flt_qsl_send._getselectedindex()),(Object)(-1),"spn_flt_QSL_Send");
 break; }
}
;
__c.LogImpl("3133496922","FilterSI....",0);
__c.LogImpl("3133496923",BA.ObjectToString(_filtersi),0);
{
final int step102 = 1;
final int limit102 = (int) (3);
_i2 = (int) (1) ;
for (;_i2 <= limit102 ;_i2 = _i2 + step102 ) {
// with an active BzB filter only the call field is filtered additionally
if (BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))>0) { 
// Nothing has been appended yet at this point, so no AND is needed before this clause.
_sql.Append("vomberg <>'' AND zumBerg <>'' ");
// Setting _i2 to 3 both selects Call and ends the loop after this pass.
_i2 = (int) (3);
 };
switch (_i2) {
case 1: {
_fi = "vomBerg";
 break; }
case 2: {
_fi = "zumBerg";
 break; }
case 3: {
_fi = "Call";
 break; }
}
;
// * becomes LIKE '%', the two labels become ='' and <>'', and any other text is a prefix match.
// Example: "AB*" becomes "AB%", then "Call LIKE 'AB%%' ", and after collapsing %% it becomes "Call
// LIKE 'AB%' ".
if ((_filtersi.Get((Object)(_fi))).equals("") == false) { 
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_fi)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_val = _fi+" LIKE '%' ";
 break; }
case 1: {
_val = _fi+" ='' ";
 break; }
case 2: {
_val = _fi+" <>'' ";
 break; }
default: {
_valt = BA.ObjectToString(_filtersi.Get((Object)(_fi)));
if (_valt.contains("*")) { 
_valt = _valt.replace("*","%");
// Single quotes are doubled to keep the value inside the SQL literal; for example, O'X becomes
// 'O''X%'.
_val = _fi+" LIKE '"+_valt.replace("'","''")+"%' ";
_val = _val.replace("%%","%");
 }else {
_val = _fi+" LIKE '"+BA.ObjectToString(_filtersi.Get((Object)(_fi))).replace("'","''")+"%' ";
 };
 break; }
}
;
if ((_val).equals("") == false) { 
if (_sql.getLength()>0) { 
_sql.Append(" AND ");};
_sql.Append(_val);
 };
 };
 }
};
// Unlike the three fields above, Mode uses an exact match, not a prefix match.
if ((_filtersi.Get((Object)("Mode"))).equals("") == false) { 
switch (BA.switchObjectToInt(_filtersi.Get((Object)("Mode")),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_val = "Mode LIKE '%' ";
 break; }
case 1: {
_val = "Mode ='' ";
 break; }
case 2: {
_val = "Mode <>'' ";
 break; }
default: {
_val = "Mode='"+BA.ObjectToString(_filtersi.Get((Object)("Mode"))).replace("'","''")+"' ";
 break; }
}
;
if ((_val).equals("") == false) { 
if (_sql.getLength()>0) { 
_sql.Append(" AND ");};
_sql.Append(_val);
 };
 };
// Several bands become an IN list; a single "all" in any case, or "*", becomes LIKE '%'; one band
// becomes a one-item IN. Example: "A;B" gives Band IN ('A', 'B').
if ((_filtersi.Get((Object)("Band"))).equals("") == false) { 
_bandtext = BA.ObjectToString(_filtersi.Get((Object)("Band")));
if (_bandtext.contains(";")) { 
_bandparts = __c.Regex.Split(";",_bandtext);
_band_return = new StringBuilderWrapper();
_band_return.Initialize();
_band_return.Append("Band IN (");
{
final int step133 = 1;
final int limit133 = (int) (_bandparts.length-1);
_i2 = (int) (0) ;
for (;_i2 <= limit133 ;_i2 = _i2 + step133 ) {
if (_i2>0) { 
_band_return.Append(", ");};
_band_return.Append("'"+__c.SmartStringFormatter("",(Object)(_bandparts[_i2].replace("'","''")))+"'");
 }
};
_band_return.Append(")");
_val = _band_return.ToString();
 }else {
if ((_bandtext.toLowerCase().trim()).equals("all") || (_bandtext.trim()).equals("*")) { 
_val = "Band LIKE '%' ";
 }else {
_val = "Band IN ('"+__c.SmartStringFormatter("",(Object)(_bandtext.replace("'","''")))+"')";
 };
 };
if ((_val).equals("") == false) { 
if (_sql.getLength()>0) { 
_sql.Append(" AND ");};
_sql.Append(_val);
 };
 };
// convert the displayed date into the stored year-month-day form
if ((_filtersi.Get((Object)("Datum"))).equals("") == false) { 
// Splits at the date separator, escaped for the regex, and reassembles the parts in the order
// year, month, day using positions from the starter settings. Example: separator ".", d=0, m=1,
// y=2 turns DD.MM.YYYY into YYYYMMDD.
_ss = __c.Regex.Split("\\"+_starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("Datum"))));
_val = _ss[_starter._vardatumposy]+_ss[_starter._vardatumposm]+_ss[_starter._vardatumposd];
if (_sql.getLength()>0) { 
_sql.Append(" AND ");};
// Gives, for example, Datum>='YYYYMMDD'; the comparison is textual, and this fixed-width
// year-first form sorts in date order.
_sql.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_von")))+"'"+_val+"' ");
 };
if ((_filtersi.Get((Object)("BisDatum"))).equals("") == false) { 
_ss = __c.Regex.Split("\\"+_starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))));
_val = _ss[_starter._vardatumposy]+_ss[_starter._vardatumposm]+_ss[_starter._vardatumposd];
if (_sql.getLength()>0) { 
_sql.Append(" AND ");};
_sql.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))+"'"+_val+"' ");
 };
// The stored index selects the clause: 1 means empty, 2 non-empty, 3 ending in E after any single
// character, because _ is itself a LIKE wildcard. AND is added only for a positive index, and
// errors are logged.
try { if ((_filtersi.Get((Object)("GMA_UP"))).equals("") == false) { 
if (_sql.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)))>0) { 
_sql.Append(" AND ");};
switch (BA.switchObjectToInt(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)),(Object)(1),(Object)(2),(Object)(3))) {
case 0: {
_sql.Append(" GMA_Upload = ''");
 break; }
case 1: {
_sql.Append(" GMA_Upload <> ''");
 break; }
case 2: {
_sql.Append(" GMA_Upload LIKE '%_E'");
 break; }
}
;
 };
 } 
       catch (Exception e150) {
			ba.setLastException(e150);
__c.LogImpl("3133497043","Fehler bei FilterSI.GET, GMA_UP",0);
__c.LogImpl("3133497044",BA.ObjectToString(__c.LastException(ba)),0);
 };
// Splits the selected text at ';' and matches its first part anywhere in QSL_SND; for example, an
// entry "B;..." gives QSL_SND LIKE '%B%'. Any exception here is only logged, and the filter built
// so far is kept.
try { if (_sql.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("QSL_Send"),(Object)(-1)))>0) { 
_sql.Append(" AND ");};
_ss = __c.Regex.Split(";",_spn_flt_qsl_send._getselecteditem().toUpperCase());
if (_ss.length<0) { 
_ss[(int) (0)] = "";};
if (_ss[(int) (0)].trim().length()>0) { 
_sql.Append(" QSL_SND LIKE '%"+_ss[(int) (0)].trim().replace("'","''")+"%'");
 };
 } 
       catch (Exception e160) {
			ba.setLastException(e160);
__c.LogImpl("3133497056","Fehler bei FilterSI.GET, QSL SEND",0);
__c.LogImpl("3133497057",BA.ObjectToString(__c.LastException(ba)),0);
 };
// The received clause is appended, with its own AND, only when the filter already has content.
try { if (_sql.getLength()>0 && _chk_flt_qsl_rcvd.getChecked()==__c.True) { 
_sql.Append(" AND QSL_RCV <>''");
 };
 } 
       catch (Exception e166) {
			ba.setLastException(e166);
__c.LogImpl("3133497066","Fehler bei FilterSI.GET, QSL RCVD",0);
__c.LogImpl("3133497067",BA.ObjectToString(__c.LastException(ba)),0);
 };
// BzB index 2 adds GROUP by vomBerg,zumBerg to the fragment itself, so any query that appends this
// filter after WHERE groups its rows.
if (2==BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))) { 
_sql.Append(" GROUP by vomBerg,zumBerg ");
 };
// This is where the log view and the list queries of this page read the filter.
_starter._varfilter = _sql.ToString();
__c.LogImpl("3133497076","Filter:",0);
__c.LogImpl("3133497077",_starter._varfilter,0);
return "";
}
/**
 * Clears only the value boxes; the date boxes, flt_von and flt_bis are left to the caller.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex((int) (-1));
_spn_vomberg._setselectedindex((int) (-1));
_spn_zumberg._setselectedindex((int) (-1));
_spn_mode._setselectedindex((int) (-1));
_spn_bzb_filter._setselectedindex((int) (-1));
_spn_gma_upload._setselectedindex((int) (-1));
_spn_flt_qsl_send._setselectedindex((int) (-1));
return "";
}
/**
 * Must run before use; it sets up the BA and all globals and returns this instance.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Prepares the form for display: it loads the two localized labels, refills all lists, then
 * reselects each value held in _filtersi after the last _gen_filter run during the refill. The
 * test >0 skips index 0, the empty entry, so an empty value leaves the box unselected.
 */
public String  _logfiltereinstellen() throws Exception{
Map _band_map_tmp = null;
int _i1 = 0;
__c.LogImpl("3132907009","LogFilterEinstellen",0);
// The labels must be set before the refill, because _addspinnerdefault, _fill_spinner_filter and
// _gen_filter compare against them.
_vartxtleer = _main._loc._localize("txt_leer");
_vartxtnichtleer = _main._loc._localize("txt_nicht_leer");
_fill_spinner_norm();
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg"))))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg")))));
 }else {
_spn_vomberg._setselectedindex((int) (-1));
 };
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg"))))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg")))));
 }else {
_spn_zumberg._setselectedindex((int) (-1));
 };
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call"))))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call")))));
 }else {
_spn_call._setselectedindex((int) (-1));
 };
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum"))))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum")))));
 }else {
_spn_datum._setselectedindex((int) (-1));
 };
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum")))));
 }else {
_spn_bisdatum._setselectedindex((int) (-1));
 };
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode")))));
 }else {
_spn_mode._setselectedindex((int) (-1));
 };
// "=" sits at index 0 and fails the >0 test, but the else branch selects index 0 anyway.
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von"))))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))));
 }else {
_spn_flt_von._setselectedindex((int) (0));
 };
// A value "=" sits at index 0, fails >0, and leaves flt_bis unselected, which _gen_filter also
// reads as "=".
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis"))))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))));
 }else {
_spn_flt_bis._setselectedindex((int) (-1));
 };
__c.LogImpl("3132907029","Setze btn_Band: "+__c.SmartStringFormatter("",_starter._varfilter),0);
_band_map_tmp = new Map();
_band_map_tmp.Initialize();
{
final int step43 = 1;
final int limit43 = (int) (_band_map_all.getSize()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit43 ;_i1 = _i1 + step43 ) {
if (BA.ObjectToBoolean(_band_map_select.GetDefault(_band_map_all.GetKeyAt(_i1),(Object)(__c.True)))) { 
_band_map_tmp.Put(_band_map_all.GetKeyAt(_i1),(Object)(__c.True));
 };
 }
};
// Relabels the band button from the current band choice.
_updatebandbuttontext();
return "";
}
/**
 * Refills the lists so the date lists follow the new sort order.
 */
public String  _rb_sortdate_1_selectedchange(boolean _checked) throws Exception{
__c.LogImpl("3134414337","rb Sort Date 1 Change",0);
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _checked) throws Exception{
__c.LogImpl("3134479873","rb Sort Date 2 Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Reselects the value boxes from the snapshot in _mapfilter taken by _warncangedate; the date
 * boxes, flt_von and flt_bis are not restored here.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Call")))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("vomBerg")))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("zumBerg")))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Mode")))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get((Object)("BzB")))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get((Object)("GMA_Upload")))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get((Object)("QSL_Send")))));
return "";
}
/**
 * Puts the value under the key and returns False; if that throws, it logs the message, puts the
 * default value instead and returns True.
 */
public boolean  _safeputtomap(Map _mymap,String _filterkey,Object _val,Object _defaultval,String _msgerror) throws Exception{
try { _mymap.Put((Object)(_filterkey),_val);
 } 
       catch (Exception e3) {
			ba.setLastException(e3);
__c.LogImpl("3133627909","Fehler Put "+_msgerror,0);
_mymap.Put((Object)(_filterkey),_defaultval);
if (true) return __c.True;
 };
if (true) return __c.False;
return false;
}
/**
 * Refills the lists only after _warncangedate completes with True, which it always does.
 */
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_bisDatum_SelectedIndexChanged rsub = new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
/**
 * State 0 starts _warncangedate and suspends; state 7 takes its Boolean, state 3 refills the lists
 * when it is True, and state 6 ends.
 */
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _confirmed = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("3134152193","spn_bisDatum_Change",0);
parent.__c.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 7;
return;
case 7:
this.state = 1;
_confirmed = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_confirmed) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Any change of Call refills all lists under the new filter.
 */
public String  _spn_call_selectedindexchanged(int _index) throws Exception{
__c.LogImpl("3134086657","spn_Call_Change",0);
_fill_spinner_norm();
return "";
}
/**
 * After confirmation it clears the value boxes, refills the lists, reselects the boxes from the
 * snapshot, and then empties the snapshot.
 */
public void  _spn_datum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_Datum_SelectedIndexChanged rsub = new ResumableSub_spn_Datum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
/**
 * State 0 waits on _warncangedate, 5 takes its result, 3 runs the reset-and-refill sequence, and 4
 * ends.
 */
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _confirmed = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("3134217729","spn_Datum Change",0);
parent.__c.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 5;
return;
case 5:
this.state = 1;
_confirmed = (Boolean) result[0];
if (true) break;

case 1:
this.state = 4;
if (_confirmed) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Order matters: clearing first lets the refill run without the old value filters, and
// _resetspinner then restores them from _mapfilter before it is cleared.
parent._killspinner();
parent._fill_spinner_norm();
parent._resetspinner();
parent._mapfilter.Clear();
 if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Behaves like the end-date handler: after _warncangedate it refills the lists.
 */
public void  _spn_flt_bis_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_flt_bis_SelectedIndexChanged rsub = new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _confirmed = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("3134283265","flt_bis Change",0);
parent.__c.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 7;
return;
case 7:
this.state = 1;
_confirmed = (Boolean) result[0];
if (true) break;

case 1:
this.state = 6;
if (_confirmed) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Choosing >= sets flt_bis to <= so that the two dates form a range, then refills the lists.
 */
public String  _spn_flt_von_selectedindexchanged(int _index) throws Exception{
__c.LogImpl("3134348801","flt_von Change",0);
if ((_spn_flt_von._getselecteditem()).equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));};
_fill_spinner_norm();
return "";
}
public String  _spn_mode_selectedindexchanged(int _index) throws Exception{
__c.LogImpl("3133890049","spn_Mode_Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Any change of vomBerg refills all lists under the new filter.
 */
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
__c.LogImpl("3134021121","spn_vomBerg_Change",0);
_fill_spinner_norm();
return "";
}
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
__c.LogImpl("3133955585","spn_zumBerg_Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Sets the band button text to the chosen bands, followed by the unchosen bands in parentheses,
 * each formatted by _sortbands. The parenthesized part is left out when the unchosen text is one
 * character or shorter.
 */
public String  _updatebandbuttontext() throws Exception{
Map _mapall = null;
Map _mapselectedonly = null;
Map _mapunselectedonly = null;
int _i = 0;
String _bandkey = "";
String _selectedbands = "";
String _unselectedbands = "";
__c.LogImpl("3133169153","UpdateBandButtonText",0);
_mapall = new Map();
// The bands come from a mode-2 query, so unchosen bands are still listed.
_mapall = _fill_map_return(_main._page_logview._sql_lv,"Band",__c.False);
__c.LogImpl("3133169157","MapAll: "+__c.SmartStringFormatter("",_mapall.getObject()),0);
_mapselectedonly = new Map();
_mapselectedonly.Initialize();
_mapunselectedonly = new Map();
_mapunselectedonly.Initialize();
{
final int step8 = 1;
final int limit8 = (int) (_mapall.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_bandkey = BA.ObjectToString(_mapall.GetKeyAt(_i));
// A band missing from _band_map_select counts as chosen.
if (BA.ObjectToBoolean(_band_map_select.GetDefault((Object)(_bandkey),(Object)(__c.True)))) { 
_mapselectedonly.Put((Object)(_bandkey),(Object)(__c.True));
 }else {
_mapunselectedonly.Put((Object)(_bandkey),(Object)(__c.True));
 };
 }
};
__c.LogImpl("3133169175","mapSelectedOnly: "+__c.SmartStringFormatter("",_mapselectedonly.getObject()),0);
_selectedbands = _servicemodul._sortbands(_mapselectedonly,__c.False);
_unselectedbands = _servicemodul._sortbands(_mapunselectedonly,__c.False);
_btn_band.setText(""+__c.SmartStringFormatter("",(Object)(_selectedbands))+" ("+__c.SmartStringFormatter("",(Object)(_unselectedbands))+")");
if (_unselectedbands.length()>1) { 
_btn_band.setText(""+__c.SmartStringFormatter("",(Object)(_selectedbands))+" ("+__c.SmartStringFormatter("",(Object)(_unselectedbands))+")");
 }else {
_btn_band.setText(""+__c.SmartStringFormatter("",(Object)(_selectedbands))+" ");
 };
return "";
}
/**
 * Shows a notice when another filter is set, saves every box's selected item into _mapfilter, and
 * completes with True. The notice is not awaited, so the caller goes on at once.
 */
public Common.ResumableSubWrapper  _warncangedate() throws Exception{
ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
public ResumableSub_WarnCangeDate(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
parent.__c.ReturnFromResumableSub(this,null);return;
case 0:
this.state = 1;
if (true) break;

// Value boxes count as set above index 0; the three index-based boxes count as set from index 0
// on.
case 1:
this.state = 4;
// warn when any other filter is set
if ((parent._spn_call._getselectedindex()>0) || (parent._spn_vomberg._getselectedindex()>0) || (parent._spn_zumberg._getselectedindex()>0) || (parent._spn_mode._getselectedindex()>0) || (parent._spn_bzb_filter._getselectedindex()>= (int)(0)) || (parent._spn_gma_upload._getselectedindex()>= (int)(0)) || (parent._spn_flt_qsl_send._getselectedindex()>= (int)(0))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._xui.MsgboxAsync(ba,"Filter werden zur\u00fcck gesetzt","");
 if (true) break;

case 4:
this.state = -1;
// remember the current selections so they can be restored afterwards
parent._mapfilter.Initialize();
parent._mapfilter.Put((Object)("Datum"),(Object)(parent._spn_datum._getselecteditem()));
parent._mapfilter.Put((Object)("DatumBis"),(Object)(parent._spn_bisdatum._getselecteditem()));
parent._mapfilter.Put((Object)("Call"),(Object)(parent._spn_call._getselecteditem()));
parent._mapfilter.Put((Object)("BzB"),(Object)(parent._spn_bzb_filter._getselecteditem()));
parent._mapfilter.Put((Object)("GMA_Upload"),(Object)(parent._spn_gma_upload._getselecteditem()));
parent._mapfilter.Put((Object)("QSL_Send"),(Object)(parent._spn_flt_qsl_send._getselecteditem()));
parent._mapfilter.Put((Object)("vomBerg"),(Object)(parent._spn_vomberg._getselecteditem()));
parent._mapfilter.Put((Object)("zumBerg"),(Object)(parent._spn_zumberg._getselecteditem()));
parent._mapfilter.Put((Object)("Mode"),(Object)(parent._spn_mode._getselecteditem()));
parent._mapfilter.Put((Object)("flt_von"),(Object)(parent._spn_flt_von._getselecteditem()));
parent._mapfilter.Put((Object)("flt_bis"),(Object)(parent._spn_flt_bis._getselecteditem()));
// Completes with True; the handlers cast result[0] to Boolean.
parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;
}
}
}
}
/**
 * Only B4XPAGE_CREATED is dispatched here directly; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
