// Stand-in for the B4X Localizator library class: the text of a key from a strings file in Files/ (a UTF-8
// properties file), with {1}, {2}, ... of LocalizeParams replaced by its parameters.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class localizator {
public Map _strings = null;
public Object _initialize(BA _ba, String _dir, String _filename) throws Exception {
_strings = Common.File.ReadMap(_dir, _filename);
return this;
}
/** The text of the key; a key without text comes back as it is. */
public String _localize(String _key) throws Exception {
return BA.ObjectToString(_strings.GetDefault(_key, _key));
}
public String _localizeparams(String _key, List _params) throws Exception {
String _s = _localize(_key);
for (int _i = 0; _i < _params.getSize(); _i++) {
_s = _s.replace("{" + (_i + 1) + "}", BA.ObjectToString(_params.Get(_i)));
}
return _s;
}
}
