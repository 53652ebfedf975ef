package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Maidenhead locator to latitude/longitude and back.
 */
public class loc_service {
public static loc_service mostCurrent = new loc_service();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
static {
		ba.loadHtSubs(loc_service.class);
}
public static Class<?> getObject() {
return loc_service.class;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The 6-character Maidenhead locator of a position (degrees, north and east positive) under "norm",
 * in upper case, e.g. 47.5, 11.0 gives JN57MM.
 */
public static anywheresoftware.b4a.objects.collections.Map  _latlon2loc(double _lat,double _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
double _x = 0;
double _y = 0;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_x = _lon+180;
_y = _lat+90;
// field 20 x 10 degrees, square 2 x 1 degree, subsquare 5 x 2.5 minutes
_m.Put((Object)("norm"),(Object)(""+(char)('A'+(int)(_x/20))+(char)('A'+(int)(_y/10))+(int)(_x%20/2)+(int)(_y%10)+(char)('A'+(int)(_x%2*12))+(char)('A'+(int)(_y%1*24))));
return _m;
}
/**
 * The centre of a 4- or 6-character Maidenhead locator (field A-R, square 0-9, subsquare A-X, any case):
 * latitude under "b", longitude under "l". An invalid locator gives an empty map.
 */
public static anywheresoftware.b4a.objects.collections.Map  _loc2latlon(String _locator) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
String _loc = "";
double _lat = 0;
double _lon = 0;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_loc = _locator.trim().toUpperCase();
if (_loc.matches("[A-R]{2}[0-9]{2}([A-X]{2})?")==false) { 
return _m;};
// field 20 x 10 degrees, square 2 x 1 degree, subsquare 5 x 2.5 minutes
_lon = -180+(_loc.charAt(0)-'A')*20+(_loc.charAt(2)-'0')*2;
_lat = -90+(_loc.charAt(1)-'A')*10+(_loc.charAt(3)-'0');
if (_loc.length()==6) { 
_lon = _lon+(_loc.charAt(4)-'A')/(double)12+1/(double)24;
_lat = _lat+(_loc.charAt(5)-'A')/(double)24+1/(double)48;
 }else {
_lon = _lon+1;
_lat = _lat+0.5;
 };
_m.Put((Object)("b"),(Object)(_lat));
_m.Put((Object)("l"),(Object)(_lon));
return _m;
}
}
