package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Setup form for Hamlib: rigctl/rigctld paths, rig model, serial settings and the rigctld
 * host/port. Combo events check the state flags first, so programmatic refills and field loading
 * never count as user choices.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

    public Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public anywheresoftware.b4j.objects.JFX _fx = null;
	public anywheresoftware.b4j.objects.Form _form = null;
	public anywheresoftware.b4j.objects.ScrollPaneWrapper _setupscroll = null;
	public int _width_out_hamlib = 0;
	public int _height_out_hamlib = 0;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtconfigpath = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnbrowseconfig = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtrigctlpath = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnbrowserigctl = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtrigctldpath = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnbrowserigctld = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbmanufacturer = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbmodel = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblmodelsettingsheader = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtmodelid = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbrigport = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnrefreshports = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbbaudrate = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblbaudratelabel = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnloadmodelsettings = null;
	public anywheresoftware.b4j.objects.ListViewWrapper _lstmodelsettings = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbstopbits = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblstopbitslabel = null;
	public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbparity = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblparitylabel = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtcivaddress = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblcivaddresslabel = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblserialsettingshint = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txthost = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnreadserver = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btntestconnection = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lbltestresult = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblserversummary = null;
	public anywheresoftware.b4j.objects.LabelWrapper _lblstatus = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnsave = null;
	public anywheresoftware.b4j.objects.ButtonWrapper _btnclose = null;
	public anywheresoftware.b4j.objects.Shell _shmodellist = null;
	public anywheresoftware.b4j.objects.Shell _shmodelsettings = null;
	public anywheresoftware.b4j.objects.Shell _shserialports = null;
	public boolean _serialportscaninprogress = false;
	public anywheresoftware.b4a.objects.collections.List _modelrows = null;
	public anywheresoftware.b4a.objects.collections.List _visiblemodelrows = null;
	public boolean _modelsloaded = false;
	public boolean _modelloadinprogress = false;
	public String _modellistexecutablepath = "";
	public String _modellistloadingexecutablepath = "";
	public String _lastmanufacturerfilter = "";
	public boolean _modelsettingsloadinprogress = false;
	public String _pendingsettingsmodelid = "";
	public String _loadingsettingsmodelid = "";
	public boolean _refreshingmodelcombo = false;
	public String _selectedmodelid = "";
	public String _selectedmodelname = "";
	public String _selectedmanufacturer = "";
	public anywheresoftware.b4a.objects.collections.Map _modelconfigparams = null;
	public boolean _modelsupportsserialspeed = false;
	public boolean _modelsupportsstopbits = false;
	public boolean _modelsupportsparity = false;
	public boolean _modelsupportsciv = false;
	public boolean _modelsettingsreadyforselectedmodel = false;
	public boolean _configloaded = false;
	public boolean _loadingfields = false;
	public anywheresoftware.b4a.objects.SocketWrapper _probesocket = null;
	public anywheresoftware.b4a.randomaccessfile.AsyncStreams _probestream = null;
	public String _probehost = "";
	public int _probeport = 0;
	public boolean _probeactive = false;
	public boolean _probedone = false;
	public boolean _probewaitforrprt = false;
	public String _probebuffer = "";
	public String _probeerror = "";
	public anywheresoftware.b4j.objects.Shell _setuptestrigctld = null;
	public boolean _setuptestrigctldstarted = false;
	public boolean _setuptestrigctldstoprequested = false;
	public boolean _testoperationinprogress = false;
	public boolean _serverdetectioninprogress = false;
	public boolean _existingrigctlddetected = false;
	public String _importeddatabits = "";
	public String _importedserialhandshake = "";
	public boolean _serversettingsimportedforcurrentmodel = false;
	public boolean _startupsourcecheckdone = false;
	public String _startupconfigpath = "";
	public boolean _startupconfigexists = false;
	public boolean _startupconfigreadable = false;
	public boolean _startupconfigplausible = false;
	public String _startupconfigproblem = "";
	public boolean _startupmodellistloadrequested = false;
	public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_setupscroll = new anywheresoftware.b4j.objects.ScrollPaneWrapper();
