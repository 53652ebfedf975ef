// Stand-in for the B4J runtime's SQL library: SQLite through sqlite-jdbc (jdbc:sqlite:<path>).
// Column indexes are 0-based; text columns and single results come back as String (null for NULL / no row).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SQL extends AbsObjectWrapper<Connection> {
    private final ArrayList<Object[]> batch = new ArrayList<>();

    /** Opens dir/fileName; a missing file is created only when createIfNeeded is set. */
    public void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws SQLException {
        java.io.File f = new java.io.File(dir, fileName);
        if (!createIfNeeded && !f.exists()) throw new SQLException("Database file not found: " + f);
        setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
    }

    public void Close() throws SQLException {
        if (getObject() != null) getObject().close();
        setObject(null);
    }

    public void BeginTransaction() throws SQLException {
        getObject().setAutoCommit(false);
    }

    public void TransactionSuccessful() throws SQLException {
        getObject().commit();
        getObject().setAutoCommit(true);
    }

    public void Rollback() throws SQLException {
        getObject().rollback();
        getObject().setAutoCommit(true);
    }

    public void ExecNonQuery(String statement) throws SQLException {
        ExecNonQuery2(statement, null);
    }

    public void ExecNonQuery2(String statement, List args) throws SQLException {
        try (PreparedStatement ps = prepare(statement, args)) {
            ps.execute();
        }
    }

    public ResultSetWrapper ExecQuery(String query) throws SQLException {
        return ExecQuery2(query, null);
    }

    public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
        ResultSetWrapper rs = new ResultSetWrapper();
        rs.setObject(prepare(query, args).executeQuery());
        return rs;
    }

    public String ExecQuerySingleResult(String query) throws SQLException {
        return ExecQuerySingleResult2(query, null);
    }

    /** First column of the first row, null when there is no row. */
    public String ExecQuerySingleResult2(String query, List args) throws SQLException {
        try (PreparedStatement ps = prepare(query, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public void AddNonQueryToBatch(String statement, List args) {
        Object[] values = new Object[args == null ? 0 : args.getSize()];
        for (int i = 0; i < values.length; i++) values[i] = args.Get(i);
        batch.add(new Object[] {statement, values});
    }

    /** Runs the queued statements in one transaction on a worker thread, then raises
     *  eventName_NonQueryComplete(success) on ba with the returned object as sender. */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        Object sender = new Object();
        ArrayList<Object[]> work = new ArrayList<>(batch);
        batch.clear();
        Connection c = getObject();
        new Thread(() -> {
            boolean ok = true;
            try {
                c.setAutoCommit(false);
                try {
                    for (Object[] s : work) {
                        try (PreparedStatement ps = c.prepareStatement((String) s[0])) {
                            Object[] values = (Object[]) s[1];
                            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
                            ps.execute();
                        }
                    }
                    c.commit();
                } catch (SQLException e) {
                    c.rollback();
                    throw e;
                } finally {
                    c.setAutoCommit(true);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                ok = false;
            }
            ba.raiseEventLater(sender, eventName.toLowerCase() + "_nonquerycomplete", ok);
        }).start();
        return sender;
    }

    private PreparedStatement prepare(String sql, List args) throws SQLException {
        PreparedStatement ps = getObject().prepareStatement(sql);
        if (args != null)
            for (int i = 0; i < args.getSize(); i++) ps.setObject(i + 1, args.Get(i));
        return ps;
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        public boolean NextRow() throws SQLException {
            return getObject().next();
        }

        public int getColumnCount() throws SQLException {
            return getObject().getMetaData().getColumnCount();
        }

        public String GetColumnName(int index) throws SQLException {
            return getObject().getMetaData().getColumnName(index + 1);
        }

        public String GetString(String column) throws SQLException {
            return getObject().getString(column);
        }

        public String GetString2(int index) throws SQLException {
            return getObject().getString(index + 1);
        }

        public double GetDouble(String column) throws SQLException {
            return getObject().getDouble(column);
        }

        public double GetDouble2(int index) throws SQLException {
            return getObject().getDouble(index + 1);
        }

        public long GetLong2(int index) throws SQLException {
            return getObject().getLong(index + 1);
        }

        public byte[] GetBlob(String column) throws SQLException {
            return getObject().getBytes(column);
        }

        /** Closes the rows and the statement that made them. */
        public void Close() throws SQLException {
            getObject().getStatement().close();
        }
    }
}
