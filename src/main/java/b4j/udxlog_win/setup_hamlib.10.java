package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtrigctlpath = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbmanufacturer = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbmodel = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtmodelid = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btnrefreshports = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btnloadmodelsettings = null;
public anywheresoftware.b4j.objects.ListViewWrapper _lstmodelsettings = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4j.objects.Shell _shserialports = null;
public boolean _serialportscaninprogress = false;
public anywheresoftware.b4a.objects.collections.List _modelrows = null;
public anywheresoftware.b4a.objects.collections.List _visiblemodelrows = null;
public boolean _modelsloaded = false;
public boolean _modelloadinprogress = false;
public String _modellistexecutablepath = "";
public String _modellistloadingexecutablepath = "";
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
public boolean _configloaded = false;
public String _startupconfigpath = "";
public b4j.udxlog_win.hamlibconfig _hamlibconfig = null;

public String _refreshmodelcombo() throws Exception {
    if (!_modelsloaded) {
        return "";
    }
    // The flag stays true from here until the selection is set below, so code that reads it can
    // tell these item and value changes apart from changes made by the user.
    _refreshingmodelcombo = true;
    String manufacturerFilter = _getmanufacturerfilter();
    String wantedId = _txtmodelid.getText().trim();
    Common.LogImpl("337355527",
            new StringBuilder().append("[MODEL-REFRESH] Start: manufacturerFilter='").append(manufacturerFilter)
            .append("', ComboManufacturer='").append("").append(BA.ObjectToString(_cmbmanufacturer.getValue()))
            .append("', wantedID='").append(wantedId).append("', ModelItems vorher=")
            .append(BA.NumberToString(_cmbmodel.getItems().getSize())).toString(), 0);
    String selectedDisplay = "";
    boolean wantedIdKnown = false;
    // The combo items and _visiblemodelrows are rebuilt together and every Add goes to both, so
    // combo item i always belongs to row i of _visiblemodelrows.
    _cmbmodel.getItems().Clear();
    _cmbmodel.setValue(Common.Null);
    _visiblemodelrows.Initialize();
    // The dummy model (first row) is listed on top when no manufacturer filter is active
    if (manufacturerFilter.equals("Alle Hersteller") && _modelrows.getSize() > 0) {
        // Only row 0 is checked for the dummy model. The loop below skips dummy rows wherever they
        // are, so a dummy at any other position never shows.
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
    // wantedIdKnown is set for every row, whatever the filter. A saved id that exists but is
    // hidden by the filter therefore gets no placeholder and stays unselected.
    int last = _modelrows.getSize() - 1;
    for (int index = 0; index <= last; index++) {
        Map row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _modelrows.Get(index));
        if (!_isdummymodel(row)) {
            String id = "" + BA.ObjectToString(row.Get("id"));
            String manufacturer = "" + BA.ObjectToString(row.Get("manufacturer"));
            String display = _getmodeldisplay(row);
            if (id.equals(wantedId)) {
                wantedIdKnown = true;
            }
            // Manufacturer names are compared case-insensitively, so "icom" and "Icom" match the
            // same filter.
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
        // The placeholder's name comes from the current selection, then from the config key
        // radio/name. Its manufacturer is inferred from that name when none is known. Nothing is
        // added when the name is blank or the manufacturer fails the filter.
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
                String display = modelName + " (gespeichert, nicht in aktueller Liste)";
                Map row = Common.createMap(new Object[]{"id", wantedId, "manufacturer", manufacturer, "model", modelName, "name", modelName});
                _cmbmodel.getItems().Add(display);
                _visiblemodelrows.Add(row.getObject());
                selectedDisplay = display;
            }
        }
    }
    // A visible selection reuses the capability flags of the last loaded settings. With no
    // selection, the settings controls are hidden.
    if (!selectedDisplay.equals("")) {
        _cmbmodel.setValue(selectedDisplay);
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

public String _refreshserialports() throws Exception {
    // A second scan is refused while one is running. The flag is set only after the shell is
    // initialized and is cleared again if starting fails.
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
    // GetPortNames returns a string array, which PowerShell prints one port name per line.
    args.Add("[System.IO.Ports.SerialPort]::GetPortNames()");
    try {
        _shserialports.Initialize("SerialPorts", "powershell.exe", args);
        _shserialports.setEncoding("UTF-8");
        _serialportscaninprogress = true;
        _btnrefreshports.setEnabled(false);
        // The timeout is in milliseconds: 10000 means 10 s.
        _shserialports.Run(ba, 10000L);
    } catch (Exception e) {
        ba.setLastException(e);
        _serialportscaninprogress = false;
        _btnrefreshports.setEnabled(true);
        _setstatus("COM-Ports konnten nicht abgefragt werden: " + Common.LastException(ba).getMessage());
    }
    return "";
}

public String _restorestartupconfig() throws Exception {
    // If loading fails, only _configloaded is cleared and the fields keep their current values.
    if (_hamlibconfig._loadconfig(_startupconfigpath)) {
        _configloaded = true;
        _loadconfigfields();
    } else {
        _configloaded = false;
    }
    return "";
}

public String _rigctlmodels_processcompleted(boolean success, int exitCode, String stdout, String stderr) throws Exception {
    // The path is saved before the field is cleared below, because the retry check needs the path
    // this run used.
    String executable = _modellistloadingexecutablepath;
    _debuglog("RigctlModels_ProcessCompleted: Success=" + BA.ObjectToString(Boolean.valueOf(success)) + "; ExitCode="
            + BA.NumberToString(exitCode) + "; executable='" + executable + "'; stdout.Length=" + BA.NumberToString(stdout.length())
            + "; stderr.Length=" + BA.NumberToString(stderr.length()));
    if (!stderr.trim().equals("")) {
        _debuglog("RigctlModels_ProcessCompleted: STDERR=" + stderr.trim());
    }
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
        // With zero parsed rows, _modelsloaded stays false and the combos are not enabled, so the
        // previous state remains.
        if (count == 0) {
            _setstatus("Keine Modellzeilen in der Ausgabe von rigctl -l erkannt. Bitte Hamlib-Ausgabe im Log pr\u00fcfen.");
            Common.LogImpl("336438047", "rigctl -l Ausgabe:" + "\n" + stdout, 0);
            return "";
        }
        // This must be set before _refreshmodelcombo, which returns at once while _modelsloaded is
        // false.
        _modelsloaded = true;
        // This records which rigctl executable produced the current list.
        _modellistexecutablepath = executable;
        _cmbmanufacturer.setEnabled(true);
        _cmbmodel.setEnabled(true);
        // The manufacturers and the filter must be set before the model combo is rebuilt, because
        // the rebuild reads the filter.
        _buildmanufacturercombo();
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
        // Settings are loaded only if the saved model survived the filter. Otherwise the settings
        // view is hidden.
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
    // When stderr is empty, stdout is shown as the error text.
    if (errorText.equals("")) {
        errorText = stdout.trim();
    }
    _setstatus("Hamlib-Modellliste konnte nicht geladen werden. ExitCode=" + BA.NumberToString(exitCode) + " " + errorText);
    return "";
}

public String _rigctlmodelsettings_processcompleted(boolean success, int exitCode, String stdout, String stderr) throws Exception {
    // The id is captured and the busy state cleared first, so the pending load started at the end
    // of this method is not refused.
    String modelId = _loadingsettingsmodelid;
    _modelsettingsloadinprogress = false;
    _loadingsettingsmodelid = "";
    // The load button is enabled only while a model id is entered.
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
        // The output counts as valid only when it contains "model:" and at least one parameter was
        // parsed. A non-zero exit code then only means the radio could not be opened.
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
        if (!pendingId.equals(modelId)) {
            _loadmodelsettings(pendingId);
        }
    }
    return "";
}

public Common.ResumableSubWrapper _runconnectiontest() throws Exception {
    ResumableSub_RunConnectionTest test = new ResumableSub_RunConnectionTest(this);
    // The first resume runs synchronously up to the first wait. The returned wrapper lets callers
    // wait for completion.
    test.resume(ba, null);
    return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), test);
}
}