_width_out_hamlib = 0;
_height_out_hamlib = 0;
_txtconfigpath = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btnbrowseconfig = new anywheresoftware.b4j.objects.ButtonWrapper();
_txtrigctlpath = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btnbrowserigctl = new anywheresoftware.b4j.objects.ButtonWrapper();
_txtrigctldpath = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btnbrowserigctld = new anywheresoftware.b4j.objects.ButtonWrapper();
_cmbmanufacturer = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_cmbmodel = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lblmodelsettingsheader = new anywheresoftware.b4j.objects.LabelWrapper();
_txtmodelid = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_cmbrigport = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_btnrefreshports = new anywheresoftware.b4j.objects.ButtonWrapper();
_cmbbaudrate = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lblbaudratelabel = new anywheresoftware.b4j.objects.LabelWrapper();
_btnloadmodelsettings = new anywheresoftware.b4j.objects.ButtonWrapper();
_lstmodelsettings = new anywheresoftware.b4j.objects.ListViewWrapper();
_cmbstopbits = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lblstopbitslabel = new anywheresoftware.b4j.objects.LabelWrapper();
_cmbparity = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lblparitylabel = new anywheresoftware.b4j.objects.LabelWrapper();
_txtcivaddress = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lblcivaddresslabel = new anywheresoftware.b4j.objects.LabelWrapper();
_lblserialsettingshint = new anywheresoftware.b4j.objects.LabelWrapper();
_txthost = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txttcpport = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btnreadserver = new anywheresoftware.b4j.objects.ButtonWrapper();
_btntestconnection = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbltestresult = new anywheresoftware.b4j.objects.LabelWrapper();
_lblserversummary = new anywheresoftware.b4j.objects.LabelWrapper();
_lblstatus = new anywheresoftware.b4j.objects.LabelWrapper();
_btnsave = new anywheresoftware.b4j.objects.ButtonWrapper();
_btnclose = new anywheresoftware.b4j.objects.ButtonWrapper();
_shmodellist = new anywheresoftware.b4j.objects.Shell();
_shmodelsettings = new anywheresoftware.b4j.objects.Shell();
_shserialports = new anywheresoftware.b4j.objects.Shell();
_serialportscaninprogress = false;
_modelrows = new anywheresoftware.b4a.objects.collections.List();
_visiblemodelrows = new anywheresoftware.b4a.objects.collections.List();
_modelsloaded = false;
_modelloadinprogress = false;
_modellistexecutablepath = "";
_modellistloadingexecutablepath = "";
_lastmanufacturerfilter = "";
_modelsettingsloadinprogress = false;
_pendingsettingsmodelid = "";
_loadingsettingsmodelid = "";
_refreshingmodelcombo = false;
_selectedmodelid = "";
_selectedmodelname = "";
_selectedmanufacturer = "";
_modelconfigparams = new anywheresoftware.b4a.objects.collections.Map();
_modelsupportsserialspeed = false;
_modelsupportsstopbits = false;
_modelsupportsparity = false;
_modelsupportsciv = false;
_modelsettingsreadyforselectedmodel = false;
_configloaded = false;
_loadingfields = false;
_probesocket = new anywheresoftware.b4a.objects.SocketWrapper();
_probestream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_probehost = "";
_probeport = 0;
_probeactive = false;
_probedone = false;
_probewaitforrprt = false;
_probebuffer = "";
_probeerror = "";
_setuptestrigctld = new anywheresoftware.b4j.objects.Shell();
_setuptestrigctldstarted = false;
_setuptestrigctldstoprequested = false;
_testoperationinprogress = false;
_serverdetectioninprogress = false;
_existingrigctlddetected = false;
_importeddatabits = "";
_importedserialhandshake = "";
_serversettingsimportedforcurrentmodel = false;
_startupsourcecheckdone = false;
_startupconfigpath = "";
_startupconfigexists = false;
_startupconfigreadable = false;
_startupconfigplausible = false;
_startupconfigproblem = "";
_startupmodellistloadrequested = false;
return "";
}
public String  _cmbmanufacturer_selectedindexchanged(int _index,Object _eventvalue) throws Exception{
String _manufacturer = "";
String _filtervalue = "";
String _itemvalue = "";
String _eventtext = "";
if (_eventvalue!= null) { 
// Null stays as an empty string here and is rejected again below. Trimming makes " Icom " and
// "Icom" compare equal.
_eventtext = ("" + BA.ObjectToString(_eventvalue)).trim();};
_filtervalue = _getmanufacturerfilter();
anywheresoftware.b4a.keywords.Common.LogImpl("336896773","[MFG-EVENT] SelectedIndexChanged: Index=" + BA.NumberToString(_index)+", EventValue='"+_eventtext+"', ComboValue='"+_filtervalue+"', Last='"+_lastmanufacturerfilter+"', LoadingFields="+BA.ObjectToString(_loadingfields)+", RefreshingModelCombo="+BA.ObjectToString(_refreshingmodelcombo)+", ModelsLoaded="+BA.ObjectToString(_modelsloaded),0);
// Index -1 means no selection. LoadingFields and RefreshingModelCombo are set while the code
// itself fills the combos, so those changes must not trigger filtering.
if (_index<0 || _loadingfields || _refreshingmodelcombo) {
anywheresoftware.b4a.keywords.Common.LogImpl("336896782","[MFG-EVENT] ignoriert (Index/Loading/Refreshing).",0);
return "";
 };
// The filter works on the loaded model rows. Before they exist there is nothing to filter, and the
// choice would be lost.
if (__c.Not(_modelsloaded)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896786","[MFG-EVENT] ignoriert (Modellliste noch nicht geladen).",0);
return "";
 };
// Checked before Items.Get below, which would otherwise fail on an index past the end.
if (_index>=_cmbmanufacturer.getItems().getSize()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896790","[MFG-EVENT] ignoriert (Index ausserhalb Items: " + BA.NumberToString(_cmbmanufacturer.getItems().getSize())+").",0);
return "";
 };
if (_eventvalue== null || (_eventtext).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896794","[MFG-EVENT] ignoriert (kein gueltiger Eventwert).",0);
return "";
 };
// Events can arrive after the combo value has moved on. Only an event whose text equals the
// current combo value, ignoring case, is acted on.
if ((_eventtext.toLowerCase()).equals(_filtervalue.toLowerCase()) == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896804","[MFG-EVENT] veraltetes Ereignis ignoriert: EventValue='"+_eventtext+"', aktueller ComboValue='"+_filtervalue+"'.",0);
return "";
 };
_itemvalue = BA.ObjectToString(_cmbmanufacturer.getItems().Get(_index)).trim();
// The item at the reported index must also match the event text. This rules out an index that
// refers to an item list since refilled.
if ((_itemvalue.toLowerCase()).equals(_eventtext.toLowerCase()) == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896814","[MFG-EVENT] veralteter Index ignoriert: Item='"+_itemvalue+"', EventValue='"+_eventtext+"'.",0);
return "";
 };
_manufacturer = _eventtext;
anywheresoftware.b4a.keywords.Common.LogImpl("336896819","[MFG-EVENT] aktuelle Benutzerauswahl bestaetigt: '" + _manufacturer+"'",0);
_applymanufacturerfilter((Object)(_manufacturer));
return "";
}
public String  _cmbmodel_selectedindexchanged(int _index,Object _eventvalue) throws Exception{
anywheresoftware.b4a.objects.collections.Map _modelrow = null;
_modelrow = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.LogImpl("337552129","[MODEL-EVENT] SelectedIndexChanged: Index=" + BA.NumberToString(_index)+", EventValue='"+BA.ObjectToString(_eventvalue)+"', Refreshing="+BA.ObjectToString(_refreshingmodelcombo)+", LoadingFields="+BA.ObjectToString(_loadingfields)+", ManufacturerCombo='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"'",0);
if (_refreshingmodelcombo || _loadingfields) { 
anywheresoftware.b4a.keywords.Common.LogImpl("337552133","[MODEL-EVENT] ignoriert wegen Refresh/Loading.",0);
return "";
 };
if (_index<0 || _eventvalue== null) { 
return "";};
// The index addresses VisibleModelRows, not ModelRows. That list must stay in the same order and
// length as the model combo items, or the wrong model is picked.
if (_index>=_visiblemodelrows.getSize()) { 
return "";};
_modelrow = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_visiblemodelrows.Get(_index)));
_selectedmodelid = BA.ObjectToString(_modelrow.Get((Object)("id")));
_selectedmodelname = BA.ObjectToString(_modelrow.Get((Object)("name")));
_selectedmanufacturer = BA.ObjectToString(_modelrow.Get((Object)("manufacturer")));
anywheresoftware.b4a.keywords.Common.LogImpl("337552143","[MODEL-EVENT] Modell gewaehlt: ID='"+_selectedmodelid+"', Name='"+_selectedmodelname+"', Hersteller='"+_selectedmanufacturer+"', IsDummy="+BA.ObjectToString(_isdummymodel(_modelrow))+", ManufacturerCombo vorher='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"'",0);
// A dummy row is accepted only under "Alle Hersteller". Under any other filter its event is
// dropped before any state is touched.
if (_isdummymodel(_modelrow) && (_getmanufacturerfilter()).equals("Alle Hersteller")==false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("337552149","[MODEL-EVENT] Dummy-Ereignis im Herstellerfilter ignoriert.",0);
return "";
 };
_txtmodelid.setText(_selectedmodelid);
// Imported server values belong to the previously selected model. They are cleared before the new
// model's settings are requested.
_serversettingsimportedforcurrentmodel = __c.False;
_importeddatabits = "";
_importedserialhandshake = "";
// Emptied before PrepareModelSettingsDisplay, so the display starts without the old model's
// parameters.
_modelconfigparams.Initialize();
_preparemodelsettingsdisplay();
// Button and list stay hidden until LoadModelSettings has produced results for this model.
_btnloadmodelsettings.setVisible(__c.False);
_lstmodelsettings.setVisible(__c.False);
_lblserialsettingshint.setText("Hamlib ermittelt zusätzliche modellspezifische Einstellungen ...");
_setstatus("Ausgewählt: "+_selectedmodelname+". Einstellungen werden ermittelt ...");
_loadmodelsettings(_selectedmodelid);
return "";
}
/**
 * Compares the saved configuration with the model entry and the server settings. Returns a map
 * with "differences" (a list) and "compared" (the sum of the AddStartupDifference results).
 */
