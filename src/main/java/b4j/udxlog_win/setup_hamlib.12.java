package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4j.objects.JFX _fx = null;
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
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbstopbits = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblstopbitslabel = null;
    public anywheresoftware.b4j.objects.ComboBoxWrapper _cmbparity = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblparitylabel = null;
    public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtcivaddress = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblcivaddresslabel = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblserialsettingshint = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btnreadserver = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btntestconnection = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lbltestresult = null;
    public anywheresoftware.b4j.objects.LabelWrapper _lblstatus = null;
    public boolean _serialportscaninprogress = false;
    public boolean _modelsloaded = false;
    public boolean _modelloadinprogress = false;
    public String _lastmanufacturerfilter = "";
    public boolean _refreshingmodelcombo = false;
    public boolean _modelsupportsstopbits = false;
    public boolean _modelsupportsparity = false;
    public boolean _modelsupportsciv = false;
    public int _probeport = 0;
    /**
     * Shell for the temporary rigctld started by the connection test.
     */
    public anywheresoftware.b4j.objects.Shell _setuptestrigctld = null;
    public boolean _setuptestrigctldstarted = false;
    /**
     * Set by a requested stop so that the completion handler logs the exit as intended.
     */
    public boolean _setuptestrigctldstoprequested = false;
    public String _importeddatabits = "";
    public String _importedserialhandshake = "";
    /**
     * True when the data-bits and handshake values were imported for the model now selected.
     */
    public boolean _serversettingsimportedforcurrentmodel = false;
    public b4j.udxlog_win.hamlibconfig _hamlibconfig = null;

public int  _serialportnumber(String _comport) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// Case-insensitive and whole-string only: " com12 " gives 12, while "COM12 (USB)" has no number
// and sorts last.
_matcher = __c.Regex.Matcher("(?i)^COM([0-9]+)$",_comport.trim());
if (_matcher.Find()) { 
if (true) return (int) (Double.parseDouble(_matcher.Group((int) (1))));
 };
