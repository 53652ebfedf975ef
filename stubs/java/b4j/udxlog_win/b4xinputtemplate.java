// Stand-in for the XUI Views library's B4XInputTemplate: the text-input template shown by b4xdialog.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

/**
 * Text-input template for b4xdialog. _initialize builds a fixed 300 x 80 pane holding a label and
 * a text field. _show copies _text into the field and selects it. _dialogclosed copies the field
 * back into _text only on a positive result.
 */
public class b4xinputtemplate extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xinputtemplate", this);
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

    public String _text = "";
    public anywheresoftware.b4a.objects.B4XViewWrapper _lbltitle = null;
    /** The template's panel (300 x 80) with the prompt and the text field. */
    public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _textfield1 = null;

    public String _class_globals() throws Exception {
        _text = "";
        _lbltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _textfield1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
        return "";
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _mbase.setObject(new Pane());
        _mbase.setWidth(300);
        _mbase.setHeight(80);
        _lbltitle.setObject(new Label());
        _textfield1.setObject(new TextField());
        _mbase.AddView((Label) _lbltitle.getObject(), 10, 5, 280, 25);
        _mbase.AddView((TextField) _textfield1.getObject(), 10, 35, 280, 30);
        // the sizes hold before the panel is shown, for callers that widen its views
        ((Pane) _mbase.getObject()).resize(300, 80);
        ((Label) _lbltitle.getObject()).resize(280, 25);
        ((TextField) _textfield1.getObject()).resize(280, 30);
        return "";
    }

    /** b4xdialog shows this panel. */
    public anywheresoftware.b4a.objects.B4XViewWrapper _getpanel(b4xdialog dialog) throws Exception {
        return _mbase;
    }

    /** Before showing: the field holds _text. */
    public String _show(b4xdialog dialog) throws Exception {
        _textfield1.setText(_text);
        ((TextField) _textfield1.getObject()).selectAll();
        return "";
    }

    /** The positive button takes the field's text into _text. */
    public String _dialogclosed(int result) throws Exception {
        if (result == anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive) _text = ((TextField) _textfield1.getObject()).getText();
        return "";
    }
}