public anywheresoftware.b4a.objects.collections.Map  _comparestartupsources(anywheresoftware.b4a.objects.collections.Map _configsettings,anywheresoftware.b4a.objects.collections.Map _modelentry,anywheresoftware.b4a.objects.collections.Map _serversettings) throws Exception{
anywheresoftware.b4a.objects.collections.List _differences = null;
int _compared = 0;
String _configvalue = "";
String _sourcevalue = "";
_differences = new anywheresoftware.b4a.objects.collections.List();
_differences.Initialize();
_compared = (int) (0);
// A missing key on either side reads as "". Two missing values therefore compare as equal strings.
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("model_id"),(Object)("")));
_sourcevalue = BA.ObjectToString(_modelentry.GetDefault((Object)("model_id"),(Object)("")));
// The model ID comes from the model entry; every later field comes from the server settings.
_compared = (int) (_compared+_addstartupdifference(_differences,"Modell-ID",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("rig_port"),(Object)("")));
// The config key "rig_port" is compared with the server key "rig_pathname". This is the only pair
// passed True as the last argument.
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("rig_pathname"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"COM-/Geräte-Port",_configvalue,_sourcevalue,__c.True));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("baudrate"),(Object)("")));
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("serial_speed"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"Baudrate",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("data_bits"),(Object)("")));
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("data_bits"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"Datenbits",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("stop_bits"),(Object)("")));
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("stop_bits"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"Stopbits",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("serial_parity"),(Object)("")));
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("serial_parity"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"Parität",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("serial_handshake"),(Object)("")));
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("serial_handshake"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"Handshake",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("civaddr"),(Object)("")));
_sourcevalue = BA.ObjectToString(_serversettings.GetDefault((Object)("civaddr"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"CI-V-Adresse",_configvalue,_sourcevalue,__c.False));
return __c.createMap(new Object[] {(Object)("differences"),(Object)(_differences.getObject()),(Object)("compared"),(Object)(_compared)});
}
/**
 * Log tag kept constant so these lines can be filtered out of the log.
 */
