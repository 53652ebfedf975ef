/*
 * Runs the Hamlib setup page. _b4xpage_created builds the scrolling layout, resets all state in
 * _initializecontrols, loads Config.json through hamlibconfig, takes over the rigctl/rigctld paths
 * stored in the system folder and starts a PowerShell COM-port scan. On the first appearance,
 * _b4xpage_appear starts `rigctl -l` for the model list and runs _checkstartupsources, which
 * probes the TCP endpoint and can offer a choice between the file and a running rigctld. Choosing
 * a model runs `rigctl -m <id> -L` and feeds the parsed parameters into the serial controls, and
 * every TCP probe goes through _sendtcpcommand, which owns the shared probe fields while it runs.
 * _btnsave_click rereads the file, merges the control values into hamlibconfig and writes it back.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ScrollPaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.util.HashMap;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;

/**
 * Setup page for the Hamlib connection: edits Config.json, the rigctl/rigctld paths, the rig model,
 * its serial settings and the rigctld host/port, and runs a TCP test or a read-only read of a
 * running rigctld. It also stores model parameters, reads the replies of the rig control daemon,
 * handles the host and port text changes, dispatches sub calls and stops the test rigctld process.
 * <p>
 * The fields below hold both the form controls and the state of the background jobs (model list,
 * model settings, serial port scan, connection probe), which overlap with user edits. Combo events
 * check the state flags first, so programmatic refills and field loading never count as user
 * choices. The detection and test flags keep the two TCP operations from overlapping, and the probe
 * fields are shared by all commands, so only one command may be in flight at a time.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance: the first instance fills it by reflection through
     * loadHtSubs, and later instances reuse the same map instead of scanning the class again.
     */
    public static HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the FxBA only on the first call, then runs class_globals, by reflection in shell
     * mode or through raiseEvent2 otherwise. Either way every field below is reset to its declared
     * default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup_hamlib", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;

        }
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
/**
 * Minimum window width and height, read from the stored window map in _initializewindowposition
 * and enforced again on every resize.
 */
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
/**
 * Runs `rigctl -l`; its event prefix "RigctlModels" routes the finished process to
 * _rigctlmodels_processcompleted.
 */
public anywheresoftware.b4j.objects.Shell _shmodellist = null;
/**
 * Runs `rigctl -m <id> -L`; the prefix "RigctlModelSettings" routes the result to
 * _rigctlmodelsettings_processcompleted.
 */
public anywheresoftware.b4j.objects.Shell _shmodelsettings = null;
/**
 * Runs the PowerShell port query; the prefix "SerialPorts" routes its output to
 * _serialports_processcompleted.
 */
public anywheresoftware.b4j.objects.Shell _shserialports = null;
/**
 * True while the port scan runs; blocks a second scan and keeps the refresh button disabled.
 */
public boolean _serialportscaninprogress = false;
/**
 * Full parsed model list. Each row is a map with id, manufacturer, model and name, with the first
 * dummy row (if any) placed at index 0 and the rest sorted by manufacturer and model.
 */
public anywheresoftware.b4a.objects.collections.List _modelrows = null;
/**
 * Rows currently shown in cmbmodel, in the same order as its items, so a combo index maps directly
 * to a row here; rebuilt only by _refreshmodelcombo.
 */
public anywheresoftware.b4a.objects.collections.List _visiblemodelrows = null;
public boolean _modelsloaded = false;
public boolean _modelloadinprogress = false;
/**
 * rigctl path the loaded list came from; compared case-insensitively with the path field to decide
 * whether the list must be reloaded.
 */
public String _modellistexecutablepath = "";
/**
 * Path captured when a list load starts, so the completion handler can tell whether the field
 * changed during the run.
 */
public String _modellistloadingexecutablepath = "";
/**
 * Last manufacturer filter acted on; a combo event carrying the same value (case-insensitive) is
 * ignored.
 */
public String _lastmanufacturerfilter = "";
public boolean _modelsettingsloadinprogress = false;
/**
 * Model ID requested while a settings query was running. Only the latest request is kept; it is
 * started when the running query completes.
 */
public String _pendingsettingsmodelid = "";
/**
 * Model ID of the settings query in flight; results are applied only if it still equals the model
 * ID field.
 */
public String _loadingsettingsmodelid = "";
/**
 * Set around programmatic changes to the manufacturer or model combo so their change events return
 * without acting.
 */
public boolean _refreshingmodelcombo = false;
public String _selectedmodelid = "";
public String _selectedmodelname = "";
public String _selectedmanufacturer = "";
/**
 * Parameters parsed from `rigctl -L`, keyed by lowercase parameter name. Each value is a map with
 * name, description, default, value, combo (a list of choices) and range.
 */
public anywheresoftware.b4a.objects.collections.Map _modelconfigparams = null;
public boolean _modelsupportsserialspeed = false;
public boolean _modelsupportsstopbits = false;
public boolean _modelsupportsparity = false;
public boolean _modelsupportsciv = false;
/**
 * True once the controls hold parameters for the current model; only then does Save take stop
 * bits, parity and CI-V from the controls instead of keeping the stored values.
 */
public boolean _modelsettingsreadyforselectedmodel = false;
public boolean _configloaded = false;
/**
 * Set while code fills controls, so text and selection change handlers do not treat those changes
 * as user edits.
 */
public boolean _loadingfields = false;
/**
 * Probe socket and stream are unused by _sendtcpcommand, which keeps its own per-call socket and
 * stream; the fields below hold the per-probe state its stream handlers write.
 */
public anywheresoftware.b4a.objects.SocketWrapper _probesocket = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _probestream = null;
/**
 * Endpoint written by _preparetcpendpoint and read by every probe, by the test rigctld's listen
 * port and by the summary texts.
 */
public String _probehost = "";
public int _probeport = 0;
/**
 * True while one TCP command is in flight; a second _sendtcpcommand returns an error at once
 * instead of sharing the fields below.
 */
public boolean _probeactive = false;
public boolean _probedone = false;
/**
 * When true, a reply counts as complete only after an RPRT status line; otherwise the first
 * newline completes it.
 */
public boolean _probewaitforrprt = false;
/**
 * Reply text accumulated by _probestream_newdata for the command in flight.
 */
public String _probebuffer = "";
public String _probeerror = "";
/**
 * Shell that runs the temporary local rigctld used by the connection test; its prefix
 * "SetupTestRigctld" routes the exit to _setuptestrigctld_processcompleted.
 */
public anywheresoftware.b4j.objects.Shell _setuptestrigctld = null;
/**
 * True from a successful start until the process-completed handler runs; the polling loops in the
 * test and stop code watch it.
 */
public boolean _setuptestrigctldstarted = false;
/**
 * Set just before the process is killed, so the completion handler can log the exit as intentional
 * rather than unexpected.
 */
public boolean _setuptestrigctldstoprequested = false;
/**
 * Marks a test, server read or startup comparison in progress; it disables the two connection
 * buttons and blocks a second operation.
 */
public boolean _testoperationinprogress = false;

/**
 * True while _checkexistingrigctldvisibility probes the endpoint; the read and detection subs
 * refuse to start while it is set.
 */
public boolean _serverdetectioninprogress = false;

/**
 * Result of the last detection or test; drives the visibility of the read-server button.
 */
public boolean _existingrigctlddetected = false;

/**
 * Data bits and handshake read from a running server; no control shows them, so Save and the test
 * rigctld take them from here.
 */
public String _importeddatabits = "";

public String _importedserialhandshake = "";

/**
 * True after a server read that returned at least one value and until the user picks another model
 * or a file is reloaded.
 */
public boolean _serversettingsimportedforcurrentmodel = false;

/**
 * Set once the first appearance has run the startup comparison; later appearances only recheck the
 * server.
 */
public boolean _startupsourcecheckdone = false;

/**
 * Path, existence, readability and plausibility of the config found at startup, and the problem
 * text shown in status messages; _loadsavedconfiguration sets them and _checkstartupsources reads
 * them.
 */
public String _startupconfigpath = "";

public boolean _startupconfigexists = false;

public boolean _startupconfigreadable = false;

public boolean _startupconfigplausible = false;

public String _startupconfigproblem = "";

/**
 * Ensures the startup model-list load is attempted once, even when no rigctl path was set at that
 * time.
 */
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
 * Compares one config value with the matching server value and appends a readable line to diffs
 * when they differ. Returns 1 when the server supplied a value (whether equal or not) and 0 when
 * it did not, so the caller can count compared fields. Example: config "" and server "9600" gives
 * the line "Baudrate: Config.json = (leer) / Server = 9600".
 */
public int  _addstartupdifference(anywheresoftware.b4a.objects.collections.List _diffs,String _feld,String _configwert,String _serverwert,boolean _comports) throws Exception{
String _c = "";
String _s = "";
String _a = "";
_c = "";
_s = "";
_a = "";
_a = _serverwert.trim();
// A blank server value means the server reported nothing for this field, so nothing is compared or
// counted.
if ((_a).equals("")) { 
if (true) return (int) (0);};
_c = _configwert.trim();
_s = _a;
// COM port values are compared by their port name only
if (_comports) { 
// Example: config "COM3" and server "\\.\COM3" both reduce to "COM3" and count as equal; a blank
// config value is left blank.
if ((_c).equals("") == false) { 
_c = _extractcomport(_c);};
_s = _extractcomport(_a);
 };
// Case-insensitive, so "none" and "None" count as equal.
if ((_c.toLowerCase()).equals(_s.toLowerCase()) == false) { 
if ((_c).equals("")) { 
_c = "(leer)";};
_diffs.Add((Object)(_feld+": Config.json = "+_c+" / Server = "+_s));
 };
return 1;
}
/**
 * Joins summary fragments with "  ·  ", skipping blank parts. Example: "" plus "Dummy" gives
 * "Dummy", then adding "COM4" gives "Dummy  ·  COM4". The part is appended untrimmed.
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
 * Builds the value passed to rigctld's -C option as comma-separated key=value pairs. Example: ""
 * plus stop_bits "2" gives "stop_bits=2"; adding serial_parity "Even" gives
 * "stop_bits=2,serial_parity=Even". Only the value is trimmed.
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
 * Acts on a confirmed manufacturer choice: rebuilds the model combo for that filter, then either
 * clears a selection the filter hides or starts loading parameters for a kept model that lacks
 * them. Returns early while fields load or the combo refreshes, before the model list is loaded,
 * for a null value, or when the filter did not change.
 */
public String  _applymanufacturerfilter(Object _mfg) throws Exception{
String _filter = "";
_filter = "";
anywheresoftware.b4a.keywords.Common.LogImpl("336962305",("[MFG-FILTER] Eintritt: Argument='"+BA.ObjectToString(_mfg)+"', ComboValue='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"', Last='"+_lastmanufacturerfilter+"', ModelID='"+_selectedmodelid+"', ModelName='"+_selectedmodelname+"'"),0);
if (_loadingfields==anywheresoftware.b4a.keywords.Common.True || _refreshingmodelcombo==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962310","[MFG-FILTER] abgebrochen: LoadingFields/RefreshingModelCombo aktiv.",0);
if (true) return "";
 }else 
{ if (_modelsloaded==anywheresoftware.b4a.keywords.Common.False || _mfg== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962314","[MFG-FILTER] abgebrochen: ModelsLoaded=False oder Value=Null.",0);
if (true) return "";
 }else {
// A blank value is treated as the "Alle Hersteller" entry, which shows every model.
_filter = BA.ObjectToString(_mfg).trim();
if (_filter.equals("")) { 
_filter = "Alle Hersteller";};
// Case-insensitive comparison against the last applied filter, so repeated events for the same
// choice rebuild nothing.
if ((_filter.toLowerCase()).equals(_lastmanufacturerfilter.toLowerCase())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336962321","[MFG-FILTER] keine Aenderung laut LastManufacturerFilter; Return.",0);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("336962325","Hamlib Setup: Herstellerfilter geändert: "+_filter,0);
// Recorded before the refresh so the next event with this same value stops at the comparison
// above.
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
// The reset clears every trace of the hidden model, including its parsed parameters and support
// flags, so Save cannot store stale serial extras for it.
_txtmodelid.setText("");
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
// CallSubDelayed queues LogManufacturerComboState to run after the current event has finished;
// callSub dispatches that name, so the log shows the combo state once the event queue has settled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"LogManufacturerComboState");
if (true) return "";
 };
// The kept model still lacks its parameters: load them now
if (_isselectedmodelvisibleincombo()==anywheresoftware.b4a.keywords.Common.True && _modelsettingsreadyforselectedmodel==anywheresoftware.b4a.keywords.Common.False && _modelsettingsloadinprogress==anywheresoftware.b4a.keywords.Common.False) { 
// The manufacturer is looked up again in the full list because _preparemodelsettingsdisplay uses
// it to decide whether the CI-V field is shown.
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
 * Fills the serial controls from the parsed `-L` parameters for rigmodel. Stop bits and parity
 * appear only when the model reported them, baud rate for every non-dummy model, and CI-V when
 * reported or when the manufacturer matches _iscivmodel. For each value the stored config value
 * wins only if Config.json belongs to this same model; otherwise the parameter's value or default
 * is used, then a fixed fallback.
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
// Results for a model no longer in the model ID field are discarded; a later query serves the
// current one.
if ((_rigmodel).equals(_txtmodelid.getText().trim()) == false) { 
if (true) return "";};
// With the list loaded, a model hidden by the manufacturer filter gets no controls; the hint asks
// for a visible match.
if (_modelsloaded==anywheresoftware.b4a.keywords.Common.True && _isselectedmodelvisibleincombo()==anywheresoftware.b4a.keywords.Common.False) { 
_hidemodelsettingsfornoselection();
if (true) return "";
 };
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
// The parameter entry is a nested map stored by _storemodelparameter; ConvertToWrapper puts a Map
// wrapper around it without copying.
_stopbitsconfig = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_stopbitsconfig, (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelconfigparams.Get((Object)("stop_bits"))));
_stopbits = new anywheresoftware.b4a.objects.collections.List();
_stopbits = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_stopbits, (java.util.List)(_stopbitsconfig.Get((Object)("combo"))));
_cmbstopbits.getItems().Clear();
// An empty or missing choice list falls back to the generic values "1" and "2".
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
_cmbstopbits.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2"}));
 };
// Stored stop bits are reused only for the same model ID; a different model starts from the
// parameter's own value.
if (_rigmodel.equals(_configuredrigmodel)) { 
_configuredstopbits = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","stop_bits","");};
if (_configuredstopbits.equals("")) { 
// Example: no stored value, parameter value "" and default "2" gives "2"; with both blank the
// fallback "1" is used.
_configuredstopbits = _parameterinitialvalue(_stopbitsconfig,"1");};
// The value is added to the combo if missing, so setValue shows it even when the choice list did
// not contain it.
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
// Generic parity choices when the model reported none.
_cmbparity.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"None","Odd","Even"}));
 };
if (_rigmodel.equals(_configuredrigmodel)) { 
_configuredparity = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","serial_parity","");};
if (_configuredparity.equals("")) { 
_configuredparity = _parameterinitialvalue(_parityconfig,"None");};
_ensurecomboitem(_cmbparity,_configuredparity);
_cmbparity.setValue((Object)(_configuredparity));
 };
if (_modelsupportsserialspeed) { 
_speed = "";
if (_rigmodel.equals(_configuredrigmodel)) { 
_speed = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","baudrate","");};
// Blank or "0" means no fixed speed, shown as "Auto", unless the model's serial_speed parameter
// has a non-zero initial value. Example: config "0" with parameter default "9600" gives "9600";
// parameter default "0" keeps "Auto".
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
// _setbaudrate appends a speed missing from the list, so unusual rates stay selectable.
_setbaudrate(_speed);
 };
if (_modelsupportsciv) { 
_civvalue = "";
if (_rigmodel.equals(_configuredrigmodel)) { 
_civvalue = b4j.udxlog_win.hamlibconfig._getstringvalue("radio","civaddr","");};
// The parameter's value or default fills an empty CI-V field only when the model itself reported a
// civaddr parameter; a manufacturer match alone leaves it empty.
if (_civvalue.trim().equals("") && _modelconfigparams.ContainsKey((Object)("civaddr"))) { 
_civvalue = _parameterinitialvalue((anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_modelconfigparams.Get((Object)("civaddr")))),"");
 };
_txtcivaddress.setText(_civvalue);
 }else {
_txtcivaddress.setText("");
 };
