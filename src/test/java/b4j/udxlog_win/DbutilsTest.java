/*
 * Exercises dbutils against a new SQLite file for each test. Each test starts from a table log
 * with columns id, Call and Band and two rows added by _insertmaps. The tests then check schema
 * changes, row edits, the batch rules of _insertmaps, the query outputs and copying rows into a
 * second database. The tests share no connection or folder: each one opens its own temporary
 * folder, and only dbutils' static state carries over.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

/** dbutils' rules on SQLite. */
class DbutilsTest {
	/**
	 * Connection to t.db in dir. insertUpdateDelete closes and reopens it to see what reached the
	 * file.
	 */
	SQL sql;
	String dir;

	@BeforeEach
	void open() throws Exception {
		// Sets up dbutils' module globals before any other dbutils call in the test.
		dbutils._process_globals();
		sql = new SQL();
		dir = Files.createTempDirectory("db").toString();
		// The last argument creates the file if it is absent. The folder is new, so every test
		// starts on an empty database.
		sql.InitializeSQLite(dir, "t.db", true);
		Map cols = Common.createMap(new Object[] {"id", "INTEGER", "Call", "TEXT", "Band", "TEXT"});
		// id becomes the primary key; the column map keeps its insertion order, so the columns are
		// id, Call and Band.
		dbutils._createtable(sql, "log", cols, "id");
		List rows = new List();
		rows.Initialize();
		// getObject hands the raw map to the list, which is the form _insertmaps reads row by row.
		rows.Add(Common.createMap(new Object[] {"id", 1, "Call", "DL1ABC", "Band", "2m"}).getObject());
		rows.Add(Common.createMap(new Object[] {"id", 2, "Call", "OE5XYZ", "Band", "70cm"}).getObject());
		dbutils._insertmaps(sql, "log", rows);
	}

	@Test
	void schemaTablesColumnsAndVersion() throws Exception {
		assertTrue(dbutils._dbtableexists(sql, "log"));
		// An empty primary-key name creates tmp without one.
		dbutils._createtable(sql, "tmp", Common.createMap(new Object[] {"a", "TEXT"}), "");
		dbutils._droptable(sql, "tmp");
		assertFalse(dbutils._dbtableexists(sql, "tmp"));
		assertFalse(dbutils._existcolumnintable(sql, "log", "Mode"));
		dbutils._addcolumntotable(sql, "log", "Mode", dbutils._db_text);
		// Mode already exists from the line before, so only Zeit is new; the count below shows
		// Mode is not added twice.
		dbutils._addcolumnstotable(sql, "log", Common.createMap(new Object[] {"Mode", "TEXT", "Zeit", "TEXT"}));
		assertTrue(dbutils._existcolumnintable(sql, "log", "Zeit"));
		// Limit 1 reads one row, and its array has one entry per column: id, Call, Band, Mode and
		// Zeit give 5.
		assertEquals(5, ((String[]) dbutils._executememorytable(sql, "SELECT * FROM log", null, 1).Get(0)).length);
		// A database whose version was never set reads as 1.
		assertEquals(1, dbutils._getdbversion(sql));
		dbutils._setdbversion(sql, 3);
		assertEquals(3, dbutils._getdbversion(sql));
	}

