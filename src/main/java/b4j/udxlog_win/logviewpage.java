package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4XPage "Logview Page", also main._page_logview: shows the table log of the current log file.
 */
public class logviewpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logviewpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public SQL _sql_lv = null;
    public String _vartoopenphat = "";
    public String _vartoopenfile = "";
    public String _varsort = "";
    public boolean _alterlogfile = false;
    public String _alterphat = "";
    public String _alterfile = "";
    public b4xswitch _switch_filter = null;
    public anywheresoftware.b4j.objects.TableViewWrapper _tbl_log = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btn_dups_weiter = null;
    public anywheresoftware.b4j.objects.ButtonWrapper _btn_dups_stop = null;
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_sql_lv = new SQL();
_switch_filter = new b4xswitch();
_tbl_log = new anywheresoftware.b4j.objects.TableViewWrapper();
_btn_dups_weiter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_dups_stop = new anywheresoftware.b4j.objects.ButtonWrapper();
_varsort = "Datum, Zeit";
return "";
}
/**
 * The page shows the current log: servicemodul._gendateiname() in the setup page's log folder.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_vartoopenphat = main._setuppage._varlogpfad;
_vartoopenfile = servicemodul._gendateiname();
return this;
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("LogView",ba);
_btn_dups_weiter.setText(main._loc._localize("txt_dups_weiter"));
_btn_dups_stop.setText(main._loc._localize("txt_dups_stop"));
_sql_open();
_generate_tbl();
return "";
}
/**
 * Each time the page shows, the table is read again, so it holds the QSOs logged meanwhile.
 */
public String  _b4xpage_appear() throws Exception{
_generate_tbl();
return "";
}
/**
 * Opens _vartoopenfile in _vartoopenphat as _sql_lv, or _alterfile in _alterphat while
 * _alterlogfile is set. A new file gets the table log.
 */
public String  _sql_open() throws Exception{
if (_sql_lv.IsInitialized()) { 
_sql_lv.Close();};
if (_alterlogfile) { 
_sql_lv.InitializeSQLite(_alterphat,_alterfile,__c.True);
 }else {
_sql_lv.InitializeSQLite(_vartoopenphat,_vartoopenfile,__c.True);
 };
if (__c.Not(dbutils._dbtableexists(_sql_lv,"log"))) { 
_sql_lv.ExecNonQuery(starter._tablegenquery);};
return "";
}
/**
 * Sets the switch and shows the table with the filter starter._varfilter (on) or without (off).
 */
public String  _filter_on_off(boolean _on) throws Exception{
_switch_filter._setvalue(_on);
_generate_tbl();
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
_filter_on_off(_value);
return "";
}
/**
 * Fills the table with the columns starter._colname (headers _colnamealias where there is one),
 * the rows of table log that starter._varfilter selects while the switch is on, sorted by
 * _varsort, dates in the display format. Completes with True when the table is built, False when
 * the query fails.
 */
public Common.ResumableSubWrapper  _generate_tbl() throws Exception{
ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
public ResumableSub_Generate_Tbl(logviewpage parent) {
this.parent = parent;
}
logviewpage parent;
anywheresoftware.b4a.objects.collections.List _headers = null;
StringBuilder _q = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
if (parent._sql_lv.IsInitialized()==false) { 
parent._sql_open();};
_headers = new anywheresoftware.b4a.objects.collections.List();
_headers.Initialize();
_q = new StringBuilder();
for (_i = 0; _i < starter._colname.length; _i++) {
if ((starter._colname[_i]).equals("")) continue;
_q.append(_q.length() == 0 ? "SELECT " : ", ").append(starter._colname[_i]);
if (_i < starter._colnamealias.length && (starter._colnamealias[_i]).equals("") == false) { 
_headers.Add((Object)(starter._colnamealias[_i]));
 }else {
_headers.Add((Object)(starter._colname[_i]));
 };
 }
_q.append(" FROM log");
if (parent._switch_filter._getvalue() && (starter._varfilter).equals("") == false) { 
_q.append(" WHERE ").append(starter._varfilter);};
if ((parent._varsort).equals("") == false) { 
_q.append(" ORDER BY ").append(parent._varsort);};
try {
parent._tbl_log.SetColumns(_headers);
parent._tbl_log.getItems().Clear();
parent._tbl_log.getItems().AddAll(dbutils._executememorytable_datum(parent._sql_lv,_q.toString(),null,(byte) (0),(int) (0)));
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
Common.LogImpl("1","Fehler Log-Tabelle: "+BA.ObjectToString(Common.LastException(ba)),0);
Common.ReturnFromResumableSub(this,(Object)(Common.False));
return;
 };
Common.ReturnFromResumableSub(this,(Object)(Common.True));
return;
    }
}
}
}
/**
 * Duplicate mode, for logcheck: shows the buttons that answer it (Dups_Weiter True goes on, False
 * stops) and closes _sql_lv, so that the next table reads the file that _alterlogfile,
 * _alterphat and _alterfile name.
 */
public String  _settodups() throws Exception{
_btn_dups_weiter.setVisible(__c.True);
_btn_dups_stop.setVisible(__c.True);
_sql_lv.Close();
return "";
}
public String  _btn_dups_weiter_click() throws Exception{
__c.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(__c.True));
return "";
}
public String  _btn_dups_stop_click() throws Exception{
__c.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(__c.False));
return "";
}
/**
 * Closing the page ends the duplicate mode: a waiting log check is told to stop, and the page
 * opens the current log again.
 */
public String  _b4xpage_disappear() throws Exception{
if (_alterlogfile) { 
__c.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(__c.False));
_alterlogfile = __c.False;
_btn_dups_weiter.setVisible(__c.False);
_btn_dups_stop.setVisible(__c.False);
_sql_open();
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
