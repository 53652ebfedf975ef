/*
 * Manages the link between the logger and a Hamlib rigctld server. Connect validates and loads
 * Config.json through hamlibconfig. It then makes sure rigctld answers on the configured host and
 * port, starting a local rigctld.exe through a Shell process if needed, and opens a TCP socket
 * wrapped in AsyncStreams. RequestFrequency and RequestMode send one rigctld query at a time, and
 * HamStream_NewData splits the replies into lines and passes results or errors to the main page
 * through CallSubDelayed. All state lives in static fields shared by the methods and the resumable
 * subs. A connection generation counter lets Disconnect and Fail cancel a Connect that is still
 * waiting, and _process_globals must run first because it creates the socket, stream and shell
 * objects.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.Shell;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class hamlib {
    public static hamlib mostCurrent = new hamlib();
	/**
	 * Every Sleep, WaitFor, CallSubDelayed and socket, stream or process event in this class is
	 * bound to this one BA, so event subs such as hamsocket_connected and hamstream_newdata are
	 * looked up on this class.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.hamlib", null);

    static {
        // loadHtSubs registers the event subs of this class with the BA; the SHELL and CREATE
        // events below are raised only when the BA is a ShellBA.
        ba.loadHtSubs(hamlib.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.hamlib", ba);
        }
    }

    public static Common __c = null;

    // Optionaler rigctld-Prozess
    public static Shell _rigprocess = null;

    // Steuerverbindung zu rigctld
    public static SocketWrapper _hamsocket = null;
    public static AsyncStreams _hamstream = null;

    // Status
    public static boolean _mconnected = false;
    /**
     * True from the start of Connect until the socket connect result arrives or the attempt is
     * aborted; Connect returns at once while this or _mconnected is set.
     */
    public static boolean _mconnecting = false;
    /**
     * Set only while Disconnect or Fail is tearing down; stream, socket and process events that
     * arrive during that window are ignored.
     */
    public static boolean _mclosing = false;
    /**
     * Set by Disconnect and Fail and cleared again by Connect and by a successful socket connect,
     * so late NewData, Error and Terminated events from a closed stream do nothing.
     */
    public static boolean _mignorestreamevents = false;

    // Einfache Einzelanfragen-Warteschlange
    public static boolean _mrequestpending = false;
    /**
     * Holds "FREQ", "MODE" or "" and selects how hamstream_newdata reads the next line; with ""
     * any reply line is only logged.
     */
    public static String _mpendingrequesttype = "";
    /**
     * Keeps the first line of a two-line mode reply until the passband line arrives; "" means no
     * mode line has been seen yet.
     */
    public static String _mmodefirstline = "";

    // rigctld
    public static boolean _mrigctldstartedbyapp = false;
    /**
     * Set just before the own process is killed and cleared in rigctld_processcompleted; while
     * set, the exit counts as intended and EnsureRigctld waits for it.
     */
    public static boolean _mrigctldstoprequested = false;

    // TCP-Empfangspuffer
    public static String _mreceivebuffer = "";

    // Konfiguration
    public static String _mhost = "";
    /**
     * Filled by _readconfiguration; 4532 is used when the configured port is not numeric.
     */
    public static int _mport = 0;

    public static String _mmodelid = "";
    public static String _mrigport = "";
    public static String _mbaudrate = "";
    public static String _mstopbits = "";
    public static String _mserialparity = "";
    public static String _mdatabits = "";
    public static String _mserialhandshake = "";
    public static String _mcivaddress = "";
    public static String _mradioname = "";
    public static String _mrigctldpath = "";

     // Verbindungsversion fuer Disconnect/Reconnect-Schutz
    public static int _mconnectgeneration = 0;
	
/**
 * Of these module references, only _hamlibconfig (configuration) and _b4xpages (target of all
 * notifications) are called in this class.
 */
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
public static dbutils _dbutils = null;
public static service_zusatz_info _service_zusatz_info = null;
public static hamlibconfig _hamlibconfig = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static get_gma_refs _get_gma_refs = null;
public static gpx_modul _gpx_modul = null;
public static gpx_service _gpx_service = null;
public static karte _karte = null;
public static loc_service _loc_service = null;
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static starter _starter = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return hamlib.class;
}

/**
 * Appends key=value to a comma-separated option list with only the value trimmed: "" with
 * stop_bits and " 1" gives "stop_bits=1", and then serial_parity with "None" gives
 * "stop_bits=1,serial_parity=None".
 */