_setmodelsettingvisibility(_modelsupportsserialspeed,_modelsupportsstopbits,_modelsupportsparity,_modelsupportsciv);
// When no option is visible the hint distinguishes the dummy rig, which needs no port at all, from
// a real rig with nothing beyond port and baud rate.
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

    /**
     * Puts values read from a running rigctld into the controls. serverInfo carries model_id,
     * model and manufacturer from the caps dump; values holds only the non-empty get_conf replies.
     * Support flags follow what the server reported rather than the model's parameter list, and
     * the ready flag follows whether a numeric model ID was known. Config.json itself is not
     * touched here.
     */
    public String _applyserverconfiguration(Map serverInfo, Map values) throws Exception {
        _debuglog("ApplyServerConfiguration: Start; Model-ID vom Server='"
                + BA.ObjectToString(serverInfo.GetDefault("model_id", "")) + "'; Values.Size="
                + BA.NumberToString(values.getSize()));
        // Suppresses the combo and text change handlers while the controls are filled, so
        // programmatic values are not mistaken for user choices.
        _loadingfields = true;
        String modelId = BA.ObjectToString(serverInfo.GetDefault("model_id", ""));
        String modelName = BA.ObjectToString(serverInfo.GetDefault("model", ""));
        String manufacturer = BA.ObjectToString(serverInfo.GetDefault("manufacturer", ""));
        boolean modelIdKnown;
        if (!modelId.equals("")) {
            // Only a numeric ID is accepted; a blank or non-numeric model_id leaves the current
            // selection untouched.
            modelIdKnown = Common.IsNumber(modelId);
        } else {
            modelIdKnown = false;
        }
        if (modelIdKnown) {
            _selectedmodelid = modelId;
            _txtmodelid.setText(modelId);
        }
        if (modelIdKnown && !modelName.equals("")) {
            if (!manufacturer.equals("") && !modelName.toLowerCase().equals("dummy")) {
                // Example: manufacturer "X" and model "Y" give "X Y"; a model named "dummy" keeps
                // its bare name.
                _selectedmodelname = manufacturer + " " + modelName;
            } else {
                _selectedmodelname = modelName;
            }
            if (!manufacturer.equals("")) {
                _selectedmanufacturer = manufacturer;
            }
            // Model ID 1 is the Hamlib dummy rig
            if (modelId.equals("1")) {
                _selectedmodelname = "Dummy";
                _selectedmanufacturer = "Hamlib";
            }
        }
        if (modelIdKnown && !_selectedmodelname.trim().equals("")) {
            if (_modelsloaded) {
                // With the list loaded, the filter is moved to the server's manufacturer and the
                // combo rebuilt, so the model appears selected in its filtered list.
                _setmanufacturerfilter(_selectedmanufacturer);
                _refreshmodelcombo();
            } else {
                // Before the list is loaded the combo holds just this one name, so the server's
                // model is visible at once.
                _cmbmodel.getItems().Clear();
                _cmbmodel.getItems().Add(_selectedmodelname);
                _cmbmodel.setValue(_selectedmodelname);
            }
        }
        // Without a model ID the server counts as dummy when it reports no serial values at all
        boolean dummyMode;
        if (modelIdKnown) {
            dummyMode = modelId.equals("1");
        } else {
            // Without a model ID, the server counts as dummy when none of the four serial keys
            // came back; ReadExistingServer stores only non-empty replies, so a missing key yields
            // the "" default here.
            dummyMode = values.GetDefault("serial_speed", "").equals("") && values.GetDefault("stop_bits", "").equals("")
                    && values.GetDefault("serial_parity", "").equals("") && values.GetDefault("civaddr", "").equals("");
        }
        String rigPathname = BA.ObjectToString(values.GetDefault("rig_pathname", ""));
        String serialSpeed = BA.ObjectToString(values.GetDefault("serial_speed", ""));
        _modelsupportsserialspeed = Common.Not(dummyMode);
        if (dummyMode) {
            _setrigportvalue("");
            _cmbbaudrate.setValue("Auto");
        } else {
            if (!rigPathname.equals("")) {
                // A device path such as "\\.\COM7" is reduced to "COM7", the form the port combo
                // lists.
                _setrigportvalue(_extractcomport(rigPathname));
            } else {
                _setrigportvalue("");
            }
            if (!serialSpeed.equals("")) {
                _setbaudrate(serialSpeed);
            } else {
                _cmbbaudrate.setValue("Auto");
            }
        }
        String stopBits = BA.ObjectToString(values.GetDefault("stop_bits", ""));
        // Each optional control is shown only when the server reported a value for it; otherwise
        // its selection is cleared.
        _modelsupportsstopbits = !stopBits.equals("");
        if (_modelsupportsstopbits) {
            _ensurecomboitem(_cmbstopbits, stopBits);
            _cmbstopbits.setValue(stopBits);
        } else {
            _cmbstopbits.setValue(Common.Null);
        }
        String parity = BA.ObjectToString(values.GetDefault("serial_parity", ""));
        _modelsupportsparity = !parity.equals("");
        if (_modelsupportsparity) {
            _ensurecomboitem(_cmbparity, parity);
            _cmbparity.setValue(parity);
        } else {
            _cmbparity.setValue(Common.Null);
        }
        String civAddress = BA.ObjectToString(values.GetDefault("civaddr", ""));
        _modelsupportsciv = !civAddress.equals("");
        _txtcivaddress.setText(civAddress);
        // Kept for Save and for the test rigctld's -C argument, since no control displays them.
        _importeddatabits = BA.ObjectToString(values.GetDefault("data_bits", ""));
        _importedserialhandshake = BA.ObjectToString(values.GetDefault("serial_handshake", ""));
        // Any value read marks the import, so Save writes the imported data bits and handshake
        // instead of the stored ones.
        _serversettingsimportedforcurrentmodel = values.getSize() > 0;
        // Without a model ID this stays false, so Save keeps the stored stop bits, parity and CI-V
        // rather than the server values just shown.
        _modelsettingsreadyforselectedmodel = modelIdKnown;
        _setmodelsettingvisibility(_modelsupportsserialspeed, _modelsupportsstopbits, _modelsupportsparity,
                _modelsupportsciv);
        if (dummyMode) {
            _lblserialsettingshint.setText("Vorhandener Hamlib-Dummy-Server. Keine seriellen Ger\u00e4teeinstellungen vorhanden.");
        } else if (modelIdKnown) {
            _lblserialsettingshint.setText("Werte stammen aus der laufenden rigctld-Instanz. \u00c4nderungen werden erst nach Speichern in Config.json \u00fcbernommen; der Server selbst bleibt unver\u00e4ndert.");
        } else {
            _lblserialsettingshint.setText("Serielle Werte ausgelesen. Modell-ID nicht verf\u00fcgbar \u2013 bitte die oben ausgew\u00e4hlte Modellzuordnung vor dem Speichern pr\u00fcfen.");
        }
        _loadingfields = false;
        _debuglog("ApplyServerConfiguration: Ende; " + _startupcontrolstate());
        return "";
    }

    /**
     * Starts the appearance sequence; the call returns at the first Wait For while the rest
     * continues in the resumable sub.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    // State machine for B4XPage_Appear; states 16 and 17 resume after the awaited checks complete
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        setup_hamlib parent;

        public ResumableSub_B4XPage_Appear(setup_hamlib parent) {
            this.parent = parent;
        }

        boolean _startupresult = false;
        boolean _servervisible = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            // Executable paths from the system folder are reapplied on every
                            // appearance, overriding whatever the config fields hold.
                            this.parent._loadexecutablepathsfromsystemfolder();
                            this.parent._debuglog("B4XPage_Appear: aufgerufen. StartupModelListLoadRequested="
                                    + BA.ObjectToString(Boolean.valueOf(this.parent._startupmodellistloadrequested))
                                    + ", StartupSourceCheckDone="
                                    + BA.ObjectToString(Boolean.valueOf(this.parent._startupsourcecheckdone)));
                            this.parent._debuglog("B4XPage_Appear: rigctl-Pfad='" + this.parent._txtrigctlpath.getText()
                                    + "'; Controls vorher: " + this.parent._startupcontrolstate());
                            this.parent._enablestartupcontrols();
                            this.parent._debuglog("B4XPage_Appear: Controls nach EnableStartupControls: "
                                    + this.parent._startupcontrolstate());
                            continue;
                        }
                    case 1:
                        {
                            state = 10;
                            // The model-list load is attempted only on the first appearance; the
                            // flag is set even when no path exists, and a later path choice starts
                            // the load through the browse button instead.
                            if (!this.parent._startupmodellistloadrequested) {
                                state = 3;
                            }
                            continue;
                        }
                    case 3:
                        {
                            state = 4;
                            this.parent._startupmodellistloadrequested = true;
                            continue;
                        }
                    case 4:
                        state = 9;
                        if (!this.parent._txtrigctlpath.getText().trim().equals("")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        {
                            state = 9;
                            this.parent._debuglog("B4XPage_Appear: Starte LoadHamlibModels mit gespeicherten Pfad.");
                            this.parent._loadhamlibmodels();
                            continue;
                        }
                    case 8:
                        {
                            state = 9;
                            this.parent._debuglog("B4XPage_Appear: Kein rigctl-Pfad eingetragen; Modelllisten-Start uebersprungen.");
                            this.parent._setstatus("Bitte zuerst den Pfad zu rigctl.exe in der Konfiguration festlegen.");
                            continue;
                        }
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        {
                            state = 15;
                            // The first appearance runs the full config/server comparison; the
                            // flag is set before waiting, so an appearance during that wait takes
                            // the lighter server-status branch.
                            if (!this.parent._startupsourcecheckdone) {
                                state = 12;
                                continue;
                            }
                            state = 14;
                            continue;
                        }
                    case 12:
                        {
                            state = 15;
                            this.parent._startupsourcecheckdone = true;
                            this.parent._debuglog("B4XPage_Appear: Starte CheckStartupSources.");
                            // Waiting on "complete" resumes at state 16 with the Boolean the
                            // awaited resumable sub returned in result[0].
                            Common.WaitFor("complete", ba, this, this.parent._checkstartupsources());
                            state = 16;
                            return;
                        }
                    case 14:
                        {
                            state = 15;
                            this.parent._debuglog("B4XPage_Appear: Startup-Abgleich bereits erfolgt; pruefe nur Serverstatus.");
                            Common.WaitFor("complete", ba, this, this.parent._checkexistingrigctldvisibility());
                            state = 17;
                            return;
                        }
                    case 15:
                        state = -1;
                        continue;
                    case 16:
                        {
                            state = 15;
                            // The result is only logged; the awaited sub has already updated the
                            // labels and fields itself.
                            _startupresult = (Boolean) result[0];
                            this.parent._debuglog("B4XPage_Appear: CheckStartupSources beendet; Ergebnis="
                                    + BA.ObjectToString(Boolean.valueOf(_startupresult)) + "; Controls danach: "
                                    + this.parent._startupcontrolstate());
                            continue;
                        }
                    case 17:
                        {
                            state = 15;
                            _servervisible = (Boolean) result[0];
                            this.parent._debuglog("B4XPage_Appear: Serverstatus-Pruefung beendet; gefunden="
                                    + BA.ObjectToString(Boolean.valueOf(_servervisible)));
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    public void _complete(boolean success) throws Exception {}

    /**
     * Returns a resumable result that completes with True on every path, so the page always
     * closes; closing only waits while a running test rigctld is stopped.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    // Saves the window position and stops a running test rigctld before allowing the page to close
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        setup_hamlib parent;

        public ResumableSub_B4XPage_CloseRequest(setup_hamlib parent) {
            this.parent = parent;
        }

        boolean _stopped = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        {
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        }
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // The window position is saved under "hamlib_setup" only when the native
                        // form exists.
                        if (parent._form.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 6;
                            starter._formtomap_save(parent._form, "hamlib_setup");
                            continue;
                        }
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 10;
                        if (parent._setuptestrigctldstarted) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        {
                            state = 10;
                            // Waits until the test process is killed or its wait gives up; the
                            // Boolean is stored but does not change the close result.
                            Common.WaitFor("complete", ba, this, parent._stopsetuptestrigctld());
                            state = 11;
                            return;
                        }
                    case 10:
                        {
                            state = -1;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        }
                    case 11:
                        state = 10;
                        _stopped = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the page in a fixed order: scroll pane, layout, form, title and icon, window
     * position, control reset, saved config, system-folder paths and port scan.
     * _initializecontrols must run before _loadsavedconfiguration because it resets the startup
     * flags that the loading sets, and the system-folder paths are loaded after the config so they
     * take precedence over the file's connection paths.
     */
    public String _b4xpage_created(B4XViewWrapper root1) throws Exception {
        _debuglog("B4XPage_Created: Start");
        _root = root1;
        _setupscroll.Initialize(this.ba, "");
        _setupscroll.setFitToWidth(true);
        _setupscroll.setFitToHeight(false);
        _setupscroll.setPannable(true);
        _setupscroll.SetHScrollVisibility(BA.getEnumFromString(ScrollPane.ScrollBarPolicy.class, "NEVER"));
        _setupscroll.SetVScrollVisibility(BA.getEnumFromString(ScrollPane.ScrollBarPolicy.class, "AS_NEEDED"));
        B4XViewWrapper contentRoot = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _setupscroll.getObject());
        // The scroll pane fills the root view; _b4xpage_resize keeps it matched to later window
        // sizes.
        _root.AddView((Node) contentRoot.getObject(), 0.0, 0.0, _root.getWidth(), _root.getHeight());
        // The layout is loaded at 900 dip by 900 dip inside the pane; with FitToHeight off, a
        // shorter window scrolls vertically instead of squeezing the controls.
        _setupscroll.LoadLayout(this.ba, "Setup_Hamlib", Common.DipToCurrent(900), Common.DipToCurrent(900));
        _form = b4xpages._getnativeparent(this);
        b4xpages._settitle(this, "Hamlib-Konfiguration");
        // The icon is set only when logo.png exists in the assets, so a missing file does not stop
        // page creation.
        if (File.Exists(File.getDirAssets(), "logo.png")) {
            _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        }
        _initializewindowposition();
        _initializecontrols();
        _debuglog("B4XPage_Created: InitializeControls abgeschlossen");
        _loadsavedconfiguration();
        _debuglog("B4XPage_Created: LoadSavedConfiguration abgeschlossen; rigctl='" + _txtrigctlpath.getText() + "'");
        _loadexecutablepathsfromsystemfolder();
        _debuglog("B4XPage_Created: Controls nach getrenntem EXE-Pfad-Laden: " + _startupcontrolstate());
        _refreshserialports();
        return "";
    }

    /**
     * Saves the window position whenever the page is hidden, not only on close.
     */
    public String _b4xpage_disappear() throws Exception {
        if (_form.IsInitialized()) {
            starter._formtomap_save(_form, "hamlib_setup");
        }
        return "";
    }

    /**
     * Keeps the scroll pane at the new size and pushes the window back up to the stored minimum.
     * Example: width 800 with a minimum of 1000 sets the window width to 1000.
     */
    public String _b4xpage_resize(int width, int height) throws Exception {
        if (_setupscroll.IsInitialized()) {
            _setupscroll.SetSize(width, height);
        }
        // Keep the window from shrinking below its minimum size
        if (_form.IsInitialized()) {
            if (height < _height_out_hamlib) {
                _form.setWindowHeight(_height_out_hamlib);
            }
            if (width < _width_out_hamlib) {
                _form.setWindowWidth(_width_out_hamlib);
            }
        }
        return "";
    }

    /**
     * Uses a save dialog so the user can also pick a folder where config.json does not exist yet.
     * The chosen file is loaded through hamlibconfig; when that load created defaults, they are
     * written at once to create the file. Either way the fields are refilled and the server check
     * rerun.
     */
    public String _btnbrowseconfig_click() throws Exception {
        FileChooserWrapper fileChooser = new FileChooserWrapper();
        fileChooser.Initialize();
        fileChooser.setTitle("Config.json ausw\u00e4hlen oder neuen Speicherort festlegen");
        fileChooser.SetExtensionFilter("Config.json (JSON-Dateien)", Common.ArrayToList(new String[]{"*.json", "*.JSON"}));
        fileChooser.setInitialFileName("config.json");
        String currentPath = _txtconfigpath.getText().trim();
        if (!currentPath.equals("")) {
            String currentFolder = File.GetFileParent(currentPath);
            if (!currentFolder.equals("")) {
                // File.Exists with an empty file name tests whether the folder itself exists.
                if (File.Exists(currentFolder, "")) {
                    fileChooser.setInitialDirectory(currentFolder);
                }
            }
        } else {
            String preferredPath = hamlibconfig._getpreferredpath();
            String preferredFolder = File.GetFileParent(preferredPath);
            if (!preferredFolder.equals("")) {
                if (File.Exists(preferredFolder, "")) {
                    fileChooser.setInitialDirectory(preferredFolder);
                }
            }
        }
        String selectedPath = fileChooser.ShowSave(_form);
        if (selectedPath.equals("")) {
            return "";
        }
        // Example: "C:\cfg\config" becomes "C:\cfg\config.json", which then passes the file name
        // check below.
        String normalizedPath = _normalizejsonpath(selectedPath);
        String folder = File.GetFileParent(normalizedPath);
        String fileName = File.GetName(normalizedPath);
        if (!folder.equals("")) {
            if (File.Exists(folder, "")) {
                if (!fileName.toLowerCase().equals("config.json")) {
                    _setstatus("Bitte als Dateiname config.json verwenden.");
                    return "";
                }
                boolean configExists = File.Exists(folder, fileName);
                // A failed load means either an existing file that is not valid JSON or a file
                // that could not be prepared; the message depends on which.
                if (!hamlibconfig._loadconfig(normalizedPath)) {
                    if (configExists) {
                        _setstatus("Die vorhandene config.json enth\u00e4lt kein g\u00fcltiges JSON. Sie wurde nicht \u00fcbernommen.");
                    } else {
                        _setstatus("config.json konnte im ausgew\u00e4hlten Ordner nicht vorbereitet werden.");
                    }
                    return "";
                }
                // Read right after LoadConfig, since this flag describes the most recent load.
                boolean createdFile = hamlibconfig._lastloadcreateddefaults;
                if (createdFile) {
                    if (!hamlibconfig._saveconfig(normalizedPath)) {
                        _configloaded = false;
                        _loadconfigfields();
                        _txtconfigpath.setText(normalizedPath);
                        // Started without waiting; the detection runs in the background and
                        // updates the server label and read-server button when done.
                        _checkexistingrigctldvisibility();
                        _setstatus("Der Ordner wurde \u00fcbernommen, aber config.json konnte nicht angelegt werden. Bitte Schreibrechte pr\u00fcfen und erneut speichern.");
                        return "";
                    }
                }
                _configloaded = true;
                _loadconfigfields();
                _checkexistingrigctldvisibility();
                if (createdFile) {
                    _setstatus("Neuer Speicherort \u00fcbernommen. config.json wurde mit Standardwerten angelegt.");
                } else {
                    _setstatus("Ausgew\u00e4hlte config.json geladen.");
                }
                return "";
            }
        }
        // Reached when the parent folder is blank or does not exist.
        _setstatus("Der ausgew\u00e4hlte Ordner existiert nicht.");
        return "";
    }

/**
 * Takes a user-chosen rigctl.exe, fills an empty rigctld field with a rigctld.exe found in the
 * same folder, stores both paths in the system folder and reloads the model list when it came from
 * another executable.
 */
public String  _btnbrowserigctl_click() throws Exception{
String _path = "";
String _rigctlddefault = "";
_path = _chooseexecutable("rigctl.exe auswählen",_txtrigctlpath.getText(),"rigctl.exe");
if ((_path).equals("")) { 
if (true) return "";};
_txtrigctlpath.setText(_path);
_enablestartupcontrols();
 // rigctld.exe usually sits next to rigctl.exe; take it over if present
if ((_txtrigctldpath.getText().trim()).equals("")) { 
// Example: "C:\hamlib\bin\rigctl.exe" gives the candidate "C:\hamlib\bin\rigctld.exe".
_rigctlddefault = __c.File.Combine(__c.File.GetFileParent(_path),"rigctld.exe");
if (__c.File.Exists(__c.File.GetFileParent(_rigctlddefault),__c.File.GetName(_rigctlddefault))) { 
_txtrigctldpath.setText(_rigctlddefault);
 };
 };
_persistexecutablepaths();
_setstatus("rigctl.exe-Pfad übernommen und im Systemverzeichnis gespeichert. Modellliste wird geprüft ...");
 // reload the model list only when it came from a different executable
if ((_path.toLowerCase()).equals(_modellistexecutablepath.toLowerCase()) == false) { 
// If a list load is still running, _loadhamlibmodels returns at once; the completion handler then
// sees the changed path and starts a new load.
_invalidatehamlibmodellist();
_loadhamlibmodels();
 };
return "";
}
/**
 * Mirror of the rigctl handler for rigctld.exe: it fills an empty rigctl field from the same
 * folder and stores both paths, but never reloads the model list, which depends on rigctl alone.
 */
public String  _btnbrowserigctld_click() throws Exception{
String _path = "";
String _rigctldefault = "";
_path = _chooseexecutable("rigctld.exe auswählen",_txtrigctldpath.getText(),"rigctld.exe");
if ((_path).equals("")) { 
if (true) return "";};
_txtrigctldpath.setText(_path);
 // rigctl.exe usually sits next to rigctld.exe; take it over if present
if ((_txtrigctlpath.getText().trim()).equals("")) { 
_rigctldefault = __c.File.Combine(__c.File.GetFileParent(_path),"rigctl.exe");
if (__c.File.Exists(__c.File.GetFileParent(_rigctldefault),__c.File.GetName(_rigctldefault))) { 
_txtrigctlpath.setText(_rigctldefault);
 };
 };
_persistexecutablepaths();
_setstatus("rigctld.exe-Pfad übernommen und im Systemverzeichnis gespeichert.");
return "";
}
public String  _btnclose_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/**
 * Starts the manual server read; the call returns at the first Wait For.
 */
public void  _btnreadserver_click() throws Exception{
ResumableSub_btnReadServer_Click rsub = new ResumableSub_btnReadServer_Click(this);rsub.resume(ba, null);
}
/**
 * Reads the detected server into the controls without changing the server or the file. It refuses
 * while another TCP operation runs or when no rigctld was detected, opens a progress dialog,
 * awaits _readexistingserver and reports the outcome in the labels; state 18 clears the flag and
 * re-enables the buttons on both outcomes.
 */
public static class ResumableSub_btnReadServer_Click extends BA.ResumableSub {
public ResumableSub_btnReadServer_Click(b4j.udxlog_win.setup_hamlib parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_hamlib parent;
boolean _progressshown = false;
Map _readresult = null;

 // state machine driving the two Wait For steps (progress dialog, server read)
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Both flags guard the shared probe fields; a click during another operation returns without any
// message.
if (parent._testoperationinprogress || parent._serverdetectioninprogress) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
// The button is shown only after a detection, but this check also covers a detection reset in the
// meantime.
if (parent.__c.Not(parent._existingrigctlddetected)) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
;
parent._testoperationinprogress = parent.__c.True;
parent._setconnectionbuttonsenabled(parent.__c.False);
parent._settestresult("Vorhandenen Server lesen ...",parent.__c.False);
// Waits until the progress dialog is up before reading; the dialog's Boolean is only stored.
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._progdiagalt("Lese vorhandene Hamlib-Konfiguration ...",parent._root));
this.state = 19;
return;
case 19:
this.state = 13;
_progressshown = (Boolean) result[0];
;
parent.__c.WaitFor("complete", ba, this, parent._readexistingserver());
this.state = 20;
return;
case 20:
this.state = 13;
_readresult = (Map) result[0];
;
// The dialog is closed before the outcome is shown.
parent._servicemodul._progdiagalt_off();
if (true) break;

case 13:
this.state = 18;
// A result without "success" counts as failure.
if (BA.ObjectToBoolean(_readresult.GetDefault((Object)("success"),(Object)(parent.__c.False)))) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
parent._existingrigctlddetected = parent.__c.True;
parent._btnreadserver.setVisible(parent.__c.True);
parent._settestresult("rigctld erkannt · Einstellungen übernommen",parent.__c.True);
// The summary notes the values are not yet saved; only Save writes them to Config.json.
parent._lblserversummary.setText("Übernommen (noch nicht gespeichert): "+BA.ObjectToString(_readresult.GetDefault((Object)("summary"),(Object)("keine Parameter verfügbar"))));
parent._setstatus(BA.ObjectToString(_readresult.GetDefault((Object)("message"),(Object)("Vorhandene rigctld-Instanz wurde ausschließlich lesend ausgelesen."))));
 if (true) break;

case 17:
this.state = 18;
parent._settestresult("Server nicht übernommen",parent.__c.False);
parent._lblserversummary.setText(BA.ObjectToString(_readresult.GetDefault((Object)("summary"),(Object)("Keine Änderungen an der Konfiguration vorgenommen."))));
parent._setstatus(BA.ObjectToString(_readresult.GetDefault((Object)("message"),(Object)("Vorhandener rigctld-Server konnte nicht ausgelesen werden."))));
// On failure the button stays visible only if the server is still marked as detected.
parent._btnreadserver.setVisible(parent._existingrigctlddetected);
 if (true) break;

case 18:
this.state = -1;
;
parent._testoperationinprogress = parent.__c.False;
parent._setconnectionbuttonsenabled(parent.__c.True);
if (true) break;

            }
        }

    } 
}
public String  _btnrefreshports_click() throws Exception{
_refreshserialports();
return "";
}
/**
 * Validates the form, reloads Config.json, merges the radio and connection values into
 * hamlibconfig's data and writes the file back; the executable paths are stored in the system
 * folder only after a successful write. Each validation failure sets a status text and returns
 * without writing.
 */
public String  _btnsave_click() throws Exception{
String _path = "";
String _dir = "";
String _file = "";
String _modelid = "";
String _name = "";
String _baudrate = "";
String _stopbits = "";
String _parity = "";
String _civaddress = "";
String _port = "";
int _portvalue = 0;
String _previousmodelid = "";
String _databits = "";
String _serialhandshake = "";
// A blank field normalizes to ".json", which the check below treats as no path chosen.
_path = _normalizejsonpath(_txtconfigpath.getText());
if ((_path.trim()).equals(".json") || (_path.trim()).equals("")) { 
_setstatus("Bitte zuerst einen Speicherort für Config.json auswählen.");
if (true) return "";
 };
_dir = __c.File.GetFileParent(_path);
_file = __c.File.GetName(_path);
// File.Exists with an empty file name checks that the folder exists.
if (__c.File.Exists(_dir,"")==__c.False) { 
_setstatus("Das ausgewählte Verzeichnis existiert nicht.");
if (true) return "";
 };
// The file is reread first so sections this page does not manage come from the current file; an
// existing file that is not valid JSON is never overwritten.
if (_hamlibconfig._loadconfig(_path)==__c.False) { 
if (__c.File.Exists(_dir,_file)) { 
_setstatus("Die vorhandene Config.json ist ungültig und wurde nicht überschrieben.");
 }else {
_setstatus("Config.json konnte nicht vorbereitet werden.");
 };
if (true) return "";
 };
 // model stored before this save; a change drops the serial extras below
_previousmodelid = _hamlibconfig._getstringvalue("radio","rigmodel","");
_modelid = _txtmodelid.getText().trim();
// The model ID must be numeric; it is checked here even though a selected ID replaces it further
// down.
if ((_modelid).equals("") || __c.IsNumber(_modelid)==__c.False) { 
_setstatus("Bitte eine gültige Hamlib-Modellnummer eintragen bzw. auswählen.");
if (true) return "";
 };
_port = _txttcpport.getText().trim();
if (__c.IsNumber(_port)==__c.False) { 
_setstatus("Bitte einen gültigen TCP-Port zwischen 1 und 65535 eintragen.");
if (true) return "";
 };
// Parsed through a double and truncated to int; "4532" gives 4532, then the range check rejects 0
// and anything above 65535.
_portvalue = (int) Double.parseDouble(_port);
if (_portvalue<1 || _portvalue>65535) { 
_setstatus("Der TCP-Port muss zwischen 1 und 65535 liegen.");
if (true) return "";
 };
// Without a selected model name the stored name is kept, defaulting to "Dummy".
if ((_selectedmodelname.trim()).equals("")) { 
_name = _hamlibconfig._getstringvalue("radio","name","Dummy");
 }else {
_name = _selectedmodelname;
 };
// A selected model ID, when set, takes precedence over the text field.
if ((_selectedmodelid.trim()).equals("") == false) { 
_modelid = _selectedmodelid;};
// Baud rate defaults to "4800" when the combo is empty; "Auto" is stored as the literal text.
_baudrate = "4800";
if (_cmbbaudrate.getValue() != null && ("" + BA.ObjectToString(_cmbbaudrate.getValue())).trim().equals("") == false) { 
_baudrate = "" + BA.ObjectToString(_cmbbaudrate.getValue());};
_hamlibconfig._setvalue("radio","name",_name);
_hamlibconfig._setvalue("radio","rigmodel",_modelid);
_hamlibconfig._setvalue("radio","rigport",_getrigportvalue());
_hamlibconfig._setvalue("radio","baudrate",_baudrate);
// The stored extras are the starting point; they are replaced by control values only when the
// controls hold parameters for this model.
_stopbits = _hamlibconfig._getstringvalue("radio","stop_bits","");
_parity = _hamlibconfig._getstringvalue("radio","serial_parity","");
_civaddress = _hamlibconfig._getstringvalue("radio","civaddr","");
// Options the model does not support are written as empty strings, so a previous model's stop bits
// or parity do not carry over.
if (_modelsettingsreadyforselectedmodel) { 
_stopbits = "";
if (_modelsupportsstopbits && _cmbstopbits.getValue() != null) { 
_stopbits = "" + BA.ObjectToString(_cmbstopbits.getValue());};
_parity = "";
if (_modelsupportsparity && _cmbparity.getValue() != null) { 
_parity = "" + BA.ObjectToString(_cmbparity.getValue());};
_civaddress = "";
if (_modelsupportsciv) { 
_civaddress = _txtcivaddress.getText().trim();};
 };
// Examples: "94" and "0x5E" pass; "5E" or "0x" fail and nothing is written.
if ((_civaddress).equals("") == false && _isvalidcivaddress(_civaddress)==__c.False) { 
_setstatus("Die CI-V-Adresse muss dezimal (z. B. 94) oder hexadezimal (z. B. 0x5E) angegeben werden.");
if (true) return "";
 };
_hamlibconfig._setvalue("radio","stop_bits",_stopbits);
_hamlibconfig._setvalue("radio","serial_parity",_parity);
_hamlibconfig._setvalue("radio","civaddr",_civaddress);
_databits = _hamlibconfig._getstringvalue("radio","data_bits","");
_serialhandshake = _hamlibconfig._getstringvalue("radio","serial_handshake","");
// Data bits and handshake have no controls: server imports win, a model change clears them,
// otherwise the stored values are kept.
if (_serversettingsimportedforcurrentmodel) { 
_databits = _importeddatabits;
_serialhandshake = _importedserialhandshake;
 }else if((_previousmodelid).equals(_modelid) == false) { 
_databits = "";
_serialhandshake = "";
 };
_hamlibconfig._setvalue("radio","data_bits",_databits);
_hamlibconfig._setvalue("radio","serial_handshake",_serialhandshake);
_hamlibconfig._setvalue("connection","type","rigctld");
_hamlibconfig._setvalue("connection","rigctl",_txtrigctlpath.getText().trim());
_hamlibconfig._setvalue("connection","rigctld",_txtrigctldpath.getText().trim());
_hamlibconfig._setvalue("connection","host",_txthost.getText().trim());
_hamlibconfig._setvalue("connection","port",_port);
// The status text notes that unmanaged sections were kept, which holds because the file was reread
// before the changes.
if (_hamlibconfig._saveconfig(_path)) { 
_persistexecutablepaths();
_configloaded = __c.True;
_txtconfigpath.setText(_path);
_setstatus("Config.json gespeichert. Nicht verwaltete GMA-Abschnitte wurden beibehalten.");
 }else {
_setstatus("Config.json konnte nicht gespeichert werden. Bitte Schreibrechte und Pfad prüfen.");
 };
return "";
}
/**
 * Starts the connection test; the call returns at the first Wait For.
 */
