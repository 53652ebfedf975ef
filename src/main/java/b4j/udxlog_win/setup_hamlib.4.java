package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

/**
 * Setup dialog state for Hamlib. The detection and test flags keep the two TCP operations from
 * overlapping.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common __c = null;
	public ComboBoxWrapper _cmbmanufacturer = null;
	public ButtonWrapper _btnreadserver = null;
	public ButtonWrapper _btntestconnection = null;
	public LabelWrapper _lblserversummary = null;
	public List _modelrows = null;
	public String _lastmanufacturerfilter = "";
	public boolean _refreshingmodelcombo = false;
	public String _probehost = "";
	public int _probeport = 0;
	public boolean _testoperationinprogress = false;
	public boolean _serverdetectioninprogress = false;
	public boolean _existingrigctlddetected = false;
	public hamlibconfig _hamlibconfig = null;

	/**
	 * Fills the manufacturer combo from _modelrows. Dummy models and blank names are skipped.
	 * Names are de-duplicated case-insensitively and the first spelling seen is kept, so "ICOM"
	 * after "Icom" is dropped.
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
_sortmanufacturernames(_manufacturers);
// The flag is true only while the items are replaced and the selection is reset, and it is cleared
// at the end.
_refreshingmodelcombo = __c.True;
_cmbmanufacturer.getItems().Clear();
// "Alle Hersteller" is always the first entry. It must match the value set as the selection and as
// _lastmanufacturerfilter below.
_cmbmanufacturer.getItems().Add((Object)("Alle Hersteller"));
group11 = _manufacturers;
groupLen11 = group11.getSize();
for (index11 = 0; index11 < groupLen11; index11++) {
_m = BA.ObjectToString(group11.Get(index11));
_cmbmanufacturer.getItems().Add((Object)(_m));
}
_cmbmanufacturer.setValue("Alle Hersteller");
_lastmanufacturerfilter = "Alle Hersteller";
_refreshingmodelcombo = __c.False;
__c.LogImpl("337093408","[MFG-BUILD] Hersteller-Combo neu aufgebaut und auf Alle Hersteller gesetzt. Items="+BA.NumberToString(_cmbmanufacturer.getItems().getSize()),0);
return "";
}
/**
 * Joins the non-empty parts in a fixed order: radio, port, baud, frame, handshake, CI-V. If every
 * part is empty, the result is the probe endpoint.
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
// The manufacturer prefix is left out for a model named "dummy" (any case).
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
// The parity word becomes one letter, and an unrecognised value is appended as is. Example: bits
// "8", parity "none", stop "1" gives "8N1".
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
// A handshake of "none" is left out. "hardware" and "xonxoff" are shortened, and any other value
// is shown verbatim.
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
if (_summary.length()==0) { 
_summary = "rigctld erreichbar · "+_probehost+":"+BA.NumberToString(_probeport);
 };
return _summary;
}
/**
 * Reads the "radio" section with empty defaults. rigmodel and rigport are renamed to model_id and
 * rig_port.
 */
public Map  _buildstartupconfigsnapshot() throws Exception{
return __c.createMap(new Object[] {(Object)("model_id"),(Object)(_hamlibconfig._getstringvalue("radio","rigmodel","")),(Object)("rig_port"),(Object)(_hamlibconfig._getstringvalue("radio","rigport","")),(Object)("baudrate"),(Object)(_hamlibconfig._getstringvalue("radio","baudrate","")),(Object)("data_bits"),(Object)(_hamlibconfig._getstringvalue("radio","data_bits","")),(Object)("stop_bits"),(Object)(_hamlibconfig._getstringvalue("radio","stop_bits","")),(Object)("serial_parity"),(Object)(_hamlibconfig._getstringvalue("radio","serial_parity","")),(Object)("serial_handshake"),(Object)(_hamlibconfig._getstringvalue("radio","serial_handshake","")),(Object)("civaddr"),(Object)(_hamlibconfig._getstringvalue("radio","civaddr",""))});
}
/**
 * Probes the TCP endpoint for a running rigctld and returns whether one answered. Server-related
 * UI is updated on every path.
 */
public Common.ResumableSubWrapper  _checkexistingrigctldvisibility() throws Exception{
ResumableSub_CheckExistingRigctldVisibility rsub = new ResumableSub_CheckExistingRigctldVisibility(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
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
// While a detection or test is running, the last stored result is returned without probing again.
if (parent._serverdetectioninprogress || parent._testoperationinprogress) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, parent._existingrigctlddetected);
return;

case 6:
this.state = 7;
// Reset before probing, so an endpoint that cannot be prepared leaves the read button hidden and
// the flag false.
parent._existingrigctlddetected = parent.__c.False;
parent._btnreadserver.setVisible(parent.__c.False);
if (true) break;

case 7:
this.state = 12;
// This exit happens before the in-progress flag is set, so nothing needs restoring.
if (parent._preparetcpendpoint()==parent.__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
Common.ReturnFromResumableSub(this, parent.__c.False);
return;

case 12:
this.state = 13;
// The flag is set and the test button disabled here. Both are restored only in the final state,
// which both the found and not-found paths reach.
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
_frequencytext = parent._tcpreplyvalue(BA.ObjectToString(_freqreply.GetDefault((Object)("response"),(Object)(""))));
if (true) break;

case 13:
this.state = 16;
// A frequency answer counts only if the reply is connected and complete and its value is numeric.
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
// The caps text must also be recognised as Hamlib output. A connected, complete but foreign reply
// is not accepted.
if (BA.ObjectToBoolean(_capsreply.GetDefault((Object)("connected"),(Object)(parent.__c.False))) && BA.ObjectToBoolean(_capsreply.GetDefault((Object)("complete"),(Object)(parent.__c.False))) && parent._ishamlibcapsresponse(_capstext)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_found = parent.__c.True;
_caps = new Map();
_caps = parent._parseservercaps(_capstext);
_servertitle = BA.ObjectToString(_caps.GetDefault((Object)("manufacturer"),(Object)("")));
// The title combines the manufacturer and the model. If both are empty, it falls back to "rigctld"
// below.
_servertitle = parent._addsummarypart(_servertitle,BA.ObjectToString(_caps.GetDefault((Object)("model"),(Object)(""))));
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 24;
// Stored so that calls made while an operation runs return this result.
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
public Common.ResumableSubWrapper  _checkstartupsources() throws Exception{
ResumableSub_CheckStartupSources rsub = new ResumableSub_CheckStartupSources(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
}
