package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

/**
 * Setup page for the Hamlib connection: edits Config.json, the rigctl/rigctld paths and serial
 * options, and runs a TCP test or a read-only read of a running rigctld.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public Common __c = null;
public B4XViewWrapper _root = null;
public TextInputControlWrapper.TextFieldWrapper _txtconfigpath = null;
public TextInputControlWrapper.TextFieldWrapper _txtrigctlpath = null;
public TextInputControlWrapper.TextFieldWrapper _txtrigctldpath = null;
public TextInputControlWrapper.TextFieldWrapper _txtmodelid = null;
public ComboBoxWrapper _cmbbaudrate = null;
public ComboBoxWrapper _cmbstopbits = null;
public ComboBoxWrapper _cmbparity = null;
public TextInputControlWrapper.TextFieldWrapper _txtcivaddress = null;
public TextInputControlWrapper.TextFieldWrapper _txthost = null;
public TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
public ButtonWrapper _btnreadserver = null;
public LabelWrapper _lblserversummary = null;
public String _modellistexecutablepath = "";
public String _selectedmodelid = "";
public String _selectedmodelname = "";
public boolean _modelsupportsstopbits = false;
public boolean _modelsupportsparity = false;
public boolean _modelsupportsciv = false;
public boolean _modelsettingsreadyforselectedmodel = false;
public boolean _configloaded = false;
public boolean _testoperationinprogress = false;
public boolean _serverdetectioninprogress = false;
public boolean _existingrigctlddetected = false;
public String _importeddatabits = "";
public String _importedserialhandshake = "";
public boolean _serversettingsimportedforcurrentmodel = false;
public servicemodul _servicemodul = null;
public hamlibconfig _hamlibconfig = null;
public b4xpages _b4xpages = null;
public String  _btnbrowserigctl_click() throws Exception{
String _path = "";
String _rigctlddefault = "";
// An empty result leaves both path fields and the stored paths unchanged.
_path = _chooseexecutable("rigctl.exe auswählen",_txtrigctlpath.getText(),"rigctl.exe");
if ((_path).equals("")) { 
if (true) return "";};
_txtrigctlpath.setText(_path);
_enablestartupcontrols();
 // rigctld.exe usually sits next to rigctl.exe; take it over if present
if ((_txtrigctldpath.getText().trim()).equals("")) { 
_rigctlddefault = __c.File.Combine(__c.File.GetFileParent(_path),"rigctld.exe");
if (__c.File.Exists(__c.File.GetFileParent(_rigctlddefault),__c.File.GetName(_rigctlddefault))) { 
_txtrigctldpath.setText(_rigctlddefault);
 };
 };
_persistexecutablepaths();
_setstatus("rigctl.exe-Pfad übernommen und im Systemverzeichnis gespeichert. Modellliste wird geprüft ...");
 // reload the model list only when it came from a different executable
if ((_path.toLowerCase()).equals(_modellistexecutablepath.toLowerCase()) == false) { 
_invalidatehamlibmodellist();
_loadhamlibmodels();
 };
return "";
}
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
_b4xpages._closepage((b4j.udxlog_win.setup_hamlib)(this));
return "";
}
public void  _btnreadserver_click() throws Exception{
// Control returns to the caller at the first Wait For; the rest runs later on the same object.
ResumableSub_btnReadServer_Click rsub = new ResumableSub_btnReadServer_Click(this);rsub.resume(ba, null);
}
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
// A test or detection already running makes a second click do nothing; returning here skips state
// 18, so the running operation's flags and buttons stay as they are.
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
// Reading is only offered after a connection test has reported a server (serverDetected).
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
// Set before the first Wait For so clicks during the waits are rejected by the guard above.
parent._testoperationinprogress = parent.__c.True;
parent._setconnectionbuttonsenabled(parent.__c.False);
parent._settestresult("Vorhandenen Server lesen ...",parent.__c.False);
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
// The progress dialog is closed before the result is shown, whatever the outcome.
parent._servicemodul._progdiagalt_off();
if (true) break;

case 13:
this.state = 18;
// A result without a "success" key counts as failure.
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
parent._lblserversummary.setText("Übernommen (noch nicht gespeichert): "+BA.ObjectToString(_readresult.GetDefault((Object)("summary"),(Object)("keine Parameter verfügbar"))));
parent._setstatus(BA.ObjectToString(_readresult.GetDefault((Object)("message"),(Object)("Vorhandene rigctld-Instanz wurde ausschließlich lesend ausgelesen."))));
 if (true) break;

case 17:
this.state = 18;
parent._settestresult("Server nicht übernommen",parent.__c.False);
parent._lblserversummary.setText(BA.ObjectToString(_readresult.GetDefault((Object)("summary"),(Object)("Keine Änderungen an der Konfiguration vorgenommen."))));
parent._setstatus(BA.ObjectToString(_readresult.GetDefault((Object)("message"),(Object)("Vorhandener rigctld-Server konnte nicht ausgelesen werden."))));
// On failure the button stays visible only if a server was detected earlier.
parent._btnreadserver.setVisible(parent._existingrigctlddetected);
 if (true) break;

case 18:
this.state = -1;
;
// Both branches end here, so the busy flag is cleared and the buttons are re-enabled after success
// and after failure.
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
_path = _normalizejsonpath(_txtconfigpath.getText());
// Both an empty path and a bare ".json" count as no location chosen.
if ((_path.trim()).equals(".json") || (_path.trim()).equals("")) { 
_setstatus("Bitte zuerst einen Speicherort für Config.json auswählen.");
if (true) return "";
 };
_dir = __c.File.GetFileParent(_path);
_file = __c.File.GetName(_path);
// An empty file name makes this test the directory itself.
if (__c.File.Exists(_dir,"")==__c.False) { 
_setstatus("Das ausgewählte Verzeichnis existiert nicht.");
if (true) return "";
 };
// Saving stops here if the file cannot be loaded, so an existing but unreadable Config.json is
// never overwritten.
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
// The typed model number must be numeric even when a list selection later replaces it.
if ((_modelid).equals("") || __c.IsNumber(_modelid)==__c.False) { 
_setstatus("Bitte eine gültige Hamlib-Modellnummer eintragen bzw. auswählen.");
if (true) return "";
 };
_port = _txttcpport.getText().trim();
if (__c.IsNumber(_port)==__c.False) { 
_setstatus("Bitte einen gültigen TCP-Port zwischen 1 und 65535 eintragen.");
if (true) return "";
 };
// The range check uses the value truncated to an integer, e.g. "4532.7" is checked as 4532. The
// text in _port is what gets stored.
_portvalue = (int) Double.parseDouble(_port);
if (_portvalue<1 || _portvalue>65535) { 
_setstatus("Der TCP-Port muss zwischen 1 und 65535 liegen.");
if (true) return "";
 };
// Without a list selection the stored name is kept, or "Dummy" if there is none.
if ((_selectedmodelname.trim()).equals("")) { 
_name = _hamlibconfig._getstringvalue("radio","name","Dummy");
 }else {
_name = _selectedmodelname;
 };
// A model picked from the list takes precedence over the typed number.
if ((_selectedmodelid.trim()).equals("") == false) { 
_modelid = _selectedmodelid;};
// Used when the baud-rate combo is empty or blank.
_baudrate = "4800";
if (_cmbbaudrate.getValue() != null && ("" + BA.ObjectToString(_cmbbaudrate.getValue())).trim().equals("") == false) { 
_baudrate = "" + BA.ObjectToString(_cmbbaudrate.getValue());};
_hamlibconfig._setvalue("radio","name",_name);
_hamlibconfig._setvalue("radio","rigmodel",_modelid);
_hamlibconfig._setvalue("radio","rigport",_getrigportvalue());
_hamlibconfig._setvalue("radio","baudrate",_baudrate);
// Stored serial extras are kept unless the capabilities of the selected model are known.
_stopbits = _hamlibconfig._getstringvalue("radio","stop_bits","");
_parity = _hamlibconfig._getstringvalue("radio","serial_parity","");
_civaddress = _hamlibconfig._getstringvalue("radio","civaddr","");
// With known capabilities, every option the model does not support is written as "".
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
// An empty CI-V address is allowed. Any other value must be decimal, e.g. 94, or hex, e.g. 0x5E.
if ((_civaddress).equals("") == false && _isvalidcivaddress(_civaddress)==__c.False) { 
_setstatus("Die CI-V-Adresse muss dezimal (z. B. 94) oder hexadezimal (z. B. 0x5E) angegeben werden.");
if (true) return "";
 };
_hamlibconfig._setvalue("radio","stop_bits",_stopbits);
_hamlibconfig._setvalue("radio","serial_parity",_parity);
_hamlibconfig._setvalue("radio","civaddr",_civaddress);
_databits = _hamlibconfig._getstringvalue("radio","data_bits","");
_serialhandshake = _hamlibconfig._getstringvalue("radio","serial_handshake","");
// Values imported from a running server win. Otherwise a model change clears data bits and
// handshake, and the same model keeps the stored values.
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
// Executable paths are persisted and the config counts as loaded only after a successful write.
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
public void  _btntestconnection_click() throws Exception{
ResumableSub_btnTestConnection_Click rsub = new ResumableSub_btnTestConnection_Click(this);rsub.resume(ba, null);
}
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
// Unlike the server read, this test is blocked only by another running test.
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
// Set before the first Wait For so repeated clicks are ignored until state 12 clears it.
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
// A missing message shows "Test beendet.", and a missing success flag counts as failure.
parent._settestresult(BA.ObjectToString(_testresult.GetDefault((Object)("message"),(Object)("Test beendet."))),BA.ObjectToBoolean(_testresult.GetDefault((Object)("success"),(Object)(parent.__c.False))));
 if (true) break;

case 7:
this.state = 12;
// An empty or missing summary leaves the previous label text in place.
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
// Each test sets the detection afresh. A missing key hides the read button and blocks the server
// read.
parent._existingrigctlddetected = BA.ObjectToBoolean(_testresult.GetDefault((Object)("serverDetected"),(Object)(parent.__c.False)));
parent._btnreadserver.setVisible(parent._existingrigctlddetected);
parent._testoperationinprogress = parent.__c.False;
parent._setconnectionbuttonsenabled(parent.__c.True);
if (true) break;

            }
        }

    } 
}
}