public static String  _appendconfoption(String _options,String _key,String _value) throws Exception{
if ((_options).equals("") == false) { 
_options = _options+",";};
return _options+_key+"="+_value.trim();
}

/**
 * Clears whichever request is pending, FREQ or MODE, so the next Request call is accepted; a
 * numeric reply that arrives later finds no pending type and is only logged.
 */
public static String  _cancelfrequencyrequest() throws Exception{
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_mmodefirstline = "";
return "";
}

/**
 * Starts the Connect state machine and returns at once; success is reported later by
 * hamsocket_connected, and failures through HamlibError.
 */
public static void  _connect() throws Exception{
new ResumableSub_Connect(null).resume(ba, null);
}

// Zustandsautomat fuer Connect (Wait For EnsureRigctld)
public static class ResumableSub_Connect extends BA.ResumableSub {
/**
 * The parent is passed as null; this works because every parent field used is static, and Java
 * resolves static access through a null reference without dereferencing it.
 */
public ResumableSub_Connect(b4j.udxlog_win.hamlib parent) {
this.parent = parent;
}
b4j.udxlog_win.hamlib parent;
/**
 * Copy of _mconnectgeneration taken at the start of this attempt; a different live value means
 * Disconnect, Fail or a newer Connect has taken over.
 */
int _thisgeneration = 0;
String _configpath = "";
anywheresoftware.b4a.objects.collections.Map _preflight = null;
String _preflightmessage = "";
boolean _ready = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// A second Connect while connecting or connected returns silently, without a status or error
// message.
if (parent._mconnected || parent._mconnecting) { 
this.state = 3;
;}
 if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
// Every Connect, Disconnect and Fail bumps the generation. The waits below compare their captured copy
// against it, so a Disconnect during any await makes this attempt stop instead of opening a socket
// afterwards.
parent._mconnectgeneration = (int) (parent._mconnectgeneration+1);
// Resetting the request, mode and receive-buffer state here means leftovers from an earlier
// connection cannot be matched against replies on the new one.
_thisgeneration = parent._mconnectgeneration;
parent._mconnecting = anywheresoftware.b4a.keywords.Common.True;
parent._mclosing = anywheresoftware.b4a.keywords.Common.False;
parent._mignorestreamevents = anywheresoftware.b4a.keywords.Common.False;
parent._mrequestpending = anywheresoftware.b4a.keywords.Common.False;
parent._mpendingrequesttype = "";
parent._mmodefirstline = "";
parent._mreceivebuffer = "";
_configpath = parent._hamlibconfig._getpreferredpath();
parent._notifystatus("Hamlib-Startpr\u00fcfung: Config.json, rigctld.exe und Einstellungen pr\u00fcfen ...");
_preflight = new anywheresoftware.b4a.objects.collections.Map();
// The returned map is read for the keys "ok" and "message" only.
_preflight = parent._hamlibconfig._validateruntimeconfig(_configpath);
if (true) break;

case 7:
this.state = 10;
// A missing "ok" key would make Get return null, and equals on null throws; the code relies on the
// map always carrying that key.
if ((_preflight.Get((Object)("ok"))).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._mconnecting = anywheresoftware.b4a.keywords.Common.False;
_preflightmessage = BA.ObjectToString(_preflight.Get((Object)("message")));
anywheresoftware.b4a.keywords.Common.LogImpl("330801944","HamLib: Startpr\u00fcfung fehlgeschlagen: "+_preflightmessage,0);
parent._notifyerror("Hamlib kann nicht gestartet werden:\n"+_preflightmessage);
if (true) return ;
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.LogImpl("330801949","HamLib: Startpr\u00fcfung erfolgreich. Config.json und rigctld.exe vorhanden; Pflichtwerte plausibel.",0);
if (true) break;

case 11:
this.state = 14;
// Loading runs again after the preflight check; a failure here ends the attempt with its own error
// text.
if (parent._hamlibconfig._loadconfig(_configpath)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent._mconnecting = anywheresoftware.b4a.keywords.Common.False;
parent._notifyerror("Config.json konnte trotz erfolgreicher Vorpr\u00fcfung nicht geladen werden.");
if (true) return ;
 if (true) break;

case 14:
this.state = 15;
// Host, port and radio settings are copied into the static fields before EnsureRigctld and the
// socket connect read them.
parent._readconfiguration();
parent._notifystatus("Hamlib wird gepr\u00fcft ...");
// Suspends until EnsureRigctld calls ReturnFromResumableSub; the boolean it returns arrives as
// result[0] in state 22.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _ensurerigctld(_thisgeneration));
this.state = 22;
return;
case 22:
this.state = 15;
_ready = (Boolean) result[0];
if (true) break;

case 15:
this.state = 18;
// Checked after the await, because Disconnect or Fail may have run while EnsureRigctld was
// waiting; in that case no error is shown, since the canceller already reported.
if (_thisgeneration!=parent._mconnectgeneration || parent._mclosing) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
parent._mconnecting = anywheresoftware.b4a.keywords.Common.False;
if (true) return ;
 if (true) break;

case 18:
this.state = 21;
if (_ready==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent._mconnecting = anywheresoftware.b4a.keywords.Common.False;
parent._notifyerror("rigctld ist nicht erreichbar und konnte nicht gestartet werden.");
if (true) return ;
 if (true) break;

// The connect result, with a 5000 ms timeout, is delivered to hamsocket_connected through the
// "HamSocket" event prefix, and _mconnecting stays true until then.
case 21:
this.state = -1;
parent._hamsocket.Initialize("HamSocket");
parent._hamsocket.Connect(ba,parent._mhost,parent._mport,(int) (5000));
if (true) return ;
 if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
public static String  _disconnect() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("330932993","HamLib: Disconnect",0);
_mconnectgeneration = (int) (_mconnectgeneration+1);
_mclosing = anywheresoftware.b4a.keywords.Common.True;
_mignorestreamevents = anywheresoftware.b4a.keywords.Common.True;
_mconnected = anywheresoftware.b4a.keywords.Common.False;
_mconnecting = anywheresoftware.b4a.keywords.Common.False;
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_mmodefirstline = "";
_mreceivebuffer = "";
if (_hamstream.IsInitialized()) { 
_hamstream.Close();};
if (_hamsocket.IsInitialized()) { 
_hamsocket.Close();};
_stoprigctld();
_notifystatus("DISCONNECTED");
_mclosing = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Runs the sub until its first wait and returns a wrapper that callers await with Wait For
 * "complete"; the result is true only when rigctld answered a probe.
 */
public static Common.ResumableSubWrapper  _ensurerigctld(int _generation) throws Exception{
ResumableSub_EnsureRigctld rsub = new ResumableSub_EnsureRigctld(null,_generation);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Zustandsautomat: vorhandenen rigctld nutzen oder lokal starten und auf Erreichbarkeit warten
public static class ResumableSub_EnsureRigctld extends BA.ResumableSub {
public ResumableSub_EnsureRigctld(b4j.udxlog_win.hamlib parent,int _generation) {
this.parent = parent;
this._generation = _generation;
}
b4j.udxlog_win.hamlib parent;
/**
 * The Connect generation this check belongs to; each wait point compares it with the live counter
 * before continuing.
 */
int _generation;
int _i = 0;
boolean _alreadyrunning = false;
boolean _startednow = false;
int step3;
int limit3;
int step23;
int limit23;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
if (true) break;

case 1:
// Abort check before any work, so a Connect that was already cancelled does not probe or start
// anything.
this.state = 6;
if (_generation!=parent._mconnectgeneration || parent._mclosing) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 31;
// A stop of the app's own rigctld is still pending, meaning it was killed but has not yet reported
// its exit; wait before probing or starting again.
if (parent._mrigctldstoprequested) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 19;
// Polls up to 30 times with 100 ms sleeps (about 3 s), leaving the loop early once
// rigctld_processcompleted has cleared the stop flag.
step3 = 1;
limit3 = (int) (30);
_i = (int) (1) ;
this.state = 75;
if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 77;
return;
case 77:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (anywheresoftware.b4a.keywords.Common.Not(parent._mrigctldstoprequested)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
this.state = 19;
if (true) break;

case 18:
this.state = 76;
if (true) break;

case 76:
this.state = 75;
_i = ((int)(0 + _i + step3)) ;
 if (true) break;

case 75:
this.state = 19;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 12;
if (true) break;

case 19:
this.state = 24;
// The old process still has not exited after about 3 s, so this attempt gives up instead of
// starting a second instance.
if (parent._mrigctldstoprequested) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_generation!=parent._mconnectgeneration || parent._mclosing) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 32;
// The first probe decides between reusing a rigctld that is already listening and starting one.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._testrigctld());
this.state = 78;
return;
case 78:
this.state = 32;
_alreadyrunning = (Boolean) result[0];
if (true) break;

case 32:
this.state = 37;
if (_generation!=parent._mconnectgeneration || parent._mclosing) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 41;
// A reused instance keeps the settings it was started with; Config.json values such as model and
// COM port take no effect.
if (_alreadyrunning) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("331195150","HamLib: vorhandener rigctld-Dienst gefunden.",0);
anywheresoftware.b4a.keywords.Common.LogImpl("331195151","HamLib: Die Einstellungen aus Config.json koennen bei einer bereits laufenden Instanz nicht nachtraeglich angewendet werden.",0);
parent._notifystatus("Vorhandener rigctld-Dienst wird verwendet (Konfiguration nicht neu gestartet).");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 41:
this.state = 44;
if (parent._mhost.equals("127.0.0.1") == false && parent._mhost.toLowerCase().equals("localhost") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
anywheresoftware.b4a.keywords.Common.LogImpl("331195158","HamLib: entfernter Host ist nicht erreichbar; kein lokaler Start m\u00f6glich.",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 44:
this.state = 49;
// _startrigctld returns false on invalid configuration or a failed launch, and true at once if the
// app's own process is already running.
if (anywheresoftware.b4a.keywords.Common.Not(parent._startrigctld())) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 49;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 74;
// Polls up to 40 times with a 250 ms sleep followed by a probe of up to 500 ms, so rigctld gets at
// least 10 s to open its port.
step23 = 1;
limit23 = (int) (40);
_i = (int) (1) ;
this.state = 79;
if (true) break;

case 52:
this.state = 53;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (250));
this.state = 81;
return;
case 81:
this.state = 53;
if (true) break;

case 53:
this.state = 58;
if (_generation!=parent._mconnectgeneration || parent._mclosing) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 58:
this.state = 59;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._testrigctld());
this.state = 82;
return;
case 82:
this.state = 59;
_startednow = (Boolean) result[0];
if (true) break;

case 59:
this.state = 64;
if (_generation!=parent._mconnectgeneration || parent._mclosing) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 64:
this.state = 65;
if (true) break;

case 65:
this.state = 68;
if (_startednow) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("331195170","HamLib: rigctld wurde gestartet und ist erreichbar.",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 68:
this.state = 73;
// A pending stop means the process just started is being killed, so further probing cannot
// succeed.
if (parent._mrigctldstoprequested) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 73;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 73:
this.state = 80;
if (true) break;

case 74:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("331195176","HamLib: Timeout beim Warten auf rigctld.",0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 79:
this.state = 74;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 52;
if (true) break;

case 80:
this.state = 79;
_i = ((int)(0 + _i + step23)) ;
 if (true) break;

            }
        }
    }
}
/**
 * Tears the connection down once and reports the message. The _mclosing guard stops re-entry from
 * stream or process events raised while closing. Ignore-stream-events is set before the stream is
 * closed and stays set until the next connect. The generation bump ends a Connect still waiting,
 * so it reports no second error.
 */
public static String  _fail(String _message) throws Exception{
// Returning early keeps the HamlibError message from being sent twice when closing the stream or
// killing the process raises events that call back into Fail.
if (_mclosing) { 
if (true) return "";};
_mconnectgeneration = (int) (_mconnectgeneration+1);
_mclosing = anywheresoftware.b4a.keywords.Common.True;
_mignorestreamevents = anywheresoftware.b4a.keywords.Common.True;
_mconnected = anywheresoftware.b4a.keywords.Common.False;
_mconnecting = anywheresoftware.b4a.keywords.Common.False;
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_mmodefirstline = "";
if (_hamstream.IsInitialized()) { 
_hamstream.Close();};
if (_hamsocket.IsInitialized()) { 
_hamsocket.Close();};
// Kills only a process this class started; its later exit reaches rigctld_processcompleted with
// the stop flag set and is only logged.
_stoprigctld();
// Cleared before notifying, so the main page's error handler can start a new Connect.
_mclosing = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_b4xpages._mainpage()),"HamlibError",(Object)(_message));
return "";
}
public static String  _hamsocket_connected(boolean _connected) throws Exception{
// A socket that finishes connecting while a close is in progress, or after Disconnect or Fail has
// ended the attempt, is closed at once and not used.
if (_mclosing || _mconnecting==anywheresoftware.b4a.keywords.Common.False) { 
if (_connected) { 
_hamsocket.Close();};
if (true) return "";
 };
// A failed or timed-out connect goes through Fail, which also stops a rigctld this attempt may
// have started.
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
_mconnecting = anywheresoftware.b4a.keywords.Common.False;
_fail("TCP-Verbindung zu rigctld fehlgeschlagen.");
if (true) return "";
 };
// Initialize, unlike InitializePrefix, delivers raw byte chunks with no framing, which is why
// hamstream_newdata rebuilds lines itself; events arrive under the "HamStream" prefix.
_hamstream.Initialize(ba,_hamsocket.getInputStream(),_hamsocket.getOutputStream(),"HamStream");
_mconnected = anywheresoftware.b4a.keywords.Common.True;
_mconnecting = anywheresoftware.b4a.keywords.Common.False;
// Clearing this only now means stream events from an earlier, closed connection stay ignored until
// the new stream exists.
_mignorestreamevents = anywheresoftware.b4a.keywords.Common.False;
_notifystatus("CONNECTED");
return "";
}
/**
 * Errors while closing, or after Disconnect or Fail, are ignored; any other read error ends the
 * connection.
 */
public static String  _hamstream_error() throws Exception{
if (_mignorestreamevents==anywheresoftware.b4a.keywords.Common.False && _mclosing==anywheresoftware.b4a.keywords.Common.False) { 
_fail("Lesefehler auf der Hamlib-TCP-Verbindung.");
 };
return "";
}
/**
 * Parses rigctld replies line by line against the single pending request and passes results to the
 * main page.
 */
public static String  _hamstream_newdata(byte[] _buffer) throws Exception{
String _incoming = "";
int _position = 0;
String _line = "";
String _completedtype = "";
long _completedfrequency = 0L;
String _completedmode = "";
long _completedpassband = 0L;
String _modetext = "";
if (_mignorestreamevents) { 
if (true) return "";};
_incoming = "";
// Chunks may split a line or a multi-byte UTF-8 character; a split character decodes wrongly here,
// while a split line is rejoined through _mreceivebuffer.
_incoming = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
_mreceivebuffer = _mreceivebuffer+_incoming;
// Antworten zeilenweise verarbeiten; unvollstaendige Zeilen bleiben im Puffer
while (_mreceivebuffer.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))))) {
// Example: a buffer of "14074000\r\n14" yields the line "14074000", because trim also removes the
// \r, and keeps "14" for the next chunk.
_position = _mreceivebuffer.indexOf(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_line = _mreceivebuffer.substring((int) (0),_position).trim();
_mreceivebuffer = _mreceivebuffer.substring((int) (_position+1));
// Blank lines are skipped without touching the pending request.
if (_line.equals("")) { 
if (true) continue;};
// An RPRT line ends any request. For MODE the main page receives HamlibModeError and the
// connection stays up; for FREQ, or with no request pending, the whole connection fails and the
// rest of the buffer is dropped.
if (_line.startsWith("RPRT")) { 
_completedtype = _mpendingrequesttype;
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_mmodefirstline = "";
if ((_completedtype).equals("MODE")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331719442","HamLib: Mode-Abfrage nicht verfuegbar: "+_line,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_b4xpages._mainpage()),"HamlibModeError",(Object)(_line));
 }else {
_fail("Hamlib meldet: "+_line);
if (true) return "";
 };
if (true) continue;
 };
switch (BA.switchObjectToInt(_mpendingrequesttype,"FREQ","MODE")) {
case 0:
// A non-numeric line is logged and the FREQ request stays pending, so the next line is tried
// again. The text is parsed as a double and the cast truncates, so "14074000" gives 14074000.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_line)) { 
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_completedfrequency = (long) (Double.parseDouble(_line));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_b4xpages._mainpage()),"HamlibFrequencyReceived",(Object)(_completedfrequency));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("331719459","HamLib: unerwartete Frequenzantwort: "+_line,0);
 };
 break;
