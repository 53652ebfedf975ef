// Stand-in for the B4XPages library module: the page registry, one window (Form) per page with the main
// page on main._mainform, showing and closing pages, and the B4XPage_* events, raised on the page.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class b4xpages {
public static b4xpages mostCurrent = new b4xpages();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
static {
		ba.loadHtSubs(b4xpages.class);
}

	public static Common __c = null;
	/** A registered page: its id (lower case, as GetPageId returns it), the page, its window and root. */
	public static class _pageinfo {
		public String Id;
		public Object Page;
		public Form Parent;
		public B4XViewWrapper Root;
	}
	/** id (lower case) to _pageinfo */
	public static Map _pages = null;
public static Class<?> getObject() {
return b4xpages.class;
}
public static String  _process_globals() throws Exception{
_pages = new Map();
_pages.Initialize();
return "";
}
public static String  _addpage(String _id,Object _page) throws Exception{
_pageinfo _pi = new _pageinfo();
_pi.Id = _id.toLowerCase();
_pi.Page = _page;
_pages.Put(_pi.Id,_pi);
return "";
}
public static String  _addpageandcreate(String _id,Object _page) throws Exception{
_addpage(_id,_page);
_createpage((_pageinfo) _pages.Get(_id.toLowerCase()));
return "";
}
public static b4j.udxlog_win.b4xmainpage  _mainpage() throws Exception{
return (b4j.udxlog_win.b4xmainpage) _getpage("MainPage");
}
public static Object  _getpage(String _id) throws Exception{
_pageinfo _pi = (_pageinfo) _pages.Get(_id.toLowerCase());
return _pi == null ? null : _pi.Page;
}
public static _pageinfo  _findpage(Object _page) throws Exception{
for (int _i = 0; _i < _pages.getSize(); _i++) {
_pageinfo _pi = (_pageinfo) _pages.GetValueAt(_i);
if (_pi.Page == _page) return _pi;
}
return null;
}
public static String  _getpageid(Object _page) throws Exception{
return _findpage(_page).Id;
}
public static Form  _getnativeparent(Object _page) throws Exception{
return _findpage(_page).Parent;
}
public static String  _settitle(Object _page,String _title) throws Exception{
_findpage(_page).Parent.setTitle(_title);
return "";
}
/**
 * Makes the page's window (the main page uses main._mainform) and raises B4XPage_Created with its
 * root. The window's close button goes through _closepage; size changes raise B4XPage_Resize,
 * minimizing and restoring B4XPage_Background and B4XPage_Foreground.
 */
public static String  _createpage(_pageinfo _pi) throws Exception{
if (_pi.Parent != null) return "";
if (_pi.Id.equals("mainpage")) {
_pi.Parent = main._mainform;
 }else {
_pi.Parent = new Form();
_pi.Parent.Initialize("",800,600);
 };
javafx.scene.layout.Pane _pane = (javafx.scene.layout.Pane) _pi.Parent.getRootPane().getObject();
_pi.Root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pane);
Common.CallSubNew2(ba,_pi.Page,"B4XPage_Created",_pi.Root);
javafx.stage.Stage _st = _pi.Parent.stage;
_st.setOnCloseRequest(e -> {
e.consume();
try { _closepage(_pi.Page); } catch (Exception ex) { throw new RuntimeException(ex); }
});
javafx.beans.InvalidationListener _resize = o -> Common.CallSubNew3(ba,_pi.Page,"B4XPage_Resize",(int) _pane.getWidth(),(int) _pane.getHeight());
_pane.widthProperty().addListener(_resize);
_pane.heightProperty().addListener(_resize);
_st.iconifiedProperty().addListener((o, alt, neu) -> Common.CallSubNew(ba,_pi.Page,neu ? "B4XPage_Background" : "B4XPage_Foreground"));
return "";
}
/**
 * Shows the page, creating it first if needed. B4XPage_Appear comes when it was not showing.
 */
public static String  _showpage(String _id) throws Exception{
_pageinfo _pi = (_pageinfo) _pages.Get(_id.toLowerCase());
_createpage(_pi);
boolean _appear = !_pi.Parent.stage.isShowing();
_pi.Parent.Show();
if (_appear) Common.CallSubNew(ba,_pi.Page,"B4XPage_Appear");
return "";
}
/**
 * Closes a showing page: B4XPage_CloseRequest may answer False (through Wait For) to keep it
 * open; then the window is hidden and B4XPage_Disappear raised. Closing the main page ends the
 * program.
 */
public static void  _closepage(Object _page) throws Exception{
ResumableSub_ClosePage rsub = new ResumableSub_ClosePage(null,_page);
rsub.resume(ba, null);
}
public static class ResumableSub_ClosePage extends BA.ResumableSub {
public ResumableSub_ClosePage(b4j.udxlog_win.b4xpages parent,Object _page) {
this.parent = parent;
this._page = _page;
}
b4j.udxlog_win.b4xpages parent;
Object _page;
_pageinfo _pi = null;
Object _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_pi = _findpage(_page);
if (_pi == null || _pi.Parent == null || !_pi.Parent.stage.isShowing()) return;
_rs = Common.CallSubNew(ba,_page,"B4XPage_CloseRequest");
if (_rs instanceof Common.ResumableSubWrapper) {
Common.WaitFor("complete", ba, this, _rs);
this.state = 1;
return;
}
this.state = 2;
break;

case 1:
this.state = -1;
if (BA.ObjectToBoolean(result[0])) this.state = 2;
break;

case 2:
this.state = -1;
_pi.Parent.Close();
Common.CallSubNew(ba,_page,"B4XPage_Disappear");
if (_pi.Id.equals("mainpage")) javafx.application.Platform.exit();
break;
    }
}
}
}
}