	@Test
	void insertUpdateDelete() throws Exception {
		// Matches by Call; the same map is reused below to delete that row.
		Map where = Common.createMap(new Object[] {"Call", "DL1ABC"});
		// _updaterecord sets one field, while _updaterecord2 sets a map of fields where a map of
		// columns match.
		dbutils._updaterecord(sql, "log", "Band", "20m", where);
		dbutils._updaterecord2(sql, "log", Common.createMap(new Object[] {"Band", "40m"}), Common.createMap(new Object[] {"id", 2}));
		assertEquals("20m", sql.ExecQuerySingleResult("SELECT Band FROM log WHERE id = 1"));
		assertEquals("40m", sql.ExecQuerySingleResult("SELECT Band FROM log WHERE id = 2"));
		// After the delete only id 2 is left, so the count is 1.
		dbutils._deleterecord(sql, "log", where);
		assertEquals("1", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM log"));
		// the same map twice is refused as a whole
		List twice = new List();
		twice.Initialize();
		// Both entries carry id 5, so the second insert collides with the first; the count staying
		// 1 shows the first row is not kept either.
		Object m = Common.createMap(new Object[] {"id", 5, "Call", "X"}).getObject();
		twice.Add(m);
		twice.Add(m);
		dbutils._insertmaps(sql, "log", twice);
		assertEquals("1", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM log"));
		// a failing insert is not committed, and not thrown
		List bad = new List();
		bad.Initialize();
		bad.Add(Common.createMap(new Object[] {"id", 7, "Call", "A"}).getObject());
		bad.Add(Common.createMap(new Object[] {"id", 7, "Call", "B"}).getObject());
		dbutils._insertmaps(sql, "log", bad);
		// it is rolled back, so the next batch commits its own row alone
		List good = new List();
		good.Initialize();
		good.Add(Common.createMap(new Object[] {"id", 8, "Call", "C"}).getObject());
		dbutils._insertmaps(sql, "log", good);
		// Reopening without create reads only what was committed to the file.
		sql.Close();
		sql.InitializeSQLite(dir, "t.db", false);
		// No row 7 at all: the valid first row of the failed batch went back with the failing one.
		assertNull(sql.ExecQuerySingleResult("SELECT Call FROM log WHERE id = 7"));
		assertEquals("C", sql.ExecQuerySingleResult("SELECT Call FROM log WHERE id = 8"));
	}

	@Test
	void queryOutputs() throws Exception {
		// Limit 0 reads every row; ORDER BY id makes index 1 the second record.
		List table = dbutils._executememorytable(sql, "SELECT Call, Band FROM log ORDER BY id", null, 0);
		assertArrayEquals(new String[] {"OE5XYZ", "70cm"}, (String[]) table.Get(1));
		// Keys come back in lower case, so column Band is read as band.
		Map row = dbutils._executemap(sql, "SELECT * FROM log WHERE Call = ?", new String[] {"DL1ABC"});
		assertEquals("2m", row.Get("band"));
		// No matching row gives an uninitialized map, not an empty one.
		assertFalse(dbutils._executemap(sql, "SELECT * FROM log WHERE Call = 'none'", null).IsInitialized());
		// Limit 1 with one type per column. root holds the rows, and INTEGER gives the id as a
		// long, hence 1L.
		Map json = dbutils._executejson(sql, "SELECT id, Call FROM log ORDER BY id", null, 1,
				Common.ArrayToList(new Object[] {"INTEGER", "TEXT"}));
		java.util.List<?> root = (java.util.List<?>) json.Get("root");
		assertEquals(1, root.size());
		assertEquals(1L, ((java.util.Map<?, ?>) root.get(0)).get("id"));
		// The first line is the header of column names, joined by the separator like the rows.
		List csv = dbutils._executememorytable_csv(sql, "SELECT Call, Band FROM log ORDER BY id", null, 0, ";");
		assertEquals("Call;Band", csv.Get(0));
		assertEquals("DL1ABC;2m", csv.Get(1));
		assertEquals(1, dbutils._executememorytable_datum(sql, "SELECT Call, Band FROM log", null, (byte) 9, 1).getSize());
		// true asks for linked output: the test expects the first column inside an anchor and rows
		// given alternating classes.
		String html = dbutils._executehtml(sql, "SELECT Call, Band FROM log", null, 0, true);
		assertTrue(html.contains("<a href='http://0.1.com'>DL1ABC</a>"), html);
		assertTrue(html.contains("class='odd'"));
	}

	@Test
	void copiesLogRowsToAnotherDatabaseAndReportsErrors() throws Exception {
		SQL to = new SQL();
		to.InitializeSQLite(Files.createTempDirectory("db").toString(), "to.db", true);
		// The target has its own id plus Quelle and Quell_ID, which _sql_to_sql fills.
		to.ExecNonQuery("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Call TEXT, Band TEXT, Quelle TEXT, Quell_ID TEXT)");
		// An empty query copies the whole log table; the source id goes to Quell_ID and the last
		// argument to Quelle.
		Map r = dbutils._sql_to_sql(sql, to, "", "Import");
		assertEquals("0", r.Get("Error"));
		assertEquals("OE5XYZ", to.ExecQuerySingleResult("SELECT Call FROM log WHERE Quell_ID = '2'"));
		assertEquals("Import", to.ExecQuerySingleResult("SELECT Quelle FROM log WHERE Quell_ID = '2'"));
		// A failing query is reported as Error 1 instead of being thrown.
		assertEquals("1", dbutils._sql_to_sql(sql, to, "SELECT * FROM nosuchtable", "").Get("Error"));
	}

	@Test
	void copiesALogFileThroughAttachAgainAfterAFailedCopy() throws Exception {
		// The source's column list; the target table repeats it and adds Quell_ID, BandCng and
		// Quelle.
		String cols = "Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV";
		SQL src = new SQL();
		src.InitializeSQLite(dir, "src.db", true);
		src.ExecNonQuery("CREATE TABLE log (ID INTEGER PRIMARY KEY, " + cols + ")");
		// SQLite gives this first row ID 1, which the Quell_ID check below relies on.
		src.ExecNonQuery("INSERT INTO log (Call, Band) VALUES ('DL1ABC', '14050')");
		src.Close();
		SQL to = new SQL();
		to.InitializeSQLite(dir, "to.db", true);
		to.ExecNonQuery("CREATE TABLE log (" + cols + ", Quell_ID, BandCng, Quelle)");
		// A query naming an unknown column throws, and the call after it shows the copy still
		// works.
		assertThrows(Exception.class, () -> dbutils._sql_to_sql_qsl(to, dir, "src.db", "SELECT * FROM log WHERE Nosuch = 1", "Q"));
		dbutils._sql_to_sql_qsl(to, dir, "src.db", "SELECT * FROM log WHERE Call = 'DL1ABC'", "Q");
		// The copied row with Band 14050 gets BandCng 20m and keeps the source ID as Quell_ID.
		assertEquals("20m", to.ExecQuerySingleResult("SELECT BandCng FROM log WHERE Quell_ID = 1"));
	}
}