public void  _btntestconnection_click() throws Exception{
ResumableSub_btnTestConnection_Click rsub = new ResumableSub_btnTestConnection_Click(this);rsub.resume(ba, null);
}
/**
 * Runs _runconnectiontest behind a progress dialog and shows its message in green or red depending
 * on success. A non-empty summary replaces the server label, and serverDetected decides whether
 * the read-server button is shown afterwards. Only the test flag is checked at the start.
 */
public static class ResumableSub_btnTestConnection_Click extends BA.ResumableSub {
public ResumableSub_btnTestConnection_Click(b4j.udxlog_win.setup_hamlib parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_hamlib parent;
boolean _progressshown = false;
Map _testresult = null;

 // state machine driving the two Wait For steps (progress dialog, connection test)
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (parent._testoperationinprogress) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
;
parent._testoperationinprogress = parent.__c.True;
parent._setconnectionbuttonsenabled(parent.__c.False);
parent._settestresult("TCP-Test läuft ...",parent.__c.False);
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._progdiagalt("Prüfe Hamlib-TCP-Verbindung und lese Frequenz ...",parent._root));
this.state = 13;
return;
case 13:
this.state = 7;
_progressshown = (Boolean) result[0];
;
parent.__c.WaitFor("complete", ba, this, parent._runconnectiontest());
this.state = 14;
return;
case 14:
this.state = 7;
_testresult = (Map) result[0];
;
parent._servicemodul._progdiagalt_off();
parent._settestresult(BA.ObjectToString(_testresult.GetDefault((Object)("message"),(Object)("Test beendet."))),BA.ObjectToBoolean(_testresult.GetDefault((Object)("success"),(Object)(parent.__c.False))));
 if (true) break;

case 7:
this.state = 12;
// The summary label is left as it was when the test produced no summary.
if ((_testresult.GetDefault((Object)("summary"),(Object)(""))).equals("") == false) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 12;
parent._lblserversummary.setText(BA.ObjectToString(_testresult.GetDefault((Object)("summary"),(Object)(""))));
 if (true) break;

case 12:
this.state = -1;
;
// A test that found no server hides the read-server button; one that found an existing or
// temporary server shows it.
parent._existingrigctlddetected = BA.ObjectToBoolean(_testresult.GetDefault((Object)("serverDetected"),(Object)(parent.__c.False)));
parent._btnreadserver.setVisible(parent._existingrigctlddetected);
parent._testoperationinprogress = parent.__c.False;
parent._setconnectionbuttonsenabled(parent.__c.True);
if (true) break;

            }
        }

    } 
}

	/**
	 * Rebuilds the manufacturer combo from the full model list: dummy rows are skipped, names are
	 * trimmed, duplicates removed case-insensitively (the first spelling wins) and sorted, with
	 * "Alle Hersteller" first and selected. The refresh flag keeps the setValue from acting as a
	 * user choice.
	 */
	public String  _buildmanufacturercombo() throws Exception{
anywheresoftware.b4a.objects.collections.List _manufacturers = null;
BA.IterableList group4;
int index4;
int groupLen4;
Map _row = null;
String _name = "";
boolean _found = false;
BA.IterableList group11;
int index11;
int groupLen11;
String _m = "";
_manufacturers = new anywheresoftware.b4a.objects.collections.List();
_manufacturers.Initialize();
_row = new Map();
group4 = _modelrows;
groupLen4 = group4.getSize();
for (index4 = 0; index4 < groupLen4; index4++) {
// Each row is a raw map from _modelrows, wrapped for access without copying.
_row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group4.Get(index4)));
if (_isdummymodel(_row)) {
continue;}
_name = ""+BA.ObjectToString(_row.Get((Object)("manufacturer")));
_name = _name.trim();
if (_name.length()>0) {
// case-insensitive duplicate check
_found = __c.False;
group11 = _manufacturers;
groupLen11 = group11.getSize();
for (index11 = 0; index11 < groupLen11; index11++) {
_m = BA.ObjectToString(group11.Get(index11));
if ((_m.toLowerCase()).equals(_name.toLowerCase())) {
_found = __c.True;
break;}
}
if (_found==__c.False) {
_manufacturers.Add((Object)(_name));};
 };
}
// _sortmanufacturernames sorts in place, case-insensitively.
_sortmanufacturernames(_manufacturers);
_refreshingmodelcombo = __c.True;
_cmbmanufacturer.getItems().Clear();
_cmbmanufacturer.getItems().Add((Object)("Alle Hersteller"));
group11 = _manufacturers;
groupLen11 = group11.getSize();
for (index11 = 0; index11 < groupLen11; index11++) {
_m = BA.ObjectToString(group11.Get(index11));
_cmbmanufacturer.getItems().Add((Object)(_m));
}
_cmbmanufacturer.setValue("Alle Hersteller");
// The last filter is reset with the combo, so the next real choice is not taken for a repeat.
_lastmanufacturerfilter = "Alle Hersteller";
_refreshingmodelcombo = __c.False;
__c.LogImpl("337093408","[MFG-BUILD] Hersteller-Combo neu aufgebaut und auf Alle Hersteller gesetzt. Items="+BA.NumberToString(_cmbmanufacturer.getItems().getSize()),0);
return "";
}
/**
 * Composes the one-line server description from the caps and get_conf maps. Example: model
 * "Dummy", rig_pathname "\\.\COM4", serial_speed "9600", data bits "8", parity "None", stop bits
 * "1" and handshake "Hardware" give "Dummy  ·  COM4  ·  9600 Bd  ·  8N1  ·  HW".
 */
public String  _buildserversummary(Map _caps,Map _conf) throws Exception{
String _manufacturer = "";
String _model = "";
String _port = "";
String _baud = "";
String _bits = "";
String _stop = "";
String _parity = "";
String _handshake = "";
String _shorthandshake = "";
String _civ = "";
String _summary = "";
String _line = "";
_manufacturer = BA.ObjectToString(_caps.GetDefault((Object)("manufacturer"),(Object)("")));
_model = BA.ObjectToString(_caps.GetDefault((Object)("model"),(Object)("")));
if (_model.length()>0) { 
// The manufacturer is left out for the dummy rig, matching _getmodeldisplay.
if (_manufacturer.length()>0 && _model.toLowerCase().equals("dummy")==__c.False) { 
_summary = _addsummarypart(_summary,_manufacturer+" "+_model);
 }else {
_summary = _addsummarypart(_summary,_model);
 };
 };
_port = BA.ObjectToString(_conf.GetDefault((Object)("rig_pathname"),(Object)("")));
if (_port.length()>0) { 
_port = _extractcomport(_port);
_summary = _addsummarypart(_summary,_port);
 };
_baud = BA.ObjectToString(_conf.GetDefault((Object)("serial_speed"),(Object)("")));
if (_baud.length()>0) { 
_summary = _addsummarypart(_summary,_baud+" Bd");
 };
_bits = BA.ObjectToString(_conf.GetDefault((Object)("data_bits"),(Object)("")));
_stop = BA.ObjectToString(_conf.GetDefault((Object)("stop_bits"),(Object)("")));
_parity = BA.ObjectToString(_conf.GetDefault((Object)("serial_parity"),(Object)("")));
// compact frame notation, e.g. 8N1
if (_bits.length()>0) { 
_line = _bits;
 };
if (_parity.length()>0) { 
// Known parity names map to one letter; any other text is appended unchanged.
switch (BA.switchObjectToInt(_parity.toLowerCase(),"none","odd","even","mark","space")) {
case 0: {
_line = _line+"N";
 break; }
case 1: {
_line = _line+"O";
 break; }
case 2: {
_line = _line+"E";
 break; }
case 3: {
_line = _line+"M";
 break; }
case 4: {
_line = _line+"S";
 break; }
default: {
_line = _line+_parity;
 break; }
}
;
 };
if (_stop.length()>0) { 
_line = _line+_stop;
 };
if (_line.length()>0) { 
_summary = _addsummarypart(_summary,_line);
 };
_handshake = BA.ObjectToString(_conf.GetDefault((Object)("serial_handshake"),(Object)("")));
// A handshake of "none" is left out; "hardware" and "xonxoff" get short forms and other values are
// shown as read.
if (_handshake.length()>0 && _handshake.toLowerCase().equals("none")==__c.False) { 
_shorthandshake = _handshake;
if (_handshake.toLowerCase().equals("hardware")) { 
_shorthandshake = "HW";};
if (_handshake.toLowerCase().equals("xonxoff")) { 
_shorthandshake = "XON/XOFF";};
_summary = _addsummarypart(_summary,_shorthandshake);
 };
_civ = BA.ObjectToString(_conf.GetDefault((Object)("civaddr"),(Object)("")));
if (_civ.length()>0) { 
_summary = _addsummarypart(_summary,"CI-V "+_civ);
 };
// With nothing reported, the text falls back to the endpoint last set by _preparetcpendpoint.
if (_summary.length()==0) { 
_summary = "rigctld erreichbar · "+_probehost+":"+BA.NumberToString(_probeport);
 };
return _summary;
}
/**
 * Captures the stored radio values right after the config load, keyed with the names
 * _comparestartupsources looks up; it reads hamlibconfig's data, not the controls, which a server
 * read may already have changed.
 */
public Map  _buildstartupconfigsnapshot() throws Exception{
return __c.createMap(new Object[] {(Object)("model_id"),(Object)(_hamlibconfig._getstringvalue("radio","rigmodel","")),(Object)("rig_port"),(Object)(_hamlibconfig._getstringvalue("radio","rigport","")),(Object)("baudrate"),(Object)(_hamlibconfig._getstringvalue("radio","baudrate","")),(Object)("data_bits"),(Object)(_hamlibconfig._getstringvalue("radio","data_bits","")),(Object)("stop_bits"),(Object)(_hamlibconfig._getstringvalue("radio","stop_bits","")),(Object)("serial_parity"),(Object)(_hamlibconfig._getstringvalue("radio","serial_parity","")),(Object)("serial_handshake"),(Object)(_hamlibconfig._getstringvalue("radio","serial_handshake","")),(Object)("civaddr"),(Object)(_hamlibconfig._getstringvalue("radio","civaddr",""))});
}
/**
 * Starts server detection and returns its resumable result, which completes with True when a
 * rigctld answered.
 */
public Common.ResumableSubWrapper  _checkexistingrigctldvisibility() throws Exception{
ResumableSub_CheckExistingRigctldVisibility rsub = new ResumableSub_CheckExistingRigctldVisibility(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Probes the TCP endpoint to decide whether a rigctld is already running: first a frequency query,
 * then, if that fails, a caps dump. It sets the detected flag, the read-server button and the
 * server label, and completes with the finding. While another TCP operation runs it reports the
 * current flag without probing.
 */
public static class ResumableSub_CheckExistingRigctldVisibility extends BA.ResumableSub {
public ResumableSub_CheckExistingRigctldVisibility(b4j.udxlog_win.setup_hamlib parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_hamlib parent;
boolean _found = false;
String _servertitle = "";
Map _freqreply = null;
String _frequencytext = "";
String _capscommand = "";
Map _capsreply = null;
String _capstext = "";
Map _caps = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (parent._serverdetectioninprogress || parent._testoperationinprogress) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, parent._existingrigctlddetected);
return;

case 6:
this.state = 7;
// Reset before probing, so a detection for an earlier endpoint cannot survive a failed probe.
parent._existingrigctlddetected = parent.__c.False;
parent._btnreadserver.setVisible(parent.__c.False);
if (true) break;

case 7:
this.state = 12;
// An invalid host or port ends the check with False and the button hidden.
if (parent._preparetcpendpoint()==parent.__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
Common.ReturnFromResumableSub(this, parent.__c.False);
return;

case 12:
this.state = 13;
// Only the test button is disabled here; the read-server button was just hidden.
parent._serverdetectioninprogress = parent.__c.True;
parent._btntestconnection.setEnabled(parent.__c.False);
parent._lblserversummary.setText("Prüfe vorhandenen Hamlib-Server ...");
_found = parent.__c.False;
_servertitle = "";
// first probe: frequency query
Common.WaitFor("complete", ba, this, parent._sendtcpcommand("f",parent.__c.False,(int) (2200)));
this.state = 36;
return;

case 36:
this.state = 13;
_freqreply = (Map) result[0];
// _tcpreplyvalue keeps the first line and turns an RPRT status into ""; a reply "14074000" counts
// as a valid frequency.
_frequencytext = parent._tcpreplyvalue(BA.ObjectToString(_freqreply.GetDefault((Object)("response"),(Object)(""))));
if (true) break;

case 13:
this.state = 16;
if (BA.ObjectToBoolean(_freqreply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_freqreply.GetDefault((Object)("complete"),(Object)(parent.__c.False))) && parent.__c.IsNumber(_frequencytext)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_found = parent.__c.True;
if (true) break;

case 16:
this.state = 23;
if (_found==parent.__c.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// fallback probe: capabilities dump
_capscommand = BA.ObjectToString(parent.__c.Chr(((int)(92)))).concat("dump_caps");
// An extended reply gets a "+" prefix in _sendtcpcommand and completes only when an RPRT line
// arrives.
Common.WaitFor("complete", ba, this, parent._sendtcpcommand(_capscommand,parent.__c.True,(int) (3000)));
this.state = 37;
return;

case 37:
this.state = 19;
_capsreply = (Map) result[0];
_capstext = BA.ObjectToString(_capsreply.GetDefault((Object)("response"),(Object)("")));
if (true) break;

case 19:
this.state = 22;
// A reply counts only when it contains the caps header and an "RPRT 0" status.
if (BA.ObjectToBoolean(_capsreply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_capsreply.GetDefault((Object)("complete"),(Object)(parent.__c.False))) && parent._ishamlibcapsresponse(_capstext)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_found = parent.__c.True;
_caps = new Map();
_caps = parent._parseservercaps(_capstext);
// The title joins manufacturer and model; if both are blank it falls back to "rigctld" further
// down.
_servertitle = BA.ObjectToString(_caps.GetDefault((Object)("manufacturer"),(Object)("")));
_servertitle = parent._addsummarypart(_servertitle,BA.ObjectToString(_caps.GetDefault((Object)("model"),(Object)(""))));
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 24;
parent._existingrigctlddetected = _found;
parent._btnreadserver.setVisible(_found);
if (true) break;

case 24:
this.state = 35;
if (_found) { 
this.state = 26;
}else {
this.state = 34;
}if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 32;
if (_servertitle.length()==0) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 32;
_servertitle = "rigctld";
if (true) break;

case 32:
this.state = 35;
parent._lblserversummary.setText("Vorhandener Server: "+_servertitle+" · "+parent._probehost+":"+BA.NumberToString(parent._probeport));
parent.__c.LogImpl("338666286","Hamlib Setup: Vorhandener rigctld erkannt: "+parent._probehost+":"+BA.NumberToString(parent._probeport),0);
if (true) break;

case 34:
this.state = 35;
parent._lblserversummary.setText("Kein bestätigter rigctld-Server am TCP-Endpunkt erkannt.");
parent.__c.LogImpl("338666289","Hamlib Setup: Kein rigctld am TCP-Endpunkt erkannt.",0);
if (true) break;

case 35:
this.state = -1;
parent._serverdetectioninprogress = parent.__c.False;
parent._btntestconnection.setEnabled(parent.__c.True);
Common.ReturnFromResumableSub(this, _found);
return;

default:
if (true) break;
            }
        }
    }
}
/**
 * Starts the startup comparison and returns its resumable result.
 */
public Common.ResumableSubWrapper  _checkstartupsources() throws Exception{
ResumableSub_CheckStartupSources rsub = new ResumableSub_CheckStartupSources(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Compares the loaded config with a running rigctld at the first appearance. Without a server it
 * only reports the config state and completes with False. With a server it reads its values into
 * the controls, then restores the config when the read failed, keeps the server values when the
 * config is not plausible, restores it when everything matches, and otherwise lets the user choose
 * in a dialog. Every branch that found a server completes with True.
 */
public static class ResumableSub_CheckStartupSources extends BA.ResumableSub {
public ResumableSub_CheckStartupSources(b4j.udxlog_win.setup_hamlib parent) {
this.parent = parent;
}
b4j.udxlog_win.setup_hamlib parent;
anywheresoftware.b4a.objects.collections.Map _configsnapshot = null;
boolean _serverfound = false;
boolean _progressshown = false;
anywheresoftware.b4a.objects.collections.Map _readresult = null;
String _serversummary = "";
anywheresoftware.b4a.objects.collections.Map _servercaps = null;
anywheresoftware.b4a.objects.collections.Map _servervalues = null;
anywheresoftware.b4a.objects.collections.Map _comparison = null;
anywheresoftware.b4a.objects.collections.List _differences = null;
int _comparedcount = 0;
String _differencetext = "";
String _difference = "";
String _message = "";
Object _dialog = null;
int _choice = 0;
anywheresoftware.b4a.BA.IterableList group65;
int index65;
int groupLen65;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
_configsnapshot = new anywheresoftware.b4a.objects.collections.Map();
_configsnapshot.Initialize();
if (true) break;

case 1:
//if
this.state = 6;
// The snapshot is taken only for a plausible config; otherwise it stays empty, and the comparison
// that would use it is never reached.
if (parent._startupconfigplausible) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
_configsnapshot = parent._buildstartupconfigsnapshot();
 if (true) break;

case 6:
//C
this.state = 7;
;
if (true) break;

case 7:
//if
this.state = 12;
if ((parent._txthost.getText().trim()).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
// Blank endpoint fields are filled with the local host and 4532, rigctld's usual port, so the
// probe has a target.
parent._txthost.setText(BA.ObjectToString("127.0.0.1"));
 if (true) break;

case 12:
//C
this.state = 13;
;
if (true) break;

case 13:
//if
this.state = 18;
if ((parent._txttcpport.getText().trim()).equals("")) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 18;
parent._txttcpport.setText(BA.ObjectToString("4532"));
 if (true) break;

case 18:
//C
this.state = 19;
// result[0] carries the Boolean completed by _checkexistingrigctldvisibility.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._checkexistingrigctldvisibility());
this.state = 79;
return;
case 79:
//C
this.state = 19;
_serverfound = (Boolean) result[0];
;
if (true) break;

case 19:
//if
this.state = 30;
if (anywheresoftware.b4a.keywords.Common.Not(_serverfound)) { 
this.state = 21;
}if (true) break;

case 21:
//C
this.state = 22;
if (true) break;

case 22:
//if
this.state = 29;
// The status text depends on whether the file was plausible, present but unusable, or missing.
if (parent._startupconfigplausible) { 
this.state = 24;
}else if (parent._startupconfigexists) {
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 24:
//C
this.state = 29;
parent._setstatus("Config.json geladen: "+parent._startupconfigpath+". Kein laufender rigctld-Server am eingetragenen TCP-Endpunkt erkannt.");
 if (true) break;

case 26:
//C
this.state = 29;
parent._setstatus("Keine plausible Config.json geladen: "+parent._startupconfigproblem+" Kein laufender rigctld-Server erkannt.");
 if (true) break;

case 28:
//C
this.state = 29;
parent._setstatus("Keine Config.json vorhanden. Es wurden Standardwerte vorbereitet; ein laufender rigctld-Server wurde nicht gefunden.");
 if (true) break;

case 29:
//C
this.state = 30;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, parent.__c.False);
return;

case 30:
//C
this.state = 31;
// Set during the read so the manual test and read buttons stay disabled.
parent._testoperationinprogress = parent.__c.True;
parent._setconnectionbuttonsenabled(parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._progdiagalt("Lese laufenden Hamlib-Server und vergleiche die Konfiguration ...",parent._root));
this.state = 80;
return;
case 80:
//C
this.state = 31;
_progressshown = (Boolean) result[0];
;
// _readexistingserver also writes the server values into the controls before returning.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._readexistingserver());
this.state = 81;
return;
case 81:
//C
this.state = 31;
_readresult = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
parent._servicemodul._progdiagalt_off();
parent._testoperationinprogress = parent.__c.False;
parent._setconnectionbuttonsenabled(parent.__c.True);
// The read-server button is shown because a server was detected, even if the read below failed, so
// the user can retry.
parent._btnreadserver.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 31:
//if
this.state = 40;
// A result without "success" counts as failure.
if (_readresult.GetDefault("success",(Object)(parent.__c.False)).equals((Object)(parent.__c.False))) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 34;
if (true) break;

case 34:
//if
this.state = 39;
if (parent._startupconfigplausible) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
//C
this.state = 39;
// The server read may have changed the controls; reloading the startup file puts the file's values
// back.
parent._restorestartupconfig();
parent._setstatus("Config.json geladen. Ein rigctld wurde erkannt, seine Einstellungen konnten aber nicht vollständig gelesen werden. Über 'Server übernehmen' kann der Lesevorgang erneut gestartet werden.");
 if (true) break;

case 38:
//C
this.state = 39;
parent._setstatus("Ein rigctld wurde erkannt, seine Einstellungen konnten aber nicht gelesen werden. "+parent._startupconfigproblem);
 if (true) break;

case 39:
//C
this.state = 40;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, parent.__c.True);
return;

case 40:
//C
this.state = 41;
;
_serversummary = anywheresoftware.b4a.BA.ObjectToString(_readresult.GetDefault("summary","Laufender rigctld"));
_servercaps = new anywheresoftware.b4a.objects.collections.Map();
// caps and values are raw maps inside the read result; they are wrapped here for access.
_servercaps = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_readresult.Get((Object)("caps")))));
_servervalues = new anywheresoftware.b4a.objects.collections.Map();
_servervalues = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_readresult.Get((Object)("values")))));
if (true) break;

case 41:
//if
this.state = 52;
if (anywheresoftware.b4a.keywords.Common.Not(parent._startupconfigplausible)) { 
this.state = 43;
}if (true) break;

case 43:
//C
this.state = 44;
// With no plausible config, the server values stay on screen and configloaded is cleared; the file
// is not touched until Save.
parent._configloaded = parent.__c.False;
parent._settestresult("rigctld erkannt · Einstellungen übernommen",parent.__c.True);
parent._lblserversummary.setText("Übernommen (noch nicht gespeichert): "+_serversummary);
 if (true) break;

case 44:
//if
this.state = 51;
if (parent._startupconfigexists && anywheresoftware.b4a.keywords.Common.Not(parent._startupconfigreadable)) { 
this.state = 46;
}else if (parent._startupconfigexists) {
this.state = 48;
}else {
this.state = 50;
}if (true) break;

