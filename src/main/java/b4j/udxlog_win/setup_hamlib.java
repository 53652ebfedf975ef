package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.HashMap;

/**
 * Hamlib setup form. The fields below hold both the form controls and the state of the background
 * jobs (model list, model settings, serial port scan, connection probe), which overlap with user
 * edits.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance. It is filled by reflection only for the first instance and then
     * reused.
     */
    public static HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance. Later calls only raise class_globals again.
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup_hamlib", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;

        }
        // In shell mode the globals sub is called directly by reflection. Otherwise it is raised
        // as an event.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", b4j.udxlog_win.setup_hamlib.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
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
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Returns 0 and records nothing when the server value is blank, because there is nothing to
 * compare. Otherwise it returns 1, whether or not a difference was added.
 */
public int  _addstartupdifference(anywheresoftware.b4a.objects.collections.List _diffs,String _feld,String _configwert,String _serverwert,boolean _comports) throws Exception{
String _c = "";
String _s = "";
String _a = "";
_c = "";
_s = "";
_a = "";
_a = _serverwert.trim();
if ((_a).equals("")) { 
if (true) return (int) (0);};
_c = _configwert.trim();
_s = _a;
// COM port values are compared by their port name only
if (_comports) { 
if ((_c).equals("") == false) { 
_c = _extractcomport(_c);};
_s = _extractcomport(_a);
 };
// Both sides are trimmed and compared case-insensitively. For example, config "com3" and server
// "COM3" produce no entry.
if ((_c.toLowerCase()).equals(_s.toLowerCase()) == false) { 
// An empty config value is shown as "(leer)" so the line does not read as a missing value. The
// server value is never blank here.
if ((_c).equals("")) { 
_c = "(leer)";};
_diffs.Add((Object)(_feld+": Config.json = "+_c+" / Server = "+_s));
 };
return 1;
}
/**
 * A part that is blank after trimming is dropped, but a kept part is appended untrimmed. For
 * example, "" plus "COM3" gives "COM3", and "COM3" plus "9600" gives "COM3  ·  9600".
 */
public String  _addsummarypart(String _summary,String _part) throws Exception{
if (_part.trim().equals("")) { 
if (true) return _summary;};
if (_summary.equals("")) { 
if (true) return _part;
 }else {
if (true) return _summary+"  ·  "+_part;
 };
return "";
}
/**
 * Only the value is trimmed. For example, ("radio", "baudrate", " 9600 ") gives
 * "radio,baudrate=9600", and an empty section gives "baudrate=9600".
 */
public String  _appendsetupconf(String _section,String _key,String _value) throws Exception{
if (_section.equals("")) { 
if (true) return _key+"="+_value.trim();
 }else {
if (true) return _section+","+_key+"="+_value.trim();
 };
return "";
}
/**
 * Filters the model list by manufacturer and keeps or clears the current selection to match. It
 * always returns "".
 */
