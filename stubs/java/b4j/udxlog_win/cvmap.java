// Stand-in for the map library's cvMap, a tile map view (a renderer), as a custom view made by a layout (OSMKarte).
// It fetches no tiles: it keeps the map (centre, zoom, flags, shapes) and the offline mode, draws the shapes and
// the centre/zoom/scale texts plainly on a Canvas at their Web Mercator positions (256 px tiles), and raises
// Ready, MapClicked, ShapesClicked, CenterLatLngClicked, MenuClicked (button top left), CompassClicked (top
// right), ScaleClicked and the Changed events on its callback.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import javafx.geometry.Rectangle2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Keeps one shared _tmap in _fmap, which _setmap replaces and the setters and _moveto change in
 * place. Positions are projected around the map's centre with Web Mercator math: at zoom 0 the
 * world is 256 px wide, so longitude 0 lands 128 px in. _draw paints the map and records the click
 * rectangles that _click tests in the order menu, compass, centre text, scale, before testing
 * shapes. A line counts as hit within max(5, width) px; an image counts as hit inside its box
 * above its anchor. Redraws come from canvas size changes, the flag setters and _moveto.
 */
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

    public Object _mcallback = null;
    public String _meventname = "";
    public Canvas _cvs = null;
    public comaputilities._tmap _fmap = null;
    public boolean _fofflinemode = false;
    public byte _fofflinemode_multi = 0;
    /** Click areas of the last drawing; null when not drawn. */
    private Rectangle2D _rmenu, _rcompass, _rcenter, _rscale;

    public String _class_globals() throws Exception {
        _fmap = new comaputilities._tmap();
        _fmap.Initialize();
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        _mcallback = callback;
        _meventname = eventName;
        return "";
    }

    /** Puts the canvas into the base pane; Ready follows once the page has been built. */
    public String _designercreateview(Object base, anywheresoftware.b4j.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception {
        Pane p = (Pane) ((anywheresoftware.b4a.objects.B4XViewWrapper) base).getObject();
        _cvs = new Canvas();
        p.getChildren().add(_cvs);
        _cvs.widthProperty().bind(p.widthProperty());
        _cvs.heightProperty().bind(p.heightProperty());
        _cvs.widthProperty().addListener(o -> _redraw());
        _cvs.heightProperty().addListener(o -> _redraw());
        _cvs.setOnMouseClicked(e -> {
            try {
                _click(e.getX(), e.getY());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        Common.CallSubDelayed(ba, _mcallback, _meventname + "_Ready");
        return "";
    }

    private void _redraw() {
        try {
            _draw();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private Object _raise(String event, Object... args) {
        String sub = _meventname + "_" + event;
        if (args.length == 0) return Common.CallSubNew(ba, _mcallback, sub);
        if (args.length == 1) return Common.CallSubNew2(ba, _mcallback, sub, args[0]);
        return Common.CallSubNew3(ba, _mcallback, sub, args[0], args[1]);
    }

    // ---------------------------------------------------------------- projection (slippy map, 256 px tiles)

    private static double _worldsize(int zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double _worldx(double lng, int zoom) {
        return (lng + 180) / 360 * _worldsize(zoom);
    }

    private static double _worldy(double lat, int zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * _worldsize(zoom);
    }

    private double[] _toscreen(comaputilities._tmaplatlng ll) {
        return new double[] {
                _worldx(ll.fLng, _fmap.fZoom) - _worldx(_fmap.fCenter.fLng, _fmap.fZoom) + _cvs.getWidth() / 2,
                _worldy(ll.fLat, _fmap.fZoom) - _worldy(_fmap.fCenter.fLat, _fmap.fZoom) + _cvs.getHeight() / 2};
    }

    private comaputilities._tmaplatlng _tolatlng(double x, double y) throws Exception {
        double size = _worldsize(_fmap.fZoom);
        double wx = _worldx(_fmap.fCenter.fLng, _fmap.fZoom) + x - _cvs.getWidth() / 2;
        double wy = _worldy(_fmap.fCenter.fLat, _fmap.fZoom) + y - _cvs.getHeight() / 2;
        return comaputilities._initlatlng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    /** Metres per pixel at the centre. */
    private double _metresperpixel() {
        return 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(_fmap.fCenter.fLat)) / _worldsize(_fmap.fZoom);
    }

    public comaputilities._tmaptilenumberoffset _lattotiley(double lat, byte zoom) throws Exception {
        comaputilities._tmaptilenumberoffset t = new comaputilities._tmaptilenumberoffset();
        t.fOffset = (int) (_worldy(lat, zoom) % 256);
        return t;
    }

    public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, byte zoom) throws Exception {
        comaputilities._tmaptilenumberoffset t = new comaputilities._tmaptilenumberoffset();
        t.fOffset = (int) (_worldx(lng, zoom) % 256);
        return t;
    }

    // ---------------------------------------------------------------- drawing and clicks

    public String _draw() throws Exception {
        if (_cvs == null) return "";
        GraphicsContext g = _cvs.getGraphicsContext2D();
        double w = _cvs.getWidth(), h = _cvs.getHeight();
        g.setFill(Color.rgb(232, 238, 228));
        g.fillRect(0, 0, w, h);
        if (_fmap.fShowGrid) {
            double ox = (w / 2 - _worldx(_fmap.fCenter.fLng, _fmap.fZoom)) % 256, oy = (h / 2 - _worldy(_fmap.fCenter.fLat, _fmap.fZoom)) % 256;
            g.setStroke(Color.GRAY);
            g.setLineWidth(1);
            for (double x = ox < 0 ? ox + 256 : ox; x < w; x += 256) g.strokeLine(x, 0, x, h);
            for (double y = oy < 0 ? oy + 256 : oy; y < h; y += 256) g.strokeLine(0, y, w, y);
        }
        for (Object o : _fmap.fShapes.getObject()) {
            comaputilities._tmapshape sh = ((comaputilities._mapshape) o)._fshape;
            double[] p = _toscreen(sh.fPos);
            if (sh.fType.equals("line")) {
                double[] q = _toscreen(sh.fPos2);
                g.setStroke(Color.rgb((sh.fColor >> 16) & 255, (sh.fColor >> 8) & 255, sh.fColor & 255));
                g.setLineWidth(sh.fWidth);
                g.strokeLine(p[0], p[1], q[0], q[1]);
            } else {
                Image img = sh.fBitmap.getObject();
                g.drawImage(img, p[0] - img.getWidth() / 2, p[1] - img.getHeight(), img.getWidth(), img.getHeight());
            }
        }
        g.setStroke(Color.BLACK);
        g.setFill(Color.BLACK);
        g.setLineWidth(1);
        if (_fmap.fShowCenter) {
            g.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
            g.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
        }
        _rmenu = new Rectangle2D(5, 5, 26, 26);
        g.strokeRect(5, 5, 26, 26);
        for (int i = 0; i < 3; i++) g.strokeLine(10, 12 + 6 * i, 26, 12 + 6 * i);
        _rcompass = new Rectangle2D(w - 45, 15, 40, 40);
        g.strokeOval(w - 45, 15, 40, 40);
        double a = Math.toRadians(_fmap.fDirection);
        g.strokeLine(w - 25, 35, w - 25 + 16 * Math.sin(a), 35 - 16 * Math.cos(a));
        g.fillText("N", w - 29 + 26 * Math.sin(a), 40 - 26 * Math.cos(a));
        if (_fmap.fShowZoom) g.fillText("Zoom " + _fmap.fZoom, 40, 23);
        _rcenter = null;
        if (_fmap.fShowCenterLatLng) {
            g.fillText(String.format(java.util.Locale.US, "%.5f, %.5f", _fmap.fCenter.fLat, _fmap.fCenter.fLng), 10, h - 10);
            _rcenter = new Rectangle2D(5, h - 25, 160, 20);
        }
        _rscale = null;
        if (_fmap.fShowScale) {
            g.strokeLine(w - 138, h - 12, w - 10, h - 12);
            double m = 128 * _metresperpixel();
            g.fillText(m >= 1000 ? Math.round(m / 100) / 10.0 + " km" : Math.round(m) + " m", w - 138, h - 18);
            _rscale = new Rectangle2D(w - 140, h - 32, 132, 28);
        }
        return "";
    }

    private void _click(double x, double y) throws Exception {
        comaputilities._tmaplatlng ll = _tolatlng(x, y);
        if (_rmenu.contains(x, y)) {
            _raise("MenuClicked");
        } else if (_rcompass.contains(x, y)) {
            _raise("CompassClicked", _fmap.fDirection);
        } else if (_rcenter != null && _rcenter.contains(x, y)) {
            _raise("CenterLatLngClicked", _fmap.fCenter);
        } else if (_rscale != null && _rscale.contains(x, y)) {
            _raise("ScaleClicked", 256 * _metresperpixel());
        } else {
            List hit = new List();
            hit.Initialize();
            for (Object o : _fmap.fShapes.getObject()) {
                comaputilities._tmapshape sh = ((comaputilities._mapshape) o)._fshape;
                double[] p = _toscreen(sh.fPos);
                if (sh.fType.equals("line")) {
                    double[] q = _toscreen(sh.fPos2);
                    double dx = q[0] - p[0], dy = q[1] - p[1], len = dx * dx + dy * dy;
                    double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - p[0]) * dx + (y - p[1]) * dy) / len));
                    if (Math.hypot(x - p[0] - t * dx, y - p[1] - t * dy) <= Math.max(5, sh.fWidth)) hit.Add(o);
                } else {
                    Image img = sh.fBitmap.getObject();
                    if (Math.abs(x - p[0]) <= img.getWidth() / 2 && y <= p[1] && y >= p[1] - img.getHeight()) hit.Add(o);
                }
            }
            if (hit.getSize() > 0) _raise("ShapesClicked", ll, hit);
            else _raise("MapClicked", ll);
        }
    }

    // ---------------------------------------------------------------- the map and its settings

    public String _setmap(comaputilities._tmap map) throws Exception {
        _fmap = map;
        return "";
    }

    public String _setcenterlatlng(comaputilities._tmaplatlng latlng) throws Exception {
        _fmap.fCenter = latlng;
        _raise("CenterLatLngChanged", latlng);
        return "";
    }

    /** Zoom levels 0..19. */
    public String _setzoomlevel(int zoom) throws Exception {
        zoom = Math.max(0, Math.min(19, zoom));
        if (zoom == _fmap.fZoom) return "";
        _fmap.fZoom = zoom;
        _raise("ZoomLevelChanged", zoom);
        return "";
    }

    public int _getzoomlevel() throws Exception { return _fmap.fZoom; }

    public String _setcompassdirection(double direction) throws Exception {
        _fmap.fDirection = direction;
        _raise("CompassDirectionChanged", direction);
        return "";
    }

    public boolean _getofflinemode() throws Exception { return _fofflinemode; }
    public String _setofflinemode(boolean value) throws Exception { _fofflinemode = value; return ""; }
    public byte _getofflinemode_multi() throws Exception { return _fofflinemode_multi; }
    public String _setofflinemode_multi(byte value) throws Exception { _fofflinemode_multi = value; return ""; }
    public boolean _getshowgrid() throws Exception { return _fmap.fShowGrid; }
    public String _setshowgrid(boolean value) throws Exception { _fmap.fShowGrid = value; return _draw(); }
    public boolean _getshowcenter() throws Exception { return _fmap.fShowCenter; }
    public String _setshowcenter(boolean value) throws Exception { _fmap.fShowCenter = value; return _draw(); }
    public boolean _getshowcenterlatlng() throws Exception { return _fmap.fShowCenterLatLng; }
    public String _setshowcenterlatlng(boolean value) throws Exception { _fmap.fShowCenterLatLng = value; return _draw(); }
    public boolean _getshowzoom() throws Exception { return _fmap.fShowZoom; }
    public String _setshowzoom(boolean value) throws Exception { _fmap.fShowZoom = value; return _draw(); }
    public boolean _getshowscale() throws Exception { return _fmap.fShowScale; }
    public String _setshowscale(boolean value) throws Exception { _fmap.fShowScale = value; return _draw(); }

    /** No tiles are fetched, so there is no offline tile store to empty. */
    public String _emptydb() throws Exception {
        Common.LogImpl("0", "cvmap: no offline tile store", 0);
        return "";
    }

    /** Moves the shapes of that name to the position and centres the map there. */
    public String _moveto(comaputilities._tmaplatlng latlng, String shapeName) throws Exception {
        for (Object o : _fmap.fShapes.getObject()) {
            comaputilities._tmapshape sh = ((comaputilities._mapshape) o)._fshape;
            if (BA.ObjectToString(sh.fData).equals(shapeName)) sh.fPos = latlng;
        }
        _fmap.fCenter = latlng;
        _draw();
        return "";
    }
}
