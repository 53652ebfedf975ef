/*
 * Static helpers for SQLite databases, each taking an open SQL connection from the caller. They
 * cover schema work (create and drop tables, add columns, keep a one-row version table), record
 * changes built from maps as parameterized INSERT, UPDATE and DELETE statements, and conversion of
 * query results into string arrays, maps, CSV lines or styled HTML tables. Two methods copy log
 * rows from one database into another. The only shared state is the type names and CSS set in
 * _process_globals, which ExecuteJSON and the HTML methods read, so it must run before them. Each
 * query method walks its result set with NextRow and then closes it.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class dbutils {
public static dbutils mostCurrent = new dbutils();
public static BA ba;
static {
		// Builds the module's BA context and loads its subs by reflection. Only when that BA's
		// class name ends with ShellBA are the SHELL and CREATE events raised.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
		ba.loadHtSubs(dbutils.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
		}
		
}
/**
 * Returns this class so that the framework can reach the module's static members.
 */
public static Class<?> getObject() {
		return dbutils.class;
	}
 
		public static Common __c = null;
/**
 * Column type names used as map values by CreateTable and AddColumnsToTable and matched by
 * ExecuteJSON. They stay empty strings until _process_globals sets them to REAL, INTEGER and TEXT.
 */
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_text = "";
/**
 * Stylesheet placed into every HTML table this module builds. _process_globals fills it.
 */
public static String _htmlcss = "";
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
/**
 * References to the program's other modules; this class never assigns them. The date formatting
 * and comment helpers below are called statically on the servicemodul class instead.
 */
public static main _main = null;
public static servicemodul _servicemodul = null;
public static service_zusatz_info _service_zusatz_info = null;
public static hamlib _hamlib = null;
public static hamlibconfig _hamlibconfig = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static get_gma_refs _get_gma_refs = null;
public static gpx_modul _gpx_modul = null;
public static gpx_service _gpx_service = null;
public static karte _karte = null;
public static loc_service _loc_service = null;
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static starter _starter = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Adds every column in _columns (key is the name, value is the SQL type) that the table lacks. It
 * reads the current columns once into a map and then issues one ALTER TABLE per missing name.
 * Names already present are skipped, so calling it again with the same map changes nothing.
 */
public static String  _addcolumnstotable(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _columns) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _columnsrs = null;
anywheresoftware.b4a.objects.collections.Map _m_allfields = null;
anywheresoftware.b4a.keywords.Common.LogImpl("319136513","AddColumnsToTable",0);
_columnsrs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_m_allfields = new anywheresoftware.b4a.objects.collections.Map();
_m_allfields.Initialize();
_columnsrs = _sql.ExecQuery("PRAGMA table_info ('"+_tablename+"')");
while (_columnsrs.NextRow()) {
_m_allfields.Put((Object)(_columnsrs.GetString2((int) (1))),(Object)("-"));
 }
;
_columnsrs.Close();
{
final int step22 = 1;
final int limit22 = (int) (_columns.getSize()-1);
for (int i = (int) (0) ;(step22 > 0 && i <= limit22) || (step22 < 0 && i >= limit22) ;i = ((int)(0 + i + step22)) ) {
// The lookup is a case-sensitive map key match. A requested name is added only when no existing
// column has exactly that spelling.
if (__c.Not(_m_allfields.ContainsKey(_columns.GetKeyAt((int) (i))))) { 
_sql.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+BA.ObjectToString(_columns.GetKeyAt((int) (i)))+" "+BA.ObjectToString(_columns.GetValueAt((int) (i))));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("319136540","AddColumnsToTable Fin",0);
return "";
}
/**
 * Single-column form of AddColumnsToTable. It scans the table's columns, logs each as name:type,
 * stops at the first exact name match, and adds the column with ALTER TABLE only when no column
 * matched.
 */
public static String  _addcolumntotable(anywheresoftware.b4j.objects.SQL _sql,String _tablename,String _columnname,String _columntype) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _columnsrs = null;
boolean _exist = false;
_columnsrs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_exist = __c.False;
_columnsrs = _sql.ExecQuery("PRAGMA table_info ('"+_tablename+"')");
while (_columnsrs.NextRow()) {
__c.LogImpl("319070994",_columnsrs.GetString2((int) (1))+":"+_columnsrs.GetString2((int) (2)),0);
if (_columnsrs.GetString2((int) (1)).equals(_columnname)) { 
_exist = __c.True;
if (true) break;
 };
 }
;
_columnsrs.Close();
// When the column already exists, the requested type is not compared, so a column with another
// type stays as it is.
if (_exist==__c.False) { 
_sql.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+_columnname+" "+_columntype);
 };
return "";
}
/**
 * Builds and runs CREATE TABLE IF NOT EXISTS from an ordered map of column name to SQL type,
 * marking the column equal to _pkcolumn as PRIMARY KEY. For example, {ID: INTEGER, Call: TEXT}
 * with key "ID" gives CREATE TABLE IF NOT EXISTS [t] ([ID] INTEGER PRIMARY KEY, [Call] TEXT). If
 * the table exists it is left untouched, even when its columns differ.
 */