public String  _debuglog(String _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("340435713","[HAMLIB-DEBUG] "+_value,0);
return "";
}
public String  _enablestartupcontrols() throws Exception{
_txtconfigpath.setEnabled(__c.True);
_txtrigctlpath.setEnabled(__c.True);
_txtrigctldpath.setEnabled(__c.True);
_btnbrowseconfig.setEnabled(__c.True);
_btnbrowserigctl.setEnabled(__c.True);
_btnbrowserigctld.setEnabled(__c.True);
_txtmodelid.setEnabled(__c.True);
_cmbmanufacturer.setEnabled(__c.True);
_cmbmodel.setEnabled(__c.True);
_cmbrigport.setEnabled(__c.True);
// The refresh button stays disabled while a serial port scan is running, so two scans cannot
// overlap.
_btnrefreshports.setEnabled(__c.Not(_serialportscaninprogress));
_cmbbaudrate.setEnabled(__c.True);
_cmbstopbits.setEnabled(__c.True);
_cmbparity.setEnabled(__c.True);
_txtcivaddress.setEnabled(__c.True);
_debuglog("EnableStartupControls: "+_startupcontrolstate());
return "";
}
/**
 * Adds Value to the combo unless an item already matches it, ignoring case. A blank or
 * whitespace-only value is never added.
 */