case 1:
// Mode-Antwort besteht aus zwei Zeilen: Mode und Passband
if ((_mmodefirstline).equals("")) { 
_modetext = _line;
if (_modetext.toLowerCase().startsWith("mode:")) { 
_modetext = _modetext.substring((int) (5)).trim();};
_mmodefirstline = _modetext;
if (true) break;
}else {
_completedmode = _mmodefirstline;
_completedpassband = 0L;
if (_line.toLowerCase().startsWith("passband:")) { 
_line = _line.substring((int) (9)).trim();};
// A passband that is not numeric is logged and sent as 0, and the mode is still delivered.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_line)) { 
_completedpassband = (long) (Double.parseDouble(_line));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("331719477","HamLib: ungueltige Passband-Antwort: "+_line,0);
 };
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_mmodefirstline = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_b4xpages._mainpage()),"HamlibModeReceived",(Object)(_completedmode),(Object)(_completedpassband));
 };
if (true) break;

default:
anywheresoftware.b4a.keywords.Common.LogImpl("331719486","HamLib: Antwort ohne aktive Anfrage: "+_line,0);
 break;
}
 }
return "";
}
/**
 * Termination fails the connection only while it is marked connected and not closing; an end of
 * stream during Disconnect or Fail is ignored.
 */
public static String  _hamstream_terminated() throws Exception{
if (_mignorestreamevents==anywheresoftware.b4a.keywords.Common.False && _mclosing==anywheresoftware.b4a.keywords.Common.False) { 
if (_mconnected) { 
_fail("Hamlib-TCP-Verbindung wurde beendet.");
 };
 };
return "";
}
public static boolean  _isconnected() throws Exception{
if (true) return _mconnected;
return false;
}
/**
 * CallSubDelayed2 queues the call on the main page, so the message arrives after the current event
 * has finished, not during this call.
 */
