// Stand-in for the map library's cvMap: an OpenStreetMap tile map view with shapes, a custom view made by a layout (OSMKarte); raises Ready, MapClicked, ShapesClicked and the other map events.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.cvmap", this);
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

    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        throw new RuntimeException("cvmap._initialize is filled by issue #9 (map page)");
    }

    public String _designercreateview(Object base, anywheresoftware.b4j.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception { throw new RuntimeException("cvmap._designercreateview is filled by issue #9 (map page)"); }
    public String _setmap(comaputilities._tmap map) throws Exception { throw new RuntimeException("cvmap._setmap is filled by issue #9 (map page)"); }
    public String _draw() throws Exception { throw new RuntimeException("cvmap._draw is filled by issue #9 (map page)"); }
    public String _setcenterlatlng(comaputilities._tmaplatlng latlng) throws Exception { throw new RuntimeException("cvmap._setcenterlatlng is filled by issue #9 (map page)"); }
    public String _setzoomlevel(int zoom) throws Exception { throw new RuntimeException("cvmap._setzoomlevel is filled by issue #9 (map page)"); }
    public int _getzoomlevel() throws Exception { throw new RuntimeException("cvmap._getzoomlevel is filled by issue #9 (map page)"); }
    public String _setcompassdirection(double direction) throws Exception { throw new RuntimeException("cvmap._setcompassdirection is filled by issue #9 (map page)"); }
    public boolean _getofflinemode() throws Exception { throw new RuntimeException("cvmap._getofflinemode is filled by issue #9 (map page)"); }
    public String _setofflinemode(boolean value) throws Exception { throw new RuntimeException("cvmap._setofflinemode is filled by issue #9 (map page)"); }
    public byte _getofflinemode_multi() throws Exception { throw new RuntimeException("cvmap._getofflinemode_multi is filled by issue #9 (map page)"); }
    public String _setofflinemode_multi(byte value) throws Exception { throw new RuntimeException("cvmap._setofflinemode_multi is filled by issue #9 (map page)"); }
    public boolean _getshowgrid() throws Exception { throw new RuntimeException("cvmap._getshowgrid is filled by issue #9 (map page)"); }
    public String _setshowgrid(boolean value) throws Exception { throw new RuntimeException("cvmap._setshowgrid is filled by issue #9 (map page)"); }
    public boolean _getshowcenter() throws Exception { throw new RuntimeException("cvmap._getshowcenter is filled by issue #9 (map page)"); }
    public String _setshowcenter(boolean value) throws Exception { throw new RuntimeException("cvmap._setshowcenter is filled by issue #9 (map page)"); }
    public boolean _getshowcenterlatlng() throws Exception { throw new RuntimeException("cvmap._getshowcenterlatlng is filled by issue #9 (map page)"); }
    public String _setshowcenterlatlng(boolean value) throws Exception { throw new RuntimeException("cvmap._setshowcenterlatlng is filled by issue #9 (map page)"); }
    public boolean _getshowzoom() throws Exception { throw new RuntimeException("cvmap._getshowzoom is filled by issue #9 (map page)"); }
    public String _setshowzoom(boolean value) throws Exception { throw new RuntimeException("cvmap._setshowzoom is filled by issue #9 (map page)"); }
    public boolean _getshowscale() throws Exception { throw new RuntimeException("cvmap._getshowscale is filled by issue #9 (map page)"); }
    public String _setshowscale(boolean value) throws Exception { throw new RuntimeException("cvmap._setshowscale is filled by issue #9 (map page)"); }
    public String _emptydb() throws Exception { throw new RuntimeException("cvmap._emptydb is filled by issue #9 (map page)"); }
    public comaputilities._tmaptilenumberoffset _lattotiley(double lat, byte zoom) throws Exception { throw new RuntimeException("cvmap._lattotiley is filled by issue #9 (map page)"); }
    public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, byte zoom) throws Exception { throw new RuntimeException("cvmap._lngtotilex is filled by issue #9 (map page)"); }
    public String _moveto(comaputilities._tmaplatlng latlng, String shapeName) throws Exception { throw new RuntimeException("cvmap._moveto is filled by issue #9 (map page)"); }
}
