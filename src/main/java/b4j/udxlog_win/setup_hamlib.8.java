package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public TextInputControlWrapper.TextFieldWrapper _txtconfigpath = null;
    public TextInputControlWrapper.TextFieldWrapper _txtrigctlpath = null;
    public TextInputControlWrapper.TextFieldWrapper _txtrigctldpath = null;
    public ComboBoxWrapper _cmbmanufacturer = null;
    public ComboBoxWrapper _cmbmodel = null;
    public TextInputControlWrapper.TextFieldWrapper _txtmodelid = null;
    public ButtonWrapper _btnloadmodelsettings = null;
    public ComboBoxWrapper _cmbstopbits = null;
    public ComboBoxWrapper _cmbparity = null;
    public TextInputControlWrapper.TextFieldWrapper _txtcivaddress = null;
    public TextInputControlWrapper.TextFieldWrapper _txthost = null;
    public TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
    public ButtonWrapper _btnsave = null;
    public Shell _shmodellist = null;
    public Shell _shmodelsettings = null;
    public List _visiblemodelrows = null;
    public boolean _modelsloaded = false;
    public boolean _modelloadinprogress = false;
    public String _modellistexecutablepath = "";
    public String _modellistloadingexecutablepath = "";
    public String _lastmanufacturerfilter = "";
    public boolean _modelsettingsloadinprogress = false;
    public String _pendingsettingsmodelid = "";
    public String _loadingsettingsmodelid = "";
    public String _selectedmodelid = "";
    public String _selectedmodelname = "";
    public String _selectedmanufacturer = "";
    public Map _modelconfigparams = null;
    public boolean _configloaded = false;
    public boolean _loadingfields = false;
    public String _importeddatabits = "";
    public String _importedserialhandshake = "";
    public boolean _serversettingsimportedforcurrentmodel = false;
    public String _startupconfigpath = "";
    public boolean _startupconfigexists = false;
    public boolean _startupconfigreadable = false;
    public boolean _startupconfigplausible = false;
    public String _startupconfigproblem = "";
    public hamlibconfig _hamlibconfig = null;

    public String _loadconfigfields() throws Exception {
        _debuglog("LoadConfigFields: Start; HamlibConfig.CurrentPath='" + _hamlibconfig._currentpath + "'");
        // Stays true while the controls are filled from the config. It is reset before the model
        // list and settings steps run.
        _loadingfields = true;
        _serversettingsimportedforcurrentmodel = false;
        _importeddatabits = "";
        _importedserialhandshake = "";
        _txtconfigpath.setText(_hamlibconfig._currentpath);
        _txtrigctlpath.setText(_hamlibconfig._getstringvalue("connection", "rigctl", ""));
        _txtrigctldpath.setText(_hamlibconfig._getstringvalue("connection", "rigctld", ""));
        _enablestartupcontrols();
        String modelName = _hamlibconfig._getstringvalue("radio", "name", "Dummy");
        String modelId = _hamlibconfig._getstringvalue("radio", "rigmodel", "1");
        _txtmodelid.setText(modelId);
        _selectedmodelid = modelId;
        _selectedmodelname = modelName;
        // Until the full list is loaded, the combo holds only the configured model name. A blank
        // name leaves it empty.
        _cmbmodel.getItems().Clear();
        if (!modelName.trim().equals("")) {
            _cmbmodel.getItems().Add(modelName);
            _cmbmodel.setValue(modelName);
        }
        _setrigportvalue(_hamlibconfig._getstringvalue("radio", "rigport", ""));
        _setbaudrate(_hamlibconfig._getstringvalue("radio", "baudrate", "Auto"));
        _txtcivaddress.setText(_hamlibconfig._getstringvalue("radio", "civaddr", ""));
        String stopBits = _hamlibconfig._getstringvalue("radio", "stop_bits", "1");
        if (!stopBits.equals("")) {
            _cmbstopbits.setValue(stopBits);
        }
        String parity = _hamlibconfig._getstringvalue("radio", "serial_parity", "None");
        if (!parity.equals("")) {
            _cmbparity.setValue(parity);
        }
        // This guess from the name is replaced by a lookup by model id once the model list is
        // loaded.
        _selectedmanufacturer = _infermanufacturer(modelName);
        _txthost.setText(_hamlibconfig._getstringvalue("connection", "host", "127.0.0.1"));
        _txttcpport.setText(_hamlibconfig._getstringvalue("connection", "port", "4532"));
        // Parameters from a previously queried model are discarded before the display is prepared.
        _modelconfigparams.Initialize();
        _preparemodelsettingsdisplay();
        _loadingfields = false;
        _debuglog("LoadConfigFields: Werte geladen. rigctl='" + _txtrigctlpath.getText() + "'; rigctld='"
                + _txtrigctldpath.getText() + "'; Modell-ID='" + _selectedmodelid + "'; Controls: "
                + _startupcontrolstate());
        if (!_txtrigctlpath.getText().trim().equals("")) {
            // Only logged; the result does not affect loading.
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
            // The model list is reloaded asynchronously, so the manufacturer filter and the
            // settings query below are skipped for this call. If the rigctl field is empty, the
            // list is only invalidated.
            return "";
        }
        if (_modelsloaded) {
            _selectedmanufacturer = _findmodelmanufacturer(_selectedmodelid);
            _setmanufacturerfilter(_selectedmanufacturer);
            _refreshmodelcombo();
        }
        // Settings are queried only for a non-dummy model and only after checking that rigctl
        // exists. This avoids the error status that _loadmodelsettings would otherwise show during
        // loading.
        if (_modelsloaded && !_selectedmodelid.trim().equals("")) {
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

    public String _loadexecutablepathsfromsystemfolder() throws Exception {
        Map executablePaths = _hamlibconfig._getexecutablepaths();
        _debuglog("LoadExecutablePathsFromSystemFolder: found=" + BA.ObjectToString(executablePaths.Get("found")) + "; valid="
                + BA.ObjectToString(executablePaths.Get("valid")));
        // A valid paths file overrides whatever the fields held before.
        if (BA.ObjectToBoolean(executablePaths.Get("valid"))) {
            _txtrigctlpath.setText(BA.ObjectToString(executablePaths.Get("rigctl")));
            _txtrigctldpath.setText(BA.ObjectToString(executablePaths.Get("rigctld")));
            _debuglog("LoadExecutablePathsFromSystemFolder: geladen; rigctl='" + _txtrigctlpath.getText()
                    + "'; rigctld='" + _txtrigctldpath.getText() + "'");
        } else {
            Object found = executablePaths.Get("found");
            // Only a missing paths file triggers writing the current field values. An existing but
            // invalid file is left alone, and the fields keep their values.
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
        // Runs after the paths may have changed, so the startup controls reflect the final field
        // values.
        _enablestartupcontrols();
        return "";
    }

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
        // The file name must be rigctl.exe, compared without case. Any other name, or a missing
        // file, falls through to the error status.
        if (executableName.toLowerCase().equals("rigctl.exe")) {
            if (exists) {
                List args = new List();
                args.Initialize();
                args.Add("-l");
                try {
                    // The result arrives in the RigctlModels_Complete event
                    _shmodellist.Initialize("RigctlModels", executable, args);
                    _shmodellist.setWorkingDirectory(executableDir);
                    _shmodellist.setEncoding("UTF-8");
                    _modelloadinprogress = true;
                    // Records which executable the running `-l` query belongs to.
                    // _modellistexecutablepath is what gets compared against the field above.
                    _modellistloadingexecutablepath = executable;
                    _setstatus("Hamlib-Modellliste wird geladen ...");
                    _debuglog("LoadHamlibModels: Starte rigctl -l; WorkingDirectory='" + executableDir + "'");
                    // Runs with a 30000 ms (30 s) timeout.
                    _shmodellist.Run(ba, 30000L);
                    _debuglog("LoadHamlibModels: Shell.Run wurde aufgerufen.");
                } catch (Exception e) {
                    ba.setLastException(e);
                    // Clearing the flag after a failed start lets a later call retry. Otherwise
                    // the guard above would block every further load.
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

    public String _loadmodelsettings(String modelId) throws Exception {
        // A blank id is ignored without a status message.
        if (modelId.trim().equals("")) {
            return "";
        }
        // A query is already running: remember the model for later
        if (_modelsettingsloadinprogress) {
            // Only the most recent request is kept. A later call overwrites an earlier pending
            // model id.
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
                        // The buttons are disabled while the query runs, and the loading model id
                        // is recorded for the result.
                        _modelsettingsloadinprogress = true;
                        _loadingsettingsmodelid = modelId;
                        _btnloadmodelsettings.setEnabled(false);
                        _btnsave.setEnabled(false);
                        _shmodelsettings.Run(ba, 30000L);
                    } catch (Exception e) {
                        ba.setLastException(e);
                        // Undoes every change made before Run, so the buttons are not left
                        // disabled after a failed start.
                        _modelsettingsloadinprogress = false;
                        _loadingsettingsmodelid = "";
                        _btnloadmodelsettings.setEnabled(true);
                        _btnsave.setEnabled(true);
                        _setstatus("Modellparameter konnten nicht abgefragt werden: " + Common.LastException(ba).getMessage());
                    }
                    // Returns here whether or not the start succeeded; on failure the catch block
                    // has already set the status.
                    return "";
                }
            }
        }
        _setstatus("Zum Laden der Modellparameter muss eine g\u00fcltige rigctl.exe ausgew\u00e4hlt sein.");
        return "";
    }

    public String _loadsavedconfiguration() throws Exception {
        _debuglog("LoadSavedConfiguration: Start");
        String preferredPath = _hamlibconfig._getpreferredpath();
        // All startup flags are reset on each call, so values from an earlier call never leak into
        // this one.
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
        // Called even for an empty path or a missing file.
        boolean loaded = _hamlibconfig._loadconfig(preferredPath);
        // On failure the fields are not loaded, so the controls keep their previous contents.
        if (!loaded) {
            _debuglog("LoadSavedConfiguration: HamlibConfig.LoadConfig=False");
            _configloaded = false;
            _startupconfigproblem = "Die vorhandene Config.json konnte nicht als g\u00fcltige Konfiguration gelesen werden.";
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
                // Plausibility is checked only for an existing file that was not replaced by
                // defaults.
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
        // Reached when the file is missing or was replaced by defaults. The message tells these
        // two cases apart.
        if (_startupconfigexists) {
            _startupconfigproblem = "Die Config.json konnte nicht als vorhandene Konfiguration best\u00e4tigt werden.";
        } else {
            _startupconfigproblem = "Am eingetragenen Pfad ist noch keine Config.json vorhanden.";
        }
        _setstatus(_startupconfigproblem + " Standardwerte sind vorbereitet.");
        _debuglog("LoadSavedConfiguration: Keine bestaetigte Config; " + _startupconfigproblem);
        return "";
    }

    public String _logmanufacturercombostate() throws Exception {
        // Logs the current combo state under a fixed id with color 0.
        Common.LogImpl("337027841",
                "[MFG-DEFERRED] UI-Zustand nach Eventqueue: ComboValue='"
                + BA.ObjectToString(_cmbmanufacturer.getValue()) + "', Last='"
                + _lastmanufacturerfilter + "', ModelValue='"
                + BA.ObjectToString(_cmbmodel.getValue()) + "', ModelID='" + _selectedmodelid
                + "', VisibleRows=" + BA.NumberToString(_visiblemodelrows.getSize()), 0);
        return "";
    }

    public String _normalizejsonpath(String path) throws Exception {
        // Trims the path and appends ".json" when it is missing. The check ignores case, so
        // "cfg.JSON" stays unchanged. Example: " C:\hl\cfg " becomes "C:\hl\cfg.json", and an
        // empty path becomes ".json".
        String normalized = path.trim();
        if (!normalized.toLowerCase().endsWith(".json")) {
            normalized = normalized + ".json";
        }
        return normalized;
    }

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
}