// Ports without a COM number sort after all numbered ones.
return (int) (999999);
}
public String  _serialports_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
String __previousport = "";
anywheresoftware.b4a.objects.collections.List _ports = null;
String _cleanedoutput = "";
String[] _colonportberssparsed = null;
int _i1 = 0;
String _trimmedcolonport = "";
String _errortext = "";
anywheresoftware.b4a.BA.IterableList group34;
int index34;
int groupLen34;
String _item = "";
__previousport = "";
_ports = new anywheresoftware.b4a.objects.collections.List();
_cleanedoutput = "";
// Reset before any result handling, so the refresh button is usable again after a failed scan too.
_serialportscaninprogress = __c.False;
_btnrefreshports.setEnabled(__c.True);
// Read the current port before the combo is cleared below, so the selection can be put back after
// the refresh.
__previousport = _getrigportvalue();
_ports.Initialize();
if (_success && _exitcode==0) { 
// Drop CR first so CRLF output splits cleanly on LF. Blank lines and exact duplicates are skipped.
_cleanedoutput = _stdout.replace(BA.ObjectToString(__c.Chr((char) (13))),"");
_colonportberssparsed = __c.Regex.Split(BA.ObjectToString(__c.Chr((char) (10))),_cleanedoutput);
{
final int step11 = 1;
final int limit11 = (int) (_colonportberssparsed.length-1);
for (_i1 = (int) (0) ; (step11 > 0 && _i1 <= limit11) || (step11 < 0 && _i1 >= limit11); _i1 = ((int)(0 + _i1 + step11)) ) {
_trimmedcolonport = _colonportberssparsed[_i1].trim();
if ((_trimmedcolonport).equals("") == false) { 
if (_ports.IndexOf((Object)(_trimmedcolonport))==-1) { 
_ports.Add((Object)(_trimmedcolonport));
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
// The previous port is restored even when the scan failed or no longer lists it, so a manually
// entered port is kept.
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
// The search is exact and case-sensitive; a non-blank value that is not in the list is added. A
// blank value leaves the current selection unchanged.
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
public String  _setmanufacturerfilter(String _manufacturer) throws Exception{
String _wanted = "";
String _selected = "";
int _i1 = 0;
String _item = "";
__c.LogImpl("337224449","[MFG-SET] SetManufacturerFilter Aufruf: requested='"+_manufacturer+"', current='"+BA.ObjectToString(_cmbmanufacturer.getValue())+"', Last='"+_lastmanufacturerfilter+"'",0);
_wanted = _manufacturer.trim();
// Blank, "hamlib" and "dummy" all mean no filter. A name not in the list also falls back to "Alle
// Hersteller".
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
// _lastmanufacturerfilter is updated before setValue in both branches. _refreshingmodelcombo is
// true only while the combo value is set here.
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
public String  _setmodelsettingvisibility(boolean _showbaudrate,boolean _showstopbits,boolean _showparity,boolean _showciv) throws Exception{
_lblbaudratelabel.setVisible(_showbaudrate);
_cmbbaudrate.setVisible(_showbaudrate);
_lblstopbitslabel.setVisible(_showstopbits);
_cmbstopbits.setVisible(_showstopbits);
_lblparitylabel.setVisible(_showparity);
_cmbparity.setVisible(_showparity);
_lblcivaddresslabel.setVisible(_showciv);
_txtcivaddress.setVisible(_showciv);
// The header shows only when at least one model setting is visible; the serial hint always stays
// visible.
_lblmodelsettingsheader.setVisible((_showbaudrate || _showstopbits || _showparity || _showciv));
_lblserialsettingshint.setVisible(__c.True);
return "";
}
public String  _setrigportvalue(String _port) throws Exception{
String _selected = "";
_selected = _port.trim();
// A blank port clears the selection instead of adding an empty item.
if ((_selected).equals("") == false) { 
_ensurecomboitem(_cmbrigport,_selected);};
if ((_selected).equals("")) { 
_cmbrigport.setValue(__c.Null);
 }else {
_cmbrigport.setValue((Object)(_selected));
 };
return "";
}
public String  _setstatus(String _text) throws Exception{
// Status may be set before the label exists; the text is logged either way.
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
public String  _setuptestrigctld_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
boolean _wasstopped = false;
// Taken before the flags are reset; it tells a requested stop apart from an unexpected exit. Both
// flags are cleared, so a new start is allowed.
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
public String  _sortmanufacturernames(anywheresoftware.b4a.objects.collections.List _valuesword) throws Exception{
int _i1 = 0;
String _word = "";
int _j1 = 0;
String _other = "";
{
final int step2 = 1;
final int limit2 = (int) (_valuesword.getSize()-1);
// In-place, case-insensitive insertion sort; the break on a not-less comparison keeps equal names
// in their original order.
for (_i1 = (int) (1) ; (step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2); _i1 = ((int)(0 + _i1 + step2)) ) {
_word = BA.ObjectToString(_valuesword.Get(_i1))+"";
_j1 = 0;
{
final int step5 = -1;
final int limit5 = (int) (0);
for (_j1 = (int) (_i1-1) ; (step5 > 0 && _j1 <= limit5) || (step5 < 0 && _j1 >= limit5); _j1 = ((int)(0 + _j1 + step5)) ) {
_other = BA.ObjectToString(_valuesword.Get(_j1))+"";
if (_word.toLowerCase().compareTo(_other.toLowerCase())<0) {
_valuesword.Set((int) (_j1+1),(Object)(_other));
 }else {
if (true) break;
 };
 }
};
// When the inner loop runs to the end, _j1 is left at -1, so the word lands at index 0; after a
// break it lands just past the first row that is not greater.
_valuesword.Set((int) (_j1+1),(Object)(_word));
 }
};
return "";
}
public String  _sortmodelrows(anywheresoftware.b4a.objects.collections.List _rowswords) throws Exception{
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
final int limit3 = (int) (_rowswords.getSize()-1);
// In-place insertion sort by lowercased manufacturer, then lowercased model; equal rows keep their
// order. Lists of 0 or 1 rows are left as they are.
for (_i1 = (int) (1) ; (step3 > 0 && _i1 <= limit3) || (step3 < 0 && _i1 >= limit3); _i1 = ((int)(0 + _i1 + step3)) ) {
_word = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rowswords.Get(_i1))));
_wordmanufacturer = (""+BA.ObjectToString(_word.Get((Object)("manufacturer")))).toLowerCase();
_wordmodel = (""+BA.ObjectToString(_word.Get((Object)("model")))).toLowerCase();
_j1 = 0;
{
final int step6 = -1;
final int limit6 = (int) (0);
for (_j1 = (int) (_i1-1) ; (step6 > 0 && _j1 <= limit6) || (step6 < 0 && _j1 >= limit6); _j1 = ((int)(0 + _j1 + step6)) ) {
_other = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_rowswords.Get(_j1))));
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
_rowswords.Set((int) (_j1+1),_other.getObject());
 }
};
// Same placement rule as the other sorts: _j1 is -1 after a full pass, so the row goes to index 0.
_rowswords.Set((int) (_j1+1),_word.getObject());
 }
};
return "";
}
public String  _sortserialports(anywheresoftware.b4a.objects.collections.List _listwords) throws Exception{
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
final int limit2 = (int) (_listwords.getSize()-1);
// In-place insertion sort by COM number, then case-insensitive name; equal ports keep their order.
// ["COM10","USB","COM2"] becomes ["COM2","COM10","USB"], not the text order that puts COM10 first.
for (_i1 = (int) (1) ; (step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2); _i1 = ((int)(0 + _i1 + step2)) ) {
_word = BA.ObjectToString(_listwords.Get(_i1))+"";
_wordnumber = _serialportnumber(_word);
_j1 = 0;
{
final int step5 = -1;
final int limit5 = (int) (0);
for (_j1 = (int) (_i1-1) ; (step5 > 0 && _j1 <= limit5) || (step5 < 0 && _j1 >= limit5); _j1 = ((int)(0 + _j1 + step5)) ) {
_other1 = BA.ObjectToString(_listwords.Get(_j1))+"";
_othernumber = _serialportnumber(_other1);
_shouldmove = __c.False;
if (_wordnumber<_othernumber) {
_shouldmove = __c.True;
 }else if(_wordnumber==_othernumber && _word.toLowerCase().compareTo(_other1.toLowerCase())<0) { 
_shouldmove = __c.True;
 };
if (_shouldmove==__c.False) { 
if (true) break;};
_listwords.Set((int) (_j1+1),(Object)(_other1));
 }
};
// _j1 is -1 after a full pass, so the port goes to the front; after a break it goes right after
// the first port that is not greater.
_listwords.Set((int) (_j1+1),(Object)(_word));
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
// Calling again while the test instance runs starts nothing and reports success.
if (_setuptestrigctldstarted) { 
if (true) return __c.True;};
_rigctlduse = _txtrigctldpath.getText().trim();
// The path must name rigctld.exe (any case) and the file must exist; otherwise no process is
// started.
if ((_rigctlduse).equals("") || __c.File.GetName(_rigctlduse).toLowerCase().equals("rigctld.exe") == false || __c.File.Exists(__c.File.GetFileParent(_rigctlduse),__c.File.GetName(_rigctlduse))==__c.False) { 
__c.LogImpl("339976966","Hamlib Setup: gültige rigctld.exe für temporären Test fehlt.",0);
if (true) return __c.False;
 };
_localrigmodel = _txtmodelid.getText().trim();
// Hamlib models are numeric IDs; an empty or non-numeric ID aborts the start.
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
// Blank, "auto" or "0" leaves out -s; any other value must be numeric, or the start is aborted.
if ((_baudtext).equals("") == false && (_baudtext.toLowerCase()).equals("auto") == false && (_baudtext).equals("0") == false) { 
if (__c.IsNumber(_baudtext)==__c.False) { 
if (true) return __c.False;};
_localargs.Add((Object)("-s"));
_localargs.Add((Object)(_baudtext));
 };
 };
// -c is passed only for models with CI-V support and a non-blank address that passes validation.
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
// Imported server values are the default. They are replaced by the saved config only when nothing
// was imported for this model and the saved rigmodel matches.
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
// All collected key=value pairs go into a single -C argument, and -C is omitted when there are
// none.
if ((_confsettings).equals("") == false) { 
_localargs.Add((Object)("-C"));
_localargs.Add((Object)(_confsettings));
 };
 };
