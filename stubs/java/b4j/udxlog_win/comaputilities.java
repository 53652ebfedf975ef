// Stand-in for the map library's code module (companion of cvmap): the map's data types and the
// subs that make map states, positions and shapes.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class comaputilities {
    public static comaputilities mostCurrent = new comaputilities();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities", null);
    static {
        ba.loadHtSubs(comaputilities.class);
    }

    /** A position. */
    public static class _tmaplatlng {
        public double fLat;
        public double fLng;
        public void Initialize() {
            fLat = 0;
            fLng = 0;
        }
    }

    /** What the map shows: centre, zoom level (0..19), compass direction, display flags and shapes. */
    public static class _tmap {
        public _tmaplatlng fCenter;
        public int fZoom;
        public double fDirection;
        public anywheresoftware.b4a.objects.collections.List fShapes;
        public boolean fShowCompass;
        public boolean fShowGrid;
        public boolean fShowCenter;
        public boolean fShowCenterLatLng;
        public boolean fShowZoom;
        public boolean fShowScale;
        public void Initialize() {
            fCenter = new _tmaplatlng();
            fZoom = 0;
            fDirection = 0;
            fShapes = new anywheresoftware.b4a.objects.collections.List();
            fShapes.Initialize();
            fShowCompass = false;
            fShowGrid = false;
            fShowCenter = false;
            fShowCenterLatLng = false;
            fShowZoom = false;
            fShowScale = false;
        }
    }

    /** A line (fPos to fPos2, colour, width) or an image (bitmap at fPos); fData is its name or text. */
    public static class _tmapshape {
        public String fType;
        public _tmaplatlng fPos;
        public _tmaplatlng fPos2;
        public int fColor;
        public int fWidth;
        public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper fBitmap;
        public Object fData;
    }

    /** Where a position lies in its tile: fOffset is its distance in pixels from the tile's edge. */
    public static class _tmaptilenumberoffset {
        public int fOffset;
        public void Initialize() {
            fOffset = 0;
        }
        @Override
        public String toString() {
            return "[fOffset=" + fOffset + "]";
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static _tmaplatlng _initlatlng(double lat, double lng) throws Exception {
        _tmaplatlng ll = new _tmaplatlng();
        ll.fLat = lat;
        ll.fLng = lng;
        return ll;
    }

    /** The ten flags after the direction: compass, zoom, grid, centre, centre coordinates, scale; b7..b12 are
     * not used by this stand-in, nor is the GPS position. */
    public static _tmap _initmap(_tmaplatlng center, int zoom, double direction, boolean showCompass, boolean showZoom, boolean showGrid, boolean showCenter, boolean showCenterLatLng, boolean showScale, boolean b7, boolean b8, boolean b9, boolean b10, anywheresoftware.b4a.objects.collections.List shapes, boolean b11, boolean b12, Object gps) throws Exception {
        _tmap m = new _tmap();
        m.Initialize();
        m.fCenter = center;
        m.fZoom = zoom;
        m.fDirection = direction;
        m.fShowCompass = showCompass;
        m.fShowZoom = showZoom;
        m.fShowGrid = showGrid;
        m.fShowCenter = showCenter;
        m.fShowCenterLatLng = showCenterLatLng;
        m.fShowScale = showScale;
        m.fShapes = shapes;
        return m;
    }

    public static Object _initgps(_tmaplatlng position, int value) throws Exception {
        return position;
    }

    public static _tmapshape _initshapeline(_tmaplatlng from, _tmaplatlng to, int color, int width, Object name) throws Exception {
        _tmapshape sh = new _tmapshape();
        sh.fType = "line";
        sh.fPos = from;
        sh.fPos2 = to;
        sh.fColor = color;
        sh.fWidth = width;
        sh.fData = name;
        return sh;
    }

    public static Object _instanceshapeline(cvmap map, _tmapshape line) throws Exception {
        return new _mapshape()._initialize(map.ba, line);
    }

    public static _tmapshape _initshapeimage(_tmaplatlng position, anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper bitmap, double rotation, Object name) throws Exception {
        _tmapshape sh = new _tmapshape();
        sh.fType = "image";
        sh.fPos = position;
        sh.fBitmap = bitmap;
        sh.fData = name;
        return sh;
    }

    public static Object _instanceshapeimage(cvmap map, _tmapshape image) throws Exception {
        return new _mapshape()._initialize(map.ba, image);
    }

    /** A shape on the map, a class instance whose subs getShape_Data and getShape_Type are called by name. */
    public static class _mapshape extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        public static HashMap<String, Method> htSubs;
        public _tmapshape _fshape = null;

        public _mapshape _initialize(BA _ba, _tmapshape shape) {
            if (ba == null) {
                ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities$_mapshape", this);
                if (htSubs == null) {
                    ba.loadHtSubs(this.getClass());
                    htSubs = ba.htSubs;
                }
                ba.htSubs = htSubs;
            }
            _fshape = shape;
            return this;
        }

        public Object _getshape_data() {
            return _fshape.fData;
        }

        public String _getshape_type() {
            return _fshape.fType;
        }

        @Override
        public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            return BA.SubDelegator.SubNotFound;
        }
    }
}
