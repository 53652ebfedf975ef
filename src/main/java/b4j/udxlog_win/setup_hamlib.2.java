package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ScrollPaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public JFX _fx = null;
    public Form _form = null;
    public ScrollPaneWrapper _setupscroll = null;
    public int _width_out_hamlib = 0;
    public int _height_out_hamlib = 0;
    public TextInputControlWrapper.TextFieldWrapper _txtconfigpath = null;
    public TextInputControlWrapper.TextFieldWrapper _txtrigctlpath = null;
    public ComboBoxWrapper _cmbmodel = null;
    public TextInputControlWrapper.TextFieldWrapper _txtmodelid = null;
    public ComboBoxWrapper _cmbbaudrate = null;
    public ComboBoxWrapper _cmbstopbits = null;
    public ComboBoxWrapper _cmbparity = null;
    public TextInputControlWrapper.TextFieldWrapper _txtcivaddress = null;
    public LabelWrapper _lblserialsettingshint = null;
    public boolean _modelsloaded = false;
    public String _selectedmodelid = "";
    public String _selectedmodelname = "";
    public String _selectedmanufacturer = "";
    public boolean _modelsupportsserialspeed = false;
    public boolean _modelsupportsstopbits = false;
    public boolean _modelsupportsparity = false;
    public boolean _modelsupportsciv = false;
    public boolean _modelsettingsreadyforselectedmodel = false;
    public boolean _configloaded = false;
    public boolean _loadingfields = false;
    public boolean _setuptestrigctldstarted = false;
    public String _importeddatabits = "";
    public String _importedserialhandshake = "";
    public boolean _serversettingsimportedforcurrentmodel = false;
    public boolean _startupsourcecheckdone = false;
    public boolean _startupmodellistloadrequested = false;
    public hamlibconfig _hamlibconfig = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;

    public String _applyserverconfiguration(Map serverInfo, Map values) throws Exception {
        _debuglog("ApplyServerConfiguration: Start; Model-ID vom Server='"
                + BA.ObjectToString(serverInfo.GetDefault("model_id", "")) + "'; Values.Size="
                + BA.NumberToString(values.getSize()));
        // Stays raised while the fields below are filled from the server and is lowered only at
        // the end of this sub.
        _loadingfields = true;
        String modelId = BA.ObjectToString(serverInfo.GetDefault("model_id", ""));
        String modelName = BA.ObjectToString(serverInfo.GetDefault("model", ""));
        String manufacturer = BA.ObjectToString(serverInfo.GetDefault("manufacturer", ""));
        boolean modelIdKnown;
        // A model ID counts as known only if it is non-empty and numeric: "1" qualifies, "" and
        // "abc" do not.
        if (!modelId.equals("")) {
            modelIdKnown = Common.IsNumber(modelId);
        } else {
            modelIdKnown = false;
        }
        if (modelIdKnown) {
            _selectedmodelid = modelId;
            _txtmodelid.setText(modelId);
        }
        // Manufacturer "M" with model "X1" gives "M X1". A model named "dummy" in any letter case,
        // or an empty manufacturer, keeps the bare model name.
        if (modelIdKnown && !modelName.equals("")) {
            if (!manufacturer.equals("") && !modelName.toLowerCase().equals("dummy")) {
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
        // If the server sent an ID but no model name, the name from an earlier selection is still
        // in use here.
        if (modelIdKnown && !_selectedmodelname.trim().equals("")) {
            // Before the model list is loaded, the combo holds only this one entry so the server's
            // model can still be shown.
            if (_modelsloaded) {
                _setmanufacturerfilter(_selectedmanufacturer);
                _refreshmodelcombo();
            } else {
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
            // All four serial values must be absent or empty; a single reported value turns dummy
            // mode off.
            dummyMode = values.GetDefault("serial_speed", "").equals("") && values.GetDefault("stop_bits", "").equals("")
                    && values.GetDefault("serial_parity", "").equals("") && values.GetDefault("civaddr", "").equals("");
        }
        String rigPathname = BA.ObjectToString(values.GetDefault("rig_pathname", ""));
        String serialSpeed = BA.ObjectToString(values.GetDefault("serial_speed", ""));
        // Serial speed is shown whenever the server is not a dummy, even with no reported speed;
        // the combo then shows "Auto".
        _modelsupportsserialspeed = Common.Not(dummyMode);
        if (dummyMode) {
            _setrigportvalue("");
            _cmbbaudrate.setValue("Auto");
        } else {
            if (!rigPathname.equals("")) {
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
        // Stop bits, parity and CI-V are offered only if the server reported a non-empty value,
        // whether or not dummy mode is on.
        _modelsupportsstopbits = !stopBits.equals("");
        if (_modelsupportsstopbits) {
            // The reported value is put into the item list before it is selected.
            _ensurecomboitem(_cmbstopbits, stopBits);
            _cmbstopbits.setValue(stopBits);
        } else {
            // A null value clears the selection when the model has no stop-bits setting.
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
        // Data bits and handshake have no control on this page. They are only kept in fields.
        _importeddatabits = BA.ObjectToString(values.GetDefault("data_bits", ""));
        _importedserialhandshake = BA.ObjectToString(values.GetDefault("serial_handshake", ""));
        // This is true as soon as the server returned any value, even if that value is only
        // rig_pathname.
        _serversettingsimportedforcurrentmodel = values.getSize() > 0;
        // Model-specific settings count as ready only when the server supplied a usable model ID.
        _modelsettingsreadyforselectedmodel = modelIdKnown;
        _setmodelsettingvisibility(_modelsupportsserialspeed, _modelsupportsstopbits, _modelsupportsparity,
                _modelsupportsciv);
        // Dummy is checked first because model ID "1" is also a known ID and would otherwise get
        // the rigctld hint.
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
                            // The executable paths are reloaded on every appearance, before state
                            // 4 reads the rigctl path.
                            this.parent._loadexecutablepathsfromsystemfolder();
                            this.parent._debuglog("B4XPage_Appear: aufgerufen. StartupModelListLoadRequested="
                                    + BA.ObjectToString(Boolean.valueOf(this.parent._startupmodellistloadrequested))
                                    + ", StartupSourceCheckDone="
                                    + BA.ObjectToString(Boolean.valueOf(this.parent._startupsourcecheckdone)));
                            this.parent._debuglog("B4XPage_Appear: rigctl-Pfad='" + this.parent._txtrigctlpath.getText()
                                    + "'; Controls vorher: " + this.parent._startupcontrolstate());
                            // Startup controls are enabled before any loading or checking starts.
                            this.parent._enablestartupcontrols();
                            this.parent._debuglog("B4XPage_Appear: Controls nach EnableStartupControls: "
                                    + this.parent._startupcontrolstate());
                            continue;
                        }
                    case 1:
                        {
                            state = 10;
                            // The model list is requested at most once per page instance.
                            if (!this.parent._startupmodellistloadrequested) {
                                state = 3;
                            }
                            continue;
                        }
                    case 3:
                        {
                            state = 4;
                            // The flag is set before the path check. If the rigctl path is empty
                            // on the first appearance, later appearances do not try to load the
                            // models again.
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
                            // The full startup source check runs only once. Later appearances only
                            // check the server status in state 14.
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
                            // The flag is set before waiting, so an appearance during the wait
                            // takes the state 14 path instead of starting a second check.
                            this.parent._startupsourcecheckdone = true;
                            this.parent._debuglog("B4XPage_Appear: Starte CheckStartupSources.");
                            // WaitFor registers this sub and returns. Execution continues in state
                            // 16 once the awaited sub completes with a boolean in result[0].
                            Common.WaitFor("complete", ba, this, this.parent._checkstartupsources());
                            state = 16;
                            return;
                        }
                    case 14:
                        {
                            state = 15;
                            this.parent._debuglog("B4XPage_Appear: Startup-Abgleich bereits erfolgt; pruefe nur Serverstatus.");
                            // This resumes in state 17 with the server-visibility boolean in
                            // result[0].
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

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        // resume runs synchronously up to the first wait. The wrapper lets the caller wait for the
        // final return value.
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
                        // The window position is saved only if the native form exists.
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
                        // Only a rigctld started from this page is stopped before closing.
                        if (parent._setuptestrigctldstarted) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        {
                            state = 10;
                            Common.WaitFor("complete", ba, this, parent._stopsetuptestrigctld());
                            state = 11;
                            return;
                        }
                    case 10:
                        {
                            state = -1;
                            // The answer is always true, so closing is never refused. The stop
                            // result in _stopped does not change it.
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

    public String _b4xpage_created(B4XViewWrapper root1) throws Exception {
        _debuglog("B4XPage_Created: Start");
        _root = root1;
        // The scroll pane is initialized with an empty event name.
        _setupscroll.Initialize(this.ba, "");
        _setupscroll.setFitToWidth(true);
        _setupscroll.setFitToHeight(false);
        _setupscroll.setPannable(true);
        // Content fits the width and scrolls only vertically.
        _setupscroll.SetHScrollVisibility(BA.getEnumFromString(ScrollPane.ScrollBarPolicy.class, "NEVER"));
        _setupscroll.SetVScrollVisibility(BA.getEnumFromString(ScrollPane.ScrollBarPolicy.class, "AS_NEEDED"));
        B4XViewWrapper contentRoot = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                _setupscroll.getObject());
        // The scroll pane is added to fill the whole root; b4xpage_resize keeps it matched to
        // later size changes.
        _root.AddView((Node) contentRoot.getObject(), 0.0, 0.0, _root.getWidth(), _root.getHeight());
        // The layout is loaded into 900 by 900 dip of content. A shorter window then scrolls
        // vertically.
        _setupscroll.LoadLayout(this.ba, "Setup_Hamlib", Common.DipToCurrent(900), Common.DipToCurrent(900));
        // The native form is available only here, after the page is attached. The icon and
        // window-position steps below depend on it.
        _form = b4xpages._getnativeparent(this);
        b4xpages._settitle(this, "Hamlib-Konfiguration");
        if (File.Exists(File.getDirAssets(), "logo.png")) {
            _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        }
        _initializewindowposition();
        _initializecontrols();
        _debuglog("B4XPage_Created: InitializeControls abgeschlossen");
        // The saved configuration is loaded first. The executable paths from the system folder are
        // loaded after it, so they are applied last.
        _loadsavedconfiguration();
        _debuglog("B4XPage_Created: LoadSavedConfiguration abgeschlossen; rigctl='" + _txtrigctlpath.getText() + "'");
        _loadexecutablepathsfromsystemfolder();
        _debuglog("B4XPage_Created: Controls nach getrenntem EXE-Pfad-Laden: " + _startupcontrolstate());
        _refreshserialports();
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        if (_form.IsInitialized()) {
            starter._formtomap_save(_form, "hamlib_setup");
        }
        return "";
    }

    public String _b4xpage_resize(int width, int height) throws Exception {
        if (_setupscroll.IsInitialized()) {
            // The scroll pane follows the page size so the layout stays scrollable.
            _setupscroll.SetSize(width, height);
        }
        // Keep the window from shrinking below its minimum size
        if (_form.IsInitialized()) {
            // If the minimum fields are still 0, no minimum is enforced.
            if (height < _height_out_hamlib) {
                _form.setWindowHeight(_height_out_hamlib);
            }
            if (width < _width_out_hamlib) {
                _form.setWindowWidth(_width_out_hamlib);
            }
        }
        return "";
    }

    public String _btnbrowseconfig_click() throws Exception {
        FileChooserWrapper fileChooser = new FileChooserWrapper();
        fileChooser.Initialize();
        fileChooser.setTitle("Config.json ausw\u00e4hlen oder neuen Speicherort festlegen");
        // Both letter cases of the extension are listed in the filter.
        fileChooser.SetExtensionFilter("Config.json (JSON-Dateien)", Common.ArrayToList(new String[]{"*.json", "*.JSON"}));
        fileChooser.setInitialFileName("config.json");
        String currentPath = _txtconfigpath.getText().trim();
        // The chooser starts in the folder of the current config path, or in the preferred path's
        // folder if the field is empty. The folder is used only if it exists.
        if (!currentPath.equals("")) {
            String currentFolder = File.GetFileParent(currentPath);
            if (!currentFolder.equals("")) {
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
        // An empty result means the dialog was cancelled. Nothing changes in that case.
        if (selectedPath.equals("")) {
            return "";
        }
        String normalizedPath = _normalizejsonpath(selectedPath);
        String folder = File.GetFileParent(normalizedPath);
        String fileName = File.GetName(normalizedPath);
        if (!folder.equals("")) {
            if (File.Exists(folder, "")) {
                // The name is compared case-insensitively, so "Config.JSON" is accepted and
                // "settings.json" is rejected.
                if (!fileName.toLowerCase().equals("config.json")) {
                    _setstatus("Bitte als Dateiname config.json verwenden.");
                    return "";
                }
                // Existence is checked before loading because the load step may create defaults.
                // The result only picks the error message.
                boolean configExists = File.Exists(folder, fileName);
                // If the load fails, the page state and the path field stay as they were.
                if (!hamlibconfig._loadconfig(normalizedPath)) {
                    if (configExists) {
                        _setstatus("Die vorhandene config.json enth\u00e4lt kein g\u00fcltiges JSON. Sie wurde nicht \u00fcbernommen.");
                    } else {
                        _setstatus("config.json konnte im ausgew\u00e4hlten Ordner nicht vorbereitet werden.");
                    }
                    return "";
                }
                // New defaults are written to disk right away, so the chosen folder gets a
                // config.json.
                boolean createdFile = hamlibconfig._lastloadcreateddefaults;
                if (createdFile) {
                    if (!hamlibconfig._saveconfig(normalizedPath)) {
                        // When saving fails, the folder and the default fields are still taken
                        // over, but the config is marked as not loaded and the user is asked to
                        // save again.
                        _configloaded = false;
                        _loadconfigfields();
                        _txtconfigpath.setText(normalizedPath);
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
        // This is reached when the chosen path has no parent folder or that folder does not exist.
        _setstatus("Der ausgew\u00e4hlte Ordner existiert nicht.");
        return "";
    }
}
