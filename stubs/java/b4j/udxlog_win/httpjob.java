// Stand-in for the OkHttpUtils2 library's HttpJob: one HTTP GET/POST, handed on to java.net.http, that raises
// JobDone(job) on its target. The system property "hosts" (README) maps a named host to host:port of a local
// replacement server, e.g. -Dhosts=www.summits.example=127.0.0.1:8077; a mapped host is called over plain http.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private static final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30))
            .followRedirects(HttpClient.Redirect.NORMAL).build();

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
    private Object _target = null;
    private OkHttpRequest _req = null;
    private byte[] _body = null;

    /** The request of a job. It is sent once the caller has yielded, so a content type set after Download/PostString applies. */
    public static class OkHttpRequest {
        HttpRequest.Builder builder;
        public void SetContentType(String contentType) { builder.setHeader("Content-Type", contentType); }
    }

    public String _class_globals() throws Exception {
        _success = false;
        _errormessage = "";
        return "";
    }

    public String _initialize(BA ba, String name, Object target) throws Exception {
        innerInitialize(ba);
        _target = target;
        _req = new OkHttpRequest();
        _body = null;
        return "";
    }

    /** The URL with its illegal characters quoted; a host named in the property "hosts" is replaced by its host:port. */
    static URI uri(String url) throws Exception {
        java.net.URL u = new java.net.URL(url);
        String scheme = u.getProtocol(), authority = u.getAuthority();
        for (String entry : System.getProperty("hosts", "").split(",")) {
            String[] kv = entry.trim().split("=", 2);
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(u.getHost())) {
                scheme = "http";
                authority = kv[1].trim();
            }
        }
        return URI.create(new URI(scheme, authority, u.getPath(), u.getQuery(), null).toASCIIString());
    }

    /** A link that is no valid URL ends the job later as a failed request. */
    private void send(String url, HttpRequest.BodyPublisher body) {
        OkHttpRequest req = _req;
        req.builder = HttpRequest.newBuilder().timeout(Duration.ofSeconds(30));
        if (body != null) req.builder.POST(body);
        try {
            req.builder.uri(uri(url));
        } catch (Exception e) {
            BA.runLater(() -> done(null, e));
            return;
        }
        BA.runLater(() -> client.sendAsync(req.builder.build(), HttpResponse.BodyHandlers.ofByteArray())
                .whenComplete((r, e) -> BA.runLater(() -> done(r, e))));
    }

    private void done(HttpResponse<byte[]> r, Throwable e) {
        if (e != null) {
            _success = false;
            _errormessage = String.valueOf(e.getCause() != null ? e.getCause() : e);
        } else if (r.statusCode() / 100 == 2) {
            _success = true;
            _body = r.body();
        } else {
            _success = false;
            String text = new String(r.body(), StandardCharsets.UTF_8);
            _errormessage = text.isEmpty() ? "HTTP " + r.statusCode() : text;
        }
        BA target = BA.of(_target);
        if (target != null) target.raiseEvent(this, "jobdone", this);
    }

    public String _download(String url) throws Exception {
        send(url, null);
        return "";
    }

    public String _poststring(String url, String text) throws Exception {
        send(url, HttpRequest.BodyPublishers.ofString(text, StandardCharsets.UTF_8));
        return "";
    }

    public OkHttpRequest _getrequest() throws Exception { return _req; }
    public String _getstring() throws Exception { return new String(_body, StandardCharsets.UTF_8); }

    public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() throws Exception {
        return (anywheresoftware.b4a.objects.streams.File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(
                new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), new java.io.ByteArrayInputStream(_body));
    }

    /** Frees the reply; the job may be initialized again. */
    public String _release() throws Exception {
        _body = null;
        return "";
    }
}
