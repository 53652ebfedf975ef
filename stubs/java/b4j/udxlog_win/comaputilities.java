// Stand-in for the map library's code module (companion of cvmap): the map's data types and the
// subs that make map states, positions and shapes.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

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

    /** What the map shows. */
    public static class _tmap {
        public boolean fShowCompass;
        public boolean fShowGrid;
        public boolean fShowCenter;
        public boolean fShowCenterLatLng;
        public boolean fShowZoom;
        public boolean fShowScale;
        public void Initialize() {
            fShowCompass = false;
            fShowGrid = false;
            fShowCenter = false;
            fShowCenterLatLng = false;
            fShowZoom = false;
            fShowScale = false;
        }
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

    public static _tmaplatlng _initlatlng(double lat, double lng) throws Exception { throw new RuntimeException("comaputilities._initlatlng is filled by issue #9 (map page)"); }
    public static _tmap _initmap(_tmaplatlng center, int zoom, double value, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10, anywheresoftware.b4a.objects.collections.List shapes, boolean b11, boolean b12, Object gps) throws Exception { throw new RuntimeException("comaputilities._initmap is filled by issue #9 (map page)"); }
    public static Object _initgps(_tmaplatlng position, int value) throws Exception { throw new RuntimeException("comaputilities._initgps is filled by issue #9 (map page)"); }
    public static Object _initshapeline(_tmaplatlng from, _tmaplatlng to, int color, int width, Object name) throws Exception { throw new RuntimeException("comaputilities._initshapeline is filled by issue #9 (map page)"); }
    public static Object _instanceshapeline(cvmap map, Object line) throws Exception { throw new RuntimeException("comaputilities._instanceshapeline is filled by issue #9 (map page)"); }
    public static Object _initshapeimage(_tmaplatlng position, Object bitmap, double value, Object name) throws Exception { throw new RuntimeException("comaputilities._initshapeimage is filled by issue #9 (map page)"); }
    public static Object _instanceshapeimage(cvmap map, Object image) throws Exception { throw new RuntimeException("comaputilities._instanceshapeimage is filled by issue #9 (map page)"); }
}
