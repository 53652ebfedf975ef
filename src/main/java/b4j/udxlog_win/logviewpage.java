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
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_sql_lv = new SQL();
_switch_filter = new b4xswitch();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _sql_open() throws Exception{
throw new RuntimeException("logviewpage._sql_open is filled by issue #3 (log view)");
}
public String  _filter_on_off(boolean _on) throws Exception{
throw new RuntimeException("logviewpage._filter_on_off is filled by issue #3 (log view)");
}
public Common.ResumableSubWrapper  _generate_tbl() throws Exception{
throw new RuntimeException("logviewpage._generate_tbl is filled by issue #3 (log view)");
}
public String  _settodups() throws Exception{
throw new RuntimeException("logviewpage._settodups is filled by issue #4 (log check)");
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