public static String  _createtable(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _columns,String _pkcolumn) throws Exception{
String _query = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _columnname = "";
String _dbtype = "";
String _columntype = "";
_query = ("");
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
{
final int step4 = 1;
final int limit4 = (int) (_columns.getSize()-1);
for (int i = (int) (0) ;(step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4) ;i = ((int)(0 + i + step4)) ) {
_columnname = BA.ObjectToString(_columns.GetKeyAt((int) (i)));
_dbtype = BA.ObjectToString(_columns.GetValueAt((int) (i)));
_columntype = _dbtype;
if (i>0) { 
_sb.Append(", ");};
// Column names are wrapped in square brackets so SQLite treats them as identifiers. The comma goes
// before every column except the first, so no trailing comma remains.
_sb.Append("[").Append(_columnname).Append("] ").Append(_columntype);
if ((_columnname).equals(_pkcolumn)) { 
_sb.Append(" PRIMARY KEY");};
 }
};
_sb.Append(")");
// An empty column map gives the text "()", which SQLite rejects with an error.
_query = ("CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_sb.ToString());
__c.LogImpl("317760271","CreateTable: "+_query,0);
_sql.ExecNonQuery(_query);
return "";
}
/**
 * Reports whether sqlite_master lists a table with exactly this name. The name is bound as a
 * parameter. Any failure is caught and logged, and the method then returns false, so an error
 * looks the same as a missing table.
 */
public static boolean  _dbtableexists(anywheresoftware.b4j.objects.SQL _sql,String _tablename) throws Exception{
int _counter = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
String _query = "";
boolean _exist = false;
_counter = 0;
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_query = "";
_exist = __c.False;
try { _query = "SELECT name FROM sqlite_master WHERE type='table' AND name = ?";
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(new Object[]{(Object)(_tablename)}));
if (_resultset.IsInitialized()) { 
// one matching row is enough
while (_resultset.NextRow() && _counter<1) {
_counter = (int) (_counter+1);
 }
;
_resultset.Close();
if (_counter>=1) { 
_exist = __c.True;};
 };
 } 
       catch (Exception e19) {
			ba.setLastException(e19); __c.LogImpl("319267603","DBTableExists failed."+__c.CRLF+__c.LastException(ba).getMessage(),0);
 };
if (true) return _exist;
return false;
}
/**
 * Deletes the rows whose columns equal all values in _wherefieldequals, joined with AND and bound
 * as parameters in map order. For example, {Call: "X", Band: "20m"} gives DELETE FROM [t] WHERE
 * [Call] = ? AND [Band] = ? with args ["X", "20m"].
 */
public static String  _deleterecord(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args1 = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
// An empty condition map returns before anything runs. Without this check the statement would end
// in "WHERE ", which SQLite rejects.
if (_wherefieldequals.getSize()==0) { 
__c.LogImpl("318874374","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_args1 = new anywheresoftware.b4a.objects.collections.List();
_args1.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
__c.LogImpl("318874380",BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))+"-"+BA.ObjectToString(_wherefieldequals.GetValueAt(_i))+"-",0);
if (_i>0) { 
_sb.Append(" AND ");};
// The placeholder order matches the order in which values enter _args1, and both follow the map's
// key order.
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args1.Add(_wherefieldequals.GetValueAt(_i));
 }
};
__c.LogImpl("318874386","DeleteRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args1);
if (true) return "";
return "";
}
/**
 * Variant of DeleteRecord that leaves out map entries whose value is null or empty. It passes
 * every remaining value to SQLite as a string, and it writes names without square brackets.
 */
public static String  _deleterecordneu(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args1 = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM ").Append(_tablename).Append(" WHERE ");
if (_wherefieldequals.getSize()==0) { 
__c.LogImpl("318808837","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_args1 = new anywheresoftware.b4a.objects.collections.List();
_args1.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
// empty or missing values are left out of the condition
if (_wherefieldequals.GetValueAt(_i)== null || (_wherefieldequals.GetValueAt(_i)).equals((Object)(""))) { 
 }else {
// " AND " is decided by how many arguments exist so far, not by the loop index. Skipped entries
// therefore never leave a leading AND. For example, {A: "", B: "x", C: "y"} gives WHERE B = ? AND
// C = ?.
if (_args1.getSize()>0) { 
_sb.Append(" AND ");};
_sb.Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append(" = ?");
_args1.Add((Object)(BA.ObjectToString(_wherefieldequals.GetValueAt(_i))));
 };
 }
};
// with every value empty there is no condition left, and nothing is run
if (_args1.getSize()==0) { 
if (true) return "";};
__c.LogImpl("318808849","DeleteRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args1);
if (true) return "";
return "";
}
/**
 * Drops the table if present. With IF EXISTS, a missing table is no error.
 */
public static String  _droptable(anywheresoftware.b4j.objects.SQL _sql,String _tablename) throws Exception{
String _query = "";
_query = ("");
_query = ("DROP TABLE IF EXISTS ["+_tablename+"]");
__c.LogImpl("317825795","DropTable: "+_query,0);
_sql.ExecNonQuery(_query);
return "";
}
/**
 * Runs a query and returns it as an HTML page holding one table with a header row, using the
 * _htmlcss styles. _maxrows 0 means no row limit. With _linkify each visible cell is wrapped in a
 * link.
 */
public static String  _executehtml(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,boolean _linkify) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
int _i = 0;
int _record = 0;
int _col = 0;
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// A null _args runs the query text as it is; otherwise the array elements are bound to its ?
// placeholders in order.
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318612237","ExecuteHtml: "+_query,0);
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
_s.Append("<html><body>").Append(__c.CRLF);
_s.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(__c.CRLF);
_s.Append("<table><tr>").Append(__c.CRLF);
{
final int step13 = 1;
final int limit13 = (int) (_resultset.getColumnCount()-1);
for (_i = (int) (0) ;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13)) ) {
// The last result column gets id col_hid, which the stylesheet collapses, so that column is
// present in the table but not shown.
if (_i==_resultset.getColumnCount()-1) { 
_s.Append("<th id='col_hid'>").Append(_resultset.GetColumnName(_i)).Append("</th>");
 }else {
_s.Append("<th>").Append(_resultset.GetColumnName(_i)).Append("</th>");
 };
 }
};
_s.Append("</tr>").Append(__c.CRLF);
_record = (int) (0);
while (_resultset.NextRow()) {
_record = (int) (_record+1);
// _record counts from 1 and is raised before the test, so with _maxrows 3 rows 1 to 3 are written
// and the fourth ends the loop.
if (_maxrows!=0 && _record>_maxrows) { 
if (true) break;};
// Records 1, 3, 5 and so on get class odd, which the stylesheet gives a tinted background, so the
// first data row is always tinted.
if (_record%2==0) { 
_s.Append("<tr>");
 }else {
_s.Append("<tr class='odd'>");
 };
{
final int step32 = 1;
final int limit32 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step32 > 0 && _col <= limit32) || (step32 < 0 && _col >= limit32) ;_col = ((int)(0 + _col + step32)) ) {
// The cell for the last column is written with no content, so only its hidden header carries
// anything from that column.
if (_col==_resultset.getColumnCount()-1) { 
_s.Append("<td id='col_hid'>");
 }else {
_s.Append("<td>");
if (_linkify==__c.True) { 
// the link target encodes column and row of the cell
_s.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_s.Append(BA.NumberToString(_record));
_s.Append(".com'>").Append(_resultset.GetString2(_col)).Append("</a>");
 }else {
_s.Append(_resultset.GetString2(_col));
 };
 };
_s.Append("</td>");
 }
};
_s.Append("</tr>").Append(__c.CRLF);
 }
