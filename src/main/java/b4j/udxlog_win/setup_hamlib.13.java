package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Shell;

/*
 * Hamlib setup page: storing model parameters, reading the reply from the rig control daemon,
 * handling the host and port text changes, dispatching sub calls, and stopping the test
 * rigctld process.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator  {

	public Common __c = null;
	public Map _modelconfigparams = null;
	public boolean _loadingfields = false;
	public Shell _setuptestrigctld = null;
	public boolean _setuptestrigctldstarted = false;
	public boolean _setuptestrigctldstoprequested = false;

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
						// Without an initialized shell there is nothing to kill, so the result
						// depends only on the started flag.
						if (parent._setuptestrigctld.IsInitialized()) {
							this.state = 9;
						}
						if (true) break;

					case 9:
						this.state = 10;
						// The stop flag is set before KillProcess, so it is already true by the
						// time the process ends.
						parent._setuptestrigctldstoprequested = true;
						parent._setuptestrigctld.KillProcess();
						if (true) break;

					case 10:
						//For i = 1 To 30
						this.state = 19;
						// 30 polls of 100 ms each give the process at most about 3 seconds to
						// report as stopped.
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
						// Leaves the polling loop early once the process is no longer reported as
						// started.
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
						// True only if the started flag has been cleared. If it is still set after
						// the 30 polls, or the shell was never initialized, this completes with
						// False.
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

public String _storemodelparameter(String _paramname, String _caption, String _defaultvalue, String _currentvalue, String _stringdata, String _rangeinfo) throws Exception {
List _combodata = new List();
_combodata.Initialize();
// the combo entries are a comma separated list
if (!_stringdata.trim().equals("")) {
// Whitespace around the commas is dropped and empty entries are skipped, so "A, B,,C" gives three
// entries: A, B and C.
final String[] group3 = Regex.Split("\\s*,\\s*", _stringdata);
final int groupLen3 = group3.length;
int index3 = 0;
while (index3 < groupLen3) {
String parts = group3[index3];
if ((parts.trim()).equals("") == false) {
_combodata.Add((Object)(parts.trim()));
}
index3++;
}
}
Map _values = new Map();
_values = Common.createMap(new Object[] {(Object)("name"),(Object)(_paramname),(Object)("description"),(Object)(_caption),(Object)("default"),(Object)(_defaultvalue),(Object)("value"),(Object)(_currentvalue),(Object)("combo"),(Object)(_combodata.getObject()),(Object)("range"),(Object)(_rangeinfo)});
// Entries are keyed by parameter name, so storing the same name again replaces the earlier entry.
_modelconfigparams.Put((Object)(_paramname),_values.getObject());
return "";
}

// Returns the first line of a rigctld reply, or "" for an empty reply or an RPRT status.
public String _tcpreplyvalue(String _text) throws Exception {
// CR is removed so CRLF replies split cleanly on LF; "14074000\r\n" gives "14074000".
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

public String _txthost_textchanged(String _old, String _new) throws Exception {
// Field changes made while the fields are being loaded do not invalidate server detection.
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
// The sender is stored before dispatch so the called sub can read it.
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