case 46:
//C
this.state = 51;
parent._setstatus("Einstellungen aus dem laufenden Server wurden übernommen. Die vorhandene, ungültige Config.json wird nicht überschrieben. Bitte zuerst über 'Config auswählen' einen neuen Speicherort festlegen. "+parent._startupconfigproblem);
 if (true) break;

case 48:
//C
this.state = 51;
parent._setstatus("Einstellungen aus dem laufenden Server wurden übernommen. Die vorhandene Datei bleibt bis zum Speichern unverändert. "+parent._startupconfigproblem);
 if (true) break;

case 50:
//C
this.state = 51;
parent._setstatus("Keine Config.json vorhanden. Einstellungen aus dem laufenden Server wurden übernommen; mit 'Speichern' wird am eingetragenen Pfad eine Config.json erstellt.");
 if (true) break;

case 51:
//C
this.state = 52;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, parent.__c.True);
return;

case 52:
//C
this.state = 53;
_comparison = new anywheresoftware.b4a.objects.collections.Map();
// The read caps map serves as the model-entry source, since it carries model_id.
_comparison = parent._comparestartupsources(_configsnapshot,_servercaps,_servervalues);
_differences = new anywheresoftware.b4a.objects.collections.List();
_differences = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_comparison.Get((Object)("differences")))));
// Number of fields the server supplied; zero means nothing could be compared at all.
_comparedcount = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_comparison.Get((Object)("compared"))));
if (true) break;

case 53:
//if
this.state = 62;
if (_differences.getSize()==0) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
// With no differences the file's values are reloaded, so the page shows exactly the stored
// configuration.
parent._restorestartupconfig();
parent._settestresult("rigctld erkannt · Config.json abgeglichen",parent.__c.True);
parent._lblserversummary.setText(_serversummary+" · Config.json beibehalten");
 if (true) break;

case 56:
//if
this.state = 61;
if (_comparedcount>0) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
//C
this.state = 61;
parent._setstatus("Config.json geladen. Der laufende rigctld wurde erkannt; alle auslesbaren gemeinsamen Einstellungen stimmen überein. Die Config.json wurde verwendet.");
 if (true) break;

case 60:
//C
this.state = 61;
parent._setstatus("Config.json geladen. Der laufende rigctld wurde erkannt, lieferte aber keine mit der Datei vergleichbaren Einstellungswerte. Die Config.json wurde beibehalten.");
 if (true) break;

case 61:
//C
this.state = 62;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, parent.__c.True);
return;

case 62:
//C
this.state = 63;
_differencetext = "";
if (true) break;

case 63:
//for
this.state = 66;
group65 = _differences;
index65 = 0;
groupLen65 = group65.getSize();
this.state = 82;
if (true) break;

case 65:
//C
this.state = 83;
// Each difference becomes a bullet line ending in CR LF.
_differencetext = _differencetext+"• "+_difference+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)));
 if (true) break;

case 66:
//C
this.state = 67;
;
_message = "Es wurden unterschiedliche Einstellungen gefunden."+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)))+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)))+"Config-Datei:"+BA.ObjectToString(parent.__c.Chr((int) (13)))+parent._startupconfigpath+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (13)))+"Laufender Server: "+_serversummary+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (13)))+_differencetext+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)))+"Welche Einstellungen sollen in der Setup-Seite verwendet werden?"+BA.ObjectToString(parent.__c.Chr((int) (13)))+"Die Auswahl verändert den laufenden Server nicht und speichert die Config-Datei nicht automatisch.";
// Three buttons: positive "Config.json verwenden", cancel "Abbrechen", negative "Server
// übernehmen"; the dialog neither changes the server nor writes the file.
_dialog = parent._xui.Msgbox2Async(ba,_message,"Unterschiedliche Hamlib-Einstellungen","Config.json verwenden","Abbrechen","Server übernehmen",(javafx.scene.image.Image)(parent.__c.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _dialog);
this.state = 84;
return;
case 84:
//C
this.state = 67;
// result[0] holds the DialogResponse value of the button pressed.
_choice = (Integer) result[0];
;
if (true) break;

case 67:
//if
this.state = 78;
// the negative button of the dialog is "Server übernehmen"
if (_choice==parent._xui.DialogResponse_Negative) { 
this.state = 69;
}else {
this.state = 71;
}if (true) break;

// Server values were already written into the controls by the read, so accepting them needs no
// further loading.
case 69:
//C
this.state = 78;
parent._settestresult("rigctld erkannt · Servereinstellungen übernommen",parent.__c.True);
parent._lblserversummary.setText("Übernommen (noch nicht gespeichert): "+_serversummary);
parent._setstatus("Einstellungen des laufenden Servers übernommen. Die Config.json wurde nicht verändert; zum dauerhaften Übernehmen bitte speichern.");
 if (true) break;

case 71:
//C
this.state = 72;
// Both "use Config.json" and cancel reload the file; only the status text differs.
parent._restorestartupconfig();
parent._settestresult("rigctld erkannt · Config.json verwendet",parent.__c.True);
parent._lblserversummary.setText(_serversummary+" · Config.json verwendet");
if (true) break;

case 72:
//if
this.state = 77;
if (_choice==parent._xui.DialogResponse_Positive) { 
this.state = 74;
}else {
this.state = 76;
}if (true) break;

case 74:
//C
this.state = 77;
parent._setstatus("Config.json wurde ausgewählt und geladen. Die abweichenden Serverwerte wurden nicht übernommen.");
 if (true) break;

case 76:
//C
this.state = 77;
parent._setstatus("Auswahl abgebrochen. Die bisherige Config.json bleibt geladen; der laufende Server wurde nicht verändert.");
 if (true) break;

case 77:
//C
this.state = 78;
;
if (true) break;

case 78:
//C
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, parent.__c.True);
return;

case 82:
//for
this.state = 66;
// Loop over the difference lines; state 83 advances the index and state 66 follows once all lines
// are joined.
if (index65 < groupLen65) {
this.state = 65;
_difference = BA.ObjectToString(group65.Get(index65));
}
if (true) break;

case 83:
//C
this.state = 82;
index65 = index65 + 1 ;
if (true) break;
}
}
}
}

	public void _msgbox_result(int choice) throws Exception {
	}

	/**
	 * Shows an open dialog filtered to one exact file name and returns the chosen path, or "" when
	 * the user cancels, picks another file name or the file is gone. Example: executableName
	 * "rigctld.exe" adds filters "rigctld.exe", "rigctld.exe" and "RIGCTLD.EXE".
	 */
	public String _chooseexecutable(String title, String currentPath, String executableName) throws Exception {
		FileChooserWrapper chooser = new FileChooserWrapper();
		chooser.Initialize();
		chooser.setTitle(title);
		List filter = new List();
		filter.Initialize();
		filter.Add(executableName.toLowerCase());
		filter.Add(executableName);
		filter.Add(executableName.toUpperCase());
		chooser.SetExtensionFilter(executableName + " (nur diese Datei)", filter);
		if (!currentPath.trim().equals("")) {
			String currentDir = File.GetFileParent(currentPath);
			// The dialog opens in the folder of the current path only when that folder still
			// exists.
			if (File.Exists(currentDir, "")) {
				chooser.setInitialDirectory(currentDir);
				chooser.setInitialFileName(File.GetName(currentPath));
			}
		}
		String selectedPath = chooser.ShowOpen(_form);
		if (selectedPath.equals("")) {
			return "";
		}
		String selectedName = File.GetName(selectedPath);
		// The name must match case-insensitively, so "RIGCTL.EXE" is accepted for "rigctl.exe".
		if (!selectedName.toLowerCase().equals(executableName.toLowerCase())) {
			_setstatus("Bitte ausschließlich " + executableName + " auswählen.");
			return "";
		}
		String selectedDir = File.GetFileParent(selectedPath);
		if (!File.Exists(selectedDir, selectedName)) {
			_setstatus("Die ausgewählte Datei wurde nicht gefunden.");
			return "";
		}
		return selectedPath;
	}

	/**
	 * Resets every field to its declared default; called through innerInitialize. The control
	 * wrappers are created empty here and bound to the views when LoadLayout runs in
	 * _b4xpage_created.
	 */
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
/**
 * Accepts only current user choices from the manufacturer combo. It rejects negative indexes,
 * programmatic changes, events before the model list exists, indexes past the item count, blank
 * values, and events whose value no longer matches the combo or whose index points at another
 * item. Only then does it call _applymanufacturerfilter.
 */
public String  _cmbmanufacturer_selectedindexchanged(int _index,Object _eventvalue) throws Exception{
String _manufacturer = "";
String _filtervalue = "";
String _itemvalue = "";
String _eventtext = "";
if (_eventvalue!= null) { 
_eventtext = ("" + BA.ObjectToString(_eventvalue)).trim();};
_filtervalue = _getmanufacturerfilter();
anywheresoftware.b4a.keywords.Common.LogImpl("336896773","[MFG-EVENT] SelectedIndexChanged: Index=" + BA.NumberToString(_index)+", EventValue='"+_eventtext+"', ComboValue='"+_filtervalue+"', Last='"+_lastmanufacturerfilter+"', LoadingFields="+BA.ObjectToString(_loadingfields)+", RefreshingModelCombo="+BA.ObjectToString(_refreshingmodelcombo)+", ModelsLoaded="+BA.ObjectToString(_modelsloaded),0);
if (_index<0 || _loadingfields || _refreshingmodelcombo) {
anywheresoftware.b4a.keywords.Common.LogImpl("336896782","[MFG-EVENT] ignoriert (Index/Loading/Refreshing).",0);
return "";
 };
if (__c.Not(_modelsloaded)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896786","[MFG-EVENT] ignoriert (Modellliste noch nicht geladen).",0);
return "";
 };
if (_index>=_cmbmanufacturer.getItems().getSize()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896790","[MFG-EVENT] ignoriert (Index ausserhalb Items: " + BA.NumberToString(_cmbmanufacturer.getItems().getSize())+").",0);
return "";
 };
if (_eventvalue== null || (_eventtext).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896794","[MFG-EVENT] ignoriert (kein gueltiger Eventwert).",0);
return "";
 };
// The event value must equal the combo's current value, case-insensitively; a mismatch means a
// newer change has already happened.
if ((_eventtext.toLowerCase()).equals(_filtervalue.toLowerCase()) == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896804","[MFG-EVENT] veraltetes Ereignis ignoriert: EventValue='"+_eventtext+"', aktueller ComboValue='"+_filtervalue+"'.",0);
return "";
 };
_itemvalue = BA.ObjectToString(_cmbmanufacturer.getItems().Get(_index)).trim();
// The item at the reported index must also match, so an index from before a rebuild is ignored.
if ((_itemvalue.toLowerCase()).equals(_eventtext.toLowerCase()) == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("336896814","[MFG-EVENT] veralteter Index ignoriert: Item='"+_itemvalue+"', EventValue='"+_eventtext+"'.",0);
return "";
 };
_manufacturer = _eventtext;
anywheresoftware.b4a.keywords.Common.LogImpl("336896819","[MFG-EVENT] aktuelle Benutzerauswahl bestaetigt: '" + _manufacturer+"'",0);
_applymanufacturerfilter((Object)(_manufacturer));
return "";
}
/**
 * Handles a user's model choice: the index refers to _visiblemodelrows, which _refreshmodelcombo
 * keeps parallel to the combo items. Selecting sets the model ID, drops server imports and old
 * parameters, switches to the interim display and starts the `-L` query.
 */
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
// Guards against an index from before the last rebuild shrank the list.
if (_index>=_visiblemodelrows.getSize()) { 
return "";};
_modelrow = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_visiblemodelrows.Get(_index)));
// A dummy event is ignored while a manufacturer filter is active.
if (_isdummymodel(_modelrow) && (_getmanufacturerfilter()).equals("Alle Hersteller")==false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("337552149","[MODEL-EVENT] Dummy-Ereignis im Herstellerfilter ignoriert.",0);
return "";
 };
_selectedmodelid = BA.ObjectToString(_modelrow.Get((Object)("id")));
_selectedmodelname = BA.ObjectToString(_modelrow.Get((Object)("name")));
_selectedmanufacturer = BA.ObjectToString(_modelrow.Get((Object)("manufacturer")));
anywheresoftware.b4a.keywords.Common.LogImpl("337552143","[MODEL-EVENT] Modell gewaehlt: ID='"+_selectedmodelid+"', Name='"+_selectedmodelname+"', Hersteller='"+_selectedmanufacturer+"', IsDummy="+BA.ObjectToString(_isdummymodel(_modelrow))+", ManufacturerCombo vorher='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"'",0);
_txtmodelid.setText(_selectedmodelid);
// A new user choice drops values imported from a server, so Save and the test rigctld no longer
// use them.
_serversettingsimportedforcurrentmodel = __c.False;
_importeddatabits = "";
_importedserialhandshake = "";
// Old parameters are cleared so controls cannot show another model's choices while the query runs.
_modelconfigparams.Initialize();
_preparemodelsettingsdisplay();
_btnloadmodelsettings.setVisible(__c.False);
_lstmodelsettings.setVisible(__c.False);
_lblserialsettingshint.setText("Hamlib ermittelt zusätzliche modellspezifische Einstellungen ...");
_setstatus("Ausgewählt: "+_selectedmodelname+". Einstellungen werden ermittelt ...");
_loadmodelsettings(_selectedmodelid);
return "";
}
/**
 * Compares eight fields between the config snapshot, the caps map (for the model ID) and the
 * server's get_conf values. Returns a map with the readable differences and the count of fields
 * the server supplied. Example: server path "COM5" against config rigport "COM3" yields
 * "COM-/Geräte-Port: Config.json = COM3 / Server = COM5".
 */
public anywheresoftware.b4a.objects.collections.Map  _comparestartupsources(anywheresoftware.b4a.objects.collections.Map _configsettings,anywheresoftware.b4a.objects.collections.Map _modelentry,anywheresoftware.b4a.objects.collections.Map _serversettings) throws Exception{
anywheresoftware.b4a.objects.collections.List _differences = null;
int _compared = 0;
String _configvalue = "";
String _sourcevalue = "";
_differences = new anywheresoftware.b4a.objects.collections.List();
_differences.Initialize();
_compared = (int) (0);
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("model_id"),(Object)("")));
_sourcevalue = BA.ObjectToString(_modelentry.GetDefault((Object)("model_id"),(Object)("")));
_compared = (int) (_compared+_addstartupdifference(_differences,"Modell-ID",_configvalue,_sourcevalue,__c.False));
_configvalue = BA.ObjectToString(_configsettings.GetDefault((Object)("rig_port"),(Object)("")));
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
public String  _debuglog(String _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("340435713","[HAMLIB-DEBUG] "+_value,0);
return "";
}
/**
 * Enables every setup control; the port refresh button stays disabled while a scan runs, so a scan
 * cannot start twice.
 */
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
_btnrefreshports.setEnabled(__c.Not(_serialportscaninprogress));
_cmbbaudrate.setEnabled(__c.True);
_cmbstopbits.setEnabled(__c.True);
_cmbparity.setEnabled(__c.True);
_txtcivaddress.setEnabled(__c.True);
_debuglog("EnableStartupControls: "+_startupcontrolstate());
return "";
}
/**
 * Appends value to a combo unless an item already equals it case-insensitively; a blank value is
 * ignored. It only adds and never selects.
 */
public String  _ensurecomboitem(anywheresoftware.b4j.objects.ComboBoxWrapper _cbo,String _value) throws Exception{
int _i = 0;
if ((_value.trim()).equals("")) { 
return "";};
{
// On an empty combo the limit is -1, so the loop does not run and the value is added.
final int limit3 = (int) (_cbo.getItems().getSize()-1);
for (_i = (int) (0) ; _i <= limit3; _i++) {
if (BA.ObjectToString(_cbo.getItems().Get(_i)).equalsIgnoreCase(_value)) { 
return "";
 };
 }
};
_cbo.getItems().Add((Object)(_value));
return "";
}
/**
 * Returns the first "COM<n>" found anywhere in the text, in upper case; text without one is
 * returned trimmed. Example: "\\.\com12" gives "COM12", while "/dev/ttyUSB0" stays unchanged.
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
 * Searches the full model list for an exact ID match and returns its manufacturer; without a match
 * it infers one from the selected model name, which may yield "".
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
return _infermanufacturer(_selectedmodelname);
}
/**
 * Returns capture group 1 of the first match, trimmed, or "" when the pattern does not match.
 */
public String  _firstregexgroup(String _value,String _pattern) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _match = null;
_match = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_pattern,_value);
if (_match.Find()) { 
return _match.Group((int) (1)).trim();
 };
return "";
}

/**
 * A null or blank combo value counts as "Alle Hersteller", the unfiltered view.
 */
public String  _getmanufacturerfilter() throws Exception{
String _filter = "";
if (_cmbmanufacturer.getValue() == null) {
return "Alle Hersteller";
 };
_filter = (""+BA.ObjectToString(_cmbmanufacturer.getValue())).trim();
if (_filter.equals("")) {
return "Alle Hersteller";
 };
return _filter;
}

/**
 * Produces the combo text for a row; _refreshmodelcombo uses the same text both for the item and
 * for setValue, so the two must match exactly.
 */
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

/**
 * The port combo is editable, so the value may be typed text; null becomes "".
 */
public String  _getrigportvalue() throws Exception{
if (_cmbrigport.getValue() == null) {
return "";
 };
return (""+BA.ObjectToString(_cmbrigport.getValue())).trim();
}

public String  _hidemodelsettingsfornoselection() throws Exception{
_setmodelsettingvisibility(__c.False,__c.False,__c.False,__c.False);
_lblserialsettingshint.setText("Das bisher ausgewaehlte Modell passt nicht zum Suchfilter. Bitte einen Treffer auswaehlen.");
return "";
}

    /**
     * A row counts as the dummy rig when its id is "1" or its model text is "dummy" in any case,
     * whatever its manufacturer.
     */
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

/**
 * Requires both the caps header and an "RPRT 0" status, which appears only in the extended reply
 * that _sendtcpcommand waits for.
 */
public boolean  _ishamlibcapsresponse(String _response) throws Exception{
_response = _response.toLowerCase();
return _response.contains("caps dump for model:") && _response.contains("rprt 0");
}

public boolean  _islocalprobehost(String _host) throws Exception{
_host = _host.trim().toLowerCase();
return _host.equals("127.0.0.1") || _host.equals("localhost") || _host.equals("::1");
}

public boolean  _isplausibleloadedconfig() throws Exception{
String _rigmodelraw = "";
String _hosttext = "";
String _porttext = "";
int _portvalue = 0;
_rigmodelraw = _hamlibconfig._getstringvalue("radio","rigmodel","");
_hosttext = _hamlibconfig._getstringvalue("connection","host","");
_porttext = _hamlibconfig._getstringvalue("connection","port","");
// A usable config needs a numeric rig model, a host and a valid TCP port
if (_rigmodelraw.trim().equals("") || __c.IsNumber(_rigmodelraw)==__c.False) {
return __c.False;
 };
if (_hosttext.trim().equals("")) { 
return __c.False;};
if (__c.IsNumber(_porttext)==__c.False) { 
return __c.False;};
_portvalue = (int)(Double.parseDouble(_porttext));
return _portvalue>=1 && _portvalue<=65535;
}

/**
 * Uses the selected ID or name, not the combo, so it also works before the model list is loaded.
 */
public boolean  _isselecteddummy() throws Exception{
return _selectedmodelid.equals("1") || _selectedmodelname.toLowerCase().equals("dummy");
}

/**
 * Linear search of the visible rows for the selected ID; one wrapper is reused for every row
 * through setObject.
 */
public boolean  _isselectedmodelvisibleincombo() throws Exception{
Map _row = null;
if (_selectedmodelid.trim().equals("")) { 
return __c.False;};
_row = new Map();
final BA.IterableList rows = _visiblemodelrows;
final int rowCount = rows.getSize()
;int index = 0;
;
for (; index < rowCount;index++){
_row.setObject((Map.MyMap)(rows.Get(index)));
if ((""+BA.ObjectToString(_row.Get((Object)("id")))).equals(_selectedmodelid)) { 
return __c.True;
 };
 }
;
return __c.False;
}

/**
 * Examples: "94", "0x5E" and "0X5e" match; "5E", "0x" and "-1" do not. The (?i) flag set after ^
 * still applies to the hex part.
 */
public boolean  _isvalidcivaddress(String _text) throws Exception{
// Accepts hex (0x..) or decimal CI-V addresses
return __c.Regex.IsMatch("^(?i)(0x[0-9a-f]+|[0-9]+)$",_text.trim());
}

/**
 * Substring test on the lowered text against the manufacturer names listed in the code, in both
 * spellings; the result only decides whether the CI-V field is offered.
 */
public boolean  _iscivmodel(String _modelinfo) throws Exception{
String _text = "";
_text = _modelinfo.toLowerCase();
return _text.contains("icom") || _text.contains("ten-tec") || _text.contains("tentec");
}

/**
 * Recognizes a manufacturer only from a name prefix followed by a space and returns its fixed
 * spelling; any other text gives "".
 */