;
_resultset.Close();
_s.Append("</table></body></html>");
if (true) return _s.ToString();
return "";
}
/**
 * Like ExecuteHtml, but the column at index _datumspalte holds dates, the second-to-last column
 * holds comments, and one extra hidden column is added per row. Columns 7, 8 and _datumspalte are
 * marked col_nowarp so their text stays on one line.
 */
public static String  _executehtmldatum(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,boolean _linkify,byte _datumspalte) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
int _i = 0;
int _record = 0;
int _col = 0;
String _onestr = "";
String _fullcomment = "";
__c.LogImpl("318939905","DBUtils, ExecuteHTMLDatum",0);
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_onestr = "";
_fullcomment = "";
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318939917","ExecuteHtml: "+_query,0);
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
_s.Append("<html><body>").Append(__c.CRLF);
_s.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(__c.CRLF);
_s.Append("<table><tr>").Append(__c.CRLF);
{
final int step18 = 1;
// The header loop runs to getColumnCount inclusive, so it writes one header more than the query
// has columns. That extra index takes the "Full Comment" branch below.
final int limit18 = (int) (_resultset.getColumnCount());
for (_i = (int) (0) ;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i = ((int)(0 + _i + step18)) ) {
if (_i==_resultset.getColumnCount()-1) { 
_s.Append("<th id='col_hid'>").Append(_resultset.GetColumnName(_i)).Append("</th>");
 }else if(_i==_resultset.getColumnCount()) { 
// extra hidden column holding the full comment
_s.Append("<th id='col_hid'>").Append("Full Comment").Append("</th>");
 }else if(_i==7 || _i==8 || _i==_datumspalte) { 
// Header cells for columns 7, 8 and _datumspalte use id col_nowarp, matching the data cells
// written further down.
_s.Append("<th id='col_nowarp'>").Append(_resultset.GetColumnName(_i)).Append("</th>");
 }else {
_s.Append("<th>").Append(_resultset.GetColumnName(_i)).Append("</th>");
 };
 }
};
_s.Append("</tr>").Append(__c.CRLF);
_record = (int) (0);
while (_resultset.NextRow()) {
_record = (int) (_record+1);
if (_maxrows!=0 && _record>_maxrows) { 
if (true) break;};
_fullcomment = "";
if (_record%2==0) { 
_s.Append("<tr>");
 }else {
_s.Append("<tr class='odd'>");
 };
{
final int step38 = 1;
final int limit38 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step38 > 0 && _col <= limit38) || (step38 < 0 && _col >= limit38) ;_col = ((int)(0 + _col + step38)) ) {
// As in ExecuteHtml, the last column's cell is hidden and left empty.
if (_col==_resultset.getColumnCount()-1) { 
_s.Append("<td id='col_hid'>");
 }else {
// Only a value of exactly 8 characters in the date column is passed to
// servicemodul._datumformatieren. Any other length is shown as it is.
if (_col==_datumspalte) { 
if (_resultset.GetString2(_col).length()==8) { 
_onestr = servicemodul._datumformatieren(_resultset.GetString2(_col));
 }else {
_onestr = _resultset.GetString2(_col);
 };
 }else if(_col==_resultset.getColumnCount()-2) { 
// For the comment column, _onestr starts empty. When servicemodul._chkcommentcontadif accepts the
// text, the cell shows the part returned by _trenncomment with argument 2. Otherwise the visible
// cell stays empty and the whole text is kept for the hidden cell at the end of the row.
_onestr = "";
String _onestr1 = _resultset.GetString2(_col);
if (servicemodul._chkcommentcontadif(_onestr1)) { 
_onestr = servicemodul._trenncomment(_onestr1,(byte) (2));
 }else {
_fullcomment = _onestr1;
 };
 }else {
_onestr = _resultset.GetString2(_col);
 };
// Uses the same set of nowrap columns as the header, so each header cell and its data cells get
// the same id.
if (_col==7 || _col==8 || _col==_datumspalte) { 
_s.Append("<td id='col_nowarp'>");
 }else {
_s.Append("<td>");
 };
if (_linkify==__c.True) { 
_s.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_s.Append(BA.NumberToString(_record));
_s.Append(".com'>").Append(_onestr).Append("</a>");
 }else {
_s.Append(_onestr);
 };
 };
_s.Append("</td>");
 }
};
// The extra hidden cell is filled from _fullcomment. That field is reset at the start of every
// row, so one row's comment never carries into the next.
_s.Append("<td id='col_hid'>").Append(_fullcomment).Append("</td>");
_s.Append("</tr>").Append(__c.CRLF);
 }
;
_resultset.Close();
_s.Append("</table></body></html>");
__c.LogImpl("318940003","DBUtils, ExecuteHTMLDatum Fin",0);
if (true) return _s.ToString();
return "";
}
/**
 * Like ExecuteHTMLDatum without hidden columns. It shows every column and appends a DateTime
 * column built from the last column's value, read as a long. The comment column is shown only when
 * servicemodul._chkcommentcontadif accepts its text, otherwise that cell is empty.
 */
