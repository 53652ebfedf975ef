package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

/**
 * Setup page logic that tests a Hamlib rigctld over TCP; the probe fields below are shared by all
 * commands, so only one command may be in flight at a time.
 */
public class setup_hamlib extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public String _probehost = "";
	public int _probeport = 0;
	/**
	 * Set while a command is in flight; a second call to _sendtcpcommand is rejected until it is
	 * cleared, so every exit path of the send must reset it.
	 */
	public boolean _probeactive = false;
	/**
	 * Polled every 100 ms by the send loop, which stops waiting as soon as this is true; it is
	 * reset to false before each connect.
	 */
	public boolean _probedone = false;
	/**
	 * Copied from the extended-response flag of the current command before connecting.
	 */
	public boolean _probewaitforrprt = false;
	public String _probebuffer = "";
	public String _probeerror = "";
	public boolean _setuptestrigctldstarted = false;
	public servicemodul _servicemodul = null;

	// Resumable sub: "state" selects the step to run after each Sleep or Wait For.
	public static class ResumableSub_RunConnectionTest extends BA.ResumableSub {
		public ResumableSub_RunConnectionTest(b4j.udxlog_win.setup_hamlib parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.setup_hamlib parent;
		Map _result = null;
		Map _firstfrequencyreply = null;
		String _firstfrequency = "";
		boolean _firstfrequencyvalid = false;
		long _firsthz = 0L;
		String _capscommand = "";
		Map _capsreply = null;
		String _capstext = "";
		Map _caps = null;
		String _modeltitle = "";
		String _frequencytext = "";
		boolean _frequencyvalid = false;
		String _lastresponse = "";
		int _i = 0;
		Map _frequencyreply = null;
		long _hz = 0L;
		boolean _stopped = false;
		int step22;
		int limit22;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						parent.__c.ReturnFromResumableSub(this,null);
						return;

					case 0:
						this.state = 1;
						_result = new Map();
						// Defaults for every early return: success and serverDetected stay false
						// unless a later step overwrites them.
						_result = parent.__c.createMap(new Object[]{(Object)("success"),(Object)(parent.__c.False),(Object)("message"),(Object)(""),(Object)("summary"),(Object)(""),(Object)("serverDetected"),(Object)(parent.__c.False)});
						if (true) break;

					case 1:
						//if
						this.state = 4;
						// An invalid endpoint returns before any network traffic.
						if (parent._preparetcpendpoint()==parent.__c.False) { 
							this.state = 3;
						}if (true) break;

					case 3:
						this.state = 4;
						_result.Put((Object)("message"),(Object)("Ungültiger Host oder TCP-Port."));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 4:
						this.state = 5;
						servicemodul._progdiagalt_change("Prüfe vorhandenen Server ...",parent._root);
						// Plain "f" frequency query against whatever already listens on the port,
						// with a 2500 ms reply timeout.
						parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand("f",parent.__c.False,(int) (2500)));
						this.state = 55;
						return;
					case 55:
						this.state = 5;
						_firstfrequencyreply = (Map) result[0];
						_firstfrequency = parent._tcpreplyvalue(BA.ObjectToString(_firstfrequencyreply.GetDefault((Object)("response"),(Object)(""))));
						// A reply counts only if the socket connected, the reply completed in time
						// and the value is numeric; an error text or a partial reply fails.
						_firstfrequencyvalid = BA.ObjectToBoolean(_firstfrequencyreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))==parent.__c.True && BA.ObjectToBoolean(_firstfrequencyreply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))==parent.__c.True && parent.__c.IsNumber(_firstfrequency);
						 if (true) break;

					case 5:
						//if
						this.state = 8;
						if (_firstfrequencyvalid) { 
							this.state = 7;
						}if (true) break;

					case 7:
						this.state = 8;
						// Parsed as a double and truncated, e.g. "14074000.7" gives 14074000 Hz.
						_firsthz = (long) (Double.parseDouble(_firstfrequency));
						_result.Put((Object)("success"),(Object)(parent.__c.True));
						_result.Put((Object)("serverDetected"),(Object)(parent.__c.True));
						_result.Put((Object)("message"),(Object)("TCP-Test erfolgreich · "+BA.NumberToString(_firsthz)+" Hz · vorhandene Instanz unverändert"));
						_result.Put((Object)("summary"),(Object)("Vorhandener Hamlib-Server · "+parent._probehost+":"+BA.NumberToString(parent._probeport)));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 8:
						//if
						this.state = 23;
						// A port that accepts the connection is never replaced: this branch always
						// returns at step 22, so no test server is started while something else
						// holds the port.
						if (BA.ObjectToBoolean(_firstfrequencyreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))) { 
							this.state = 10;
						}if (true) break;

					case 10:
						this.state = 11;
						servicemodul._progdiagalt_change("Prüfe Hamlib-Serverkennung ...",parent._root);
						// Chr(92) is a backslash, so the command is "\dump_caps"; with the
						// extended flag it goes out as "+\dump_caps".
						_capscommand = BA.ObjectToString(parent.__c.Chr((int) (92)))+"dump_caps";
						parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand(_capscommand,parent.__c.True,(int) (3000)));
						this.state = 56;
						return;
					case 56:
						this.state = 11;
						_capsreply = (Map) result[0];
						_capstext = BA.ObjectToString(_capsreply.GetDefault((Object)("response"),(Object)("")));
						 if (true) break;

					case 11:
						//if
						this.state = 22;
						if (BA.ObjectToBoolean(_capsreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))==parent.__c.True && BA.ObjectToBoolean(_capsreply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))==parent.__c.True && parent._ishamlibcapsresponse(_capstext)) { 
							this.state = 13;
						}else {
							this.state = 21;
						}if (true) break;

					case 13:
						this.state = 14;
						_result.Put((Object)("serverDetected"),(Object)(parent.__c.True));
						_caps = new Map();
						_caps = parent._parseservercaps(_capstext);
						_modeltitle = BA.ObjectToString(_caps.GetDefault((Object)("manufacturer"),(Object)("")));
						_modeltitle = parent._addsummarypart(_modeltitle,BA.ObjectToString(_caps.GetDefault((Object)("model"),(Object)(""))));
						 if (true) break;

					case 14:
						//if
						this.state = 19;
						// Falls back to "rigctld" when the caps give neither manufacturer nor
						// model.
						if ((_modeltitle).equals("")) { 
							this.state = 16;
						}if (true) break;

					case 16:
						this.state = 19;
						_modeltitle = "rigctld";
						 if (true) break;

					case 19:
						this.state = 22;
						_result.Put((Object)("summary"),(Object)("Vorhandener Server: "+_modeltitle+" · "+parent._probehost+":"+BA.NumberToString(parent._probeport)));
						// success stays false: a server was identified but returned no usable
						// frequency.
						_result.Put((Object)("message"),(Object)("rigctld erkannt, aber die Frequenzabfrage ist fehlgeschlagen: "+BA.ObjectToString(_firstfrequencyreply.GetDefault((Object)("response"),(Object)("keine Antwort")))));
						 if (true) break;

					case 21:
						this.state = 22;
						_result.Put((Object)("message"),(Object)("TCP-Port antwortet, aber weder Frequenzabfrage noch Hamlib-Kennung waren erfolgreich. Es wird nichts gestartet oder verändert."));
						_result.Put((Object)("summary"),(Object)("TCP-Port belegt · kein bestätigter rigctld."));
						 if (true) break;

					case 22:
						this.state = 23;
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 23:
						//if
						this.state = 26;
						// A temporary server can only be started on this machine, so a remote host
						// ends the test here.
						if (parent._islocalprobehost(parent._probehost)==parent.__c.False) { 
							this.state = 25;
						}if (true) break;

					case 25:
						this.state = 26;
						_result.Put((Object)("message"),(Object)("Unter "+parent._probehost+":"+BA.NumberToString(parent._probeport)+" ist kein rigctld erreichbar. Einen Server auf einem entfernten Rechner kann diese Seite nicht starten."));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 26:
						this.state = 27;
						servicemodul._progdiagalt_change("Starte temporären rigctld-Testserver ...",parent._root);
						 if (true) break;

					case 27:
						//if
						this.state = 30;
						if (parent._startsetuptestrigctld()==parent.__c.False) { 
							this.state = 29;
						}if (true) break;

					case 29:
						this.state = 30;
						_result.Put((Object)("message"),(Object)("Kein Hamlib-Server erreichbar und die temporäre Testinstanz konnte nicht gestartet werden. Pfade und Geräteeinstellungen prüfen."));
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 30:
						this.state = 31;
						_frequencytext = "";
						_frequencyvalid = parent.__c.False;
						_lastresponse = "";
						if (true) break;

					case 31:
						//for
						this.state = 43;
						// Up to 20 attempts, each a 250 ms pause plus a query with an 1800 ms
						// reply timeout, giving the freshly started server time to open its port.
						step22 = 1;
						limit22 = (int) (20);
						_i = (int) (1) ;
						this.state = 57;
						if (true) break;

					case 33:
						this.state = 34;
						parent.__c.Sleep(ba,this,(int) (250));
						this.state = 59;
						return;
					case 59:
						this.state = 34;
						servicemodul._progdiagalt_change("Warte auf rigctld und lese Frequenz ...",parent._root);
						parent.__c.WaitFor("complete", ba, this, parent._sendtcpcommand("f",parent.__c.False,(int) (1800)));
						this.state = 60;
						return;
					case 60:
						this.state = 34;
						_frequencyreply = (Map) result[0];
						_frequencytext = parent._tcpreplyvalue(BA.ObjectToString(_frequencyreply.GetDefault((Object)("response"),(Object)(""))));
						_lastresponse = BA.ObjectToString(_frequencyreply.GetDefault((Object)("response"),_frequencyreply.GetDefault((Object)("error"),(Object)(""))));
						 if (true) break;

					case 34:
						//if
						this.state = 37;
						if (BA.ObjectToBoolean(_frequencyreply.GetDefault((Object)("connected"),(Object)(parent.__c.False)))==parent.__c.True && BA.ObjectToBoolean(_frequencyreply.GetDefault((Object)("complete"),(Object)(parent.__c.False)))==parent.__c.True && parent.__c.IsNumber(_frequencytext)) { 
							this.state = 36;
						}if (true) break;

					case 36:
						this.state = 37;
						_frequencyvalid = parent.__c.True;
						this.state = 43;
						if (true) break;

					case 37:
						//if
						this.state = 42;
						// Once the started flag is false, the remaining attempts are skipped and
						// the test goes straight to the result.
						if (parent._setuptestrigctldstarted==parent.__c.False) { 
							this.state = 39;
						}if (true) break;

					case 39:
						this.state = 42;
						this.state = 43;
						if (true) break;

					case 42:
						this.state = 58;
						 if (true) break;

					case 43:
						//if
						this.state = 48;
						if (_frequencyvalid) { 
							this.state = 45;
						}else {
							this.state = 47;
						}if (true) break;

					case 45:
						this.state = 48;
						_hz = (long) (Double.parseDouble(_frequencytext));
						_result.Put((Object)("success"),(Object)(parent.__c.True));
						_result.Put((Object)("message"),(Object)("TCP-Test erfolgreich · "+BA.NumberToString(_hz)+" Hz · temporäre Testinstanz wird beendet"));
						_result.Put((Object)("summary"),(Object)("Temporärer Hamlib-Server · TCP-Test abgeschlossen"));
						 if (true) break;

					case 47:
						this.state = 48;
						// The last raw reply is appended so the user sees what the test instance
						// answered.
						_result.Put((Object)("message"),(Object)("Temporäre rigctld-Instanz gestartet, aber keine gültige Frequenz erhalten. "+_lastresponse));
						_result.Put((Object)("summary"),(Object)("Testinstanz konnte keine Frequenz liefern."));
						 if (true) break;

					case 48:
						this.state = 49;
						// Reached on both the success and failure paths, so the temporary instance
						// is always asked to stop once it was started.
						parent.__c.WaitFor("complete", ba, this, parent._stopsetuptestrigctld());
						this.state = 61;
						return;
					case 61:
						this.state = 49;
						_stopped = (Boolean) result[0];
						if (true) break;

					case 49:
						//if
						this.state = 54;
						if (_stopped==parent.__c.False) { 
							this.state = 51;
						}if (true) break;

					case 51:
						this.state = 54;
						// Only logged; the test result is returned unchanged.
						parent.__c.LogImpl("339452762","Hamlib Setup: Temporäre rigctld-Testinstanz konnte nicht bestätigt beendet werden.",0);
						 if (true) break;

					case 54:
						this.state = -1;
						parent.__c.ReturnFromResumableSub(this,_result);
						return;

					case 57:
						//for
						this.state = 43;
						if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 33;
						if (true) break;

					case 58:
						this.state = 57;
						_i = ((int)(0 + _i + step22)) ;
						if (true) break;
				}
			}
		}
	}
	// Sends one rigctld command over a short-lived TCP connection and completes with a map of
	// "connected", "complete", "response" and "error".
	public Common.ResumableSubWrapper _sendtcpcommand(String _command,boolean _extendedresponse,int _timeoutms) throws Exception{
		ResumableSub_SendTcpCommand rsub = new ResumableSub_SendTcpCommand(this,_command,_extendedresponse,_timeoutms);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	// Resumable sub: "state" selects the step to run after each Sleep or Wait For;
	// "catchState" is the step that handles an exception thrown inside the Try block.
	public static class ResumableSub_SendTcpCommand extends BA.ResumableSub {
		public ResumableSub_SendTcpCommand(b4j.udxlog_win.setup_hamlib parent,String _command,boolean _extendedresponse,int _timeoutms) {
			this.parent = parent;
			this._command = _command;
			this._extendedresponse = _extendedresponse;
			this._timeoutms = _timeoutms;
		}
		b4j.udxlog_win.setup_hamlib parent;
		String _command;
		boolean _extendedresponse;
		int _timeoutms;
		Map _result = null;
		SocketWrapper _s = null;
		boolean _successful = false;
		AsyncStreams _stream = null;
		String _wirecommand = "";
		int _loops = 0;
		int _i = 0;
		int step25;
		int limit25;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								parent.__c.ReturnFromResumableSub(this,null);
								return;

							case 0:
								this.state = 1;
								_result = new Map();
								_result = parent.__c.createMap(new Object[]{(Object)("connected"),(Object)(parent.__c.False),(Object)("complete"),(Object)(parent.__c.False),(Object)("response"),(Object)(""),(Object)("error"),(Object)("")});
								if (true) break;

							case 1:
								//if
								this.state = 4;
								// Returns without touching the shared probe fields, so the running
								// command is not disturbed; the reply shows connected = false.
								if (parent._probeactive) { 
									this.state = 3;
								}if (true) break;

							case 3:
								this.state = 4;
								_result.Put((Object)("error"),(Object)("Eine andere TCP-Abfrage läuft bereits."));
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 4:
								this.state = 5;
								// The flag is set before connecting so an overlapping call is
								// rejected at step 1.
								parent._probeactive = parent.__c.True;
								parent._probedone = parent.__c.False;
								parent._probewaitforrprt = _extendedresponse;
								parent._probebuffer = "";
								parent._probeerror = "";
								_s = new SocketWrapper();
								_s.Initialize("ProbeSocket");
								// The 2000 ms connect timeout comes on top of the caller's reply
								// timeout.
								_s.Connect(ba,parent._probehost,parent._probeport,(int) (2000));
								// Resumes on the ProbeSocket_Connected event; result[0] is its
								// success flag.
								parent.__c.WaitFor("probesocket_connected", ba, this, null);
								this.state = 37;
								return;
							case 37:
								this.state = 5;
								_successful = (Boolean) result[0];
								if (true) break;

							case 5:
								//if
								this.state = 8;
								if (_successful==parent.__c.False) { 
									this.state = 7;
								}if (true) break;

							case 7:
								this.state = 8;
								// Must be cleared here, or every later command would be rejected
								// as already running.
								parent._probeactive = parent.__c.False;
								_result.Put((Object)("error"),(Object)("TCP-Verbindung fehlgeschlagen."));
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 8:
								this.state = 9;
								_stream = new AsyncStreams();
								_stream.Initialize(ba,_s.getInputStream(),_s.getOutputStream(),"ProbeStream");
								_wirecommand = _command;
								if (true) break;

							case 9:
								//if
								this.state = 14;
								if (_extendedresponse) { 
									this.state = 11;
								}if (true) break;

							case 11:
								this.state = 14;
								// rigctld reads a leading "+" as a request for the extended
								// response format.
								_wirecommand = "+"+_wirecommand;
								 if (true) break;

							case 14:
								this.state = 15;
								if (true) break;

							case 15:
								//try
								this.state = 20;
								this.catchState = 19;
								this.state = 17;
								if (true) break;

							case 17:
								this.state = 20;
								this.catchState = 19;
								// rigctld commands are newline-terminated; the text is sent as
								// UTF-8.
								_stream.Write((_wirecommand+BA.ObjectToString(parent.__c.Chr((int) (10)))).getBytes("UTF8"));
								 if (true) break;

							case 19:
								this.state = 20;
								this.catchState = 0;
								parent._probeactive = parent.__c.False;
								_stream.Close();
								_s.Close();
								// Reported as connected but not complete, so callers treat it as a
								// failed reply rather than an unreachable port.
								_result.Put((Object)("connected"),(Object)(parent.__c.True));
								_result.Put((Object)("error"),(Object)("TCP-Befehl konnte nicht gesendet werden: "+parent.__c.LastException(ba).getMessage()));
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 20:
								this.state = 21;
								this.catchState = 0;
								// One poll per 100 ms of timeout, e.g. 2500 ms gives 25 polls and
								// 1800 ms gives 18; anything under 100 ms rounds to 0 and is
								// raised to 1.
								_loops = (int) (_timeoutms/(double)100);
								if (true) break;

							case 21:
								//if
								this.state = 26;
								if (_loops<1) { 
									this.state = 23;
								}if (true) break;

							case 23:
								this.state = 26;
								_loops = (int) (1);
								if (true) break;

							case 26:
								this.state = 27;
								if (true) break;

							case 27:
								//for
								this.state = 36;
								step25 = 1;
								limit25 = _loops;
								_i = (int) (1) ;
								this.state = 38;
								if (true) break;

							case 29:
								this.state = 30;
								parent.__c.Sleep(ba,this,(int) (100));
								this.state = 40;
								return;
							case 40:
								this.state = 30;
								if (true) break;

							case 30:
								//if
								this.state = 35;
								// Leaves the wait loop early once the reply is marked done.
								if (parent._probedone) { 
									this.state = 32;
								}if (true) break;

							case 32:
								this.state = 35;
								this.state = 36;
								if (true) break;

							case 35:
								this.state = 39;
								 if (true) break;

							case 36:
								this.state = -1;
								_result.Put((Object)("connected"),(Object)(parent.__c.True));
								// complete is false when the loop ran out before a finished reply
								// arrived; the partial buffer is still returned.
								_result.Put((Object)("complete"),(Object)(parent._probedone));
								_result.Put((Object)("response"),(Object)(parent._probebuffer.trim()));
								_result.Put((Object)("error"),(Object)(parent._probeerror));
								// Normal exit: clears the in-flight flag and closes the stream and
								// socket for both finished and timed-out replies.
								parent._probeactive = parent.__c.False;
								_stream.Close();
								_s.Close();
								parent.__c.ReturnFromResumableSub(this,_result);
								return;

							case 38:
								//for
								this.state = 36;
								if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 29;
								if (true) break;

							case 39:
								this.state = 38;
								_i = ((int)(0 + _i + step25)) ;
								if (true) break;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no Try block is active, so the exception propagates to
					// the caller.
					if (this.catchState == 0) throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}
}