public String  _infermanufacturer(String _modeltext) throws Exception{
_modeltext = _modeltext.trim();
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

/**
 * Puts the page into a defined empty state: fixed combo lists, cleared model data and every state
 * flag reset, the startup flags included. loadingfields stays set throughout, so the combo
 * setValue calls are not treated as user choices.
 */
public String  _initializecontrols() throws Exception{
_debuglog("InitializeControls: Start");
_loadingfields = __c.True;
// The config path is chosen only through the browse button and the model ID only through the model
// combo.
_txtconfigpath.setEditable(__c.False);
_txtmodelid.setEditable(__c.False);
_cmbmanufacturer.setEditable(__c.False);
_cmbmanufacturer.getItems().Clear();
_cmbmanufacturer.getItems().Add((Object)("Alle Hersteller"));
_cmbmanufacturer.setValue((Object)("Alle Hersteller"));
// Editable so a port missing from the scan can be typed.
_cmbrigport.setEditable(__c.True);
_cmbrigport.getItems().Clear();
_serialportscaninprogress = __c.False;
_cmbbaudrate.getItems().Clear();
// Standard speeds; other rates reported by a model or server are appended by _setbaudrate.
_cmbbaudrate.getItems().AddAll(__c.ArrayToList(new String[]{"Auto","1200","2400","4800","9600","19200","38400","57600","115200"}));
_cmbstopbits.getItems().Clear();
_cmbstopbits.getItems().AddAll(__c.ArrayToList(new String[]{"1","2"}));
_cmbparity.getItems().Clear();
_cmbparity.getItems().AddAll(__c.ArrayToList(new String[]{"None","Odd","Even","Mark","Space"}));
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
// Missing keys get defaults (left 110, top 30, the minimum size, not iconified) before the stored
// position is applied to the form.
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
// Applied after the stored position, so a stored size below the minimum is raised.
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
 * Called when host or port is edited, so a detection made for the previous endpoint no longer
 * offers the read-server button.
 */
public String  _invalidateexistingserverdetection() throws Exception{
_existingrigctlddetected = __c.False;
_btnreadserver.setVisible(__c.False);
_lblserversummary.setText("Serverstatus: noch nicht geprüft.");
return "";
}

/**
 * Clears the model list and everything derived from it. The selected ID and name are kept, so the
 * next list can select the same model again.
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

    /**
     * Copies hamlibconfig's current values into the controls with change handlers suppressed, then
     * reconciles them with the model list: a list from another rigctl is reloaded, a matching one
     * is refiltered for the stored model, and for a real rig the `-L` query is started.
     */
    public String _loadconfigfields() throws Exception {
        _debuglog("LoadConfigFields: Start; HamlibConfig.CurrentPath='" + _hamlibconfig._currentpath + "'");
        _loadingfields = true;
        // A freshly loaded file replaces any server import.
        _serversettingsimportedforcurrentmodel = false;
        _importeddatabits = "";
        _importedserialhandshake = "";
        _txtconfigpath.setText(_hamlibconfig._currentpath);
        _txtrigctlpath.setText(_hamlibconfig._getstringvalue("connection", "rigctl", ""));
        _txtrigctldpath.setText(_hamlibconfig._getstringvalue("connection", "rigctld", ""));
        _enablestartupcontrols();
        // Without stored values the page assumes the dummy rig, model "1".
        String modelName = _hamlibconfig._getstringvalue("radio", "name", "Dummy");
        String modelId = _hamlibconfig._getstringvalue("radio", "rigmodel", "1");
        _txtmodelid.setText(modelId);
        _selectedmodelid = modelId;
        _selectedmodelname = modelName;
        // Until the list is available the combo holds just the stored name.
        _cmbmodel.getItems().Clear();
        if (!modelName.trim().equals("")) {
            _cmbmodel.getItems().Add(modelName);
            _cmbmodel.setValue(modelName);
        }
        _setrigportvalue(_hamlibconfig._getstringvalue("radio", "rigport", ""));
        _setbaudrate(_hamlibconfig._getstringvalue("radio", "baudrate", "Auto"));
        _txtcivaddress.setText(_hamlibconfig._getstringvalue("radio", "civaddr", ""));
        String stopBits = _hamlibconfig._getstringvalue("radio", "stop_bits", "1");
        // An empty stored value leaves the combo's current choice as it is.
        if (!stopBits.equals("")) {
            _cmbstopbits.setValue(stopBits);
        }
        String parity = _hamlibconfig._getstringvalue("radio", "serial_parity", "None");
        if (!parity.equals("")) {
            _cmbparity.setValue(parity);
        }
        _selectedmanufacturer = _infermanufacturer(modelName);
        _txthost.setText(_hamlibconfig._getstringvalue("connection", "host", "127.0.0.1"));
        _txttcpport.setText(_hamlibconfig._getstringvalue("connection", "port", "4532"));
        // Parameters belong to the previous model; _preparemodelsettingsdisplay shows the interim
        // state until a query delivers new ones.
        _modelconfigparams.Initialize();
        _preparemodelsettingsdisplay();
        _loadingfields = false;
        _debuglog("LoadConfigFields: Werte geladen. rigctl='" + _txtrigctlpath.getText() + "'; rigctld='"
                + _txtrigctldpath.getText() + "'; Modell-ID='" + _selectedmodelid + "'; Controls: "
                + _startupcontrolstate());
        if (!_txtrigctlpath.getText().trim().equals("")) {
            String rigctlDir = File.GetFileParent(_txtrigctlpath.getText().trim());
            _debuglog("LoadConfigFields: rigctl-Datei vorhanden=" + BA.ObjectToString(Boolean.valueOf(File.Exists(rigctlDir,
                    File.GetName(_txtrigctlpath.getText().trim())))));
        }
        // The loaded model list belongs to another rigctl executable: reload it
        if (_modelsloaded
                && !_txtrigctlpath.getText().trim().toLowerCase().equals(_modellistexecutablepath.toLowerCase())) {
            _invalidatehamlibmodellist();
            if (!_txtrigctlpath.getText().trim().equals("")) {
                _loadhamlibmodels();
            }
            return "";
        }
        if (_modelsloaded) {
            _selectedmanufacturer = _findmodelmanufacturer(_selectedmodelid);
            _setmanufacturerfilter(_selectedmanufacturer);
            _refreshmodelcombo();
        }
        if (_modelsloaded && !_selectedmodelid.trim().equals("")) {
            // The dummy rig has no parameters to query, and the query needs the executable to
            // exist.
            if (!_isselecteddummy()) {
                String executable = _txtrigctlpath.getText().trim();
                if (!executable.equals("")) {
                    String executableDir = File.GetFileParent(executable);
                    if (File.Exists(executableDir, File.GetName(executable))) {
                        _loadmodelsettings(_selectedmodelid);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Applies the paths stored in the system folder. hamlibconfig returns a map with found, valid,
     * rigctl and rigctld. Valid paths replace the fields; with no stored file the current field
     * values are saved as the first entry; a present but invalid file leaves the fields alone.
     */
    public String _loadexecutablepathsfromsystemfolder() throws Exception {
        Map executablePaths = _hamlibconfig._getexecutablepaths();
        _debuglog("LoadExecutablePathsFromSystemFolder: found=" + BA.ObjectToString(executablePaths.Get("found")) + "; valid="
                + BA.ObjectToString(executablePaths.Get("valid")));
        if (BA.ObjectToBoolean(executablePaths.Get("valid"))) {
            _txtrigctlpath.setText(BA.ObjectToString(executablePaths.Get("rigctl")));
            _txtrigctldpath.setText(BA.ObjectToString(executablePaths.Get("rigctld")));
            _debuglog("LoadExecutablePathsFromSystemFolder: geladen; rigctl='" + _txtrigctlpath.getText()
                    + "'; rigctld='" + _txtrigctldpath.getText() + "'");
        } else {
            Object found = executablePaths.Get("found");
            if (found.equals(false)) {
                // No file yet: store the current field values as the initial paths
                boolean saved = _hamlibconfig._saveexecutablepaths(_txtrigctlpath.getText().trim(),
                        _txtrigctldpath.getText().trim());
                _debuglog("LoadExecutablePathsFromSystemFolder: keine Datei vorhanden; Migration/Erstanlage="
                        + BA.ObjectToString(Boolean.valueOf(saved)) + "; rigctl='" + _txtrigctlpath.getText()
                        + "'; rigctld='" + _txtrigctldpath.getText() + "'");
            } else {
                _debuglog("LoadExecutablePathsFromSystemFolder: Datei vorhanden, aber ungueltig. Feldwerte bleiben erhalten.");
            }
        }
        _enablestartupcontrols();
        return "";
    }

    /**
     * Starts `rigctl -l` in the background, at most one run at a time. The path must end in
     * rigctl.exe and exist; otherwise a status text explains why nothing starts.
     */
    public String _loadhamlibmodels() throws Exception {
        _debuglog("LoadHamlibModels: Aufruf. ModelLoadInProgress="
                + BA.ObjectToString(Boolean.valueOf(_modelloadinprogress)) + "; ModelsLoaded="
                + BA.ObjectToString(Boolean.valueOf(_modelsloaded)) + "; " + _startupcontrolstate());
        if (_modelloadinprogress) {
            _debuglog("LoadHamlibModels: Abbruch, weil bereits ein Ladevorgang laeuft.");
            return "";
        }
        String executable = _txtrigctlpath.getText().trim();
        if (executable.equals("")) {
            _debuglog("LoadHamlibModels: Abbruch, Pfad ist leer.");
            _setstatus("Bitte zuerst den Pfad zu rigctl.exe ausw\u00e4hlen.");
            return "";
        }
        String executableDir = File.GetFileParent(executable);
        String executableName = File.GetName(executable);
        boolean exists = File.Exists(executableDir, executableName);
        _debuglog("LoadHamlibModels: executable='" + executable + "'; dir='" + executableDir + "'; name='" + executableName + "'; exists="
                + BA.ObjectToString(Boolean.valueOf(exists)));
        if (executableName.toLowerCase().equals("rigctl.exe")) {
            if (exists) {
                List args = new List();
                args.Initialize();
                args.Add("-l");
                try {
                    // The result arrives in the RigctlModels_ProcessCompleted event
                    _shmodellist.Initialize("RigctlModels", executable, args);
                    _shmodellist.setWorkingDirectory(executableDir);
                    _shmodellist.setEncoding("UTF-8");
                    // The flags are set before Run, so a second call during the run stops at the
                    // guard above.
                    _modelloadinprogress = true;
                    _modellistloadingexecutablepath = executable;
                    _setstatus("Hamlib-Modellliste wird geladen ...");
                    _debuglog("LoadHamlibModels: Starte rigctl -l; WorkingDirectory='" + executableDir + "'");
                    // A 30 000 ms timeout bounds the run; the completion handler runs either way.
                    _shmodellist.Run(ba, 30000L);
                    _debuglog("LoadHamlibModels: Shell.Run wurde aufgerufen.");
                } catch (Exception e) {
                    // A start failure clears the flag so a later call can try again.
                    ba.setLastException(e);
                    _modelloadinprogress = false;
                    _debuglog("LoadHamlibModels: FEHLER beim Shell-Start: " + Common.LastException(ba).getMessage());
                    _setstatus("rigctl.exe konnte nicht gestartet werden: " + Common.LastException(ba).getMessage());
                }
                return "";
            }
        }
        _debuglog("LoadHamlibModels: Abbruch wegen Dateiname oder Datei-Existenz.");
        _setstatus("Der angegebene Pfad muss auf eine vorhandene rigctl.exe zeigen.");
        return "";
    }

    /**
     * Starts `rigctl -m <id> -L` for one model. While a query runs, the ID is parked in
     * _pendingsettingsmodelid; only the latest is kept, so three quick choices run the first and
     * then the third. Save and the load button stay disabled until the completion handler
     * re-enables them.
     */
    public String _loadmodelsettings(String modelId) throws Exception {
        if (modelId.trim().equals("")) {
            return "";
        }
        // A query is already running: remember the model for later
        if (_modelsettingsloadinprogress) {
            _pendingsettingsmodelid = modelId;
            return "";
        }
        String executable = _txtrigctlpath.getText().trim();
        if (!executable.equals("")) {
            if (File.GetName(executable).toLowerCase().equals("rigctl.exe")) {
                String executableDir = File.GetFileParent(executable);
                boolean exists = File.Exists(executableDir, File.GetName(executable));
                if (exists) {
                    List args = new List();
                    args.Initialize();
                    args.Add("-m");
                    args.Add(modelId);
                    args.Add("-L");
                    try {
                        _shmodelsettings.Initialize("RigctlModelSettings", executable, args);
                        _shmodelsettings.setWorkingDirectory(File.GetFileParent(executable));
                        _shmodelsettings.setEncoding("UTF-8");
                        _modelsettingsloadinprogress = true;
                        _loadingsettingsmodelid = modelId;
                        _btnloadmodelsettings.setEnabled(false);
                        _btnsave.setEnabled(false);
                        _shmodelsettings.Run(ba, 30000L);
                    } catch (Exception e) {
                        ba.setLastException(e);
                        _modelsettingsloadinprogress = false;
                        _loadingsettingsmodelid = "";
                        _btnloadmodelsettings.setEnabled(true);
                        _btnsave.setEnabled(true);
                        _setstatus("Modellparameter konnten nicht abgefragt werden: " + Common.LastException(ba).getMessage());
                    }
                    return "";
                }
            }
        }
        // Reached when the path is blank, names another file or does not exist.
        _setstatus("Zum Laden der Modellparameter muss eine g\u00fcltige rigctl.exe ausgew\u00e4hlt sein.");
        return "";
    }

    /**
     * Loads the preferred Config.json and records the startup flags _checkstartupsources relies
     * on: exists, readable, plausible and the problem text. Only an existing, readable file that
     * was not replaced by defaults is checked for plausibility and can count as loaded.
     */
    public String _loadsavedconfiguration() throws Exception {
        _debuglog("LoadSavedConfiguration: Start");
        String preferredPath = _hamlibconfig._getpreferredpath();
        _startupconfigpath = preferredPath;
        _txtconfigpath.setText(preferredPath);
        _startupconfigexists = false;
        _startupconfigreadable = false;
        _startupconfigplausible = false;
        _startupconfigproblem = "";
        if (!preferredPath.trim().equals("")) {
            String configDir = File.GetFileParent(preferredPath);
            _startupconfigexists = File.Exists(configDir, File.GetName(preferredPath));
        }
        _debuglog("LoadSavedConfiguration: PreferredPath='" + preferredPath + "'; Datei vorhanden="
                + BA.ObjectToString(Boolean.valueOf(_startupconfigexists)));
        // A missing file may be answered with defaults in memory, which _lastloadcreateddefaults
        // reports.
        boolean loaded = _hamlibconfig._loadconfig(preferredPath);
        if (!loaded) {
            _debuglog("LoadSavedConfiguration: HamlibConfig.LoadConfig=False");
            _configloaded = false;
            _startupconfigproblem = "Die vorhandene Config.json konnte nicht als g\u00fcltige Konfiguration gelesen werden.";
            // A file that cannot be read leaves the fields as _initializecontrols set them.
            _setstatus(_startupconfigproblem + " Bitte eine g\u00fcltige Datei ausw\u00e4hlen.");
            return "";
        }
        _startupconfigreadable = true;
        _debuglog("LoadSavedConfiguration: LoadConfig=True; LastLoadCreatedDefaults="
                + BA.ObjectToString(Boolean.valueOf(_hamlibconfig._lastloadcreateddefaults))
                + "; CurrentPath='" + _hamlibconfig._currentpath + "'");
        _loadconfigfields();
        _debuglog("LoadSavedConfiguration: Nach LoadConfigFields: " + _startupcontrolstate());
        // Only an existing file that was not replaced by defaults counts as a loaded config
        if (_startupconfigexists) {
            boolean createdDefaults = _hamlibconfig._lastloadcreateddefaults;
            if (!createdDefaults) {
                _startupconfigplausible = _isplausibleloadedconfig();
                if (_startupconfigplausible) {
                    _configloaded = true;
                    _setstatus("Config.json geladen. Pr\u00fcfe beim Start zus\u00e4tzlich einen laufenden rigctld-Server.");
                } else {
                    _configloaded = false;
                    _startupconfigproblem = "Die Datei ist lesbares JSON, enth\u00e4lt aber keine plausiblen Hamlib-Kernangaben (Modell, Host oder TCP-Port).";
                    _setstatus(_startupconfigproblem);
                }
                _debuglog("LoadSavedConfiguration: Config vorhanden; plausibel="
                        + BA.ObjectToString(Boolean.valueOf(_startupconfigplausible)) + "; rigctl='"
                        + _txtrigctlpath.getText() + "'");
                return "";
            }
        }
        _configloaded = false;
        if (_startupconfigexists) {
            _startupconfigproblem = "Die Config.json konnte nicht als vorhandene Konfiguration best\u00e4tigt werden.";
        } else {
            _startupconfigproblem = "Am eingetragenen Pfad ist noch keine Config.json vorhanden.";
        }
        _setstatus(_startupconfigproblem + " Standardwerte sind vorbereitet.");
        _debuglog("LoadSavedConfiguration: Keine bestaetigte Config; " + _startupconfigproblem);
        return "";
    }

    /**
     * Runs through callSub after CallSubDelayed, so it logs the combo state once the current event
     * has finished.
     */
    public String _logmanufacturercombostate() throws Exception {
        Common.LogImpl("337027841",
                "[MFG-DEFERRED] UI-Zustand nach Eventqueue: ComboValue='"
                + BA.ObjectToString(_cmbmanufacturer.getValue()) + "', Last='"
                + _lastmanufacturerfilter + "', ModelValue='"
                + BA.ObjectToString(_cmbmodel.getValue()) + "', ModelID='" + _selectedmodelid
                + "', VisibleRows=" + BA.NumberToString(_visiblemodelrows.getSize()), 0);
        return "";
    }

    /**
     * Appends ".json" unless the path already ends with it in any case. Examples: "C:\cfg\config"
     * gives "C:\cfg\config.json"; "CONFIG.JSON" is unchanged; "" gives ".json".
     */
    public String _normalizejsonpath(String path) throws Exception {
        String normalized = path.trim();
        if (!normalized.toLowerCase().endsWith(".json")) {
            normalized = normalized + ".json";
        }
        return normalized;
    }

    /**
     * Example: value "" and default "2" give "2"; both blank return the fallback. A non-blank
     * value is returned untrimmed.
     */
    public String _parameterinitialvalue(Map parameter, String fallback) throws Exception {
        // Prefer the current value, then the default, then the fallback
        String value = "" + BA.ObjectToString(parameter.GetDefault("value", ""));
        if (!value.trim().equals("")) {
            return value;
        }
        String defaultValue = "" + BA.ObjectToString(parameter.GetDefault("default", ""));
        if (!defaultValue.trim().equals("")) {
            return defaultValue;
        }
        return fallback;
    }

/**
 * Parses `rigctl -l` output into _modelrows and returns the row count. Only lines whose first
 * column is numeric and which have a manufacturer and model are kept. Example: "1  Hamlib  Dummy
 * ..." gives id "1", manufacturer "Hamlib", model "Dummy", name "Hamlib Dummy"; columns after the
 * third are ignored.
 */
public int  _parsehamlibmodellist(String _output) throws Exception{
String[] _lines = null;
String _line = "";
String[] _parts = null;
anywheresoftware.b4a.objects.collections.Map _entry = null;
anywheresoftware.b4a.objects.collections.Map _dummyentry = null;
anywheresoftware.b4a.objects.collections.List _rows = null;
_modelrows.Initialize();
_rows = new anywheresoftware.b4a.objects.collections.List();
_rows.Initialize();
_dummyentry = new anywheresoftware.b4a.objects.collections.Map();
_dummyentry.Initialize();
// Carriage returns are dropped so lines split cleanly on LF.
_output = _output.replace(BA.ObjectToString(__c.Chr((int) (13))),"");
_lines = __c.Regex.Split(BA.ObjectToString(__c.Chr((int) (10))),_output);
for (String _rawline : _lines) {
_line = _rawline.trim();
if ((_line).equals("")) { 
continue;};
// Tabs become two spaces, so tab-separated columns also split.
_line = _line.replace(BA.ObjectToString(__c.Chr((int) (9))),"  ");
// columns of the model list are separated by two or more spaces
_parts = __c.Regex.Split("[ ]{2,}",_line);
// Header lines fail the numeric test on the first column and are skipped.
if (_parts.length>=3 && __c.IsNumber(_parts[0].trim())) { 
final String _rigid = _parts[0].trim();
final String _manufacturer = _parts[1].trim();
final String _model = _parts[2].trim();
if ((_manufacturer).equals("") || (_model).equals("")) { 
continue;};
_entry = __c.createMap(new Object[]{(Object)("id"),(Object)(_rigid),(Object)("manufacturer"),(Object)(_manufacturer),(Object)("model"),(Object)(_model),(Object)("name"),(Object)(_manufacturer+" "+_model)});
// Only the first dummy row is kept; later dummy rows are dropped.
if (_isdummymodel(_entry)) { 
if (_dummyentry.getSize()==0) { 
_dummyentry = _entry;};
 }else {
_rows.Add(_entry.getObject());
 };
 };
 }
_sortmodelrows(_rows);
// the dummy model is always listed first
if (_dummyentry.getSize()>0) { 
_modelrows.Add(_dummyentry.getObject());};
final int _count = _rows.getSize();
for (int _i = 0; _i < _count; _i++) {
_entry = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) _rows.Get(_i));
_modelrows.Add(_entry.getObject());
 }
// Zero tells the caller that no model line was recognized.
return _modelrows.getSize();
}
/**
 * Parses `rigctl -L` output into _modelconfigparams and returns the parameter count. A "name:
 * caption" header starts a parameter; the Default, Value, Combo and Range lines after it fill the
 * current fields, and each new header first stores the previous parameter. The keyword tests come
 * before the header regex, because "Default: x" would otherwise be taken as a new parameter called
 * "default".
 */
public int  _parsemodelsettings(String _output) throws Exception{
String[] _lines = null;
String _line = "";
Regex.MatcherWrapper _match = null;
String _lower = "";
String _currentname = "";
String _currentraw = "";
String _currentdefault = "";
String _currentvalue = "";
String _currentvalues = "";
String _currentranges = "";
String _defaulttext = "";
String _value = "";
_modelconfigparams.Initialize();
_output = _output.replace(BA.ObjectToString(__c.Chr((int) (13))),"");
_lines = __c.Regex.Split(BA.ObjectToString(__c.Chr((int) (10))),_output);
for (String _rawline : _lines) {
_line = _rawline.trim();
if ((_line).equals("")) { 
continue;};
_lower = _line.toLowerCase();
// Header pattern: an optional leading asterisk, an identifier, a colon and the rest of the line as
// caption.
_match = __c.Regex.Matcher("^[*]?([A-Za-z][A-Za-z0-9_]*):\\s*(.*)$",_line);
if (_lower.startsWith("default:")) { 
_defaulttext = _line.substring((int) ("Default:".length())).trim();
_value = "";
_currentdefault = _defaulttext;
// Example: "Default: 9600, Value: 4800" gives default "9600" and value "4800".
if (_defaulttext.indexOf(", Value:")>=0) { 
_currentdefault = _defaulttext.substring((int) (0),_defaulttext.indexOf(", Value:")).trim();
_value = _defaulttext.substring((int) (_defaulttext.indexOf(", Value:")+", Value:".length())).trim();
 };
_currentvalue = _value.trim();
 }else if (_lower.startsWith("value:")) { 
// A separate Value line overrides any value taken from the Default line.
_currentvalue = _line.substring((int) (_line.indexOf(":")+1)).trim();
 }else if (_lower.startsWith("combo:") || _lower.startsWith("values:") || _lower.startsWith("enumeration:") || _lower.startsWith("options:")) { 
_currentvalues = _line.substring((int) (_line.indexOf(":")+1)).trim();
 }else if (_lower.startsWith("range:") || _lower.startsWith("limits:")) { 
_currentranges = _line.substring((int) (_line.indexOf(":")+1)).trim();
 }else if ((_lower.equals("string.")) || (_lower.equals("integer.")) || (_lower.equals("numeric.")) || (_lower.equals("binary.")) || (_lower.equals("check button.")) || (_lower.equals("checkbutton.")) || (_lower.equals("button."))) { 
// type lines carry no parameter data
 }else if (_match.Find()) { 
// a new parameter starts; store the previous one first
if ((_currentraw).equals("") == false) { 
_storemodelparameter(_currentraw,_currentname,_currentdefault,_currentvalue,_currentvalues,_currentranges);
 };
_currentraw = _match.Group((int) (1)).toLowerCase();
// Double quotes are removed from the caption; the parameter name is lowercased so lookups like
// "stop_bits" match.
_currentname = _match.Group((int) (2)).replace(BA.ObjectToString(__c.Chr((int) (34))),"").trim();
_currentdefault = "";
_currentvalue = "";
_currentvalues = "";
_currentranges = "";
 }
 }
// The last parameter has no following header, so it is stored here.
if ((_currentraw).equals("") == false) { 
_storemodelparameter(_currentraw,_currentname,_currentdefault,_currentvalue,_currentvalues,_currentranges);
 };
__c.LogImpl("337814338","Hamlib -L: stop_bits="+BA.ObjectToString(_modelconfigparams.ContainsKey((Object)("stop_bits")))+", serial_parity="+BA.ObjectToString(_modelconfigparams.ContainsKey((Object)("serial_parity")))+", serial_speed="+BA.ObjectToString(_modelconfigparams.ContainsKey((Object)("serial_speed"))),0);
return _modelconfigparams.getSize();
}
/**
 * Reads model ID, model name and manufacturer from a caps dump, line by line and
 * case-insensitively. Example: "Caps dump for model: 1" gives model_id "1". A missing line yields
 * "".
 */
public anywheresoftware.b4a.objects.collections.Map  _parseservercaps(String _output) throws Exception{
_output = _output.replace(BA.ObjectToString(__c.Chr((int) (13))),"");
final String _modelid = _firstregexgroup(_output,"(?im)^Caps dump for model:\\s*(\\d+)");
final String _modelname = _firstregexgroup(_output,"(?im)^Model name:\\s*(.+)$").trim();
final String _manufacturer = _firstregexgroup(_output,"(?im)^Mfg name:\\s*(.+)$").trim();
return __c.createMap(new Object[]{(Object)("model_id"),(Object)(_modelid),(Object)("model"),(Object)(_modelname),(Object)("manufacturer"),(Object)(_manufacturer)});
}
/**
 * Writes both path fields to the system folder; the result is only logged.
 */
public String  _persistexecutablepaths() throws Exception{
String _rigctlpath = "";
String _rigctldpath = "";
boolean _result = false;
_rigctlpath = _txtrigctlpath.getText().trim();
_rigctldpath = _txtrigctldpath.getText().trim();
_result = hamlibconfig._saveexecutablepaths(_rigctlpath,_rigctldpath);
_debuglog("PersistExecutablePaths: Ergebnis="+BA.ObjectToString(_result)+"; rigctl='"+_rigctlpath+"'; rigctld='"+_rigctldpath+"'");
return "";
}
/**
 * Shows the interim settings while a `-L` query runs: baud rate for any real rig with the stored
 * rate, CI-V when the manufacturer suggests it, stop bits and parity hidden, and the ready flag
 * cleared so Save keeps the stored extras until results arrive.
 */
public String  _preparemodelsettingsdisplay() throws Exception{
String _storedbaudrate = "";
_modelsupportsserialspeed = __c.Not(_isselecteddummy());
_modelsupportsstopbits = __c.False;
_modelsupportsparity = __c.False;
_modelsupportsciv = _iscivmodel(_selectedmanufacturer);
_modelsettingsreadyforselectedmodel = __c.False;
_setmodelsettingvisibility(_modelsupportsserialspeed,__c.False,__c.False,_modelsupportsciv);
if (_modelsupportsserialspeed) { 
// The stored rate is used regardless of which model the file belongs to; blank or "0" is shown as
// "Auto".
_storedbaudrate = hamlibconfig._getstringvalue("radio","baudrate","Auto");
if ((_storedbaudrate).equals("") || (_storedbaudrate).equals("0")) { 
_storedbaudrate = "Auto";};
_setbaudrate(_storedbaudrate);
_lblserialsettingshint.setText("Baudrate ist eine allgemeine Hamlib-Einstellung. Weitere Felder erscheinen nur, wenn das Modell sie unterstützt.");
 }else {
_lblserialsettingshint.setText("Dummy benötigt keinen COM-Port und keine seriellen Einstellungen.");
 };
return "";
}
public boolean  _preparetcpendpoint() throws Exception{
_probehost = _txthost.getText().trim();
if ((_probehost).equals("")) { 
return __c.False;};
if (_probehost.toLowerCase().equals("localhost")) { 
_probehost = "127.0.0.1";};
if (__c.IsNumber(_txttcpport.getText().trim())==__c.False) { 
return __c.False;};
_probeport = (int)(Double.parseDouble(_txttcpport.getText().trim()));
return _probeport>=1 && _probeport<=65535;
}
/**
 * Empty; the connect result is received by the Wait For on "probesocket_connected" in
 * ResumableSub_SendTcpCommand.
 */
public String  _probesocket_connected(boolean _connected) throws Exception{
return "";
}
/**
 * A stream error ends the wait early with an error text, but only while a command is in flight.
 */
public String  _probestream_error() throws Exception{
if (_probeactive) { 
_probeerror = "Lesefehler auf der TCP-Verbindung.";
_probedone = __c.True;
 };
return "";
}
/**
 * Appends the incoming bytes, decoded as UTF-8 chunk by chunk, and decides completion: extended
 * replies finish at a line starting "RPRT" and a number, such as "RPRT 0" or "RPRT -9"; plain
 * replies at the first newline.
 */
public String  _probestream_newdata(byte[] _buffer) throws Exception{
if (_probeactive==__c.False) { 
return "";};
_probebuffer = _probebuffer+__c.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
if (_probewaitforrprt) { 
if (__c.Regex.Matcher("(?m)^RPRT\\s+-?\\d+",_probebuffer).Find()) { 
_probedone = __c.True;
 };
 }else {
if (_probebuffer.contains(BA.ObjectToString(__c.Chr((int) (10))))) { 
_probedone = __c.True;};
 };
return "";
}
/**
 * A close before completion is recorded as an error; after completion it is ignored.
 */
public String  _probestream_terminated() throws Exception{
if (_probeactive && _probedone==__c.False) { 
_probeerror = "TCP-Verbindung wurde vor einer vollständigen Antwort beendet.";
_probedone = __c.True;
 };
return "";
}
/**
 * Starts the read-only server read and returns its resumable result, a map with success, message,
 * summary and, on success, caps and values.
 */
public Common.ResumableSubWrapper  _readexistingserver() throws Exception{
ResumableSub_ReadExistingServer rsub = new ResumableSub_ReadExistingServer(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Confirms a rigctld by caps dump or, failing that, by a numeric frequency reply, then queries
 * seven configuration tokens with get_conf. Only complete, non-empty replies are kept. The values
 * are written into the controls through _applyserverconfiguration, and the message depends on
 * whether the caps dump gave a model ID. Only queries are sent, so the server's settings are never
 * changed.
 */
public static class ResumableSub_ReadExistingServer extends BA.ResumableSub {
public ResumableSub_ReadExistingServer(setup_hamlib parent) {
this.parent = parent;
}
setup_hamlib parent;
anywheresoftware.b4a.objects.collections.Map _result = null;
anywheresoftware.b4a.objects.collections.Map _caps = null;
boolean _capsvalid = false;
String _capstext = "";
String _capscommand = "";
anywheresoftware.b4a.objects.collections.Map _capsreply = null;
boolean _serverconfirmed = false;
anywheresoftware.b4a.objects.collections.Map _freqreply = null;
String _frequencytext = "";
anywheresoftware.b4a.objects.collections.Map _values = null;
anywheresoftware.b4a.objects.collections.List _tokens = null;
String _token = "";
String _command = "";
anywheresoftware.b4a.objects.collections.Map _valuereply = null;
String _value = "";
BA.IterableList group31;
int index31;
int groupLen31;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
_result = parent.__c.createMap(new Object[]{(Object)("success"),(Object)(parent.__c.False),(Object)("message"),(Object)(""),(Object)("summary"),(Object)("")});
break;

case 1:
state = 4;
if (parent._preparetcpendpoint()==parent.__c.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// An invalid endpoint returns the failure map without any network traffic.
_result.Put((Object)("message"),(Object)("Bitte einen gültigen Host und TCP-Port eintragen."));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 4:
this.state = 5;
_caps = parent.__c.createMap(new Object[]{(Object)("model_id"),(Object)(""),(Object)("model"),(Object)(""),(Object)("manufacturer"),(Object)("")});
_capsvalid = parent.__c.False;
_capstext = "";
_capscommand = BA.ObjectToString(parent.__c.Chr((int) (92)))+"dump_caps";
// Updates the progress dialog the caller opened; nothing here opens or closes it.
parent._servicemodul._progdiagalt_change("Ermittle Modell und Hamlib-Backend ...",parent._root);
// 4500 ms for the caps dump, which is longer than the other replies.
parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand(_capscommand,parent.__c.True,(int) (4500)));
this.state = 38;
return;

case 38:
this.state = 5;
_capsreply = (anywheresoftware.b4a.objects.collections.Map) result[0];
_capstext = BA.ObjectToString(_capsreply.GetDefault((Object)("response"),(Object)("")));
_capsvalid = BA.ObjectToBoolean(_capsreply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_capsreply.GetDefault((Object)("complete"),(Object)(parent.__c.False))) && parent._ishamlibcapsresponse(_capstext);
break;

case 5:
this.state = 10;
if (_capsvalid) { 
this.state = 7;
}
break;

case 7:
this.state = 10;
_caps = parent._parseservercaps(_capstext);
break;

case 10:
this.state = 11;
_serverconfirmed = _capsvalid;
break;

case 11:
this.state = 14;
if (parent.__c.Not(_serverconfirmed)) { 
this.state = 13;
}
break;

case 13:
// A numeric frequency reply confirms the server, but leaves the model ID unknown.
this.state = 14;
// no caps dump: confirm the server by reading the frequency instead
parent._servicemodul._progdiagalt_change("Bestätige Hamlib über TCP ...",parent._root);
parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand("f",parent.__c.False,(int) (2200)));
this.state = 39;
return;

case 39:
this.state = 14;
_freqreply = (anywheresoftware.b4a.objects.collections.Map) result[0];
_frequencytext = parent._tcpreplyvalue(BA.ObjectToString(_freqreply.GetDefault((Object)("response"),(Object)(""))));
_serverconfirmed = BA.ObjectToBoolean(_freqreply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_freqreply.GetDefault((Object)("complete"),(Object)(parent.__c.False))) && parent.__c.IsNumber(_frequencytext);
break;

case 14:
this.state = 17;
if (parent.__c.Not(_serverconfirmed)) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
_result.Put((Object)("message"),(Object)("Der TCP-Endpunkt ist erreichbar, aber rigctld konnte nicht sicher bestätigt werden. Es wurden keine Werte übernommen."));
_result.Put((Object)("summary"),(Object)("Serverdaten nicht bestätigt · keine Konfigurationsänderung."));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 17:
this.state = 18;
_values = new anywheresoftware.b4a.objects.collections.Map();
_values.Initialize();
// Configuration tokens queried one by one, in this order.
_tokens = parent.__c.ArrayToList(new String[]{"rig_pathname","serial_speed","data_bits","stop_bits","serial_parity","serial_handshake","civaddr"});
parent._servicemodul._progdiagalt_change("Lese aktuelle Geräteeinstellungen ...",parent._root);
break;

case 18:
this.state = 31;
group31 = _tokens;
index31 = 0;
groupLen31 = group31.getSize();
this.state = 40;
break;

case 40:
this.state = 31;
if (index31 < groupLen31) {
this.state = 20;
_token = BA.ObjectToString(group31.Get(index31));}
break;

case 41:
this.state = 40;
index31++;
break;

case 20:
this.state = 21;
// Example: "\get_conf serial_speed"; the backslash is Chr(92).
_command = BA.ObjectToString(parent.__c.Chr((int) (92)))+"get_conf "+_token;
parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand(_command,parent.__c.False,(int) (1800)));
this.state = 42;
return;

case 42:
this.state = 21;
_valuereply = (anywheresoftware.b4a.objects.collections.Map) result[0];
break;

case 21:
this.state = 30;
if (BA.ObjectToBoolean(_valuereply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_valuereply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
// An RPRT reply, which rigctld sends when a token cannot be read, becomes "" and is skipped.
_value = parent._tcpreplyvalue(BA.ObjectToString(_valuereply.GetDefault((Object)("response"),(Object)(""))));
break;

case 24:
this.state = 29;
if ((_value).equals("") == false) { 
this.state = 26;
}
break;

case 26:
this.state = 29;
_values.Put((Object)(_token),(Object)(_value));
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 41;
break;

case 31:
this.state = 32;
// The controls are filled before success is reported; Config.json is untouched until Save.
parent._applyserverconfiguration(_caps,_values);
_result.Put((Object)("success"),(Object)(parent.__c.True));
_result.Put((Object)("caps"),(Object)(_caps.getObject()));
_result.Put((Object)("values"),(Object)(_values.getObject()));
_result.Put((Object)("summary"),(Object)(parent._buildserversummary(_caps,_values)));
break;

case 32:
this.state = 37;
// The message reports a full identification only when the caps dump delivered a model ID.
if (_capsvalid && (_caps.GetDefault((Object)("model_id"),(Object)("")).equals("") == false)) { 
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
_result.Put((Object)("message"),(Object)("Vorhandene rigctld-Instanz wurde identifiziert und ausschließlich lesend ausgelesen. Der laufende Server wurde nicht verändert."));
break;

case 36:
this.state = 37;
_result.Put((Object)("message"),(Object)("rigctld wurde über TCP bestätigt. Die auslesbaren Einstellungen wurden übernommen; die Modell-ID konnte nicht automatisch ermittelt werden. Bitte Modell-Auswahl vor dem Speichern prüfen."));
break;

case 37:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_result);
return;

default:
break;
            }
        }
    }
}

/**
 * Rebuilds cmbmodel and _visiblemodelrows together from the full list under the current
 * manufacturer filter, selecting the row whose ID is in the model ID field. The dummy goes on top
 * only in the unfiltered view, and a stored model missing from the list gets a placeholder row.
 * Change events are suppressed throughout.
 */
public String _refreshmodelcombo() throws Exception {
    if (!_modelsloaded) {
        return "";
    }
    _refreshingmodelcombo = true;
    String manufacturerFilter = _getmanufacturerfilter();
    // The wanted ID comes from the text field, which loading, server import and model choice all
    // keep current.
    String wantedId = _txtmodelid.getText().trim();
    Common.LogImpl("337355527",
            new StringBuilder().append("[MODEL-REFRESH] Start: manufacturerFilter='").append(manufacturerFilter)
            .append("', ComboManufacturer='").append("").append(BA.ObjectToString(_cmbmanufacturer.getValue()))
            .append("', wantedID='").append(wantedId).append("', ModelItems vorher=")
            .append(BA.NumberToString(_cmbmodel.getItems().getSize())).toString(), 0);
    String selectedDisplay = "";
    boolean wantedIdKnown = false;
    _cmbmodel.getItems().Clear();
    // The value is cleared before the items are rebuilt, so an old selection cannot remain.
    _cmbmodel.setValue(Common.Null);
    _visiblemodelrows.Initialize();
    // The dummy model (first row) is listed on top when no manufacturer filter is active
    if (manufacturerFilter.equals("Alle Hersteller") && _modelrows.getSize() > 0) {
        Map row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _modelrows.Get(0));
        if (_isdummymodel(row)) {
            String display = _getmodeldisplay(row);
            _cmbmodel.getItems().Add(display);
            _visiblemodelrows.Add(row.getObject());
            if (("" + BA.ObjectToString(row.Get("id"))).equals(wantedId)) {
                selectedDisplay = display;
            }
        }
    }
    int last = _modelrows.getSize() - 1;
    for (int index = 0; index <= last; index++) {
        Map row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _modelrows.Get(index));
        if (!_isdummymodel(row)) {
            String id = "" + BA.ObjectToString(row.Get("id"));
            String manufacturer = "" + BA.ObjectToString(row.Get("manufacturer"));
            String display = _getmodeldisplay(row);
            // A known ID is noted even when the filter hides it, so no placeholder is added for a
            // model that exists.
            if (id.equals(wantedId)) {
                wantedIdKnown = true;
            }
            if (manufacturerFilter.equals("Alle Hersteller") || manufacturer.toLowerCase().equals(manufacturerFilter.toLowerCase())) {
                _cmbmodel.getItems().Add(display);
                _visiblemodelrows.Add(row.getObject());
                if (id.equals(wantedId)) {
                    selectedDisplay = display;
                }
            }
        }
    }
    // A saved model that is missing from the current rigctl list is added as a placeholder entry
    if (selectedDisplay.equals("") && !wantedId.equals("")) {
        if (!wantedIdKnown) {
            String modelName = _selectedmodelname;
            if (modelName.equals("")) {
                modelName = _hamlibconfig._getstringvalue("radio", "name", "");
            }
            String manufacturer = _selectedmanufacturer;
            if (manufacturer.equals("")) {
                manufacturer = _infermanufacturer(modelName);
            }
            if (!modelName.trim().equals("")
                    && (manufacturerFilter.equals("Alle Hersteller") || manufacturer.toLowerCase().equals(manufacturerFilter.toLowerCase()))) {
                // Example: stored name "X Y" shows as "X Y (gespeichert, nicht in aktueller
                // Liste)"; the row carries the wanted ID so Save keeps it.
                String display = modelName + " (gespeichert, nicht in aktueller Liste)";
                Map row = Common.createMap(new Object[]{"id", wantedId, "manufacturer", manufacturer, "model", modelName, "name", modelName});
                _cmbmodel.getItems().Add(display);
                _visiblemodelrows.Add(row.getObject());
                selectedDisplay = display;
            }
        }
    }
    if (!selectedDisplay.equals("")) {
        _cmbmodel.setValue(selectedDisplay);
        // Reapplies the current support flags, which a previous hide may have turned off.
        _setmodelsettingvisibility(_modelsupportsserialspeed, _modelsupportsstopbits, _modelsupportsparity,
                _modelsupportsciv);
    } else {
        _cmbmodel.setValue(Common.Null);
        _hidemodelsettingsfornoselection();
    }
    _refreshingmodelcombo = false;
    Common.LogImpl("337355595",
            new StringBuilder().append("[MODEL-REFRESH] Ende: ComboManufacturer='").append("")
            .append(BA.ObjectToString(_cmbmanufacturer.getValue())).append("', ComboModel='").append("")
            .append(BA.ObjectToString(_cmbmodel.getValue())).append("', sichtbare Modelle=")
            .append(BA.NumberToString(_visiblemodelrows.getSize())).toString(), 0);
    return "";
}

/**
 * Runs PowerShell to list ports through .NET's SerialPort.GetPortNames, with a 10 000 ms timeout;
 * the output arrives in _serialports_processcompleted. A scan already running makes the call
 * return at once.
 */
public String _refreshserialports() throws Exception {
    if (_serialportscaninprogress) {
        return "";
    }
    List args = new List();
    args.Initialize();
    args.Add("-NoProfile");
    args.Add("-NonInteractive");
    args.Add("-ExecutionPolicy");
    args.Add("Bypass");
    args.Add("-Command");
    args.Add("[System.IO.Ports.SerialPort]::GetPortNames()");
    try {
        _shserialports.Initialize("SerialPorts", "powershell.exe", args);
        _shserialports.setEncoding("UTF-8");
        _serialportscaninprogress = true;
        _btnrefreshports.setEnabled(false);
        _shserialports.Run(ba, 10000L);
    } catch (Exception e) {
        ba.setLastException(e);
        _serialportscaninprogress = false;
        _btnrefreshports.setEnabled(true);
        _setstatus("COM-Ports konnten nicht abgefragt werden: " + Common.LastException(ba).getMessage());
    }
    return "";
}

/**
 * Reloads the file found at startup, which may differ from the path now in the field, and refills
 * the controls from it.
 */
public String _restorestartupconfig() throws Exception {
    if (_hamlibconfig._loadconfig(_startupconfigpath)) {
        _configloaded = true;
        _loadconfigfields();
    } else {
        _configloaded = false;
    }
    return "";
}

/**
 * Finishes a `rigctl -l` run. It clears the load flags, reloads if the path changed meanwhile, and
 * on success parses the list, builds the manufacturer combo, filters for the selected model,
 * rebuilds the model combo and starts the selected model's `-L` query. A failure shows the exit
 * code with stderr, or stdout when stderr is blank.
 */
public String _rigctlmodels_processcompleted(boolean success, int exitCode, String stdout, String stderr) throws Exception {
    String executable = _modellistloadingexecutablepath;
    _debuglog("RigctlModels_ProcessCompleted: Success=" + BA.ObjectToString(Boolean.valueOf(success)) + "; ExitCode="
            + BA.NumberToString(exitCode) + "; executable='" + executable + "'; stdout.Length=" + BA.NumberToString(stdout.length())
            + "; stderr.Length=" + BA.NumberToString(stderr.length()));
    if (!stderr.trim().equals("")) {
        _debuglog("RigctlModels_ProcessCompleted: STDERR=" + stderr.trim());
    }
    // Cleared first, so the reload below can pass the guard in _loadhamlibmodels.
    _modelloadinprogress = false;
    _modellistloadingexecutablepath = "";
    // The rigctl path was changed while the list was loading: load again with the new path
    if (!executable.toLowerCase().equals(_txtrigctlpath.getText().trim().toLowerCase())) {
        _debuglog("RigctlModels_ProcessCompleted: Pfad wurde waehrend des Ladens geaendert; aktuell='"
                + _txtrigctlpath.getText().trim() + "'. Neuer Versuch.");
        Common.LogImpl("336438029",
                "Hamlib Setup: rigctl.exe wurde waehrend des Modelllisten-Ladevorgangs geaendert. Lade erneut.", 0);
        _loadhamlibmodels();
        return "";
    }
    if (success && exitCode == 0) {
        int count = _parsehamlibmodellist(stdout);
        _debuglog("RigctlModels_ProcessCompleted: ParseHamlibModelList count=" + BA.NumberToString(count));
        // A run that printed no recognizable model lines leaves the list unloaded.
        if (count == 0) {
            _setstatus("Keine Modellzeilen in der Ausgabe von rigctl -l erkannt. Bitte Hamlib-Ausgabe im Log pr\u00fcfen.");
            Common.LogImpl("336438047", "rigctl -l Ausgabe:" + "\n" + stdout, 0);
            return "";
        }
        // The list is stored with the path it came from; _loadconfigfields and the browse handler
        // compare against it.
        _modelsloaded = true;
        _modellistexecutablepath = executable;
        _cmbmanufacturer.setEnabled(true);
        _cmbmodel.setEnabled(true);
        _buildmanufacturercombo();
        // The filter is set to the selected model's manufacturer so the model appears in the
        // rebuilt combo.
        if (!_selectedmodelid.trim().equals("")) {
            _selectedmanufacturer = _findmodelmanufacturer(_selectedmodelid);
            _setmanufacturerfilter(_selectedmanufacturer);
        } else {
            _setmanufacturerfilter("Alle Hersteller");
        }
        _refreshmodelcombo();
        _debuglog("RigctlModels_ProcessCompleted: Modellliste aufgebaut. ModelsLoaded="
                + BA.ObjectToString(Boolean.valueOf(_modelsloaded)) + "; manufacturerCount="
                + BA.NumberToString(_cmbmanufacturer.getItems().getSize()) + "; modelCount="
                + BA.NumberToString(_cmbmodel.getItems().getSize()) + "; Controls: " + _startupcontrolstate());
        _setstatus(BA.NumberToString(count)
                + " Hamlib-Modelle geladen. Hersteller und Modelle alphabetisch sortiert; Dummy steht oben.");
        if (!_selectedmodelid.trim().equals("")) {
            if (_isselectedmodelvisibleincombo()) {
                _selectedmanufacturer = _findmodelmanufacturer(_selectedmodelid);
                _preparemodelsettingsdisplay();
                _loadmodelsettings(_selectedmodelid);
            } else {
                _hidemodelsettingsfornoselection();
            }
        }
        return "";
    }
    _debuglog("RigctlModels_ProcessCompleted: Prozess fehlgeschlagen. Success="
            + BA.ObjectToString(Boolean.valueOf(success)) + "; ExitCode=" + BA.NumberToString(exitCode));
    if (!stdout.trim().equals("")) {
        _debuglog("RigctlModels_ProcessCompleted: STDOUT=" + stdout.trim());
    }
    String errorText = stderr.trim();
    if (errorText.equals("")) {
        errorText = stdout.trim();
    }
    _setstatus("Hamlib-Modellliste konnte nicht geladen werden. ExitCode=" + BA.NumberToString(exitCode) + " " + errorText);
    return "";
}

/**
 * Finishes a `rigctl -m <id> -L` run. It clears the query state, re-enables the buttons and merges
 * the two output streams. It parses only when the queried model is still current, accepting output
 * that contains "model:" and at least one parameter even with a non-zero exit code, as when the
 * rig itself could not be opened. Finally it starts a parked request.
 */
public String _rigctlmodelsettings_processcompleted(boolean success, int exitCode, String stdout, String stderr) throws Exception {
    String modelId = _loadingsettingsmodelid;
    _modelsettingsloadinprogress = false;
    _loadingsettingsmodelid = "";
    // The load button is enabled only when a model ID is present.
    _btnloadmodelsettings.setEnabled(!_txtmodelid.getText().trim().equals(""));
    _btnsave.setEnabled(true);
    // rigctl may write the parameter list to stderr, so both outputs are combined
    String output = stdout;
    if (!stderr.trim().equals("")) {
        if (output.trim().equals("")) {
            output = stderr;
        } else {
            output = output + "\n" + stderr;
        }
    }
    // Results for a model that is no longer selected are ignored
    if (modelId.equals(_txtmodelid.getText().trim())) {
        int paramCount = _parsemodelsettings(output);
        // Parameter text counts even with a failed exit code; only a run with neither a "model:"
        // marker nor parameters is reported as failed.
        if (output.toLowerCase().contains("model:") && _modelconfigparams.getSize() > 0) {
            _applymodelsettingstocontrols(modelId);
            if (exitCode == 0 && success) {
                _setstatus("Hamlib-Einstellungen fuer Modell " + modelId + " geladen.");
            } else {
                _setstatus("Hamlib-Einstellungen fuer Modell " + modelId
                        + " geladen. Funkgeraet wurde nicht geoeffnet (ExitCode=" + BA.NumberToString(exitCode) + ").");
                Common.LogImpl("337748775",
                        "rigctl -m " + modelId + " -L: Parameterdaten vorhanden trotz ExitCode=" + BA.NumberToString(exitCode)
                        + ".", 0);
                if (!stderr.trim().equals("")) {
                    Common.LogImpl("337748776", "rigctl -L stderr:" + "\n" + stderr, 0);
                }
            }
            Common.LogImpl("337748779",
                    "Hamlib -L: " + BA.NumberToString(paramCount) + " Parameter fuer Modell " + modelId + " erkannt.", 0);
        } else {
            _lstmodelsettings.getItems().Clear();
            _lstmodelsettings.getItems()
                    .Add("Hamlib-Parameter konnten nicht ausgelesen werden. ExitCode=" + BA.NumberToString(exitCode));
            _setstatus("Hamlib-Parameter konnten nicht geladen werden. ExitCode=" + BA.NumberToString(exitCode));
            Common.LogImpl("337748784",
                    "rigctl -m " + modelId + " -L fehlgeschlagen. Success=" + BA.ObjectToString(Boolean.valueOf(success))
                    + ", ExitCode=" + BA.NumberToString(exitCode), 0);
            if (!stdout.trim().equals("")) {
                Common.LogImpl("337748785", "rigctl -L stdout:" + "\n" + stdout, 0);
            }
            if (!stderr.trim().equals("")) {
                Common.LogImpl("337748786", "rigctl -L stderr:" + "\n" + stderr, 0);
            }
        }
    }
    // A model requested while this load was running is loaded now
    if (!_pendingsettingsmodelid.equals("")) {
        String pendingId = _pendingsettingsmodelid;
        _pendingsettingsmodelid = "";
        // A parked request for the model just loaded is dropped.
        if (!pendingId.equals(modelId)) {
            _loadmodelsettings(pendingId);
        }
    }
    return "";
}

/**
 * Starts the connection test and returns its resumable result, a map with success, message,
 * summary and serverDetected.
 */
public Common.ResumableSubWrapper _runconnectiontest() throws Exception {
    ResumableSub_RunConnectionTest test = new ResumableSub_RunConnectionTest(this);
    test.resume(ba, null);
    return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), test);
}

	// Resumable sub: "state" selects the step to run after each Sleep or Wait For.
	public static class ResumableSub_RunConnectionTest extends BA.ResumableSub {
		/**
		 * Tests an existing server first and starts a local rigctld only when nothing answers. A
		 * valid frequency means success and leaves that server untouched. A port that accepts
		 * connections but gives no frequency only gets a caps check, and nothing is started. For a
		 * local host, a temporary rigctld is started and polled until it answers, then always
		 * stopped.
		 */
		public ResumableSub_RunConnectionTest(b4j.udxlog_win.setup_hamlib parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.setup_hamlib parent;
		Map _result = null;
		Map _firstfrequencyreply = null;
		String _firstfrequency = "";
		boolean _firstfrequencyvalid = false;
		long _firsthz = 0L;
		String _capscommand = "";
		Map _capsreply = null;
		String _capstext = "";
		Map _caps = null;
		String _modeltitle = "";
		String _frequencytext = "";
		boolean _frequencyvalid = false;
		String _lastresponse = "";
		int _i = 0;
		Map _frequencyreply = null;
		long _hz = 0L;
		boolean _stopped = false;
		int step22;
		int limit22;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						parent.__c.ReturnFromResumableSub(this,null);
						return;

					case 0:
						this.state = 1;
						_result = new Map();
						_result = parent.__c.createMap(new Object[]{(Object)("success"),(Object)(parent.__c.False),(Object)("message"),(Object)(""),(Object)("summary"),(Object)(""),(Object)("serverDetected"),(Object)(parent.__c.False)});
						if (true) break;

					case 1:
						//if
						this.state = 4;
						if (parent._preparetcpendpoint()==parent.__c.False) { 
							this.state = 3;
						}if (true) break;

					case 3:
						this.state = 4;
						_result.Put((Object)("message"),(Object)("Ungültiger Host oder TCP-Port."));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 4:
						this.state = 5;
						servicemodul._progdiagalt_change("Prüfe vorhandenen Server ...",parent._root);
						parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand("f",parent.__c.False,(int) (2500)));
						this.state = 55;
						return;
					case 55:
						this.state = 5;
						_firstfrequencyreply = (Map) result[0];
						_firstfrequency = parent._tcpreplyvalue(BA.ObjectToString(_firstfrequencyreply.GetDefault((Object)("response"),(Object)(""))));
						// Valid only when the connection opened, the reply completed and the first
						// line is numeric.
						_firstfrequencyvalid = BA.ObjectToBoolean(_firstfrequencyreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))==parent.__c.True && BA.ObjectToBoolean(_firstfrequencyreply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))==parent.__c.True && parent.__c.IsNumber(_firstfrequency);
						 if (true) break;

					case 5:
						//if
						this.state = 8;
						if (_firstfrequencyvalid) { 
							this.state = 7;
						}if (true) break;

					case 7:
						this.state = 8;
						// Example: "14074000" gives 14074000 Hz in the message.
						_firsthz = (long) (Double.parseDouble(_firstfrequency));
						_result.Put((Object)("success"),(Object)(parent.__c.True));
						_result.Put((Object)("serverDetected"),(Object)(parent.__c.True));
						_result.Put((Object)("message"),(Object)("TCP-Test erfolgreich · "+BA.NumberToString(_firsthz)+" Hz · vorhandene Instanz unverändert"));
						_result.Put((Object)("summary"),(Object)("Vorhandener Hamlib-Server · "+parent._probehost+":"+BA.NumberToString(parent._probeport)));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 8:
						//if
						this.state = 23;
						// A connection that opened means something already listens on the port, so
						// no second server is started there.
						if (BA.ObjectToBoolean(_firstfrequencyreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))) { 
							this.state = 10;
						}if (true) break;

					case 10:
						this.state = 11;
						servicemodul._progdiagalt_change("Prüfe Hamlib-Serverkennung ...",parent._root);
						_capscommand = BA.ObjectToString(parent.__c.Chr((int) (92)))+"dump_caps";
						parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand(_capscommand,parent.__c.True,(int) (3000)));
						this.state = 56;
						return;
					case 56:
						this.state = 11;
						_capsreply = (Map) result[0];
						_capstext = BA.ObjectToString(_capsreply.GetDefault((Object)("response"),(Object)("")));
						 if (true) break;

					case 11:
						//if
						this.state = 22;
						if (BA.ObjectToBoolean(_capsreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))==parent.__c.True && BA.ObjectToBoolean(_capsreply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))==parent.__c.True && parent._ishamlibcapsresponse(_capstext)) { 
							this.state = 13;
						}else {
							this.state = 21;
						}if (true) break;

					case 13:
						this.state = 14;
						_result.Put((Object)("serverDetected"),(Object)(parent.__c.True));
						_caps = new Map();
						_caps = parent._parseservercaps(_capstext);
						_modeltitle = BA.ObjectToString(_caps.GetDefault((Object)("manufacturer"),(Object)("")));
						_modeltitle = parent._addsummarypart(_modeltitle,BA.ObjectToString(_caps.GetDefault((Object)("model"),(Object)(""))));
						 if (true) break;

					case 14:
						//if
						this.state = 19;
						if ((_modeltitle).equals("")) { 
							this.state = 16;
						}if (true) break;

					case 16:
						this.state = 19;
						_modeltitle = "rigctld";
						 if (true) break;

					case 19:
						this.state = 22;
						_result.Put((Object)("summary"),(Object)("Vorhandener Server: "+_modeltitle+" · "+parent._probehost+":"+BA.NumberToString(parent._probeport)));
						_result.Put((Object)("message"),(Object)("rigctld erkannt, aber die Frequenzabfrage ist fehlgeschlagen: "+BA.ObjectToString(_firstfrequencyreply.GetDefault((Object)("response"),(Object)("keine Antwort")))));
						 if (true) break;

					case 21:
						this.state = 22;
						_result.Put((Object)("message"),(Object)("TCP-Port antwortet, aber weder Frequenzabfrage noch Hamlib-Kennung waren erfolgreich. Es wird nichts gestartet oder verändert."));
						_result.Put((Object)("summary"),(Object)("TCP-Port belegt · kein bestätigter rigctld."));
						 if (true) break;

					case 22:
						this.state = 23;
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 23:
						//if
						this.state = 26;
						// Only a local endpoint may get a temporary server; a remote host ends the
						// test here.
						if (parent._islocalprobehost(parent._probehost)==parent.__c.False) { 
							this.state = 25;
						}if (true) break;

					case 25:
						this.state = 26;
						_result.Put((Object)("message"),(Object)("Unter "+parent._probehost+":"+BA.NumberToString(parent._probeport)+" ist kein rigctld erreichbar. Einen Server auf einem entfernten Rechner kann diese Seite nicht starten."));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 26:
						this.state = 27;
						servicemodul._progdiagalt_change("Starte temporären rigctld-Testserver ...",parent._root);
						 if (true) break;

					case 27:
						//if
						this.state = 30;
						// Fails when paths, model ID, port, baud rate or CI-V address are missing
						// or invalid.
						if (parent._startsetuptestrigctld()==parent.__c.False) { 
							this.state = 29;
						}if (true) break;

					case 29:
						this.state = 30;
						_result.Put((Object)("message"),(Object)("Kein Hamlib-Server erreichbar und die temporäre Testinstanz konnte nicht gestartet werden. Pfade und Geräteeinstellungen prüfen."));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 30:
						this.state = 31;
						_frequencytext = "";
						_frequencyvalid = parent.__c.False;
						_lastresponse = "";
						if (true) break;

					case 31:
						//for
						this.state = 43;
						step22 = 1;
						limit22 = (int) (20);
						_i = (int) (1) ;
						this.state = 57;
						if (true) break;

					case 33:
						this.state = 34;
						// The 250 ms pause gives the new process time to open its port; at most 20
						// attempts are made.
						parent.__c.Sleep(ba,this,(int) (250));
						this.state = 59;
						return;
					case 59:
						this.state = 34;
						servicemodul._progdiagalt_change("Warte auf rigctld und lese Frequenz ...",parent._root);
						parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand("f",parent.__c.False,(int) (1800)));
						this.state = 60;
						return;
					case 60:
						this.state = 34;
						_frequencyreply = (Map) result[0];
						_frequencytext = parent._tcpreplyvalue(BA.ObjectToString(_frequencyreply.GetDefault((Object)("response"),(Object)(""))));
						_lastresponse = BA.ObjectToString(_frequencyreply.GetDefault((Object)("response"),(Object)("")));
						if ((_lastresponse).equals("")) { 
						// With an empty reply, the error text is kept for the failure message
						// instead.
						_lastresponse = BA.ObjectToString(_frequencyreply.GetDefault((Object)("error"),(Object)("")));};
						 if (true) break;

					case 34:
						//if
						this.state = 37;
						if (BA.ObjectToBoolean(_frequencyreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))==parent.__c.True && BA.ObjectToBoolean(_frequencyreply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))==parent.__c.True && parent.__c.IsNumber(_frequencytext)) { 
							this.state = 36;
						}if (true) break;

					case 36:
						this.state = 37;
						_frequencyvalid = parent.__c.True;
						this.state = 43;
						if (true) break;

					case 37:
						//if
						this.state = 42;
						// When the test process exits, its completion handler clears the started
						// flag, which ends the polling early.
						if (parent._setuptestrigctldstarted==parent.__c.False) { 
							this.state = 39;
						}if (true) break;

					case 39:
						this.state = 42;
						this.state = 43;
						if (true) break;

					case 42:
						this.state = 58;
						 if (true) break;

					case 43:
						//if
						this.state = 48;
						if (_frequencyvalid) { 
							this.state = 45;
						}else {
							this.state = 47;
						}if (true) break;

					case 45:
						this.state = 48;
						_hz = (long) (Double.parseDouble(_frequencytext));
						_result.Put((Object)("success"),(Object)(parent.__c.True));
						_result.Put((Object)("message"),(Object)("TCP-Test erfolgreich · "+BA.NumberToString(_hz)+" Hz · temporäre Testinstanz wird beendet"));
						_result.Put((Object)("summary"),(Object)("Temporärer Hamlib-Server · TCP-Test abgeschlossen"));
						 if (true) break;

					case 47:
						this.state = 48;
						_result.Put((Object)("message"),(Object)("Temporäre rigctld-Instanz gestartet, aber keine gültige Frequenz erhalten. "+_lastresponse));
						_result.Put((Object)("summary"),(Object)("Testinstanz konnte keine Frequenz liefern."));
						 if (true) break;

					case 48:
						this.state = 49;
						// The temporary server is stopped whether or not a frequency was read.
						parent.__c.WaitFor("complete", ba, this, parent._stopsetuptestrigctld());
						this.state = 61;
						return;
					case 61:
						this.state = 49;
						_stopped = (Boolean) result[0];
						if (true) break;

					case 49:
						//if
						this.state = 54;
						if (_stopped==parent.__c.False) { 
							this.state = 51;
						}if (true) break;

					case 51:
						this.state = 54;
						parent.__c.LogImpl("339452762","Hamlib Setup: Temporäre rigctld-Testinstanz konnte nicht bestätigt beendet werden.",0);
						 if (true) break;

					case 54:
						this.state = -1;
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 57:
						//for
						this.state = 43;
						if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 33;
						if (true) break;

					case 58:
						this.state = 57;
						_i = ((int)(0 + _i + step22)) ;
						if (true) break;
				}
			}
		}
	}
	// Sends one rigctld command over a short-lived TCP connection and completes with a map of
	// "connected", "complete", "response" and "error".
	public Common.ResumableSubWrapper _sendtcpcommand(String _command,boolean _extendedresponse,int _timeoutms) throws Exception{
		ResumableSub_SendTcpCommand rsub = new ResumableSub_SendTcpCommand(this,_command,_extendedresponse,_timeoutms);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	// Resumable sub: "state" selects the step to run after each Sleep or Wait For;
	// "catchState" is the step that handles an exception thrown inside the Try block.
	public static class ResumableSub_SendTcpCommand extends BA.ResumableSub {
		/**
		 * Command, reply mode and timeout are stored per call, while the reply itself passes
		 * through the parent's shared probe fields.
		 */
		public ResumableSub_SendTcpCommand(b4j.udxlog_win.setup_hamlib parent,String _command,boolean _extendedresponse,int _timeoutms) {
			this.parent = parent;
			this._command = _command;
			this._extendedresponse = _extendedresponse;
			this._timeoutms = _timeoutms;
		}
		b4j.udxlog_win.setup_hamlib parent;
		String _command;
		boolean _extendedresponse;
		int _timeoutms;
		Map _result = null;
		SocketWrapper _s = null;
		boolean _successful = false;
		AsyncStreams _stream = null;
		String _wirecommand = "";
		int _loops = 0;
		int _i = 0;
		int step25;
		int limit25;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								parent.__c.ReturnFromResumableSub(this,null);
								return;

							case 0:
								this.state = 1;
								_result = new Map();
								_result = parent.__c.createMap(new Object[]{(Object)("connected"),(Object)(parent.__c.False),(Object)("complete"),(Object)(parent.__c.False),(Object)("response"),(Object)(""),(Object)("error"),(Object)("")});
								if (true) break;

							case 1:
								//if
								this.state = 4;
								// Only one command may use the shared fields, so a second call
								// returns an error without connecting.
								if (parent._probeactive) { 
									this.state = 3;
								}if (true) break;

							case 3:
								this.state = 4;
								_result.Put((Object)("error"),(Object)("Eine andere TCP-Abfrage läuft bereits."));
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 4:
								this.state = 5;
								// Shared reply state is reset before connecting, so no text from
								// an earlier command is mixed in.
								parent._probeactive = parent.__c.True;
								parent._probedone = parent.__c.False;
								parent._probewaitforrprt = _extendedresponse;
								parent._probebuffer = "";
								parent._probeerror = "";
								_s = new SocketWrapper();
								_s.Initialize("ProbeSocket");
								// The connect timeout is a fixed 2000 ms, separate from the reply
								// timeout.
								_s.Connect(ba,parent._probehost,parent._probeport,(int) (2000));
								// Waits for the socket's Connected event; result[0] holds the
								// Boolean success.
								parent.__c.WaitFor("probesocket_connected", ba, this, null);
								this.state = 37;
								return;
							case 37:
								this.state = 5;
								_successful = (Boolean) result[0];
								if (true) break;

							case 5:
								//if
								this.state = 8;
								if (_successful==parent.__c.False) { 
									this.state = 7;
								}if (true) break;

							case 7:
								this.state = 8;
								parent._probeactive = parent.__c.False;
								_result.Put((Object)("error"),(Object)("TCP-Verbindung fehlgeschlagen."));
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 8:
								this.state = 9;
								_stream = new AsyncStreams();
								// The "ProbeStream" prefix routes incoming data, errors and close
								// to the parent's _probestream_* handlers.
								_stream.Initialize(ba,_s.getInputStream(),_s.getOutputStream(),"ProbeStream");
								_wirecommand = _command;
								if (true) break;

							case 9:
								//if
								this.state = 14;
								if (_extendedresponse) { 
									this.state = 11;
								}if (true) break;

							case 11:
								this.state = 14;
								// The "+" prefix requests rigctld's extended reply, which ends
								// with an RPRT line; _probestream_newdata waits for that line.
								_wirecommand = "+"+_wirecommand;
								 if (true) break;

							case 14:
								this.state = 15;
								if (true) break;

							case 15:
								//try
								this.state = 20;
								this.catchState = 19;
								this.state = 17;
								if (true) break;

							case 17:
								this.state = 20;
								this.catchState = 19;
								// The command is sent with a line feed terminator, encoded as
								// UTF-8.
								_stream.Write((_wirecommand+BA.ObjectToString(parent.__c.Chr((int) (10)))).getBytes("UTF8"));
								 if (true) break;

							// A write failure still reports connected as True, with the exception
							// message as the error.
							case 19:
								this.state = 20;
								this.catchState = 0;
								parent._probeactive = parent.__c.False;
								_stream.Close();
								_s.Close();
								_result.Put((Object)("connected"),(Object)(parent.__c.True));
								_result.Put((Object)("error"),(Object)("TCP-Befehl konnte nicht gesendet werden: "+parent.__c.LastException(ba).getMessage()));
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 20:
								this.state = 21;
								this.catchState = 0;
								// Example: 2200 ms gives 22 polls of 100 ms; anything below 100 ms
								// is raised to one poll.
								_loops = (int) (_timeoutms/(double)100);
								if (true) break;

							case 21:
								//if
								this.state = 26;
								if (_loops<1) { 
									this.state = 23;
								}if (true) break;

							case 23:
								this.state = 26;
								_loops = (int) (1);
								if (true) break;

							case 26:
								this.state = 27;
								if (true) break;

							case 27:
								//for
								this.state = 36;
								step25 = 1;
								limit25 = _loops;
								_i = (int) (1) ;
								this.state = 38;
								if (true) break;

							case 29:
								this.state = 30;
								parent.__c.Sleep(ba,this,(int) (100));
								this.state = 40;
								return;
							case 40:
								this.state = 30;
								if (true) break;

							case 30:
								//if
								this.state = 35;
								if (parent._probedone) { 
									this.state = 32;
								}if (true) break;

							case 32:
								this.state = 35;
								this.state = 36;
								if (true) break;

							case 35:
								this.state = 39;
								 if (true) break;

							case 36:
								this.state = -1;
								_result.Put((Object)("connected"),(Object)(parent.__c.True));
								// complete stays False when the polls ran out before the reply
								// finished; the text collected so far is returned trimmed either
								// way.
								_result.Put((Object)("complete"),(Object)(parent._probedone));
								_result.Put((Object)("response"),(Object)(parent._probebuffer.trim()));
								_result.Put((Object)("error"),(Object)(parent._probeerror));
								parent._probeactive = parent.__c.False;
								_stream.Close();
								_s.Close();
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 38:
								//for
								this.state = 36;
								if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 29;
								if (true) break;

							case 39:
								this.state = 38;
								_i = ((int)(0 + _i + step25)) ;
								if (true) break;
						}
					}
				} catch (Exception e) {
					// catchState 0 means the exception happened outside the try step and is passed
					// on.
					if (this.catchState == 0) throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

/**
 * Example: "COM12" gives 12 and "com3" gives 3, so COM10 sorts after COM2.
 */
public int  _serialportnumber(String _comport) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matcher = __c.Regex.Matcher("(?i)^COM([0-9]+)$",_comport.trim());
if (_matcher.Find()) { 
if (true) return (int) (Double.parseDouble(_matcher.Group((int) (1))));
 };
// Ports without a COM number sort after all numbered ones.
return (int) (999999);
}
/**
 * Fills the port combo from the PowerShell output: one port per non-blank line, exact duplicates
 * dropped, then sorted by number. The previously selected port is kept even when the scan no
 * longer lists it, and a failed scan leaves just that entry.
 */
