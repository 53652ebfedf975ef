package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.image.Image;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator {

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.Form _form = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txthost = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btnreadserver = null;
public anywheresoftware.b4j.objects.LabelWrapper _lblserversummary = null;
public boolean _configloaded = false;
public boolean _testoperationinprogress = false;
public String _startupconfigpath = "";
public boolean _startupconfigexists = false;
public boolean _startupconfigreadable = false;
public boolean _startupconfigplausible = false;
public String _startupconfigproblem = "";
public b4j.udxlog_win.servicemodul _servicemodul = null;

/**
 * State machine behind CheckStartupSources, resumed after each WaitFor. It returns False only when
 * no rigctld answers at the host and port fields, and True once a server was found, whether or not
 * its settings could be read.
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
if (parent._startupconfigplausible) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
// The snapshot is taken before any field is defaulted or overwritten by server values, so the
// comparison and the later _restorestartupconfig work from the config as it was loaded. It stays
// empty when the config is not plausible; that path returns before the comparison.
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
// Only a blank host is defaulted, so a host taken from the config is kept. This must run before
// the visibility check, which probes the endpoint in these fields.
if ((parent._txthost.getText().trim()).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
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
// Same rule for the port: "4532" is filled in only when the field is blank.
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
// Connection buttons stay disabled while the progress dialog and the server read run. They are
// re-enabled after the read whatever its outcome.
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
// The read button is shown after any read attempt. The failure message points to it for retrying.
parent._btnreadserver.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 31:
//if
this.state = 40;
// A missing "success" key counts as failure.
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
// A failed read must not leave partial server values in the fields, so the loaded config is put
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
// Server values now fill the page, so the config is no longer marked as loaded until it is saved.
parent._configloaded = parent.__c.False;
parent._settestresult("rigctld erkannt · Einstellungen übernommen",parent.__c.True);
parent._lblserversummary.setText("Übernommen (noch nicht gespeichert): "+_serversummary);
 if (true) break;

case 44:
//if
this.state = 51;
// An existing but unreadable file is deliberately not overwritten; the user must choose a new
// location first.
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
_comparison = parent._comparestartupsources(_configsnapshot,_servercaps,_servervalues);
_differences = new anywheresoftware.b4a.objects.collections.List();
_differences = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_comparison.Get((Object)("differences")))));
_comparedcount = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_comparison.Get((Object)("compared"))));
if (true) break;

case 53:
//if
this.state = 62;
// No differences keeps the config. A comparison count of 0 also lands here, meaning the server
// gave nothing comparable, not that everything matched.
if (_differences.getSize()==0) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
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
// Each difference becomes one bullet line ending in CR LF, for example "• " + text + "\r\n".
_differencetext = _differencetext+"• "+_difference+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)));
 if (true) break;

case 66:
//C
this.state = 67;
;
_message = "Es wurden unterschiedliche Einstellungen gefunden."+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)))+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)))+"Config-Datei:"+BA.ObjectToString(parent.__c.Chr((int) (13)))+parent._startupconfigpath+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (13)))+"Laufender Server: "+_serversummary+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (13)))+_differencetext+BA.ObjectToString(parent.__c.Chr((int) (13)))+BA.ObjectToString(parent.__c.Chr((int) (10)))+"Welche Einstellungen sollen in der Setup-Seite verwendet werden?"+BA.ObjectToString(parent.__c.Chr((int) (13)))+"Die Auswahl verändert den laufenden Server nicht und speichert die Config-Datei nicht automatisch.";
// Button order is positive, cancel, negative. So "Config.json verwenden" is Positive, "Abbrechen"
// is Cancel and "Server übernehmen" is Negative.
_dialog = parent._xui.Msgbox2Async(ba,_message,"Unterschiedliche Hamlib-Einstellungen","Config.json verwenden","Abbrechen","Server übernehmen",(javafx.scene.image.Image)(parent.__c.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _dialog);
this.state = 84;
return;
case 84:
//C
this.state = 67;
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

case 69:
//C
this.state = 78;
parent._settestresult("rigctld erkannt · Servereinstellungen übernommen",parent.__c.True);
parent._lblserversummary.setText("Übernommen (noch nicht gespeichert): "+_serversummary);
parent._setstatus("Einstellungen des laufenden Servers übernommen. Die Config.json wurde nicht verändert; zum dauerhaften Übernehmen bitte speichern.");
 if (true) break;

// Every answer except Negative, including Cancel and closing the dialog, restores the config. Only
// the status text below tells them apart.
case 71:
//C
this.state = 72;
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

// Loop test over the differences list: copies the current entry into _difference, or leaves the
// loop to build the message.
case 82:
//for
this.state = 66;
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

	/**
	 * Empty handler for the event that the WaitFor on the dialog waits for.
	 */
	public void _msgbox_result(int choice) throws Exception {
	}

	/**
	 * Lets the user pick exactly the file named executableName. Returns "" on cancel, a different
	 * file name or a file that does not exist; the last two also set a status message.
	 */
	public String _chooseexecutable(String title, String currentPath, String executableName) throws Exception {
		FileChooserWrapper chooser = new FileChooserWrapper();
		chooser.Initialize();
		chooser.setTitle(title);
		List filter = new List();
		filter.Initialize();
		// The filter holds whole file names in three casings. For "rigctld.exe" these are
		// "rigctld.exe", "rigctld.exe" and "RIGCTLD.EXE".
		filter.Add(executableName.toLowerCase());
		filter.Add(executableName);
		filter.Add(executableName.toUpperCase());
		chooser.SetExtensionFilter(executableName + " (nur diese Datei)", filter);
		if (!currentPath.trim().equals("")) {
			String currentDir = File.GetFileParent(currentPath);
			// An empty file name makes this a directory check. The chooser is pre-positioned only
			// when the current path's folder still exists.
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
		// Compared case-insensitively. Typing a name in the dialog can get past the extension
		// filter, so the name is checked again here.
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
}
