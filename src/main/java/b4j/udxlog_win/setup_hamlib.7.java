package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;

    public JFX _fx = null;
    public Form _form = null;

    public int _width_out_hamlib = 0;
    public int _height_out_hamlib = 0;

    public TextInputControlWrapper.TextFieldWrapper _txtconfigpath = null;
    public ComboBoxWrapper _cmbmanufacturer = null;
    public ComboBoxWrapper _cmbmodel = null;
    public TextInputControlWrapper.TextFieldWrapper _txtmodelid = null;
    public ComboBoxWrapper _cmbrigport = null;
    public ComboBoxWrapper _cmbbaudrate = null;
    public ButtonWrapper _btnloadmodelsettings = null;
    public ListViewWrapper _lstmodelsettings = null;
    public ComboBoxWrapper _cmbstopbits = null;
    public ComboBoxWrapper _cmbparity = null;
    public LabelWrapper _lblserialsettingshint = null;
    public ButtonWrapper _btnreadserver = null;
    public ButtonWrapper _btntestconnection = null;
    public LabelWrapper _lbltestresult = null;
    public LabelWrapper _lblserversummary = null;
    public boolean _serialportscaninprogress = false;
    public List _modelrows = null;
    public List _visiblemodelrows = null;
    public boolean _modelsloaded = false;
    public boolean _modelloadinprogress = false;
    public String _modellistexecutablepath = "";
    public String _lastmanufacturerfilter = "";
    public boolean _modelsettingsloadinprogress = false;
    public String _pendingsettingsmodelid = "";
    public String _loadingsettingsmodelid = "";
    public boolean _refreshingmodelcombo = false;
    public String _selectedmodelid = "";
    public String _selectedmodelname = "";
    public String _selectedmanufacturer = "";
    public Map _modelconfigparams = null;
    public boolean _modelsupportsserialspeed = false;
    public boolean _modelsupportsstopbits = false;
    public boolean _modelsupportsparity = false;
    public boolean _modelsupportsciv = false;
    public boolean _modelsettingsreadyforselectedmodel = false;
    public boolean _loadingfields = false;
    public boolean _probeactive = false;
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
    public hamlibconfig _hamlibconfig = null;
    public starter _starter = null;

public String  _getmanufacturerfilter() throws Exception{
String _filter = "";
// An unselected combo gives null. This value and a blank entry both map to the "Alle Hersteller"
// sentinel, which means no manufacturer filter.
if (_cmbmanufacturer.getValue() == null) {
return "Alle Hersteller";
 };
_filter = (""+BA.ObjectToString(_cmbmanufacturer.getValue())).trim();
if (_filter.equals("")) {
return "Alle Hersteller";
 };
return _filter;
}

public String  _getmodeldisplay(Map _row) throws Exception{
String _manufacturer = "";
String _model = "";
_manufacturer = (""+BA.ObjectToString(_row.Get((Object)("manufacturer"))));
_model = (""+BA.ObjectToString(_row.Get((Object)("model"))));
// The dummy rig is shown without its manufacturer prefix
if (_model.toLowerCase().equals("dummy")) {
return "Dummy";
 };
return _manufacturer+" "+_model;
}

public String  _getrigportvalue() throws Exception{
if (_cmbrigport.getValue() == null) {
return "";
 };
return (""+BA.ObjectToString(_cmbrigport.getValue())).trim();
}

public String  _hidemodelsettingsfornoselection() throws Exception{
// Hides all four optional serial and CI-V groups while the selected model is filtered out.
_setmodelsettingvisibility(__c.False,__c.False,__c.False,__c.False);
_lblserialsettingshint.setText("Das bisher ausgewaehlte Modell passt nicht zum Suchfilter. Bitte einen Treffer auswaehlen.");
return "";
}

    public boolean _isdummymodel(Map _row) throws Exception{
String _id = "";
String _manufacturer = "";
String _model = "";
_id = (""+BA.ObjectToString(_row.Get((Object)("id"))));
_manufacturer = (""+BA.ObjectToString(_row.Get((Object)("manufacturer")))).toLowerCase();
_model = (""+BA.ObjectToString(_row.Get((Object)("model")))).toLowerCase();
// Hamlib model id 1 is the dummy rig
return _id.equals("1") || _manufacturer.equals("hamlib") && _model.equals("dummy") || _model.equals("dummy");
}