public static String  _executehtmldatum_full(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,boolean _linkify,byte _datumspalte) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
int _i = 0;
int _record = 0;
int _col = 0;
long _q_time = 0L;
String _onestr = "";
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_q_time = 0L;
_onestr = "";
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("319005453","ExecuteHtml: "+_query,0);
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
_s.Append("<html><body>").Append(__c.CRLF);
_s.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(__c.CRLF);
_s.Append("<table><tr>").Append(__c.CRLF);
{
final int step17 = 1;
final int limit17 = (int) (_resultset.getColumnCount()-1);
for (_i = (int) (0) ;(step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17) ;_i = ((int)(0 + _i + step17)) ) {
_s.Append("<th>").Append(_resultset.GetColumnName(_i)).Append("</th>");
 }
};
// This header has no matching result column; each row fills it at the end from _q_time.
_s.Append("<th>").Append("DateTime").Append("</th>");
_s.Append("</tr>").Append(__c.CRLF);
_record = (int) (0);
while (_resultset.NextRow()) {
_record = (int) (_record+1);
if (_maxrows!=0 && _record>_maxrows) { 
if (true) break;};
if (_record%2==0) { 
_s.Append("<tr>");
 }else {
_s.Append("<tr class='odd'>");
 };
{
final int step41 = 1;
final int limit41 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step41 > 0 && _col <= limit41) || (step41 < 0 && _col >= limit41) ;_col = ((int)(0 + _col + step41)) ) {
// the last column holds the timestamp shown in the extra column
if (_col==_resultset.getColumnCount()-1) { 
_q_time = _resultset.GetLong2(_col);
 };
// The last column also falls through to the general branch below, so its raw value appears in its
// own cell as well as in the DateTime cell.
if (_col==_datumspalte) { 
if (_resultset.GetString2(_col).length()==8) { 
_onestr = servicemodul._datumformatieren(_resultset.GetString2(_col));
 }else {
_onestr = _resultset.GetString2(_col);
 };
 }else if(_col==_resultset.getColumnCount()-2) { 
_onestr = "";
String _onestr1 = _resultset.GetString2(_col);
if (_onestr1.contains("<gridsquare:") && _onestr1.contains(">") && (_onestr).equals("") == false) { 
_onestr = _onestr+", ";
 };
// Unless the check accepts the comment, _onestr stays empty and the cell is written blank.
if (servicemodul._chkcommentcontadif(_onestr1)) { 
_onestr = _onestr1;
 };
 }else {
_onestr = _resultset.GetString2(_col);
 };
_s.Append("<td>");
if (_linkify==__c.True) { 
_s.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_s.Append(BA.NumberToString(_record));
_s.Append(".com'>").Append(_onestr).Append("</a>");
 }else {
_s.Append(_onestr);
 };
_s.Append("</td>");
 }
};
// The extra cell shows the raw number, then the date and then the time formatted by DateTime,
// separated by hyphens.
_s.Append("<td>").Append(BA.NumberToString(_q_time)+"-"+DateTime.Date(_q_time)+"-"+DateTime.Time(_q_time)).Append("</td>");
_s.Append("</tr>").Append(__c.CRLF);
 }
;
_resultset.Close();
_s.Append("</table></body></html>");
if (true) return _s.ToString();
return "";
}
/**
 * Runs a query and returns a map with one key, "root", whose value is a list holding one map per
 * row, keyed by column name. _coltypes gives one type string per result column and chooses how
 * each value is read: TEXT as a string, INTEGER as a long, REAL as a double.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executejson(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,anywheresoftware.b4a.objects.collections.List _coltypes) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.objects.collections.List _list = null;
anywheresoftware.b4a.objects.collections.Map _su = null;
int _record = 0;
int _col = 0;
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318546696","ExecuteJSON: "+_query,0);
_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
_record = (int) (0);
while (_resultset.NextRow()) {
_record = (int) (_record+1);
if (_maxrows!=0 && _record>_maxrows) { 
if (true) break;};
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
{
final int step8 = 1;
final int limit8 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step8 > 0 && _col <= limit8) || (step8 < 0 && _col >= limit8) ;_col = ((int)(0 + _col + step8)) ) {
// The type strings are compared with _db_text, _db_integer and _db_real, so _process_globals must
// have run first. Before it runs all three are empty, and an empty type would then always match
// TEXT. A type that matches none of them is logged, and that column is left out of the row map.
switch (BA.switchObjectToInt(_coltypes.Get(_col),_db_text,_db_integer,_db_real)) {
case 0:
_map.Put((Object)(_resultset.GetColumnName(_col)),(Object)(_resultset.GetString2(_col)));
 break;
case 1:
_map.Put((Object)(_resultset.GetColumnName(_col)),(Object)(_resultset.GetLong2(_col)));
 break;
case 2:
_map.Put((Object)(_resultset.GetColumnName(_col)),(Object)(_resultset.GetDouble2(_col)));
 break;
default:
__c.LogImpl("318546718","Invalid type: "+BA.ObjectToString(_coltypes.Get(_col)),0);
 break;
}
;
 }
};
// The raw map object is stored, so each row is a plain map inside the list.
_list.Add((Object)(_map.getObject()));
 }
;
_resultset.Close();
_su = new anywheresoftware.b4a.objects.collections.Map();
_su.Initialize();
_su.Put((Object)("root"),(Object)(_list.getObject()));
if (true) return _su;
return null;
}
/**
 * Returns the first row of the query as a map from lower-cased column name to string value, with
 * null or empty values stored as "". When the query returns no rows, the result is an
 * uninitialized map, which callers can test with IsInitialized.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
int _record = 0;
int _i = 0;
String _v = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_rs = _sql.ExecQuery(_query);};
__c.LogImpl("318415623","ExecuteMap: "+_query,0);
_record = (int) (0);
// The loop stops after the first NextRow, leaving the cursor on the first row. _record is
// therefore 1 when a row exists and 0 when none does.
while (_rs.NextRow()) {
_record = (int) (_record+1);
if (_record>0) { 
if (true) break;};
 }
;
// The result set is closed here too, because this path returns before the close at the end.
if (_record==0) { 
__c.LogImpl("318415631","nix gefunden",0);
_rs.Close();
if (true) return (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (__c.Null));
 };
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
for (_i = (int) (0) ;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((int)(0 + _i + step12)) ) {
_v = _rs.GetString2(_i);
// Both null and an empty string become "", so callers get a string for every column of the row.
if (_v== null || (_v.toLowerCase()).equals("")) { 
_map.Put((Object)(_rs.GetColumnName(_i).toLowerCase()),(Object)(""));
 }else {
_map.Put((Object)(_rs.GetColumnName(_i).toLowerCase()),(Object)(_rs.GetString2(_i)));
 };
 }
};
_rs.Close();
if (true) return _map;
return null;
}
/**
 * Same as ExecuteMap, but it writes no log lines, including none for an empty result.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap_nolog(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
int _record = 0;
int _i = 0;
String _v = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_rs = _sql.ExecQuery(_query);};
_record = (int) (0);
while (_rs.NextRow()) {
_record = (int) (_record+1);
if (_record>0) { 
if (true) break;};
 }
;
if (_record==0) { 
_rs.Close();
if (true) return (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (__c.Null));
 };
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
for (_i = (int) (0) ;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((int)(0 + _i + step12)) ) {
_v = _rs.GetString2(_i);
if (_v== null || (_v.toLowerCase()).equals("")) { 
_map.Put((Object)(_rs.GetColumnName(_i).toLowerCase()),(Object)(""));
 }else {
_map.Put((Object)(_rs.GetColumnName(_i).toLowerCase()),(Object)(_rs.GetString2(_i)));
 };
 }
};
_rs.Close();
if (true) return _map;
return null;
}
/**
 * Returns every row as a String array with one element per column, in column order. A SQL NULL, or
 * a text equal to "null" in any letter case, becomes "". _maxrows 0 reads every row; a positive
 * value stops after that many rows.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.objects.collections.List _list = null;
int _record = 0;
String[] _rs = null;
int _col = 0;
String _s = "";
__c.LogImpl("318087937",_query,0);
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318087944","ExecuteMemoryTable: "+_query,0);
_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
_record = (int) (0);
while (_resultset.NextRow()) {
_record = (int) (_record+1);
// With _maxrows 2, rows 1 and 2 are stored and the third NextRow ends the loop before anything is
// added.
if (_maxrows!=0 && _record>_maxrows) { 
if (true) break;};
_rs = new String[_resultset.getColumnCount()];
java.util.Arrays.fill(_rs,"");
{
final int step10 = 1;
final int limit10 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step10 > 0 && _col <= limit10) || (step10 < 0 && _col >= limit10) ;_col = ((int)(0 + _col + step10)) ) {
_s = _resultset.GetString2(_col);
try { if (_s== null || (_s.toLowerCase()).equals("null")) { 
_s = "";
 };
 } 
       catch (Exception e14) {
			ba.setLastException(e14); __c.LogImpl("318087959","Fehler bei ExecutememoryTable, Str. Auslesen",0);
 };
_rs[_col] = _s;
 }
};
_list.Add((Object)(_rs));
 }
;
_resultset.Close();
if (true) return _list;
return null;
}
/**
 * Returns only the first column of every row, as a list of strings. No row limit is applied, and
 * null values are kept as they are.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_1(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.objects.collections.List _list = null;
String _s = "";
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318153479","ExecuteMemoryTable: "+_query,0);
_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
while (_resultset.NextRow()) {
_s = _resultset.GetString2((int) (0));
_list.Add((Object)(_s));
 }
;
_resultset.Close();
if (true) return _list;
return null;
}
/**
 * Appends each row as a String array to the list the caller passes in, rather than returning a new
 * list. The caller must have initialized that list.
 */
