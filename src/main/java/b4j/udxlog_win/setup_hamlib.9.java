package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public Common __c = null;
public B4XViewWrapper _root = null;
public TextInputControlWrapper.TextFieldWrapper _txtrigctlpath = null;
public TextInputControlWrapper.TextFieldWrapper _txtrigctldpath = null;
public LabelWrapper _lblserialsettingshint = null;
public TextInputControlWrapper.TextFieldWrapper _txthost = null;
public TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
public List _modelrows = null;
public String _selectedmanufacturer = "";
public anywheresoftware.b4a.objects.collections.Map _modelconfigparams = null;
public boolean _modelsupportsserialspeed = false;
public boolean _modelsupportsstopbits = false;
public boolean _modelsupportsparity = false;
public boolean _modelsupportsciv = false;
public boolean _modelsettingsreadyforselectedmodel = false;
public String _probehost = "";
public int _probeport = 0;
public boolean _probeactive = false;
public boolean _probedone = false;
public boolean _probewaitforrprt = false;
public String _probebuffer = "";
public String _probeerror = "";
public servicemodul _servicemodul = null;
public hamlibconfig _hamlibconfig = null;

/**
 * Rebuilds _modelrows from model-list text, with at most one dummy model first and the other
 * models sorted. It returns the number of entries, which is 0 for empty output.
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
// Carriage returns are removed so CRLF output splits on LF into lines without a trailing CR.
_output = _output.replace(BA.ObjectToString(__c.Chr((int) (13))),"");
_lines = __c.Regex.Split(BA.ObjectToString(__c.Chr((int) (10))),_output);
for (String _rawline : _lines) {
_line = _rawline.trim();
if ((_line).equals("")) { 
continue;};
// Tabs become two spaces so tab-separated columns also satisfy the two-or-more-space split below.
_line = _line.replace(BA.ObjectToString(__c.Chr((int) (9))),"  ");
// columns of the model list are separated by two or more spaces
_parts = __c.Regex.Split("[ ]{2,}",_line);
// Header and continuation lines are dropped because their first column is not a number or they
// have fewer than three columns.
if (_parts.length>=3 && __c.IsNumber(_parts[0].trim())) { 
final String _rigid = _parts[0].trim();
final String _manufacturer = _parts[1].trim();
final String _model = _parts[2].trim();
if ((_manufacturer).equals("") || (_model).equals("")) { 
continue;};
_entry = __c.createMap(new Object[]{(Object)("id"),(Object)(_rigid),(Object)("manufacturer"),(Object)(_manufacturer),(Object)("model"),(Object)(_model),(Object)("name"),(Object)(_manufacturer+" "+_model)});
if (_isdummymodel(_entry)) { 
// Only the first dummy entry is kept; later dummy rows are discarded, not added to the sorted
// list.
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
// The rows list holds raw map objects, so each one is wrapped again before being re-added.
_entry = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) _rows.Get(_i));
_modelrows.Add(_entry.getObject());
 }
return _modelrows.getSize();
}
/**
 * Groups the per-parameter lines of a "-L" listing into _modelconfigparams, cleared on each call.
 * A header line "name: text" opens a parameter and the keyword lines that follow fill its default,
 * value, value list and range.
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
String _line1 = "";
String _value = "";
_modelconfigparams.Initialize();
_output = _output.replace(BA.ObjectToString(__c.Chr((int) (13))),"");
_lines = __c.Regex.Split(BA.ObjectToString(__c.Chr((int) (10))),_output);
for (String _rawline : _lines) {
_line = _rawline.trim();
if ((_line).equals("")) { 
continue;};
_lower = _line.toLowerCase();
_match = __c.Regex.Matcher("^[*]?([A-Za-z][A-Za-z0-9_]*):\\s*(.*)$",_line);
// Keyword lines such as "Default:" or "Value:" also match the parameter-header pattern, so these
// checks must stay ahead of the _match.Find() branch or each keyword would start a bogus
// parameter.
if (_lower.startsWith("default:")) { 
// The substring uses the length of "Default:" (8) on the original-case line, which works for any
// casing because the prefix length is the same.
_line1 = _line.substring((int) ("Default:".length())).trim();
_value = "";
_currentdefault = _line1;
// "Default: 9600, Value: 19200" gives default "9600" and value "19200"; without ", Value:" the
// whole rest is the default and the value is reset to empty.
if (_line1.indexOf(", Value:")>=0) { 
_currentdefault = _line1.substring((int) (0),_line1.indexOf(", Value:")).trim();
_value = _line1.substring((int) (_line1.indexOf(", Value:")+", Value:".length())).trim();
 };
_currentvalue = _value.trim();
 }else if (_lower.startsWith("value:")) { 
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
// The key is lowercased and double quotes are stripped from the label, so the same parameter is
// stored under the same key regardless of case.
_currentraw = _match.Group((int) (1)).toLowerCase();
_currentname = _match.Group((int) (2)).replace(BA.ObjectToString(__c.Chr((int) (34))),"").trim();
_currentdefault = "";
_currentvalue = "";
_currentvalues = "";
_currentranges = "";
 }
 }
// The last parameter has no following header to flush it, so it is stored here after the loop.
if ((_currentraw).equals("") == false) { 
_storemodelparameter(_currentraw,_currentname,_currentdefault,_currentvalue,_currentvalues,_currentranges);
 };
__c.LogImpl("337814338","Hamlib -L: stop_bits="+BA.ObjectToString(_modelconfigparams.ContainsKey((Object)("stop_bits")))+", serial_parity="+BA.ObjectToString(_modelconfigparams.ContainsKey((Object)("serial_parity")))+", serial_speed="+BA.ObjectToString(_modelconfigparams.ContainsKey((Object)("serial_speed"))),0);
return _modelconfigparams.getSize();
}
public anywheresoftware.b4a.objects.collections.Map  _parseservercaps(String _output) throws Exception{
_output = _output.replace(BA.ObjectToString(__c.Chr((int) (13))),"");
// "(?im)" makes each pattern match a whole line without regard to case; the model ID keeps only
// the digits.
final String _modelid = _firstregexgroup(_output,"(?im)^Caps dump for model:\\s*(\\d+)");
final String _modelname = _firstregexgroup(_output,"(?im)^Model name:\\s*(.+)$").trim();
final String _manufacturer = _firstregexgroup(_output,"(?im)^Mfg name:\\s*(.+)$").trim();
return (anywheresoftware.b4a.objects.collections.Map)(__c.createMap(new Object[]{(Object)("model_id"),(Object)(_modelid),(Object)("model"),(Object)(_modelname),(Object)("manufacturer"),(Object)(_manufacturer)}));
}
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
public String  _preparemodelsettingsdisplay() throws Exception{
String _storedbaudrate = "";
// Stop bits and parity start hidden and only the serial speed follows the dummy check; the other
// fields wait until model settings are known.
_modelsupportsserialspeed = __c.Not(_isselecteddummy());
_modelsupportsstopbits = __c.False;
_modelsupportsparity = __c.False;
_modelsupportsciv = _iscivmodel(_selectedmanufacturer);
_modelsettingsreadyforselectedmodel = __c.False;
_setmodelsettingvisibility(_modelsupportsserialspeed,__c.False,__c.False,_modelsupportsciv);
if (_modelsupportsserialspeed) { 
_storedbaudrate = hamlibconfig._getstringvalue("radio","baudrate","Auto");
// A stored baud rate of "" or "0" is shown as "Auto".
if ((_storedbaudrate).equals("") || (_storedbaudrate).equals("0")) { 
_storedbaudrate = "Auto";};
_setbaudrate(_storedbaudrate);
_lblserialsettingshint.setText("Baudrate ist eine allgemeine Hamlib-Einstellung. Weitere Felder erscheinen nur, wenn das Modell sie unterstützt.");
 }else {
_lblserialsettingshint.setText("Dummy benötigt keinen COM-Port und keine seriellen Einstellungen.");
 };
return "";
}
/**
 * Returns false for an empty host or a non-numeric or out-of-range port. _probehost is updated
 * even when the result is false.
 */
