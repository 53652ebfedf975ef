// Stand-in for the xChart library class: a line chart view, a custom view made by a layout (LinkPfad), handed on to
// JavaFX's LineChart. Lines with their colours, one point per x label with one value per line, the y-scale limits
// (the first scale on the left axis; with different scales the later lines are drawn in their own scale, whose
// name stands on the right), the scale steps, axis names and title. Releasing the mouse over the plot raises
// CursorTouch(2, index of the nearest point).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.util.StringConverter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws with JavaFX's LineChart rather than painting on the library's own canvas. It has no chart
 * type, so the points given by AddBarMultiplePoint are always drawn as lines. Only scale indexes 0
 * and 1 have limits; with different scales, every line after the first is mapped onto scale 0's
 * range, so the y axis shows only scale 0's numbers.
 */
public class xchart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xchart", this);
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
    public Pane _base = null;
    public NumberAxis _xaxis = null;
    public NumberAxis _yaxis = null;
    public LineChart<Number, Number> _chart = null;
    public Label _lblyaxis2 = null;
    public ArrayList<Object[]> _lines = null;
    public ArrayList<String> _labels = null;
    public ArrayList<double[]> _values = null;
    public boolean _automaticscale = true, _differentscales = false, _drawxscale = true;
    public double[] _ymin = null, _ymax = null;
    public String _scalevalues = "1!2!5", _yaxisname = "", _yaxisname2 = "", _xaxisname = "", _title = "";

    public String _class_globals() throws Exception {
        _lines = new ArrayList<>();
        _labels = new ArrayList<>();
        _values = new ArrayList<>();
        _ymin = new double[2];
        _ymax = new double[2];
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        _mcallback = callback;
        _meventname = eventName;
        return "";
    }

    /** Puts the chart, with the second scale's name to its right, into the base pane. */
    public String _designercreateview(Object base, anywheresoftware.b4j.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception {
        // The label and props arguments are ignored, so none of the designer settings that the
        // library reads from them take effect here.
        _base = (Pane) ((anywheresoftware.b4a.objects.B4XViewWrapper) base).getObject();
        _xaxis = new NumberAxis();
        _yaxis = new NumberAxis();
        _chart = new LineChart<>(_xaxis, _yaxis);
        _chart.setAnimated(false);
        _chart.setCreateSymbols(false);
        _xaxis.setAutoRanging(false);
        _xaxis.setMinorTickVisible(false);
        _xaxis.setTickLabelFormatter(new StringConverter<Number>() {
            public String toString(Number n) {
                int i = (int) Math.round(n.doubleValue());
                return i >= 0 && i < _labels.size() ? _labels.get(i) : "";
            }

            public Number fromString(String s) {
                return _labels.indexOf(s);
            }
        });
        _lblyaxis2 = new Label();
        _lblyaxis2.setRotate(90);
        BorderPane p = new BorderPane(_chart, null, new Group(_lblyaxis2), null, null);
        BorderPane.setAlignment(p.getRight(), javafx.geometry.Pos.CENTER);
        p.prefWidthProperty().bind(_base.widthProperty());
        p.prefHeightProperty().bind(_base.heightProperty());
        _base.getChildren().add(p);
        _chart.setOnMouseReleased(e -> {
            Node plot = _chart.lookup(".chart-plot-background");
            if (plot == null || !plot.contains(plot.sceneToLocal(e.getSceneX(), e.getSceneY()))) return;
            Point2D x = _xaxis.sceneToLocal(e.getSceneX(), e.getSceneY());
            int i = (int) Math.round(_xaxis.getValueForDisplay(x.getX()).doubleValue());
            if (i >= 0 && i < _labels.size()) Common.CallSubNew3(ba, _mcallback, _meventname + "_CursorTouch", 2, i);
        });
        return "";
    }

    public String _setvisible(boolean visible) throws Exception {
        _base.setVisible(visible);
        return "";
    }

    public String _cleardata() throws Exception {
        _lines.clear();
        _labels.clear();
        _values.clear();
        return "";
    }

    public String _addline(String name, int color) throws Exception {
        _lines.add(new Object[] {name, color});
        return "";
    }

    /** One point: its x label and one value per line. */
    public String _addbarmultiplepoint(String xLabel, double[] values) throws Exception {
        _labels.add(xLabel);
        _values.add(values);
        return "";
    }

    /** Builds the chart from the lines and points set since ClearData. */
    public String _drawchart() throws Exception {
        _chart.getData().clear();
        StringBuilder css = new StringBuilder();
        for (int l = 0; l < _lines.size(); l++) {
            XYChart.Series<Number, Number> s = new XYChart.Series<>();
            s.setName((String) _lines.get(l)[0]);
            css.append(String.format("CHART_COLOR_%d: #%06x;", l + 1, (Integer) _lines.get(l)[1] & 0xFFFFFF));
            // with different scales, a later line's value is placed where its own scale puts it
            int sc = Math.min(l, 1);
            boolean own = _differentscales && !_automaticscale && sc > 0 && _ymax[sc] != _ymin[sc];
            for (int i = 0; i < _values.size(); i++) {
                double v = _values.get(i)[l];
                if (own) v = _ymin[0] + (v - _ymin[sc]) * (_ymax[0] - _ymin[0]) / (_ymax[sc] - _ymin[sc]);
                s.getData().add(new XYChart.Data<>(i, v));
            }
            _chart.getData().add(s);
        }
        _chart.setStyle(css.toString());
        _xaxis.setLowerBound(0);
        _xaxis.setUpperBound(Math.max(1, _values.size() - 1));
        _xaxis.setTickUnit(Math.max(1, Math.ceil(_values.size() / 10.0)));
        _xaxis.setTickLabelsVisible(_drawxscale);
        _xaxis.setTickMarkVisible(_drawxscale);
        _xaxis.setLabel(_xaxisname);
        _yaxis.setAutoRanging(_automaticscale);
        if (!_automaticscale) {
            _yaxis.setLowerBound(_ymin[0]);
            _yaxis.setUpperBound(_ymax[0]);
            _yaxis.setTickUnit(_tickunit(_ymax[0] - _ymin[0]));
        }
        _yaxis.setLabel(_yaxisname);
        _lblyaxis2.setText(_differentscales ? _yaxisname2 : "");
        _chart.setTitle(_title.isEmpty() ? null : _title);
        return "";
    }

    /** The smallest step from the scale values (times a power of ten) that gives at most ten steps. */
    private double _tickunit(double range) {
        for (double p = Math.pow(10, Math.floor(Math.log10(Math.max(range, 1e-9) / 10)) - 1); ; p *= 10)
            for (String s : _scalevalues.split("!"))
                if (range / (Double.parseDouble(s) * p) <= 10) return Double.parseDouble(s) * p;
    }

    public String _setautomaticscale(boolean value) throws Exception {
        _automaticscale = value;
        return "";
    }

    public String _setyscalenminvalue(int scaleIndex, double value) throws Exception {
        _ymin[scaleIndex] = value;
        return "";
    }

    public String _setyscalenmaxvalue(int scaleIndex, double value) throws Exception {
        _ymax[scaleIndex] = value;
        return "";
    }

    /** The allowed scale steps, e.g. "1!5!10". */
    public String _setscalevalues(String values) throws Exception {
        _scalevalues = values;
        return "";
    }

    public String _setdifferentscales(boolean value) throws Exception {
        _differentscales = value;
        return "";
    }

    public String _setyaxisname(String name) throws Exception {
        _yaxisname = name;
        return "";
    }

    public String _setyaxisname2(String name) throws Exception {
        _yaxisname2 = name;
        return "";
    }

    public String _setdrawxscale(boolean value) throws Exception {
        _drawxscale = value;
        return "";
    }

    public String _setxaxisname(String name) throws Exception {
        _xaxisname = name;
        return "";
    }

    public String _settitle(String title) throws Exception {
        _title = title;
        return "";
    }
}