public String  _ensurecomboitem(anywheresoftware.b4j.objects.ComboBoxWrapper _cbo,String _value) throws Exception{
int _i = 0;
if ((_value.trim()).equals("")) { 
return "";};
{
// With an empty item list the limit is -1, the loop is skipped and Value is added.
final int limit3 = (int) (_cbo.getItems().getSize()-1);
for (_i = (int) (0) ; _i <= limit3; _i++) {
if (BA.ObjectToString(_cbo.getItems().Get(_i)).equalsIgnoreCase(_value)) { 
return "";
 };
 }
};
// The untrimmed value is added, so surrounding spaces end up in the item text.
_cbo.getItems().Add((Object)(_value));
return "";
}
/**
 * Returns the first COMx found in any case, upper-cased; for example "USB Serial (com12)" gives
 * "COM12". Without a match the trimmed input is returned unchanged.
 */
public String  _extractcomport(String _value) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_value = _value.trim();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)(COM[0-9]+)",_value);
if (_m.Find()) { 
return _m.Group((int) (1)).toUpperCase();};
return _value;
}
/**
 * Linear search over all rows, not just the visible ones. The ID must match exactly, case
 * included, and the first hit wins.
 */
public String  _findmodelmanufacturer(String _modelid) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _modelrow = null;
_modelrow = new anywheresoftware.b4a.objects.collections.Map();
{
final int limit3 = (int) (_modelrows.getSize()-1);
for (_i = (int) (0) ; _i <= limit3; _i++) {
_modelrow = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelrows.Get(_i)));
if ((BA.ObjectToString(_modelrow.Get((Object)("id")))).equals(_modelid)) { 
return BA.ObjectToString(_modelrow.Get((Object)("manufacturer")));};
 }
};
// The fallback infers from SelectedModelName, not from ModelId, so it depends on the current
// selection.
return _infermanufacturer(_selectedmodelname);
}
/**
 * Pattern needs at least one capture group. Returns group 1 of the first match, trimmed, or ""
 * when nothing matches. For example "Speed: 9600 " with "Speed:\s*(\d+)" gives "9600".
 */
public String  _firstregexgroup(String _value,String _pattern) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _match = null;
_match = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_pattern,_value);
if (_match.Find()) { 
return _match.Group((int) (1)).trim();
 };
return "";
}
}
