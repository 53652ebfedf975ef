// Stand-in for the OkHttpUtils2 library's HttpJob: one HTTP GET/POST that raises JobDone(job) on its target.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.httpjob", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }

    public boolean _success = false;
    public String _errormessage = "";

    /** The request of a job; the caller sets its content type. */
    public static class OkHttpRequest {
        public void SetContentType(String contentType) { throw new RuntimeException("httpjob.OkHttpRequest.SetContentType is filled by issue #6 (reference server data)"); }
    }

    public String _class_globals() throws Exception {
        _success = false;
        _errormessage = "";
        return "";
    }

    public String _initialize(BA ba, String name, Object target) throws Exception {
        innerInitialize(ba);
        throw new RuntimeException("httpjob._initialize is filled by issue #6 (reference server data)");
    }

    public String _download(String url) throws Exception { throw new RuntimeException("httpjob._download is filled by issue #6 (reference server data)"); }
    public String _poststring(String url, String text) throws Exception { throw new RuntimeException("httpjob._poststring is filled by issue #6 (reference server data)"); }
    public OkHttpRequest _getrequest() throws Exception { throw new RuntimeException("httpjob._getrequest is filled by issue #6 (reference server data)"); }
    public String _getstring() throws Exception { throw new RuntimeException("httpjob._getstring is filled by issue #6 (reference server data)"); }
    public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() throws Exception { throw new RuntimeException("httpjob._getinputstream is filled by issue #6 (reference server data)"); }
    public String _release() throws Exception { throw new RuntimeException("httpjob._release is filled by issue #6 (reference server data)"); }
}