public static String  _notifyerror(String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_b4xpages._mainpage()),"HamlibError",(Object)(_message));
return "";
}
public static String  _notifystatus(String _state) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_b4xpages._mainpage()),"HamlibStatusChanged",(Object)(_state));
return "";
}
/**
 * Creates fresh, uninitialized wrappers, so the IsInitialized checks in Disconnect, Fail and the
 * request methods have an object to test, and resets every flag and setting.
 */
public static String  _process_globals() throws Exception{
_rigprocess = new anywheresoftware.b4j.objects.Shell();
_hamsocket = new anywheresoftware.b4a.objects.SocketWrapper();
_hamstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_mconnected = false;
_mconnecting = false;
_mclosing = false;
_mignorestreamevents = false;
_mrequestpending = false;
_mpendingrequesttype = "";
_mmodefirstline = "";
_mrigctldstartedbyapp = false;
_mrigctldstoprequested = false;
_mreceivebuffer = "";
_mhost = "";
_mport = 0;
_mmodelid = "";
_mrigport = "";
_mbaudrate = "";
_mstopbits = "";
_mserialparity = "";
_mdatabits = "";
_mserialhandshake = "";
_mcivaddress = "";
_mradioname = "";
_mrigctldpath = "";
_mconnectgeneration = 0;
return "";
}
public static String  _readconfiguration() throws Exception{
String _portvalue = "";
_mhost = BA.ObjectToString(_hamlibconfig._getvalue("connection","host","127.0.0.1"));
if (_mhost.trim().equals("") || _mhost.toLowerCase().equals("localhost")) { 
_mhost = "127.0.0.1";};
_portvalue = BA.ObjectToString(_hamlibconfig._getvalue("connection","port","4532"));
// A numeric port string is parsed as a double and truncated, so "4532.0" gives 4532; text such as
// "abc" falls back to 4532.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_portvalue)) { 
_mport = (int) (Double.parseDouble(_portvalue));
 }else {
_mport = (int) (4532);
 };