public boolean  _ishamlibcapsresponse(String _response) throws Exception{
_response = _response.toLowerCase();
// Both the caps-dump header and a zero RPRT code must be present, so an error reply that still
// echoes the header is rejected. The match ignores case.
return _response.contains("caps dump for model:") && _response.contains("rprt 0");
}

public boolean  _islocalprobehost(String _host) throws Exception{
_host = _host.trim().toLowerCase();
return _host.equals("127.0.0.1") || _host.equals("localhost") || _host.equals("::1");
}

public boolean  _isplausibleloadedconfig() throws Exception{
String _rigmodelraw = "";
String _hosttrim = "";
String _porttext = "";
int _portvalue = 0;
_rigmodelraw = _hamlibconfig._getstringvalue("radio","rigmodel","");
_hosttrim = _hamlibconfig._getstringvalue("connection","host","");
_porttext = _hamlibconfig._getstringvalue("connection","port","");
// A usable config needs a numeric rig model, a host and a valid TCP port
if (_rigmodelraw.trim().equals("") || __c.IsNumber(_rigmodelraw)==__c.False) {
return __c.False;
 };
if (_hosttrim.trim().equals("")) { 
return __c.False;};
if (__c.IsNumber(_porttext)==__c.False) { 
return __c.False;};
// IsNumber also accepts decimals, and the cast truncates, so "4532.9" becomes 4532. "0" and
// "65536" fail the range check below.
_portvalue = (int)(Double.parseDouble(_porttext));
return _portvalue>=1 && _portvalue<=65535;
}

public boolean  _isselecteddummy() throws Exception{
// Works on the stored selection rather than a row: id "1" or the name "dummy" in any case.
return _selectedmodelid.equals("1") || _selectedmodelname.toLowerCase().equals("dummy");
}

public boolean  _isselectedmodelvisibleincombo() throws Exception{
Map _row = null;
// An empty selection returns early, so rows with a blank id can never count as a match.
if (_selectedmodelid.trim().equals("")) { 
return __c.False;};
_row = new Map();
final BA.IterableList rows = _visiblemodelrows;
final int rowCount = rows.getSize()
;int index = 0;
;
for (; index < rowCount;index++){
_row.setObject((Map.MyMap)(rows.Get(index)));
// Ids are compared as exact strings without trimming, and only against the rows currently shown in
// the combo.
if ((""+BA.ObjectToString(_row.Get((Object)("id")))).equals(_selectedmodelid)) { 
return __c.True;
 };
 }
;
return __c.False;
}

public boolean  _isvalidcivaddress(String _text) throws Exception{
// Accepts hex (0x..) or decimal CI-V addresses
return __c.Regex.IsMatch("^(?i)(0x[0-9a-f]+|[0-9]+)$",_text.trim());
}

public boolean  _iscivmodel(String _modelinfo) throws Exception{
String _text = "";
_text = _modelinfo.toLowerCase();
// This is a substring test on the lowercased text, so a manufacturer named anywhere in the model
// info qualifies.
return _text.contains("icom") || _text.contains("ten-tec") || _text.contains("tentec");
}

public String  _infermanufacturer(String _modeltext) throws Exception{
_modeltext = _modeltext.trim();
// A trailing space is required, so "Icom" alone or "IcomX" yields "", which callers get for any
// unknown manufacturer.
if (_modeltext.toLowerCase().startsWith("icom ")) { 
return "Icom";
 };
if (_modeltext.toLowerCase().startsWith("ten-tec ") || _modeltext.toLowerCase().startsWith("tentec ")) { 
return "Ten-Tec";
 };
return "";
}

