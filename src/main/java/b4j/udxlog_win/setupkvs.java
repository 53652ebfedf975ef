package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The settings store of the setup page. Each group of settings is a file "<group>.udx" in
 * starter._pfad_service: "Setup" holds _setupkey and "OSM" holds _osm_key. Both are loaded in
 * _initialize, so starter._pfad_service must be set before.
 */
public class setupkvs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setupkvs", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", setupkvs.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public Map _setupkey = null;
    public Map _osm_key = null;
public String  _class_globals() throws Exception{
_setupkey = new Map();
_osm_key = new Map();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_setupkey = _loadsetupmap("Setup");
_osm_key = _loadsetupmap("OSM");
return this;
}
/**
 * The saved group, or an empty map when the group was never saved.
 */
public Map  _loadsetupmap(String _section) throws Exception{
Map _m = null;
if (__c.File.Exists(starter._pfad_service,_section+".udx")) { 
_m = __c.File.ReadMap(starter._pfad_service,_section+".udx");
 }else {
_m = new Map();
_m.Initialize();
 };
return _m;
}
/**
 * Puts the values into the group's map and writes the group's file; any group other than "OSM" is
 * "Setup". Booleans are kept as 1 and 0, because the readers take every value as a number.
 */
public String  _savesetupmap(String _section,Map _values) throws Exception{
Map _group = null;
Object _v = null;
int _i = 0;
if ((_section).equals("OSM")) { 
_group = _osm_key;
 }else {
_group = _setupkey;
_section = "Setup";
 };
for (_i = 0; _i < _values.getSize(); _i++) {
_v = _values.GetValueAt(_i);
if (_v instanceof Boolean) { 
_v = (Object)(((Boolean) _v) ? 1 : 0);};
_group.Put(_values.GetKeyAt(_i),_v);
 }
__c.File.WriteMap(starter._pfad_service,_section+".udx",_group);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