public static String  _executememorytable_add(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,anywheresoftware.b4a.objects.collections.List _list) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
String[] _rs = null;
int _col = 0;
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318219015","ExecuteMemoryTable: "+_query,0);
while (_resultset.NextRow()) {
_rs = new String[_resultset.getColumnCount()];
java.util.Arrays.fill(_rs,"");
{
final int step10 = 1;
final int limit10 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step10 > 0 && _col <= limit10) || (step10 < 0 && _col >= limit10) ;_col = ((int)(0 + _col + step10)) ) {
// Values are copied raw, so a SQL NULL stays null in the array, unlike in ExecuteMemoryTable.
_rs[_col] = _resultset.GetString2(_col);
 }
};
_list.Add((Object)(_rs));
 }
;
_resultset.Close();
return "";
}
/**
 * Returns delimited text lines: first the column names joined with _trenn, then one line per row.
 * A null value, or the text "null", leaves an empty field, but its separator is still written, so
 * every line has the same number of fields.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_csv(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,int _maxrows,String _trenn) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb2 = null;
int _col = 0;
String _s = "";
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318350087","ExecuteMemoryTable: "+_query,0);
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
// header line with the column names
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_resultset.getColumnCount()-1);
for (_i = (int) (0) ;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10)) ) {
_sb.Append(_resultset.GetColumnName(_i));
if (_i<_resultset.getColumnCount()-1) { 
_sb.Append(_trenn);};
 }
};
_list1.Add((Object)(_sb.ToString()));
while (_resultset.NextRow()) {
_sb2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb2.Initialize();
{
final int step22 = 1;
final int limit22 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step22 > 0 && _col <= limit22) || (step22 < 0 && _col >= limit22) ;_col = ((int)(0 + _col + step22)) ) {
_s = _resultset.GetString2(_col);
// Empty branch: a null or "null" value is simply not appended.
if (_s== null || (_s.toLowerCase()).equals("null")) { 
 }else {
_sb2.Append(_s);
 };
if (_col<_resultset.getColumnCount()-1) { 
_sb2.Append(_trenn);};
 }
};
_list1.Add((Object)(_sb2.ToString()));
// The list size includes the header line, so the test stops after _maxrows data rows. With
// _maxrows 2 the list holds header, row 1, row 2 (size 3), and the loop breaks.
if (_list1.getSize()>_maxrows && _maxrows>0) { 
if (true) break;};
 }
;
_resultset.Close();
if (true) return _list1;
return null;
}
/**
 * Like ExecuteMemoryTable, except that the column at index _datumspalte is reformatted when its
 * value has exactly 8 characters. Here the row limit is checked after each row is added.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_datum(anywheresoftware.b4j.objects.SQL _sql,String _query,String[] _args,byte _datumspalte,int _maxrows) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
String[] _rs = null;
int _col = 0;
String _s = "";
_resultset = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_resultset = _sql.ExecQuery2(_query,__c.ArrayToList(_args));}
else {
_resultset = _sql.ExecQuery(_query);};
__c.LogImpl("318284551","ExecuteMemoryTable: "+_query,0);
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
while (_resultset.NextRow()) {
_rs = new String[_resultset.getColumnCount()];
java.util.Arrays.fill(_rs,"");
{
final int step11 = 1;
final int limit11 = (int) (_resultset.getColumnCount()-1);
for (_col = (int) (0) ;(step11 > 0 && _col <= limit11) || (step11 < 0 && _col >= limit11) ;_col = ((int)(0 + _col + step11)) ) {
_s = "";
// The date column is read before the null check below, so calling length() on it needs a non-null
// value in that column.
if (_col==_datumspalte) { 
if (_resultset.GetString2(_col).length()==8) { 
_s = servicemodul._datumformatieren(_resultset.GetString2(_col));
 }else {
_s = _resultset.GetString2(_col);
 };
 }else {
_s = _resultset.GetString2(_col);
 };
if (_s== null || (_s.toLowerCase()).equals("null")) { 
_s = "";
 };
_rs[_col] = _s;
 }
};
_list1.Add((Object)(_rs));
// Checking >= after the add gives exactly _maxrows rows; _maxrows 0 or less reads every row.
if (_list1.getSize()>=_maxrows && _maxrows>0) { 
if (true) break;};
 }
;
_resultset.Close();
if (true) return _list1;
return null;
}
public static boolean  _existcolumnintable(anywheresoftware.b4j.objects.SQL _sql,String _tablename,String _columnname) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _columnsrs = null;
boolean _exist = false;
_columnsrs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_exist = __c.False;
_columnsrs = _sql.ExecQuery("PRAGMA table_info ('"+_tablename+"')");
while (_columnsrs.NextRow()) {
if (_columnsrs.GetString2((int) (1)).equals(_columnname)) { 
_exist = __c.True;
if (true) break;};
 }
;
_columnsrs.Close();
if (_exist==__c.False) { 
if (true) return __c.False;
 }else {
if (true) return __c.True;
 };
return false;
}
/**
 * Returns the number stored in table DBVersion. If that table does not exist, it first creates it
 * with an INTEGER primary key column named version, stores 1, and returns 1.
 */