public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}

public String  _initializecontrols() throws Exception{
_debuglog("InitializeControls: Start");
// This flag stays set while every control and state field is reset. It is cleared again before the
// startup controls are enabled.
_loadingfields = __c.True;
_txtconfigpath.setEditable(__c.False);
_txtmodelid.setEditable(__c.False);
_cmbmanufacturer.setEditable(__c.False);
_cmbmanufacturer.getItems().Clear();
_cmbmanufacturer.getItems().Add((Object)("Alle Hersteller"));
_cmbmanufacturer.setValue((Object)("Alle Hersteller"));
// Only the port combo is editable, so a port the automatic scan did not find can still be typed
// in.
_cmbrigport.setEditable(__c.True);
_cmbrigport.getItems().Clear();
_serialportscaninprogress = __c.False;
_cmbbaudrate.getItems().Clear();
// "Auto" is the first baud choice; the rest are numeric strings.
_cmbbaudrate.getItems().AddAll(__c.ArrayToList(new String[]{"Auto","1200","2400","4800","9600","19200","38400","57600","115200"}));
_cmbstopbits.getItems().Clear();
_cmbstopbits.getItems().AddAll(__c.ArrayToList(new String[]{"1","2"}));
_cmbparity.getItems().Clear();
_cmbparity.getItems().AddAll(__c.ArrayToList(new String[]{"None","Odd","Even","Mark","Space"}));
// Each call replaces the collections with new empty ones, dropping any rows or parameters left
// from an earlier run.
_modelrows.Initialize();
_visiblemodelrows.Initialize();
_modelconfigparams.Initialize();
_modelsloaded = __c.False;
_modelloadinprogress = __c.False;
_modellistexecutablepath = "";
_lastmanufacturerfilter = "Alle Hersteller";
_modelsettingsloadinprogress = __c.False;
_pendingsettingsmodelid = "";
_loadingsettingsmodelid = "";
_refreshingmodelcombo = __c.False;
_selectedmodelid = "";
_selectedmodelname = "";
_selectedmanufacturer = "";
_modelsupportsserialspeed = __c.False;
_modelsupportsstopbits = __c.False;
_modelsupportsparity = __c.False;
_modelsupportsciv = __c.False;
_modelsettingsreadyforselectedmodel = __c.False;
_setmodelsettingvisibility(__c.False,__c.False,__c.False,__c.False);
_btnloadmodelsettings.setVisible(__c.False);
_lstmodelsettings.setVisible(__c.False);
_lblserialsettingshint.setText("COM-Ports werden automatisch gesucht. Bei einem echten Funkgerät werden Baudrate und die vom Modell unterstützten Zusatzoptionen angezeigt.");
_btnreadserver.setEnabled(__c.True);
_btnreadserver.setVisible(__c.False);
_btntestconnection.setEnabled(__c.True);
_serverdetectioninprogress = __c.False;
_existingrigctlddetected = __c.False;
_lbltestresult.setText("Noch kein TCP-Test durchgeführt.");
_lbltestresult.setTextColor(_fx.Colors.Gray);
_lblserversummary.setText("Serverstatus: noch nicht geprüft.");
_probeactive = __c.False;
_testoperationinprogress = __c.False;
_setuptestrigctldstarted = __c.False;
_setuptestrigctldstoprequested = __c.False;
_importeddatabits = "";
_importedserialhandshake = "";
_serversettingsimportedforcurrentmodel = __c.False;
_startupsourcecheckdone = __c.False;
_startupconfigpath = "";
_startupconfigexists = __c.False;
_startupconfigreadable = __c.False;
_startupconfigplausible = __c.False;
_startupconfigproblem = "";
_startupmodellistloadrequested = __c.False;
_loadingfields = __c.False;
_enablestartupcontrols();
_debuglog("InitializeControls: Ende; "+_startupcontrolstate());
return "";
}