_mradioname = _hamlibconfig._getstringvalue("radio","name","Dummy");
_mmodelid = _hamlibconfig._getstringvalue("radio","rigmodel","1").trim();
_mrigport = _hamlibconfig._getstringvalue("radio","rigport","").trim();
_mbaudrate = _hamlibconfig._getstringvalue("radio","baudrate","Auto").trim();
_mstopbits = _hamlibconfig._getstringvalue("radio","stop_bits","").trim();
_mserialparity = _hamlibconfig._getstringvalue("radio","serial_parity","").trim();
_mdatabits = _hamlibconfig._getstringvalue("radio","data_bits","").trim();
_mserialhandshake = _hamlibconfig._getstringvalue("radio","serial_handshake","").trim();
_mcivaddress = _hamlibconfig._getstringvalue("radio","civaddr","").trim();
_mrigctldpath = _hamlibconfig._getstringvalue("connection","rigctld","").trim();
return "";
}
public static boolean  _requestfrequency() throws Exception{
// Refuses to send while disconnected, while another query is pending, or before the stream exists,
// and returns false without side effects.
if (_mconnected==anywheresoftware.b4a.keywords.Common.False || _mrequestpending==anywheresoftware.b4a.keywords.Common.True || _hamstream.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
try {
_mrequestpending = anywheresoftware.b4a.keywords.Common.True;
_mpendingrequesttype = "FREQ";
_mmodefirstline = "";
// Sends the rigctld command "f" with a newline; the state is set before writing so that a fast
// reply finds the FREQ type already in place.
_hamstream.Write(("f"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))).getBytes("UTF8"));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
// A failed write ends the whole connection through Fail, and the caller still receives false.
_fail("Frequenzabfrage konnte nicht gesendet werden: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean  _requestmode() throws Exception{
if (_mconnected==anywheresoftware.b4a.keywords.Common.False || _mrequestpending==anywheresoftware.b4a.keywords.Common.True || _hamstream.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
try {
_mrequestpending = anywheresoftware.b4a.keywords.Common.True;
_mpendingrequesttype = "MODE";
_mmodefirstline = "";
// Sends "m"; rigctld answers with two lines, mode and passband, which hamstream_newdata joins
// through _mmodefirstline.
_hamstream.Write(("m"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))).getBytes("UTF8"));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
_mrequestpending = anywheresoftware.b4a.keywords.Common.False;
_mpendingrequesttype = "";
_mmodefirstline = "";
_fail("Mode-Abfrage konnte nicht gesendet werden: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _rigctld_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
boolean _stoprequested = false;
// The flag is read before it is cleared, because after the exit both flags must be false in every
// case, while the captured value still decides whether the exit was intended.
_stoprequested = _mrigctldstoprequested;
_mrigctldstartedbyapp = anywheresoftware.b4a.keywords.Common.False;
_mrigctldstoprequested = anywheresoftware.b4a.keywords.Common.False;
if (_stoprequested) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331522822","HamLib: selbst gestartete rigctld-Instanz beendet.",0);
if (true) return "";
 };
// An unexpected exit is an error only while this class is connecting or connected; the rigctld
// stderr text becomes part of the message.
if (_mconnecting || _mconnected) { 
_fail("rigctld wurde unerwartet beendet: "+_stderr);
 };
return "";
}
/**
 * The probe socket's result reaches ResumableSub_TestRigctld through its Wait For on this event;
 * this body does nothing with it.
 */
public static String  _rigprobe_connected(boolean _connected) throws Exception{
if (true) return "";
return "";
}
public static boolean  _startrigctld() throws Exception{
boolean _isdummy = false;
List _args = null;
double _baudvalue = 0;
String _optionstring = "";
String _argtext = "";
// An instance started earlier is reused as is, and settings changed since then are not applied to
// it.
if (_mrigctldstartedbyapp) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (_mmodelid.trim().equals("") || anywheresoftware.b4a.keywords.Common.IsNumber(_mmodelid)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326212","HamLib: Ungueltige Modellnummer in Config.json: "+_mmodelid,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (_mrigctldpath.trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326217","HamLib: rigctld.exe ist in Config.json nicht angegeben.",0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (File.Exists(File.GetFileParent(_mrigctldpath),File.GetName(_mrigctldpath))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326221","HamLib: rigctld.exe nicht gefunden: "+_mrigctldpath,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
// Model "1" starts rigctld with no serial arguments, so the dummy rig needs no COM port; every
// other model requires rigport.
_isdummy = (_mmodelid).equals("1");
_args = new List();
_args.Initialize();
_args.Add((Object)("-m"));
_args.Add((Object)(_mmodelid));
if (_isdummy==anywheresoftware.b4a.keywords.Common.False) { 
if (_mrigport.trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326237","HamLib: Kein Funkgeraet-Port in Config.json angegeben.",0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_args.Add((Object)("-r"));
_args.Add((Object)(_mrigport.trim()));
// An empty baud rate, "auto" in any case, or "0" omits -s so rigctld uses its default; any other
// value must be numeric and above 0 and is passed on as written.
if (_mbaudrate.trim().equals("") || _mbaudrate.toLowerCase().equals("auto") || _mbaudrate.equals("0")) { 
 }else {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mbaudrate)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326247","HamLib: Ungueltige Baudrate in Config.json: "+_mbaudrate,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_baudvalue = Double.parseDouble(_mbaudrate);
if (_baudvalue<=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326251","HamLib: Baudrate muss groesser als 0 sein: "+_mbaudrate,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_args.Add((Object)("-s"));
_args.Add((Object)(_mbaudrate));
 };
if (_mcivaddress.trim().equals("") == false) { 
// The CI-V address must be a decimal number or a 0x-prefixed hex number, case-insensitive; "0x94"
// and "148" pass, "94h" is rejected.
if (Regex.IsMatch("^(?i)(0x[0-9a-f]+|[0-9]+)$",_mcivaddress.trim())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("331326262","HamLib: Ungueltige CI-V-Adresse in Config.json: "+_mcivaddress,0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_args.Add((Object)("-c"));
_args.Add((Object)(_mcivaddress.trim()));
 };
_optionstring = "";
if (_mstopbits.equals("") == false) { 
_optionstring = _appendconfoption(_optionstring,"stop_bits",_mstopbits);};
if (_mserialparity.equals("") == false) { 
_optionstring = _appendconfoption(_optionstring,"serial_parity",_mserialparity);};
if (_mdatabits.equals("") == false) { 
_optionstring = _appendconfoption(_optionstring,"data_bits",_mdatabits);};
if (_mserialhandshake.equals("") == false) { 
_optionstring = _appendconfoption(_optionstring,"serial_handshake",_mserialhandshake);};
// Example: stop_bits "1" and serial_parity "None" add -C "stop_bits=1,serial_parity=None"; with no
// serial options set, -C is left out.
if (_optionstring.equals("") == false) { 
_args.Add((Object)("-C"));
_args.Add((Object)(_optionstring));
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("331326285","HamLib: Dummy-Modell gewaehlt; COM-Port und serielle Optionen werden bewusst nicht uebergeben.",0);
 };
_args.Add((Object)("-T"));
_args.Add((Object)("127.0.0.1"));
_args.Add((Object)("-t"));
_args.Add((Object)(BA.NumberToString(_mport)));
anywheresoftware.b4a.keywords.Common.LogImpl("331326294","HamLib: Starte rigctld fuer "+_mradioname+" (Modell "+_mmodelid+").",0);
final int _argcount = _args.getSize();
for (int _argindex = 0; _argindex < _argcount; _argindex++) {
_argtext = BA.ObjectToString(_args.Get(_argindex));
anywheresoftware.b4a.keywords.Common.LogImpl("331326296","HamLib rigctld arg: "+_argtext,0);
}
try {
// Because the event prefix is "Rigctld", the process exit is delivered to
// rigctld_processcompleted; the working directory is the folder holding rigctld.exe.
_rigprocess.Initialize("Rigctld",_mrigctldpath,_args);
_rigprocess.setWorkingDirectory(File.GetFileParent(_mrigctldpath));
// Cleared before Run, so an exit of this new process is not taken for the end of an earlier,
// killed one.
_mrigctldstoprequested = anywheresoftware.b4a.keywords.Common.False;
// A timeout of -1 lets the process run until it exits or is killed; Run returns at once, before
// rigctld is listening, which is why EnsureRigctld polls afterwards.
_rigprocess.Run(ba,(long) (-1));
_mrigctldstartedbyapp = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("331326307","HamLib: rigctld konnte nicht gestartet werden: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _stoprigctld() throws Exception{
// Does nothing for an instance this class did not start, or when a kill is already in flight.
if (_mrigctldstartedbyapp==anywheresoftware.b4a.keywords.Common.False || _mrigctldstoprequested) { 
if (true) return "";
 };
if (_rigprocess.IsInitialized()) { 
// The flag is set before KillProcess, so the exit event, which arrives later, treats the end as
// intended.
_mrigctldstoprequested = anywheresoftware.b4a.keywords.Common.True;
_rigprocess.KillProcess();
 }else {
// Without an initialized process there is no exit event to come, so both flags are reset directly.
_mrigctldstartedbyapp = anywheresoftware.b4a.keywords.Common.False;
_mrigctldstoprequested = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Starts a probe and returns its wrapper at once; callers await it with Wait For "complete" and
 * receive true when a TCP connect to _mhost:_mport succeeded.
 */
public static Common.ResumableSubWrapper  _testrigctld() throws Exception{
ResumableSub_TestRigctld rsub = new ResumableSub_TestRigctld(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Prueft per kurzem TCP-Verbindungsversuch, ob rigctld erreichbar ist
public static class ResumableSub_TestRigctld extends BA.ResumableSub {
public ResumableSub_TestRigctld(b4j.udxlog_win.hamlib parent) {
this.parent = parent;
}
b4j.udxlog_win.hamlib parent;
SocketWrapper _s = null;
boolean _successful = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = -1;
// Each probe uses its own socket, so probing never touches _hamsocket or the main connection; the
// 500 ms timeout bounds each poll in EnsureRigctld.
_s = new SocketWrapper();
_s.Initialize("RigProbe");
_s.Connect(ba,parent._mhost,parent._mport,(int) (500));
anywheresoftware.b4a.keywords.Common.WaitFor("rigprobe_connected", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// The probe socket is closed in every case, so rigctld sees only a short connect and disconnect
// before the real connection opens.
_successful = (Boolean) result[0];
_s.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_successful);return;

            }
        }
    }
}
}