// The test instance listens only on loopback, on _probeport.
_localargs.Add((Object)("-T"));
_localargs.Add((Object)("127.0.0.1"));
_localargs.Add((Object)("-t"));
_localargs.Add((Object)(BA.NumberToString(_probeport)+""));
try { 
_setuptestrigctld.Initialize("SetupTestRigctld",_rigctlduse,_localargs);
// Runs from the folder of rigctld.exe.
_setuptestrigctld.setWorkingDirectory(__c.File.GetFileParent(_rigctlduse));
// A timeout of -1 lets the process run until it is stopped or exits.
_setuptestrigctld.Run(ba,-1L);
// The flags are set only after Run returns; if the start throws, _setuptestrigctldstarted stays
// false and the method returns false.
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
 * One-line snapshot of control states for logging.
 */
public String  _startupcontrolstate() throws Exception{
return "txtRigctl.Enabled="+BA.ObjectToString(_txtrigctlpath.getEnabled())+", txtRigctl.Editable="+BA.ObjectToString(_txtrigctlpath.getEditable())+", btnBrowseRigctl.Enabled="+BA.ObjectToString(_btnbrowserigctl.getEnabled())+", txtRigctld.Enabled="+BA.ObjectToString(_txtrigctldpath.getEnabled())+", txtRigctld.Editable="+BA.ObjectToString(_txtrigctldpath.getEditable())+", btnBrowseRigctld.Enabled="+BA.ObjectToString(_btnbrowserigctld.getEnabled())+", cmbManufacturer.Enabled="+BA.ObjectToString(_cmbmanufacturer.getEnabled())+", cmbModel.Enabled="+BA.ObjectToString(_cmbmodel.getEnabled())+", ModelsLoaded="+BA.ObjectToString(_modelsloaded)+", ModelLoadInProgress="+BA.ObjectToString(_modelloadinprogress)+", rigctl='"+_txtrigctlpath.getText()+"'";
}
/**
 * The resumable sub starts at once; the returned wrapper lets a caller wait until the stop
 * finishes.
 */
public Common.ResumableSubWrapper  _stopsetuptestrigctld() throws Exception{
ResumableSub_StopSetupTestRigctld rsub = new ResumableSub_StopSetupTestRigctld(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
}