public String  _initializewindowposition() throws Exception{
// Stored size (or defaults) acts as minimum window size
_width_out_hamlib = (int) (BA.ObjectToNumber(_starter._windowposd.GetDefault((Object)("hamlib_setup_width"),(Object)(1000))));
_height_out_hamlib = (int) (BA.ObjectToNumber(_starter._windowposd.GetDefault((Object)("hamlib_setup_height"),(Object)(700))));
// Missing keys are filled with defaults, and only missing ones, so a stored position or size
// always wins over them.
if (_starter._windowposm.ContainsKey((Object)("hamlib_setup_left"))==__c.False) { 
_starter._windowposm.Put((Object)("hamlib_setup_left"),(Object)(110));
 };
if (_starter._windowposm.ContainsKey((Object)("hamlib_setup_top"))==__c.False) { 
_starter._windowposm.Put((Object)("hamlib_setup_top"),(Object)(30));
 };
if (_starter._windowposm.ContainsKey((Object)("hamlib_setup_width"))==__c.False) { 
_starter._windowposm.Put((Object)("hamlib_setup_width"),(Object)(_width_out_hamlib));
 };
if (_starter._windowposm.ContainsKey((Object)("hamlib_setup_height"))==__c.False) { 
_starter._windowposm.Put((Object)("hamlib_setup_height"),(Object)(_height_out_hamlib));
 };
if (_starter._windowposm.ContainsKey((Object)("hamlib_setup_iconified"))==__c.False) { 
_starter._windowposm.Put((Object)("hamlib_setup_iconified"),(Object)(__c.False));
 };
_starter._setformfrommap(_starter._windowposm,_form,"hamlib_setup");
// This applies after the stored bounds are restored. A restored width of 900 against a minimum of
// 1000 is raised to 1000.
if (_form.getWindowWidth()<_width_out_hamlib) { 
_form.setWindowWidth(_width_out_hamlib);
 };
if (_form.getWindowHeight()<_height_out_hamlib) { 
_form.setWindowHeight(_height_out_hamlib);
 };
__c.LogImpl("340566806","Hamlib Setup Fenster: Mindestgroesse "+BA.NumberToString(_width_out_hamlib)+" x "+BA.NumberToString(_height_out_hamlib),0);
__c.LogImpl("340566807","Hamlib Setup Fenster: aktuelle Groesse "+BA.NumberToString(_form.getWindowWidth())+" x "+BA.NumberToString(_form.getWindowHeight()),0);
return "";
}

/**
 * Only the detection result is cleared. The in-progress flags are left unchanged.
 */
public String  _invalidateexistingserverdetection() throws Exception{
_existingrigctlddetected = __c.False;
_btnreadserver.setVisible(__c.False);
_lblserversummary.setText("Serverstatus: noch nicht geprüft.");
return "";
}

/**
 * Resets the manufacturer filter to its single sentinel item and empties the model combo. The
 * selected model id, name and manufacturer are kept.
 */
public String  _invalidatehamlibmodellist() throws Exception{
_modelsloaded = __c.False;
_modellistexecutablepath = "";
_modelrows.Initialize();
_visiblemodelrows.Initialize();
_cmbmanufacturer.getItems().Clear();
_cmbmanufacturer.getItems().Add((Object)("Alle Hersteller"));
_cmbmanufacturer.setValue((Object)("Alle Hersteller"));
_lastmanufacturerfilter = "Alle Hersteller";
_cmbmodel.getItems().Clear();
_cmbmodel.setValue(__c.Null);
_modelconfigparams.Initialize();
_modelsettingsreadyforselectedmodel = __c.False;
_modelsupportsserialspeed = __c.False;
_modelsupportsstopbits = __c.False;
_modelsupportsparity = __c.False;
_modelsupportsciv = __c.False;
_setmodelsettingvisibility(__c.False,__c.False,__c.False,__c.False);
return "";
}
}