public String  _serialports_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
String __previousport = "";
anywheresoftware.b4a.objects.collections.List _ports = null;
String _cleanedoutput = "";
String[] _portlines = null;
int _i1 = 0;
String _trimmedport = "";
String _errortext = "";
anywheresoftware.b4a.BA.IterableList group34;
int index34;
int groupLen34;
String _item = "";
__previousport = "";
_ports = new anywheresoftware.b4a.objects.collections.List();
_cleanedoutput = "";
_serialportscaninprogress = __c.False;
_btnrefreshports.setEnabled(__c.True);
// Captured before the items are cleared, since clearing can drop the selection.
__previousport = _getrigportvalue();
_ports.Initialize();
if (_success && _exitcode==0) { 
_cleanedoutput = _stdout.replace(BA.ObjectToString(__c.Chr((char) (13))),"");
_portlines = __c.Regex.Split(BA.ObjectToString(__c.Chr((char) (10))),_cleanedoutput);
{
final int step11 = 1;
final int limit11 = (int) (_portlines.length-1);
for (_i1 = (int) (0) ; (step11 > 0 && _i1 <= limit11) || (step11 < 0 && _i1 >= limit11); _i1 = ((int)(0 + _i1 + step11)) ) {
_trimmedport = _portlines[_i1].trim();
if ((_trimmedport).equals("") == false) { 
// Duplicates are checked with exact case.
if (_ports.IndexOf((Object)(_trimmedport))==-1) { 
_ports.Add((Object)(_trimmedport));
 };
 };
 }
};
_sortserialports(_ports);
 }else {
_errortext = _stderr.trim();
if ((_errortext).equals("")) { 
_errortext = _stdout.trim();};
__c.LogImpl("335782675","Hamlib Setup: PowerShell-Portabfrage fehlgeschlagen: "+_errortext,0);
 }
