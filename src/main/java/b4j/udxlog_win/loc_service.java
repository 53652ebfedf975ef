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
public static anywheresoftware.b4a.objects.collections.Map  _latlon2loc(double _lat,double _lon) throws Exception{
throw new RuntimeException("loc_service._latlon2loc is filled by issue #7 (GPX)");
}
public static anywheresoftware.b4a.objects.collections.Map  _loc2latlon(String _locator) throws Exception{
throw new RuntimeException("loc_service._loc2latlon is filled by issue #7 (GPX)");
}
}