public static int  _getdbversion(anywheresoftware.b4j.objects.SQL _sql) throws Exception{
int _counter = 0;
String _version = "";
anywheresoftware.b4a.objects.collections.Map _columns = null;
_counter = (int) (0);
_version = BA.NumberToString(0);
// ExecQuerySingleResult returns text, so the count is parsed as a double and then cut to an int.
_counter = (int)(Double.parseDouble(_sql.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")));
if (_counter>0) { 
_version = _sql.ExecQuerySingleResult("SELECT version FROM DBVersion");
 }else {
// no version table yet: create it with version 1
_columns = new anywheresoftware.b4a.objects.collections.Map();
_columns.Initialize();
_columns.Put((Object)("version"),(Object)(_db_integer));
_createtable(_sql,"DBVersion",_columns,"version");
_sql.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
_version = BA.NumberToString(1);
 };
// The version is read as text and parsed the same way. A value such as "3" gives 3.
if (true) return (int)(Double.parseDouble(_version));
return 0;
}
/**
 * Inserts each map of the list as one row of the table, inside a single transaction. Each map
 * builds its own INSERT, so maps may hold different sets of keys. Keys become bracketed column
 * names and values are bound as parameters.
 */
public static String  _insertmaps(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _maps) throws Exception{
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _cols = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _vals = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sql1 = null;
anywheresoftware.b4a.objects.collections.List _args = null;
String _sqlone = "";
String _col1 = "";
Object _arg = null;
_cols = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_vals = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Only the first two entries are compared. When they are equal, the method logs and returns
// without inserting anything.
if (_maps.getSize()>1) { 
if (_maps.Get((int) (0)).equals(_maps.Get((int) (1)))) { 
__c.LogImpl("317891332","Same Map found twice in list. Each item in the list should include a different map object.",0);
if (true) return "";
 };
 };
// All inserts share one transaction, so a failure in any map leaves none of them stored.
_sql.BeginTransaction();
try { {
final int step10 = 1;
final int limit10 = (int) (_maps.getSize()-1);
for (_i = (int) (0) ;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10)) ) {
_sql1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_args = new anywheresoftware.b4a.objects.collections.List();
_sql1.Initialize();
// The shared builders are reset for every map, so no columns carry over from the previous row.
_cols.Initialize();
_vals.Initialize();
_args.Initialize();
_sql1.Append("INSERT INTO ["+_tablename+"] (");
// Each list entry must be the raw map object, such as one stored by Map.getObject. It is wrapped
// again here to read its keys and values in order.
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_maps.Get(_i)));
{
final int step16 = 1;
final int limit16 = (int) (_m.getSize()-1);
for (_j = (int) (0) ;(step16 > 0 && _j <= limit16) || (step16 < 0 && _j >= limit16) ;_j = ((int)(0 + _j + step16)) ) {
_col1 = "";
_arg = new Object();
_col1 = BA.ObjectToString(_m.GetKeyAt(_j));
_arg = _m.GetValueAt(_j);
if (_j>0) { 
_cols.Append(", ");
_vals.Append(", ");
 };
_cols.Append("[").Append(_col1).Append("]");
_vals.Append("?");
_args.Add(_arg);
 }
};
_sql1.Append(_cols.ToString()).Append(") VALUES (").Append(_vals.ToString()).Append(")");
// Only the first statement is logged, together with the total number of maps, so long lists do not
// flood the log.
if (_i==0) { 
__c.LogImpl("317891363","InsertMaps (first query out of "+BA.NumberToString(_maps.getSize())+"): "+_sql1.ToString(),0);};
_sqlone = _sql1.ToString();
_sql.ExecNonQuery2(_sqlone,_args);
 }
};
// Commit happens only when every insert succeeded. On an exception, the error is logged and not
// rethrown, this line is skipped and the transaction is rolled back.
_sql.TransactionSuccessful();
 } catch (Exception e35) {
			// The exception is not rethrown, so the caller gets "" whether the rows were stored or
			// rolled back.
			ba.setLastException(e35); __c.LogImpl("317891374",BA.ObjectToString(__c.LastException(ba)),0);
_sql.Rollback();
 }
;
if (true) return "";
return "";
}
/**
 * Sets the module constants. It must run before any method that reads _db_text, _db_integer,
 * _db_real or _htmlcss.
 */
