// Stand-in for the XUI Views library's B4XDialog: a modal dialog that shows a template and completes with the pressed button.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.lang.reflect.Method;
import java.util.HashMap;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

/**
 * Shows a template in a separate JavaFX Dialog window rather than drawing inside the parent view
 * as the library's B4XDialog does. The window is owned by the parent's window when that window is
 * showing. _showtemplate puts the template's GetPanel result in a new Pane in _base, calls the
 * template's Show, and adds a button for each non-empty text. When the window hides, it maps the
 * pressed button to its DialogResponse code (Cancel when there is none), calls DialogClosed and
 * completes with that code.
 */
public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xdialog", this);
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

    public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
    public boolean _putattop = false;
    /** The view that the dialog is shown over. */
    public anywheresoftware.b4a.objects.B4XViewWrapper _mparent = null;

    public String _class_globals() throws Exception {
        _base = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _putattop = false;
        return "";
    }

    public String _initialize(BA ba, anywheresoftware.b4a.objects.B4XViewWrapper parent) throws Exception {
        innerInitialize(ba);
        _mparent = parent;
        return "";
    }

    /** Shows the template's panel (its GetPanel) in _base with a button per non-empty text; completes with
     * DialogResponse_Positive, _Negative or _Cancel after the template's DialogClosed. _base holds the panel when
     * this returns, and the window opens after the caller has yielded, so that changes to _base and _putattop apply. */
    public Common.ResumableSubWrapper _showtemplate(Object template, Object yes, Object no, Object cancel) throws Exception {
        ResumableSub_ShowTemplate rsub = new ResumableSub_ShowTemplate(this, template, yes, no, cancel);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ShowTemplate extends BA.ResumableSub {
        b4xdialog parent;
        Object _template;
        Object[] _texts;

        public ResumableSub_ShowTemplate(b4xdialog parent, Object template, Object yes, Object no, Object cancel) {
            this.parent = parent;
            this._template = template;
            this._texts = new Object[] {yes, no, cancel};
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            B4XViewWrapper panel = (B4XViewWrapper) Common.CallSubNew2(ba, _template, "GetPanel", parent);
            parent._base.setObject(new Pane());
            parent._base.AddView((Pane) panel.getObject(), 0, 0, ((Pane) panel.getObject()).getPrefWidth(), ((Pane) panel.getObject()).getPrefHeight());
            Common.CallSubNew2(ba, _template, "Show", parent);
            Dialog<ButtonType> d = new Dialog<>();
            d.getDialogPane().setContent((Pane) parent._base.getObject());
            ButtonBar.ButtonData[] kinds = {ButtonBar.ButtonData.OK_DONE, ButtonBar.ButtonData.NO, ButtonBar.ButtonData.CANCEL_CLOSE};
            int[] codes = {B4XViewWrapper.XUI.DialogResponse_Positive, B4XViewWrapper.XUI.DialogResponse_Negative, B4XViewWrapper.XUI.DialogResponse_Cancel};
            for (int i = 0; i < 3; i++)
                if (!BA.ObjectToString(_texts[i]).isEmpty()) d.getDialogPane().getButtonTypes().add(new ButtonType(BA.ObjectToString(_texts[i]), kinds[i]));
            Node owner = parent._mparent == null ? null : (Node) parent._mparent.getObject();
            Window w = owner == null || owner.getScene() == null ? null : owner.getScene().getWindow();
            if (w != null && w.isShowing()) d.initOwner(w);
            d.setOnHidden(e -> {
                int r = B4XViewWrapper.XUI.DialogResponse_Cancel;
                for (int i = 0; i < 3; i++)
                    if (d.getResult() != null && d.getResult().getButtonData() == kinds[i]) r = codes[i];
                Common.CallSubNew2(ba, _template, "DialogClosed", r);
                Common.ReturnFromResumableSub(this, r);
            });
            BA.runLater(() -> {
                d.show();
                if (parent._putattop && w != null) d.setY(w.getY());
            });
        }
    }
}