public String  _applymanufacturerfilter(Object _mfg) throws Exception{
String _filter = "";
_filter = "";
anywheresoftware.b4a.keywords.Common.LogImpl("336962305",("[MFG-FILTER] Eintritt: Argument='"+BA.ObjectToString(_mfg)+"', ComboValue='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"', Last='"+_lastmanufacturerfilter+"', ModelID='"+_selectedmodelid+"', ModelName='"+_selectedmodelname+"'"),0);
// Calls that arrive while fields are being loaded or the model combo is being refreshed do
// nothing.
if (_loadingfields==anywheresoftware.b4a.keywords.Common.True || _refreshingmodelcombo==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962310","[MFG-FILTER] abgebrochen: LoadingFields/RefreshingModelCombo aktiv.",0);
if (true) return "";
 }else 
{ if (_modelsloaded==anywheresoftware.b4a.keywords.Common.False || _mfg== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962314","[MFG-FILTER] abgebrochen: ModelsLoaded=False oder Value=Null.",0);
if (true) return "";
 }else {
_filter = BA.ObjectToString(_mfg).trim();
// An empty selection counts as the "Alle Hersteller" entry.
if (_filter.equals("")) { 
_filter = "Alle Hersteller";};
// A repeated event with the same filter, ignoring case, neither refreshes the combo nor touches
// the selection.
if ((_filter.toLowerCase()).equals(_lastmanufacturerfilter.toLowerCase())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962321","[MFG-FILTER] keine Aenderung laut LastManufacturerFilter; Return.",0);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("336962325","Hamlib Setup: Herstellerfilter geändert: "+_filter,0);
// This is stored before the refresh, so a call arriving with the same value during the refresh
// ends at the no-change check.
_lastmanufacturerfilter = _filter;
anywheresoftware.b4a.keywords.Common.LogImpl("336962333",("[MFG-FILTER] bestaetigter ComboValue='"+_getmanufacturerfilter()+"'"),0);
_refreshmodelcombo();
anywheresoftware.b4a.keywords.Common.LogImpl("336962336",("[MFG-FILTER] nach RefreshModelCombo: ComboValue='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"', Last='"+_lastmanufacturerfilter+"', ModelValue='"+BA.ObjectToString(_cmbmodel.getValue())+"', ModelID='"+_selectedmodelid+"'"),0);
// The previously selected model is no longer in the filtered list: clear the selection
if (_selectedmodelid.trim().equals("")==anywheresoftware.b4a.keywords.Common.False && _isselectedmodelvisibleincombo()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962341","[MFG-FILTER] bisheriges Modell ist nicht mehr sichtbar; Auswahl/Parameter werden geleert.",0);
_selectedmodelid = "";
_selectedmodelname = "";
_selectedmanufacturer = "";
_txtmodelid.setText("");
// The model's parameters are dropped together with its ID. Stop bits, parity and CI-V must not
// stay tied to a model that is no longer selected.
_modelconfigparams.Initialize();
_modelsettingsreadyforselectedmodel = anywheresoftware.b4a.keywords.Common.False;
_modelsupportsserialspeed = anywheresoftware.b4a.keywords.Common.False;
_modelsupportsstopbits = anywheresoftware.b4a.keywords.Common.False;
_modelsupportsparity = anywheresoftware.b4a.keywords.Common.False;
_modelsupportsciv = anywheresoftware.b4a.keywords.Common.False;
_txtcivaddress.setText("");
_setmodelsettingvisibility(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_lblserialsettingshint.setText("Bitte ein Funkgerät aus der gefilterten Modellliste auswählen.");
anywheresoftware.b4a.keywords.Common.LogImpl("336962355",("[MFG-FILTER] Ende nach Reset: ComboValue='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"'"),0);
// Runs after the current event has finished, so it logs the combo state as it settles.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"LogManufacturerComboState");
if (true) return "";
 };
// The kept model still lacks its parameters: load them now
if (_isselectedmodelvisibleincombo()==anywheresoftware.b4a.keywords.Common.True && _modelsettingsreadyforselectedmodel==anywheresoftware.b4a.keywords.Common.False && _modelsettingsloadinprogress==anywheresoftware.b4a.keywords.Common.False) { 
// The manufacturer is looked up first because CI-V support also depends on it.
_selectedmanufacturer = _findmodelmanufacturer(_selectedmodelid);
_preparemodelsettingsdisplay();
_loadmodelsettings(_selectedmodelid);
 };
 };};
anywheresoftware.b4a.keywords.Common.LogImpl("336962367",("[MFG-FILTER] Ende: ComboValue='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"', Last='"+_lastmanufacturerfilter+"', ModelValue='"+BA.ObjectToString(_cmbmodel.getValue())+"'"),0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"LogManufacturerComboState");
return "";
}
/**
 * Fills stop bits, parity, baud rate and CI-V from the loaded model parameters. It returns without
 * changes when the result belongs to a model that is no longer in the model ID field.
 */
public String  _applymodelsettingstocontrols(String _rigmodel) throws Exception{
anywheresoftware.b4a.objects.collections.Map _stopbitsconfig = null;
anywheresoftware.b4a.objects.collections.List _stopbits = null;
anywheresoftware.b4a.objects.collections.Map _parityconfig = null;
anywheresoftware.b4a.objects.collections.List _parity = null;
anywheresoftware.b4a.objects.collections.Map _configspeed = null;
String _civvalue = "";
String _configuredrigmodel = "";
String _configuredstopbits = "";
String _configuredparity = "";
String _speed = "";
String _initialspeed = "";
String _bit = "";
String _item = "";
int index36;
int groupLen36;
int index43;
int groupLen43;
if ((_rigmodel).equals(_txtmodelid.getText().trim()) == false) { 
if (true) return "";};
// Once the list has loaded, a model hidden by the manufacturer filter gets no settings shown.
if (_modelsloaded==anywheresoftware.b4a.keywords.Common.True && _isselectedmodelvisibleincombo()==anywheresoftware.b4a.keywords.Common.False) { 
_hidemodelsettingsfornoselection();
if (true) return "";
 };
// Every model except the dummy gets a baud rate choice. The other three options appear only when
// the model reports them, and CI-V also appears for a CI-V manufacturer.
_modelsettingsreadyforselectedmodel = anywheresoftware.b4a.keywords.Common.True;
_modelsupportsserialspeed = anywheresoftware.b4a.keywords.Common.Not(_isselecteddummy());
_modelsupportsstopbits = _modelconfigparams.ContainsKey((Object)("stop_bits"));
_modelsupportsparity = _modelconfigparams.ContainsKey((Object)("serial_parity"));
_modelsupportsciv = (_modelconfigparams.ContainsKey((Object)("civaddr")) || _iscivmodel(_selectedmanufacturer));
// Stored values are only reused when the config belongs to this model
_configuredrigmodel = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","rigmodel","");
_configuredstopbits = "";
_configuredparity = "";
if (_modelsupportsstopbits) { 
_stopbitsconfig = new anywheresoftware.b4a.objects.collections.Map();
_stopbitsconfig = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_stopbitsconfig, (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelconfigparams.Get((Object)("stop_bits"))));
_stopbits = new anywheresoftware.b4a.objects.collections.List();
_stopbits = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_stopbits, (java.util.List)(_stopbitsconfig.Get((Object)("combo"))));
// The list is cleared first so entries from the previous model do not stay in the combo.
_cmbstopbits.getItems().Clear();
if (_stopbits.IsInitialized() && _stopbits.getSize()>0) { 
_bit = "";
{
final anywheresoftware.b4a.BA.IterableList group36 = _stopbits;
index36 = 0;
groupLen36 = group36.getSize();
while (index36 < groupLen36) {
_bit = BA.ObjectToString(group36.Get(index36));
index36 = index36 + 1;
_cmbstopbits.getItems().Add((Object)(_bit));
 }
};
 }else {
// Used when the model reports stop bits but gives no list of choices.
_cmbstopbits.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2"}));
 };
if (_rigmodel.equals(_configuredrigmodel)) { 
_configuredstopbits = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","stop_bits","");};
// When there is no stored value for this model, the parameter's initial value is used, or "1" if
// it has none.
if (_configuredstopbits.equals("")) { 
_configuredstopbits = _parameterinitialvalue(_stopbitsconfig,"1");};
// The item is added before it is set, so a stored value missing from the model's list can still be
// shown.
_ensurecomboitem(_cmbstopbits,_configuredstopbits);
_cmbstopbits.setValue((Object)(_configuredstopbits));
 };
if (_modelsupportsparity) { 
_parityconfig = new anywheresoftware.b4a.objects.collections.Map();
_parityconfig = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_parityconfig, (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelconfigparams.Get((Object)("serial_parity"))));
_parity = new anywheresoftware.b4a.objects.collections.List();
_parity = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_parity, (java.util.List)(_parityconfig.Get((Object)("combo"))));
_cmbparity.getItems().Clear();
if (_parity.IsInitialized() && _parity.getSize()>0) { 
_item = "";
{
final anywheresoftware.b4a.BA.IterableList group43 = _parity;
index43 = 0;
groupLen43 = group43.getSize();
while (index43 < groupLen43) {
_item = BA.ObjectToString(group43.Get(index43));
index43 = index43 + 1;
_cmbparity.getItems().Add((Object)(_item));
 }
};
 }else {
// Used when the model reports parity but gives no list of choices.
_cmbparity.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"None","Odd","Even"}));
 };
if (_rigmodel.equals(_configuredrigmodel)) { 
_configuredparity = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","serial_parity","");};
// When there is no stored value for this model, the parameter's initial value is used, or "None"
// if it has none.
if (_configuredparity.equals("")) { 
_configuredparity = _parameterinitialvalue(_parityconfig,"None");};
_ensurecomboitem(_cmbparity,_configuredparity);
_cmbparity.setValue((Object)(_configuredparity));
 };
if (_modelsupportsserialspeed) { 
_speed = "";
if (_rigmodel.equals(_configuredrigmodel)) { 
_speed = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","baudrate","");};
// Blank or "0" means no fixed speed, which is shown as "Auto" unless the model gives a non-zero
// initial speed. For example, config "0" with an initial value of "19200" gives "19200". Without a
// serial_speed parameter it gives "Auto".
if (_speed.equals("") || _speed.equals("0")) { 
_speed = "Auto";
if (_modelconfigparams.ContainsKey((Object)("serial_speed"))) { 
_configspeed = new anywheresoftware.b4a.objects.collections.Map();
_configspeed = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_configspeed, (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelconfigparams.Get((Object)("serial_speed"))));
_initialspeed = _parameterinitialvalue(_configspeed,"");
if (_initialspeed.equals("")==anywheresoftware.b4a.keywords.Common.False && _initialspeed.equals("0")==anywheresoftware.b4a.keywords.Common.False) { 
_speed = _initialspeed;};
 };
 };
_setbaudrate(_speed);
 };
if (_modelsupportsciv) { 
_civvalue = "";
if (_rigmodel.equals(_configuredrigmodel)) { 
_civvalue = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","civaddr","");};
// The field stays blank when CI-V support comes only from the manufacturer and no value is stored.
if (_civvalue.trim().equals("") && _modelconfigparams.ContainsKey((Object)("civaddr"))) { 
_civvalue = _parameterinitialvalue((anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelconfigparams.Get((Object)("civaddr")))),"");
 };
_txtcivaddress.setText(_civvalue);
 }else {
// The field is cleared so a CI-V address from the previous model is not shown.
_txtcivaddress.setText("");
 };
_setmodelsettingvisibility(_modelsupportsserialspeed,_modelsupportsstopbits,_modelsupportsparity,_modelsupportsciv);
// The hint depends on whether any option is visible, and with none visible, on whether the dummy
// is selected.
if (_modelsupportsserialspeed==anywheresoftware.b4a.keywords.Common.False && _modelsupportsstopbits==anywheresoftware.b4a.keywords.Common.False && _modelsupportsparity==anywheresoftware.b4a.keywords.Common.False && _modelsupportsciv==anywheresoftware.b4a.keywords.Common.False) { 
if (_isselecteddummy()) { 
_lblserialsettingshint.setText("Dummy benötigt keinen COM-Port und keine seriellen Einstellungen.");
 }else {
_lblserialsettingshint.setText("Für dieses Modell sind außer COM-Port und Baudrate keine zusätzlichen seriellen Parameter gemeldet.");
 };
 }else {
_lblserialsettingshint.setText("Baudrate ist eine allgemeine Hamlib-Option. Stopbits, Parität und CI-V erscheinen nur, wenn sie für das gewählte Modell unterstützt werden.");
 };
return "";
}
}