public static String  _process_globals() throws Exception{
_db_real = "";
_db_integer = "";
_db_text = "";
_db_real = "REAL";
_db_integer = "INTEGER";
_db_text = "TEXT";
_htmlcss = "";
// Rows with class odd get a tinted background, id col_hid collapses a cell, id col_nowarp stops
// wrapping, and links show as plain black text.
_htmlcss = ("table {width: auto;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }#col_hid { visibility: collapse; }#col_nowarp { white-space:nowrap; }a { text-decoration:none; color: #000;}");
return "";
}
/**
 * Sets version in every row of DBVersion. GetDBVersion creates that table with a single row.
 */
public static String  _setdbversion(anywheresoftware.b4j.objects.SQL _sql,int _version) throws Exception{
_sql.ExecNonQuery2("UPDATE DBVersion set version = ?",__c.ArrayToList(new Object[]{(Object)(_version)}));
return "";
}
/**
 * Copies every row of a query on _vonsql into table log of _nachsql, one INSERT per row, matching
 * columns by name. The returned map holds "Error" as a string ("0" success, "1" query failed, "2"
 * copying failed) and "Count", the number of rows read.
 */
public static anywheresoftware.b4a.objects.collections.Map  _sql_to_sql(anywheresoftware.b4j.objects.SQL _vonsql,anywheresoftware.b4j.objects.SQL _nachsql,String _squery,String _quelle) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _resultset1 = null;
anywheresoftware.b4a.objects.collections.Map _resultmap = null;
String _error = "";
int _logcount = 0;
String[] _columnnames = null;
String[] _rowvalues = null;
String _query1 = "";
String _id = "";
int _i = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s1 = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s2 = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _col = 0;
__c.LogImpl("319333121","SQL_to_SQL",0);
_resultset1 = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_resultmap = new anywheresoftware.b4a.objects.collections.Map();
_error = BA.NumberToString(0);
_logcount = (int) (0);
_resultmap.Initialize();
// An empty query copies the whole source log table.
if (_squery.equals("")) { 
_squery = "SELECT * FROM log";
 };
try { __c.LogImpl("319333133","Query: "+_squery,0);
_resultset1 = _vonsql.ExecQuery(_squery);
 } 
       catch (Exception e10) {
			ba.setLastException(e10); __c.LogImpl("319333136",BA.ObjectToString(__c.LastException(ba)),0);
_error = BA.NumberToString(1);
 };
if (_error.equals(BA.NumberToString(0))) { 
// The column name array has a fixed size of 20. A result with more columns throws here, and the
// catch below turns that into Error "2".
try { _columnnames = new String[(int) (20)];
java.util.Arrays.fill(_columnnames,"");
_id = "";
while (_resultset1.NextRow()) {
_logcount = (int) (_logcount+1);
_rowvalues = new String[_resultset1.getColumnCount()];
java.util.Arrays.fill(_rowvalues,"");
{
final int step11 = 1;
final int limit11 = (int) (_resultset1.getColumnCount()-1);
for (_i = (int) (0) ;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11)) ) {
// Every value is read as a string, so the copy stores text even for numeric source columns.
_columnnames[_i] = _resultset1.GetColumnName(_i);
_rowvalues[_i] = _resultset1.GetString2(_i);
 }
};
_s1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s1.Initialize();
_s2.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step18 = 1;
final int limit18 = (int) (_resultset1.getColumnCount()-1);
for (_col = (int) (0) ;(step18 > 0 && _col <= limit18) || (step18 < 0 && _col >= limit18) ;_col = ((int)(0 + _col + step18)) ) {
// Null values and the text "null" are bound as empty strings.
if (_rowvalues[_col]== null || (_rowvalues[_col]).equals("null")) { 
_rowvalues[_col] = "";
 };
// the ID column is not copied; it becomes Quell_ID
if ((_columnnames[_col]).toUpperCase().equals("ID")) { 
_id = _rowvalues[_col];
 }else {
if (_args.getSize()>0) { 
_s1.Append(",");
_s2.Append(",");
 };
// Each name is wrapped in double quotes, with any inner double quote doubled, so names with spaces
// or quotes stay valid identifiers.
_s1.Append("\"").Append(_columnnames[_col].replace("\"","\"\"")).Append("\"");
_s2.Append("?");
_args.Add((Object)(_rowvalues[_col]));
 };
 }
};
// When _quelle is non-empty, two more columns are filled: Quelle with _quelle and Quell_ID with
// the skipped source ID. For example, source row ID 17 becomes Quelle=_quelle, Quell_ID="17".
if (_quelle.equals("")==__c.False) { 
_s1.Append(", Quelle, Quell_ID");
_s2.Append(",?,?");
_args.Add((Object)(_quelle));
_args.Add((Object)(_id));
_id = "";
 };
// BA.ObjectToString on the builders yields their text, giving for example INSERT INTO log
// ("Call","Band") VALUES (?,?).
_query1 = "INSERT INTO log ("+BA.ObjectToString(_s1)+") VALUES ("+BA.ObjectToString(_s2)+")";
__c.LogImpl("319333180","To: "+BA.NumberToString(_logcount)+"-"+_query1,0);
// The rows are not wrapped in a transaction, so rows inserted before an error stay in the target.
_nachsql.ExecNonQuery2(_query1,_args);
 }
;
 } 
       catch (Exception e41) {
			ba.setLastException(e41); __c.LogImpl("319333185",BA.ObjectToString(__c.LastException(ba)),0);
_error = BA.NumberToString(2);
 };
_resultset1.Close();
 };
// "Count" also includes a row whose insert failed, because the counter is raised before the copy.
_resultmap.Put((Object)("Error"),(Object)(_error));
_resultmap.Put((Object)("Count"),(Object)(_logcount));
if (true) return _resultmap;
return null;
}
/**
 * Starts the resumable sub. The attach, the copy and the detach all run inside this first resume
 * call, before it returns.
 */