;
_cmbrigport.getItems().Clear();
_item = "";
group34 = _ports;
index34 = 0;
groupLen34 = group34.getSize();
while (index34 < groupLen34) {
_item = BA.ObjectToString(group34.Get(index34));
index34++;
_cmbrigport.getItems().Add((Object)(_item));
 }
;
if ((__previousport).equals("") == false) { 
_ensurecomboitem(_cmbrigport,__previousport);};
if ((__previousport).equals("") == false) { 
_cmbrigport.setValue((Object)(__previousport));};
if (_success && _exitcode==0) { 
if (_ports.getSize()==0) { 
_setstatus("Keine COM-Ports gefunden. Der Port kann weiterhin manuell eingetragen werden.");
 }else {
_setstatus(BA.NumberToString(_ports.getSize())+" COM-Ports gefunden.");
 };
 }else {
_setstatus("COM-Port-Liste konnte nicht aktualisiert werden. Ein manueller Eintrag ist weiterhin möglich.");
 };
return "";
}
/**
 * Selects baudrate, appending it when no item matches exactly. Example: "14400" is appended at the
 * end and selected; a blank value changes nothing.
 */
public String  _setbaudrate(String _baudrate) throws Exception{
int _i1 = 0;
boolean _found1 = false;
_i1 = 0;
_found1 = __c.False;
{
final int step3 = 1;
final int limit3 = (int) (_cmbbaudrate.getItems().getSize()-1);
for (_i1 = (int) (0) ; (step3 > 0 && _i1 <= limit3) || (step3 < 0 && _i1 >= limit3); _i1 = ((int)(0 + _i1 + step3)) ) {
if ((BA.ObjectToString(_cmbbaudrate.getItems().Get(_i1))+"").equals(_baudrate)) { 
_found1 = __c.True;
if (true) break;
 };
 }
};
if (_found1==__c.False && _baudrate.trim().equals("") == false) { 
_cmbbaudrate.getItems().Add((Object)(_baudrate));};
if (_baudrate.trim().equals("") == false) { 
_cmbbaudrate.setValue((Object)(_baudrate));};
return "";
}
public String  _setconnectionbuttonsenabled(boolean _enabled) throws Exception{
_btnreadserver.setEnabled(_enabled);
_btntestconnection.setEnabled(_enabled);
return "";
}
/**
 * Moves the manufacturer combo to the given name and records it as the last filter. Blank,
 * "hamlib" and "dummy" map to "Alle Hersteller", as does a name with no matching item. The model
 * combo is not rebuilt here; callers run _refreshmodelcombo afterwards.
 */