public boolean  _preparetcpendpoint() throws Exception{
_probehost = _txthost.getText().trim();
if ((_probehost).equals("")) { 
return __c.False;};
// Both "localhost" and "LOCALHOST" are mapped to the IPv4 loopback.
if (_probehost.toLowerCase().equals("localhost")) { 
_probehost = "127.0.0.1";};
if (__c.IsNumber(_txttcpport.getText().trim())==__c.False) { 
return __c.False;};
// The port goes through a double, so "4532.0" becomes 4532 and "4532.9" is truncated to 4532; the
// range check below still rejects 0 and values above 65535.
_probeport = (int)(Double.parseDouble(_txttcpport.getText().trim()));
return _probeport>=1 && _probeport<=65535;
}
public String  _probesocket_connected(boolean _connected) throws Exception{
return "";
}
public String  _probestream_error() throws Exception{
// Errors arriving after the probe is no longer active are ignored.
if (_probeactive) { 
_probeerror = "Lesefehler auf der TCP-Verbindung.";
_probedone = __c.True;
 };
return "";
}
public String  _probestream_newdata(byte[] _buffer) throws Exception{
if (_probeactive==__c.False) { 
return "";};
_probebuffer = _probebuffer+__c.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
if (_probewaitforrprt) { 
// When an RPRT line is expected, the reply counts as complete at a line such as "RPRT 0" or "RPRT
// -1"; otherwise the first newline ends it.
if (__c.Regex.IsMatch("(?m)^RPRT\\s+-?\\d+",_probebuffer)) { 
_probedone = __c.True;
 };
 }else {
if (_probebuffer.contains(BA.ObjectToString(__c.Chr((int) (10))))) { 
_probedone = __c.True;};
 };
return "";
}
public String  _probestream_terminated() throws Exception{
// A close after a complete answer is not an error; only an early close sets _probeerror.
if (_probeactive && _probedone==__c.False) { 
_probeerror = "TCP-Verbindung wurde vor einer vollständigen Antwort beendet.";
_probedone = __c.True;
 };
return "";
}
public Common.ResumableSubWrapper  _readexistingserver() throws Exception{
ResumableSub_ReadExistingServer rsub = new ResumableSub_ReadExistingServer(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Reads a running rigctld over TCP without changing it. Each WaitFor returns and resumes at the
 * stored state with the reply map in result[0].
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
// An invalid host or port ends the read with success false, before any connection is made.
if (parent._preparetcpendpoint()==parent.__c.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_result.Put((Object)("message"),(Object)("Bitte einen gültigen Host und TCP-Port eintragen."));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 4:
this.state = 5;
_caps = parent.__c.createMap(new Object[]{(Object)("model_id"),(Object)(""),(Object)("model"),(Object)(""),(Object)("manufacturer"),(Object)("")});
_capsvalid = parent.__c.False;
_capstext = "";
// Chr(92) is a backslash, which selects the long-form rigctld command "\dump_caps".
_capscommand = BA.ObjectToString(parent.__c.Chr((int) (92)))+"dump_caps";
parent._servicemodul._progdiagalt_change("Ermittle Modell und Hamlib-Backend ...",parent._root);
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
// If neither check confirms the server, the method returns with success still false and nothing is
// applied.
_result.Put((Object)("message"),(Object)("Der TCP-Endpunkt ist erreichbar, aber rigctld konnte nicht sicher bestätigt werden. Es wurden keine Werte übernommen."));
_result.Put((Object)("summary"),(Object)("Serverdaten nicht bestätigt · keine Konfigurationsänderung."));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 17:
this.state = 18;
_values = new anywheresoftware.b4a.objects.collections.Map();
_values.Initialize();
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
// Tokens that time out, fail or return an empty value are left out of _values, so it holds only
// the settings that answered.
if (BA.ObjectToBoolean(_valuereply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_valuereply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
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
// Values are applied even when the caps dump failed; _caps then has blank model fields.
parent._applyserverconfiguration(_caps,_values);
_result.Put((Object)("success"),(Object)(parent.__c.True));
_result.Put((Object)("caps"),(Object)(_caps.getObject()));
_result.Put((Object)("values"),(Object)(_values.getObject()));
_result.Put((Object)("summary"),(Object)(parent._buildserversummary(_caps,_values)));
break;

case 32:
this.state = 37;
// The message depends on whether a model ID was read, which tells the user whether the model
// selection still needs checking.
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
}