public static void  _sql_to_sql_qsl(anywheresoftware.b4j.objects.SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) throws Exception{
ResumableSub_SQL_to_SQL_QSL rsub = new ResumableSub_SQL_to_SQL_QSL(null,_nachsql,_qphat,_qdatei,_squery,_quelle);
rsub.resume(ba, null);
}
/**
 * State machine for SQL_to_SQL_QSL. State 0 attaches the source file, copies with one INSERT ...
 * SELECT and detaches, then sleeps 200 ms; state 2 only ends the sub. Its parent is always null,
 * because the caller passes null.
 */
public static class ResumableSub_SQL_to_SQL_QSL extends BA.ResumableSub {
public ResumableSub_SQL_to_SQL_QSL(b4j.udxlog_win.dbutils parent,anywheresoftware.b4j.objects.SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) {
this.parent = parent;
this._nachsql = _nachsql;
this._qphat = _qphat;
this._qdatei = _qdatei;
this._squery = _squery;
this._quelle = _quelle;
}
b4j.udxlog_win.dbutils parent;
anywheresoftware.b4j.objects.SQL _nachsql;
String _qphat;
String _qdatei;
String _squery;
String _quelle;
String _stmpquery = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps running states until a case returns. The Sleep in state 0 returns and later
    // calls resume again with state 2.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 1;
// copy the source log from the attached database, mapping frequencies to band names
_nachsql.ExecNonQuery("ATTACH DATABASE '"+__c.File.Combine(_qphat,_qdatei).replace("'","''")+"' AS qDB");
// _squery has its "SELECT * FROM log WHERE" prefix removed and the rest becomes the WHERE clause
// on qDB.log. For example, "SELECT * FROM log WHERE Mode = 'CW'" leaves "Mode = 'CW'". The CASE
// keeps Band values ending in m, maps numbers in the listed ranges to labels, and keeps all other
// values. For example, 14074 lies in 14000–14350 and becomes '20m'. The source ID goes to
// Quell_ID, and _quelle, with quotes doubled, fills Quelle.
_stmpquery = "INSERT INTO log "+__c.CRLF+"      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,Quell_ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,BandCng, Quelle)"+__c.CRLF+"SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,"+__c.CRLF+"CASE"+__c.CRLF+"\tWHEN Band LIKE '%m' then Band"+__c.CRLF+"\tWHEN CAST(Band as INT) >=1800 AND CAST(Band as INT) <=2000  THEN '160m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=3500 AND CAST(Band as INT) <=3800  THEN '80m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=5351 AND CAST(Band as INT) <=5366  THEN '60m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=7000 AND CAST(Band as INT) <=7200  THEN '40m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=10100 AND CAST(Band as INT) <=10150  THEN '30m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=14000 AND CAST(Band as INT) <=14350  THEN '20m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=18068 AND CAST(Band as INT) <=18168  THEN '17m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=21000 AND CAST(Band as INT) <=21450  THEN '15m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=24890 AND CAST(Band as INT) <=24990 THEN '12m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=28000 AND CAST(Band as INT) <=29700  THEN '10m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=50000 AND CAST(Band as INT) <=51000  THEN '6m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=70150 AND CAST(Band as INT) <=72800  THEN '4m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=144000 AND CAST(Band as INT) <=146000  THEN '2m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=430000 AND CAST(Band as INT) <=440000  THEN '70cm'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=1240000 AND CAST(Band as INT) <=1300000  THEN '23cm'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=2320000 AND CAST(Band as INT) <=2450000  THEN '13cm'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=3400000 AND CAST(Band as INT) <=3475000  THEN '9cm'"+__c.CRLF+"ELSE"+__c.CRLF+"\tBand"+__c.CRLF+"END BandChange,"+__c.CRLF+"'"+__c.SmartStringFormatter("",_quelle.replace("'","''"))+"'"+__c.CRLF+"FROM qDB.log WHERE "+__c.SmartStringFormatter("",_squery.replace("SELECT * FROM log WHERE",""))+"";
try { _nachsql.ExecNonQuery(_stmpquery);
 } finally {
// Detaching frees the alias qDB so the next call can attach it again, also after a failed copy.
_nachsql.ExecNonQuery("DETACH DATABASE 'qDB'"); };
// Sleep registers this sub to resume after 200 ms. Then the method returns to its caller.
__c.Sleep(ba,this,(int) (200));
this.state = 2;
return;
case 2:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Sets one column to _value on every row that matches all entries of _wherefieldequals, joined
 * with AND. An empty condition map returns without running anything, so no statement updates the
 * whole table.
 */
public static String  _updaterecord(anywheresoftware.b4j.objects.SQL _sql,String _tablename,String _columnname,Object _value,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET [").Append(_columnname).Append("] = ? WHERE ");
if (_wherefieldequals.getSize()==0) { 
__c.LogImpl("317956870","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// _value must be first in the list because the SET placeholder comes before the WHERE
// placeholders.
_args.Add(_value);
{
final int step8 = 1;
final int limit8 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8)) ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
__c.LogImpl("317956881","UpdateRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
if (true) return "";
return "";
}
/**
 * Sets several columns at once. For example, fields {A: 1, B: 2} with where {ID: 5} give UPDATE
 * [t] SET [A]=?,[B]=? WHERE [ID] = ? with args [1, 2, 5]. If either map is empty, it logs and
 * returns without running anything.
 */
public static String  _updaterecord2(anywheresoftware.b4j.objects.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
if (_wherefieldequals.getSize()==0) { 
__c.LogImpl("318022402","WhereFieldEquals map empty!",0);
if (true) return "";
 };
if (_fields.getSize()==0) { 
__c.LogImpl("318022406","Fields empty",0);
if (true) return "";
 };
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step14 = 1;
final int limit14 = (int) (_fields.getSize()-1);
for (_i = (int) (0) ;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14) ;_i = ((int)(0 + _i + step14)) ) {
// Every field but the last ends with a comma, so the SET list has no trailing comma before WHERE.
if (_i!=_fields.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?,");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?");
 };
_args.Add(_fields.GetValueAt(_i));
 }
};
_sb.Append(" WHERE ");
{
final int step19 = 1;
final int limit19 = (int) (_wherefieldequals.getSize()-1);
for (_i = (int) (0) ;(step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19) ;_i = ((int)(0 + _i + step19)) ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
__c.LogImpl("318022431","UpdateRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
if (true) return "";
return "";
}
}