public String  _setmanufacturerfilter(String _manufacturer) throws Exception{
String _wanted = "";
String _selected = "";
int _i1 = 0;
String _item = "";
__c.LogImpl("337224449","[MFG-SET] SetManufacturerFilter Aufruf: requested='"+_manufacturer+"', current='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"', Last='"+_lastmanufacturerfilter+"'",0);
_wanted = _manufacturer.trim();
if ((_wanted).equals("") || _wanted.toLowerCase().equals("hamlib") || _wanted.toLowerCase().equals("dummy")) { 
_wanted = "Alle Hersteller";};
_selected = "Alle Hersteller";
{
final int step6 = 1;
final int limit6 = (int) (_cmbmanufacturer.getItems().getSize()-1);
for (_i1 = (int) (0) ; (step6 > 0 && _i1 <= limit6) || (step6 < 0 && _i1 >= limit6); _i1 = ((int)(0 + _i1 + step6)) ) {
_item = ""+BA.ObjectToString(_cmbmanufacturer.getItems().Get(_i1));
if (_item.toLowerCase().equals(_wanted.toLowerCase())) { 
_selected = _item;
if (true) break;
 };
 }
};
// The combo is changed only when its value differs, and the refresh flag keeps that change from
// acting as a user choice.
if ((_getmanufacturerfilter().toLowerCase()).equals(_selected.toLowerCase()) == false) { 
_lastmanufacturerfilter = _selected;
_refreshingmodelcombo = __c.True;
_cmbmanufacturer.setValue((Object)(_selected));
_refreshingmodelcombo = __c.False;
 }else {
_lastmanufacturerfilter = _selected;
 };
__c.LogImpl("337224478","[MFG-SET] SetManufacturerFilter Ende: selected='"+_selected+"', ComboValue='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"'",0);
return "";
}
/**
 * Shows or hides each label with its control; the header appears when at least one option is
 * visible, and the hint always stays visible.
 */
public String  _setmodelsettingvisibility(boolean _showbaudrate,boolean _showstopbits,boolean _showparity,boolean _showciv) throws Exception{
_lblbaudratelabel.setVisible(_showbaudrate);
_cmbbaudrate.setVisible(_showbaudrate);
_lblstopbitslabel.setVisible(_showstopbits);
_cmbstopbits.setVisible(_showstopbits);
_lblparitylabel.setVisible(_showparity);
_cmbparity.setVisible(_showparity);
_lblcivaddresslabel.setVisible(_showciv);
_txtcivaddress.setVisible(_showciv);
_lblmodelsettingsheader.setVisible((_showbaudrate || _showstopbits || _showparity || _showciv));
_lblserialsettingshint.setVisible(__c.True);
return "";
}
/**
 * A blank port clears the selection; any other value is added to the combo if missing and then
 * selected.
 */
public String  _setrigportvalue(String _port) throws Exception{
String _selected = "";
_selected = _port.trim();
if ((_selected).equals("") == false) { 
_ensurecomboitem(_cmbrigport,_selected);};
if ((_selected).equals("")) { 
_cmbrigport.setValue(__c.Null);
 }else {
_cmbrigport.setValue((Object)(_selected));
 };
return "";
}
/**
 * The label is updated only once the layout has bound it; every message is also logged.
 */
public String  _setstatus(String _text) throws Exception{
if (_lblstatus.IsInitialized()) { 
_lblstatus.setText(_text);};
__c.LogImpl("340501250","Hamlib Setup: "+_text,0);
return "";
}
public String  _settestresult(String _text,boolean _success) throws Exception{
_lbltestresult.setText(_text);
if (_success) { 
_lbltestresult.setTextColor(_fx.Colors.Green);
 }else {
_lbltestresult.setTextColor(_fx.Colors.Red);
 };
return "";
}
/**
 * Runs when the test rigctld exits for any reason. Clearing the started flag is what ends the
 * polling in the test and stop loops; the stop-requested flag separates an intentional kill from
 * an unexpected exit.
 */
public String  _setuptestrigctld_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
boolean _wasstopped = false;
_wasstopped = _setuptestrigctldstoprequested;
_setuptestrigctldstarted = __c.False;
_setuptestrigctldstoprequested = __c.False;
if (_wasstopped) { 
__c.LogImpl("340173573","Hamlib Setup: eigene temporäre Testinstanz beendet.",0);
 }else {
__c.LogImpl("340173575","Hamlib Setup: temporäre Testinstanz unerwartet beendet. ExitCode="+BA.NumberToString(_exitcode)+" "+_stderr,0);
 };
return "";
}
/**
 * In-place insertion sort, case-insensitive; equal names keep their order. Example: ["b", "A",
 * "c"] becomes ["A", "b", "c"].
 */
public String  _sortmanufacturernames(anywheresoftware.b4a.objects.collections.List _names) throws Exception{
int _i1 = 0;
String _word = "";
int _j1 = 0;
String _other = "";
{
final int step2 = 1;
final int limit2 = (int) (_names.getSize()-1);
for (_i1 = (int) (1) ; (step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2); _i1 = ((int)(0 + _i1 + step2)) ) {
_word = BA.ObjectToString(_names.Get(_i1))+"";
_j1 = 0;
{
final int step5 = -1;
final int limit5 = (int) (0);
for (_j1 = (int) (_i1-1) ; (step5 > 0 && _j1 <= limit5) || (step5 < 0 && _j1 >= limit5); _j1 = ((int)(0 + _j1 + step5)) ) {
_other = BA.ObjectToString(_names.Get(_j1))+"";
if (_word.toLowerCase().compareTo(_other.toLowerCase())<0) {
_names.Set((int) (_j1+1),(Object)(_other));
 }else {
if (true) break;
 };
 }
};
// After the inner loop, _j1 is the slot before the insertion point; it is -1 when the name moves
// to the front.
_names.Set((int) (_j1+1),(Object)(_word));
 }
};
return "";
}
/**
 * In-place insertion sort by manufacturer, then model, both case-insensitive; rows equal in both
 * keep their order.
 */
public String  _sortmodelrows(anywheresoftware.b4a.objects.collections.List _rows) throws Exception{
int _i1 = 0;
anywheresoftware.b4a.objects.collections.Map _word = null;
String _wordmanufacturer = "";
String _wordmodel = "";
int _j1 = 0;
anywheresoftware.b4a.objects.collections.Map _other = null;
String _othermanufacturer = "";
String _othermodel = "";
boolean _shouldmove = false;
int _manufacturercompare = 0;
int _modelcompare = 0;
_i1 = 0;
{
final int step3 = 1;
final int limit3 = (int) (_rows.getSize()-1);
for (_i1 = (int) (1) ; (step3 > 0 && _i1 <= limit3) || (step3 < 0 && _i1 >= limit3); _i1 = ((int)(0 + _i1 + step3)) ) {
_word = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rows.Get(_i1))));
_wordmanufacturer = (""+BA.ObjectToString(_word.Get((Object)("manufacturer")))).toLowerCase();
_wordmodel = (""+BA.ObjectToString(_word.Get((Object)("model")))).toLowerCase();
_j1 = 0;
{
final int step6 = -1;
final int limit6 = (int) (0);
for (_j1 = (int) (_i1-1) ; (step6 > 0 && _j1 <= limit6) || (step6 < 0 && _j1 >= limit6); _j1 = ((int)(0 + _j1 + step6)) ) {
_other = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rows.Get(_j1))));
_othermanufacturer = (""+BA.ObjectToString(_other.Get((Object)("manufacturer")))).toLowerCase();
_othermodel = (""+BA.ObjectToString(_other.Get((Object)("model")))).toLowerCase();
_shouldmove = __c.False;
_manufacturercompare = _wordmanufacturer.compareTo(_othermanufacturer);
_modelcompare = _wordmodel.compareTo(_othermodel);
if (_manufacturercompare<0) {
_shouldmove = __c.True;
 }else if(_manufacturercompare==0 && _modelcompare<0) { 
_shouldmove = __c.True;
 };
if (_shouldmove==__c.False) { 
if (true) break;};
_rows.Set((int) (_j1+1),_other.getObject());
 }
};
_rows.Set((int) (_j1+1),_word.getObject());
 }
};
return "";
}
/**
 * In-place insertion sort by COM number, then name; ports without a number go last. Example:
 * COM10, COM2, COM1 become COM1, COM2, COM10.
 */
public String  _sortserialports(anywheresoftware.b4a.objects.collections.List _ports) throws Exception{
int _i1 = 0;
String _word = "";
int _wordnumber = 0;
int _j1 = 0;
String _other1 = "";
int _othernumber = 0;
boolean _shouldmove = false;
_i1 = 0;
{
final int step2 = 1;
final int limit2 = (int) (_ports.getSize()-1);
for (_i1 = (int) (1) ; (step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2); _i1 = ((int)(0 + _i1 + step2)) ) {
_word = BA.ObjectToString(_ports.Get(_i1))+"";
_wordnumber = _serialportnumber(_word);
_j1 = 0;
{
final int step5 = -1;
final int limit5 = (int) (0);
for (_j1 = (int) (_i1-1) ; (step5 > 0 && _j1 <= limit5) || (step5 < 0 && _j1 >= limit5); _j1 = ((int)(0 + _j1 + step5)) ) {
_other1 = BA.ObjectToString(_ports.Get(_j1))+"";
_othernumber = _serialportnumber(_other1);
_shouldmove = __c.False;
if (_wordnumber<_othernumber) {
_shouldmove = __c.True;
 }else if(_wordnumber==_othernumber && _word.toLowerCase().compareTo(_other1.toLowerCase())<0) { 
_shouldmove = __c.True;
 };
if (_shouldmove==__c.False) { 
if (true) break;};
_ports.Set((int) (_j1+1),(Object)(_other1));
 }
};
_ports.Set((int) (_j1+1),(Object)(_word));
 }
};
return "";
}
public boolean  _startsetuptestrigctld() throws Exception{
String _rigctlduse = "";
String _localrigmodel = "";
anywheresoftware.b4a.objects.collections.List _localargs = null;
String _localrigport = "";
String _baudtext = "";
String _confsettings = "";
String _effectivedatabits = "";
String _effectiveserialhandshake = "";
_rigctlduse = "";
_localrigmodel = "";
_localargs = new anywheresoftware.b4a.objects.collections.List();
_localrigport = "";
_confsettings = "";
_effectivedatabits = "";
_effectiveserialhandshake = "";
// An instance already started is reused.
if (_setuptestrigctldstarted) { 
if (true) return __c.True;};
_rigctlduse = _txtrigctldpath.getText().trim();
// rigctld.exe must be set, named exactly that (case-insensitive) and exist.
if ((_rigctlduse).equals("") || __c.File.GetName(_rigctlduse).toLowerCase().equals("rigctld.exe") == false || __c.File.Exists(__c.File.GetFileParent(_rigctlduse),__c.File.GetName(_rigctlduse))==__c.False) { 
__c.LogImpl("339976966","Hamlib Setup: gültige rigctld.exe für temporären Test fehlt.",0);
if (true) return __c.False;
 };
_localrigmodel = _txtmodelid.getText().trim();
if ((_localrigmodel).equals("") || __c.IsNumber(_localrigmodel)==__c.False) { 
if (true) return __c.False;};
_localargs.Initialize();
_localargs.Add((Object)("-m"));
_localargs.Add((Object)(_localrigmodel));
// Model 1 is the Hamlib dummy rig and needs no serial settings.
if ((_localrigmodel).equals("1") == false) { 
_localrigport = _getrigportvalue();
if ((_localrigport).equals("")) { 
__c.LogImpl("339976981","Hamlib Setup: für ein echtes Funkgerät ist ein COM-Port erforderlich.",0);
if (true) return __c.False;};
_localargs.Add((Object)("-r"));
_localargs.Add((Object)(_localrigport));
if (_cmbbaudrate.getValue()!= null) { 
_baudtext = (""+BA.ObjectToString(_cmbbaudrate.getValue())).trim();
// Blank, "Auto" and "0" pass no -s option, so rigctld keeps the model's default speed.
if ((_baudtext).equals("") == false && (_baudtext.toLowerCase()).equals("auto") == false && (_baudtext).equals("0") == false) { 
if (__c.IsNumber(_baudtext)==__c.False) { 
if (true) return __c.False;};
_localargs.Add((Object)("-s"));
_localargs.Add((Object)(_baudtext));
 };
 };
// CI-V is passed only when the field is shown for this model and filled; an invalid address stops
// the start.
if (_modelsupportsciv && _txtcivaddress.getText().trim().equals("") == false) { 
if (_isvalidcivaddress(_txtcivaddress.getText())==__c.False) { 
if (true) return __c.False;};
_localargs.Add((Object)("-c"));
_localargs.Add((Object)(_txtcivaddress.getText().trim()));
 };
_confsettings = "";
if (_modelsupportsstopbits && _cmbstopbits.getValue()!= null) { 
_confsettings = _appendsetupconf(_confsettings,"stop_bits",""+BA.ObjectToString(_cmbstopbits.getValue()));
 };
if (_modelsupportsparity && _cmbparity.getValue()!= null) { 
_confsettings = _appendsetupconf(_confsettings,"serial_parity",""+BA.ObjectToString(_cmbparity.getValue()));
 };
_effectivedatabits = _importeddatabits;
_effectiveserialhandshake = _importedserialhandshake;
// Without imported server settings, fall back to the saved config when it is for the same model.
if (_serversettingsimportedforcurrentmodel==__c.False && (_hamlibconfig._getstringvalue("radio","rigmodel","")).equals(_localrigmodel)) { 
_effectivedatabits = _hamlibconfig._getstringvalue("radio","data_bits","");
_effectiveserialhandshake = _hamlibconfig._getstringvalue("radio","serial_handshake","");
 };
if ((_effectivedatabits).equals("") == false) { 
_confsettings = _appendsetupconf(_confsettings,"data_bits",_effectivedatabits);};
if ((_effectiveserialhandshake).equals("") == false) { 
_confsettings = _appendsetupconf(_confsettings,"serial_handshake",_effectiveserialhandshake);};
if ((_confsettings).equals("") == false) { 
_localargs.Add((Object)("-C"));
_localargs.Add((Object)(_confsettings));
 };
 };
_localargs.Add((Object)("-T"));
_localargs.Add((Object)("127.0.0.1"));
_localargs.Add((Object)("-t"));
// _probeport must already be set, which RunConnectionTest does through _preparetcpendpoint.
_localargs.Add((Object)(BA.NumberToString(_probeport)+""));
try { 
_setuptestrigctld.Initialize("SetupTestRigctld",_rigctlduse,_localargs);
_setuptestrigctld.setWorkingDirectory(__c.File.GetFileParent(_rigctlduse));
// A timeout of -1 runs the process without a time limit; it ends only through
// _stopsetuptestrigctld or by itself.
_setuptestrigctld.Run(ba,-1L);
_setuptestrigctldstarted = __c.True;
_setuptestrigctldstoprequested = __c.False;
return __c.True;
 } 
       catch (Exception e34) {
			ba.setLastException(e34);
__c.LogImpl("339977041","Hamlib Setup: temporärer rigctld-Start fehlgeschlagen: "+__c.LastException(ba).getMessage(),0);
return __c.False;
 }
}
/**
 * Diagnostic text with the enabled and editable state of the startup controls, used only in debug
 * logs.
 */
public String  _startupcontrolstate() throws Exception{
return "txtRigctl.Enabled="+BA.ObjectToString(_txtrigctlpath.getEnabled())+", txtRigctl.Editable="+BA.ObjectToString(_txtrigctlpath.getEditable())+", btnBrowseRigctl.Enabled="+BA.ObjectToString(_btnbrowserigctl.getEnabled())+", txtRigctld.Enabled="+BA.ObjectToString(_txtrigctldpath.getEnabled())+", txtRigctld.Editable="+BA.ObjectToString(_txtrigctldpath.getEditable())+", btnBrowseRigctld.Enabled="+BA.ObjectToString(_btnbrowserigctld.getEnabled())+", cmbManufacturer.Enabled="+BA.ObjectToString(_cmbmanufacturer.getEnabled())+", cmbModel.Enabled="+BA.ObjectToString(_cmbmodel.getEnabled())+", ModelsLoaded="+BA.ObjectToString(_modelsloaded)+", ModelLoadInProgress="+BA.ObjectToString(_modelloadinprogress)+", rigctl='"+_txtrigctlpath.getText()+"'";
}
/**
 * Starts the stop sequence and returns its resumable result.
 */
public Common.ResumableSubWrapper  _stopsetuptestrigctld() throws Exception{
ResumableSub_StopSetupTestRigctld rsub = new ResumableSub_StopSetupTestRigctld(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

	// Stops the test rigctld process and waits up to 30 x 100 ms for it to report as stopped.
	// Completes with True when the process is no longer running.
	public static class ResumableSub_StopSetupTestRigctld extends BA.ResumableSub {
		public ResumableSub_StopSetupTestRigctld(b4j.udxlog_win.setup_hamlib parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.setup_hamlib parent;
		int _i = 0;
		int step5;
		int limit5;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						this.state = 1;
						if (true) break;

					case 1:
						//If SetupTestRigctldStarted = False Then Return True
						this.state = 6;
						if (parent._setuptestrigctldstarted == false) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 6;
						Common.ReturnFromResumableSub(this, true);
						return;

					case 6:
						this.state = 7;
						if (true) break;

					case 7:
						this.state = 20;
						if (parent._setuptestrigctld.IsInitialized()) {
							this.state = 9;
						}
						if (true) break;

					case 9:
						this.state = 10;
						// Set before the kill, so the completion handler logs the exit as
						// intentional.
						parent._setuptestrigctldstoprequested = true;
						parent._setuptestrigctld.KillProcess();
						if (true) break;

					case 10:
						//For i = 1 To 30
						this.state = 19;
						step5 = 1;
						limit5 = 30;
						_i = (int) (1);
						this.state = 21;
						if (true) break;

					case 12:
						//Sleep(100)
						this.state = 13;
						Common.Sleep(ba, this, (int) (100));
						this.state = 23;
						return;

					case 13:
						//If SetupTestRigctldStarted = False Then Exit
						this.state = 18;
						if (parent._setuptestrigctldstarted == false) {
							this.state = 15;
						}
						if (true) break;

					case 15:
						this.state = 19;
						if (true) break;

					case 18:
						this.state = 22;
						if (true) break;

					case 19:
						this.state = 20;
						if (true) break;

					case 20:
						this.state = -1;
						// Completes with True once the completion handler has cleared the started
						// flag; an uninitialized shell skips the wait.
						Common.ReturnFromResumableSub(this, !parent._setuptestrigctldstarted);
						return;

					case 21:
						this.state = 19;
						if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 12;
						if (true) break;

					case 22:
						this.state = 21;
						_i = ((int) (0 + _i + step5));
						if (true) break;

					case 23:
						this.state = 13;
						if (true) break;

					default:
						if (true) break;
				}
			}
		}
	}

/**
 * Stores one parsed parameter under its name, replacing any earlier entry of the same name.
 * Example: combo text "None, Odd, Even" becomes the list ["None", "Odd", "Even"]; blank entries
 * are dropped.
 */
public String _storemodelparameter(String _paramname, String _caption, String _defaultvalue, String _currentvalue, String _stringdata, String _rangeinfo) throws Exception {
List _combodata = new List();
_combodata.Initialize();
// the combo entries are a comma separated list
if (!_stringdata.trim().equals("")) {
final String[] group3 = Regex.Split("\\s*,\\s*", _stringdata);
final int groupLen3 = group3.length;
int index3 = 0;
while (index3 < groupLen3) {
String entry = group3[index3];
if ((entry.trim()).equals("") == false) {
_combodata.Add((Object)(entry.trim()));
}
index3++;
}
}
Map _values = new Map();
_values = Common.createMap(new Object[] {(Object)("name"),(Object)(_paramname),(Object)("description"),(Object)(_caption),(Object)("default"),(Object)(_defaultvalue),(Object)("value"),(Object)(_currentvalue),(Object)("combo"),(Object)(_combodata.getObject()),(Object)("range"),(Object)(_rangeinfo)});
_modelconfigparams.Put((Object)(_paramname),_values.getObject());
return "";
}

// Returns the first line of a rigctld reply, or "" for an empty reply or an RPRT status.
public String _tcpreplyvalue(String _text) throws Exception {
// Example: "145000000\r\n" gives "145000000"; "RPRT -11" or an empty reply gives "".
String _txt = _text.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))),"").trim();
if ((_txt).equals("") || _txt.toUpperCase().startsWith("RPRT")) {
return "";
}
String[] _v = Regex.Split(BA.ObjectToString(Common.Chr(10)),_txt);
if (_v.length>0) {
return _v[(int) (0)].trim();
}
return _txt;
}

/**
 * Programmatic host changes during loading keep the detection; a user edit resets it.
 */
public String _txthost_textchanged(String _old, String _new) throws Exception {
if (_loadingfields) {
return "";
}
_invalidateexistingserverdetection();
return "";
}

public String _txttcpport_textchanged(String _old, String _new) throws Exception {
if (_loadingfields) {
return "";
}
_invalidateexistingserverdetection();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
	return _b4xpage_created((B4XViewWrapper) args[0]);
}
if (BA.fastSubCompare(sub, "LOGMANUFACTURERCOMBOSTATE")) {
	return _logmanufacturercombostate();
}
return BA.SubDelegator.SubNotFound;
}
}
