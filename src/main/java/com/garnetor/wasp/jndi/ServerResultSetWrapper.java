/*
 * Adapts a JDBC ResultSet to the MultiResultSet type by forwarding nearly every call to one
 * wrapped result set, and adds fetchRows for reading rows in batches as two-dimensional Object
 * arrays. The constructor reads the column count once from the wrapped set's metadata. fetchRows
 * uses that count to size each row and pulls values through this wrapper's own next and getObject,
 * so batch reads and direct cursor calls move the same cursor. A flag set only by fetchRows
 * records when the cursor ran past the last row; from then on fetchRows returns null without
 * calling the wrapped set.
 */
package com.garnetor.wasp.jndi;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class wraps a java.sql.ResultSet, delegating to it, and can
 * fetch rows in bulk as arrays of Objects.
 */
public class ServerResultSetWrapper implements MultiResultSet {

    /**
     * All ResultSet operations below delegate to this object, except fetchRows, the getURL methods
     * and the updateRef, updateBlob, updateClob and updateArray methods that take a Ref, Blob, Clob
     * or Array, which do not call it.
     */
    private ResultSet wRS;

    /**
     * Number of columns, read once in the constructor and never refreshed; fetchRows makes every
     * row array exactly this long and reads columns 1 through columnCount, so a result set with
     * zero columns gives rows that are empty arrays.
     */
    private int columnCount;

    /**
     * Takes ownership of the cursor of wRS: every later call on this wrapper moves or reads that
     * same cursor, so the caller should not advance wRS directly while also using fetchRows. A
     * null wRS fails at the getMetaData call and ends up as the RuntimeException below.
     */
    public ServerResultSetWrapper(ResultSet wRS) {
        this.wRS = wRS;
        try {
            // The metadata is needed only for the column count; getMetaData below asks wRS again
            // on each call instead of keeping this object.
            ResultSetMetaData rsMD = wRS.getMetaData();
            this.columnCount = rsMD.getColumnCount();
        } catch(Exception ex) {
            // Any failure from getMetaData or getColumnCount, checked or not, is turned into an
            // unchecked RuntimeException with a fixed message, so the constructor declares no
            // SQLException.
            throw new RuntimeException("Cannot get meta-data for java.sql.ResultSet!");
        }
    }

    /**
     * fetchRows advances through this method, so a row consumed here is not returned by a later
     * fetchRows call. Calling it does not update the exhausted flag that fetchRows keeps.
     */
    public boolean next() throws SQLException {
        return wRS.next();
    }

    /**
     * Closes the wrapped result set but leaves the exhausted flag as it is; if that flag is still
     * true, a later fetchRows call reaches next on a closed result set, which JDBC reports as an
     * SQLException.
     */
    public void close() throws SQLException {
        wRS.close();
    }

    /**
     * Reports on the last value read from wRS through any getter, including the getObject calls
     * that fetchRows makes; after a batch it refers to the last column of the last row read.
     */
    public boolean wasNull() throws SQLException {
        return wRS.wasNull();
    }

    public String getString(int columnIndex) throws SQLException {
        return wRS.getString(columnIndex);
    }

    public boolean      getBoolean(int columnIndex) throws SQLException {
        return wRS.getBoolean(columnIndex);
    }

    public byte         getByte(int columnIndex) throws SQLException {
        return wRS.getByte(columnIndex);
    }

    public short        getShort(int columnIndex) throws SQLException {
        return wRS.getShort(columnIndex);
    }

    public int          getInt(int columnIndex) throws SQLException {
        return wRS.getInt(columnIndex);
    }

    public long         getLong(int columnIndex) throws SQLException {
        return wRS.getLong(columnIndex);
    }

    public float        getFloat(int columnIndex) throws SQLException {
        return wRS.getFloat(columnIndex);
    }

    public double       getDouble(int columnIndex) throws SQLException {
        return wRS.getDouble(columnIndex);
    }

    /**
     * Forwards the ResultSet overload that takes an explicit scale; JDBC marks this form
     * deprecated in favour of the one-argument getBigDecimal further down.
     */
    public BigDecimal   getBigDecimal(int columnIndex, int scale) throws SQLException {
        return wRS.getBigDecimal(columnIndex,scale);
    }

    public byte[]       getBytes(int columnIndex) throws SQLException {
        return wRS.getBytes(columnIndex);
    }

    public Date         getDate(int columnIndex) throws SQLException {
        return wRS.getDate(columnIndex);
    }

    public Time         getTime(int columnIndex) throws SQLException {
        return wRS.getTime(columnIndex);
    }

    public Timestamp    getTimestamp(int columnIndex) throws SQLException {
        return wRS.getTimestamp(columnIndex);
    }

    public InputStream  getAsciiStream(int columnIndex) throws SQLException {
        return wRS.getAsciiStream(columnIndex);
    }

    /**
     * Forwards a ResultSet method that JDBC marks deprecated; getCharacterStream is its
     * replacement and is forwarded below as well.
     */
    public InputStream  getUnicodeStream(int columnIndex) throws SQLException {
        return wRS.getUnicodeStream(columnIndex);
    }

    public InputStream  getBinaryStream(int columnIndex) throws SQLException {
        return wRS.getBinaryStream(columnIndex);
    }

    /**
     * The overloads taking a String resolve the column by its label inside wRS; the wrapper keeps
     * no name-to-index map of its own.
     */
    public String getString(String columnName) throws SQLException {
        return wRS.getString(columnName);
    }

    public boolean      getBoolean(String columnName) throws SQLException {
        return wRS.getBoolean(columnName);
    }

    public byte         getByte(String columnName) throws SQLException {
        return wRS.getByte(columnName);
    }

    public short        getShort(String columnName) throws SQLException {
        return wRS.getShort(columnName);
    }

    public int          getInt(String columnName) throws SQLException {
        return wRS.getInt(columnName);
    }

    public long         getLong(String columnName) throws SQLException {
        return wRS.getLong(columnName);
    }

    public float        getFloat(String columnName) throws SQLException {
        return wRS.getFloat(columnName);
    }

    public double       getDouble(String columnName) throws SQLException {
        return wRS.getDouble(columnName);
    }

    public BigDecimal   getBigDecimal(String columnName, int scale) throws SQLException {
        return wRS.getBigDecimal(columnName,scale);
    }

    public byte[]       getBytes(String columnName) throws SQLException {
        return wRS.getBytes(columnName);
    }

    public Date         getDate(String columnName) throws SQLException {
        return wRS.getDate(columnName);
    }

    public Time         getTime(String columnName) throws SQLException {
        return wRS.getTime(columnName);
    }

    public Timestamp    getTimestamp(String columnName) throws SQLException {
        return wRS.getTimestamp(columnName);
    }

    public InputStream  getAsciiStream(String columnName) throws SQLException {
        return wRS.getAsciiStream(columnName);
    }

    public InputStream  getUnicodeStream(String columnName) throws SQLException {
        return wRS.getUnicodeStream(columnName);
    }

    public InputStream  getBinaryStream(String columnName) throws SQLException {
        return wRS.getBinaryStream(columnName);
    }

    public SQLWarning getWarnings() throws SQLException {
        return wRS.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        wRS.clearWarnings();
    }

    public String getCursorName() throws SQLException {
        return wRS.getCursorName();
    }

    /**
     * Asks wRS each time, so the result may differ from the columnCount cached at construction
     * only if the driver's metadata itself changes.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        return wRS.getMetaData();
    }

    /**
     * fetchRows calls this for each column with a 1-based index, matching the JDBC convention; for
     * example, with three columns it asks for indexes 1, 2 and 3 to fill row positions 0, 1 and 2.
     */
    public Object getObject(int columnIndex) throws SQLException {
        return wRS.getObject(columnIndex);
    }

    public Object getObject(String columnName) throws SQLException {
        return wRS.getObject(columnName);
    }

    /**
     * Gives the 1-based index that the int-taking getters and getObject expect, so a position
     * within a fetchRows row array is that index minus one.
     */
    public int findColumn(String columnName) throws SQLException {
        return wRS.findColumn(columnName);
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        return wRS.getCharacterStream(columnIndex);
    }

    public Reader getCharacterStream(String columnName) throws SQLException {
        return wRS.getCharacterStream(columnName);
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        return wRS.getBigDecimal(columnIndex);
    }

    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        return wRS.getBigDecimal(columnName);
    }

    /**
     * The cursor-position queries and the scroll moves that follow act on the same cursor
     * fetchRows reads from; scroll moves need a scrollable result type from the driver.
     */
    public boolean isBeforeFirst() throws SQLException {
        return wRS.isBeforeFirst();
    }

    public boolean isAfterLast() throws SQLException {
        return wRS.isAfterLast();
    }

    public boolean isFirst() throws SQLException {
        return wRS.isFirst();
    }

    public boolean isLast() throws SQLException {
        return wRS.isLast();
    }

    /**
     * Moving back does not clear the exhausted flag: once fetchRows has seen the end, it keeps
     * returning null even after beforeFirst, first, absolute or previous reposition the cursor.
     */
    public void beforeFirst() throws SQLException {
        wRS.beforeFirst();
    }

    public void afterLast() throws SQLException {
        wRS.afterLast();
    }

    public boolean first() throws SQLException {
        return wRS.first();
    }

    public boolean last() throws SQLException {
        return wRS.last();
    }

    public int getRow() throws SQLException {
        return wRS.getRow();
    }

    /**
     * After a successful absolute or relative move, the next fetchRows call begins with the row
     * after the new position, because fetchRows always calls next before reading a row.
     */
    public boolean absolute(int row) throws SQLException {
        return wRS.absolute(row);
    }

    public boolean relative(int rows) throws SQLException {
        return wRS.relative(rows);
    }

    public boolean previous() throws SQLException {
        return wRS.previous();
    }

    /**
     * Fetch direction and fetch size are hints to the driver about how it buffers rows; they are
     * independent of the rowCount that fetchRows takes, which only limits how many rows one call
     * returns.
     */
    public void setFetchDirection(int direction) throws SQLException {
        wRS.setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException {
        return wRS.getFetchDirection();
    }

    public void setFetchSize(int rows) throws SQLException {
        wRS.setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException {
        return wRS.getFetchSize();
    }

    public int getType() throws SQLException {
        return wRS.getType();
    }

    public int getConcurrency() throws SQLException {
        return wRS.getConcurrency();
    }

    public boolean rowUpdated() throws SQLException {
        return wRS.rowUpdated();
    }

    public boolean rowInserted() throws SQLException {
        return wRS.rowInserted();
    }

    public boolean rowDeleted() throws SQLException {
        return wRS.rowDeleted();
    }

    /**
     * The update methods change column values of the current row or the insert row inside wRS
     * only; they reach the database when updateRow or insertRow is called, and cancelRowUpdates
     * discards them.
     */
    public void updateNull(int columnIndex) throws SQLException {
        wRS.updateNull(columnIndex);
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        wRS.updateBoolean(columnIndex,x);
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        wRS.updateByte(columnIndex,x);
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        wRS.updateShort(columnIndex,x);
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        wRS.updateInt(columnIndex,x);
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        wRS.updateLong(columnIndex,x);
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        wRS.updateFloat(columnIndex,x);
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        wRS.updateDouble(columnIndex,x);
    }

    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        wRS.updateBigDecimal(columnIndex,x);
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        wRS.updateString(columnIndex,x);
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        wRS.updateBytes(columnIndex,x);
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        wRS.updateDate(columnIndex,x);
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        wRS.updateTime(columnIndex,x);
    }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        wRS.updateTimestamp(columnIndex,x);
    }

    /**
     * These overloads take an int length, while the later overloads of the same names take a long
     * length or no length at all; each one forwards to the ResultSet method with the matching
     * signature.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        wRS.updateAsciiStream(columnIndex,x,length);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        wRS.updateBinaryStream(columnIndex,x,length);
    }

    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
        wRS.updateCharacterStream(columnIndex,x,length);
    }

    public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
        wRS.updateObject(columnIndex,x,scale);
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        wRS.updateObject(columnIndex,x);
    }

    public void updateNull(String columnName) throws SQLException {
        wRS.updateNull(columnName);
    }

    public void updateBoolean(String columnName, boolean x) throws SQLException {
        wRS.updateBoolean(columnName,x);
    }

    public void updateByte(String columnName, byte x) throws SQLException {
        wRS.updateByte(columnName,x);
    }

    public void updateShort(String columnName, short x) throws SQLException {
        wRS.updateShort(columnName,x);
    }

    public void updateInt(String columnName, int x) throws SQLException {
        wRS.updateInt(columnName,x);
    }

    public void updateLong(String columnName, long x) throws SQLException {
        wRS.updateLong(columnName,x);
    }

    public void updateFloat(String columnName, float x) throws SQLException {
        wRS.updateFloat(columnName,x);
    }

    public void updateDouble(String columnName, double x) throws SQLException {
        wRS.updateDouble(columnName,x);
    }

    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
        wRS.updateBigDecimal(columnName,x);
    }

    public void updateString(String columnName, String x) throws SQLException {
        wRS.updateString(columnName,x);
    }

    public void updateBytes(String columnName, byte[] x) throws SQLException {
        wRS.updateBytes(columnName,x);
    }

    public void updateDate(String columnName, Date x) throws SQLException {
        wRS.updateDate(columnName,x);
    }

    public void updateTime(String columnName, Time x) throws SQLException {
        wRS.updateTime(columnName,x);
    }

    public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
        wRS.updateTimestamp(columnName,x);
    }

    public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
        wRS.updateAsciiStream(columnName,x,length);
    }

    public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
        wRS.updateBinaryStream(columnName,x,length);
    }

    public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
        wRS.updateCharacterStream(columnName,reader,length);
    }

    public void updateObject(String columnName, Object x, int scale) throws SQLException {
        wRS.updateObject(columnName,x,scale);
    }

    public void updateObject(String columnName, Object x) throws SQLException {
        wRS.updateObject(columnName,x);
    }

    /**
     * Needs the cursor to be on the insert row, reached through moveToInsertRow; moveToCurrentRow
     * then returns it to the row it was on before.
     */
    public void insertRow() throws SQLException {
        wRS.insertRow();
    }

    public void updateRow() throws SQLException {
        wRS.updateRow();
    }

    public void deleteRow() throws SQLException {
        wRS.deleteRow();
    }

    public void refreshRow() throws SQLException {
        wRS.refreshRow();
    }

    public void cancelRowUpdates() throws SQLException {
        wRS.cancelRowUpdates();
    }

    public void moveToInsertRow() throws SQLException {
        wRS.moveToInsertRow();
    }

    public void moveToCurrentRow() throws SQLException {
        wRS.moveToCurrentRow();
    }

    /**
     * Returns the statement that produced wRS, not any object that wraps that statement.
     */
    public Statement getStatement() throws SQLException {
        return wRS.getStatement();
    }

    /**
     * The raw Map is passed straight through as the type map that wRS uses to build values for
     * user-defined SQL types.
     */
    public java.lang.Object getObject(int i, java.util.Map map) throws SQLException {
        return wRS.getObject(i,map);
    }

    public Ref getRef(int i) throws SQLException {
        return wRS.getRef(i);
    }

    public Blob getBlob(int i) throws SQLException {
        return wRS.getBlob(i);
    }

    public Clob getClob(int i) throws SQLException {
        return wRS.getClob(i);
    }

    public Array getArray(int i) throws SQLException {
        return wRS.getArray(i);
    }

    public java.lang.Object getObject(String colName, java.util.Map map) throws SQLException {
        return wRS.getObject(colName,map);
    }

    public Ref getRef(String colName) throws SQLException {
        return wRS.getRef(colName);
    }

    public Blob getBlob(String colName) throws SQLException {
        return wRS.getBlob(colName);
    }

    public Clob getClob(String colName) throws SQLException {
        return wRS.getClob(colName);
    }

    public Array getArray(String colName) throws SQLException {
        return wRS.getArray(colName);
    }

    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        return wRS.getDate(columnIndex,cal);
    }

    public Date getDate(String columnName, Calendar cal) throws SQLException {
        return wRS.getDate(columnName,cal);
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        return wRS.getTime(columnIndex,cal);
    }

    public Time getTime(String columnName, Calendar cal) throws SQLException {
        return wRS.getTime(columnName,cal);
    }

    public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        return wRS.getTimestamp(columnIndex,cal);
    }

    public java.sql.Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
        return wRS.getTimestamp(columnName,cal);
    }

    public NClob getNClob(int columnIndex) throws SQLException {
        return wRS.getNClob(columnIndex);
    }

    public NClob getNClob(String columnName) throws SQLException {
        return wRS.getNClob(columnName);
    }

    /**
     * Raw Class parameter and Object result: the wrapped set performs the conversion to the
     * requested type, and the caller casts the result.
     */
    public Object getObject(int columnIndex, Class type) throws SQLException {
        return wRS.getObject(columnIndex, type);
    }

    public Object getObject(String columnName, Class type) throws SQLException {
        return wRS.getObject(columnName, type);
    }

    /**
     * Forwarded unchanged, so unwrap and isWrapperFor answer for wRS and its driver; a request for
     * this wrapper's own class is decided by wRS as well.
     */
    public Object unwrap(Class iface) throws SQLException {
        return wRS.unwrap(iface);
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        return wRS.getNCharacterStream(columnIndex);
    }

    public Reader getNCharacterStream(String columnName) throws SQLException {
        return wRS.getNCharacterStream(columnName);
    }

    public RowId getRowId(int columnIndex) throws SQLException {
        return wRS.getRowId(columnIndex);
    }

    public RowId getRowId(String columnName) throws SQLException {
        return wRS.getRowId(columnName);
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        return wRS.getSQLXML(columnIndex);
    }

    public SQLXML getSQLXML(String columnName) throws SQLException {
        return wRS.getSQLXML(columnName);
    }

    public String getNString(int columnIndex) throws SQLException {
        return wRS.getNString(columnIndex);
    }

    public String getNString(String columnName) throws SQLException {
        return wRS.getNString(columnName);
    }

    public boolean isClosed() throws SQLException {
        return wRS.isClosed();
    }

    /**
     * Same delegation as unwrap: the answer comes from wRS alone.
     */
    public boolean isWrapperFor(Class iface) throws SQLException {
        return wRS.isWrapperFor(iface);
    }

    public int getHoldability() throws SQLException {
        return wRS.getHoldability();
    }

    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        wRS.updateAsciiStream(columnIndex, x, length);
    }

    /**
     * The overloads without a length let wRS read the stream until it ends.
     */
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        wRS.updateAsciiStream(columnIndex, x);
    }

    public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException {
        wRS.updateAsciiStream(columnName, x, length);
    }

    public void updateAsciiStream(String columnName, InputStream x) throws SQLException {
        wRS.updateAsciiStream(columnName, x);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        wRS.updateBinaryStream(columnIndex, x, length);
    }

    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        wRS.updateBinaryStream(columnIndex, x);
    }

    public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException {
        wRS.updateBinaryStream(columnName, x, length);
    }

    public void updateBinaryStream(String columnName, InputStream x) throws SQLException {
        wRS.updateBinaryStream(columnName, x);
    }

    public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
        wRS.updateBlob(columnIndex, x, length);
    }

    public void updateBlob(int columnIndex, InputStream x) throws SQLException {
        wRS.updateBlob(columnIndex, x);
    }

    public void updateBlob(String columnName, InputStream x, long length) throws SQLException {
        wRS.updateBlob(columnName, x, length);
    }

    public void updateBlob(String columnName, InputStream x) throws SQLException {
        wRS.updateBlob(columnName, x);
    }

    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        wRS.updateCharacterStream(columnIndex, x, length);
    }

    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        wRS.updateCharacterStream(columnIndex, x);
    }

    public void updateCharacterStream(String columnName, Reader x, long length) throws SQLException {
        wRS.updateCharacterStream(columnName, x, length);
    }

    public void updateCharacterStream(String columnName, Reader x) throws SQLException {
        wRS.updateCharacterStream(columnName, x);
    }

    public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
        wRS.updateClob(columnIndex, x, length);
    }

    public void updateClob(int columnIndex, Reader x) throws SQLException {
        wRS.updateClob(columnIndex, x);
    }

    public void updateClob(String columnName, Reader x, long length) throws SQLException {
        wRS.updateClob(columnName, x, length);
    }

    public void updateClob(String columnName, Reader x) throws SQLException {
        wRS.updateClob(columnName, x);
    }

    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        wRS.updateNCharacterStream(columnIndex, x, length);
    }

    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        wRS.updateNCharacterStream(columnIndex, x);
    }

    public void updateNCharacterStream(String columnName, Reader x, long length) throws SQLException {
        wRS.updateNCharacterStream(columnName, x, length);
    }

    public void updateNCharacterStream(String columnName, Reader x) throws SQLException {
        wRS.updateNCharacterStream(columnName, x);
    }

    public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
        wRS.updateNClob(columnIndex, x, length);
    }

    public void updateNClob(int columnIndex, Reader x) throws SQLException {
        wRS.updateNClob(columnIndex, x);
    }

    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        wRS.updateNClob(columnIndex, x);
    }

    public void updateNClob(String columnName, Reader x, long length) throws SQLException {
        wRS.updateNClob(columnName, x, length);
    }

    public void updateNClob(String columnName, Reader x) throws SQLException {
        wRS.updateNClob(columnName, x);
    }

    public void updateNClob(String columnName, NClob x) throws SQLException {
        wRS.updateNClob(columnName, x);
    }

    public void updateNString(int columnIndex, String x) throws SQLException {
        wRS.updateNString(columnIndex, x);
    }

    public void updateNString(String columnName, String x) throws SQLException {
        wRS.updateNString(columnName, x);
    }

    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        wRS.updateRowId(columnIndex, x);
    }

    public void updateRowId(String columnName, RowId x) throws SQLException {
        wRS.updateRowId(columnName, x);
    }

    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
        wRS.updateSQLXML(columnIndex, x);
    }

    public void updateSQLXML(String columnName, SQLXML x) throws SQLException {
        wRS.updateSQLXML(columnName, x);
    }

    /**
     * Starts true and is written only inside fetchRows, from the value next returns; once it turns
     * false nothing in this class sets it back to true.
     */
    private boolean hasNext = true;

    /**
     * Reads up to rowCount rows, each as an array of column values.
     * Returns null once the underlying result set is exhausted.
     */
    public Object[][] fetchRows(int rowCount) throws SQLException {
        // A previous call already met the end of the rows, so no next call is made on wRS.
        if(! hasNext) return null;
        int i;
        // rowCount is used as the initial capacity, so a negative rowCount makes the ArrayList
        // constructor throw IllegalArgumentException before any row is read; a rowCount of zero
        // skips the loop and returns an empty array.
        List retL = new ArrayList(rowCount);
        for(i=0;i<rowCount;i++) {
            // The assignment records the end of the rows for later calls as well as stopping this
            // one; i then holds the number of rows already added.
            if(! (hasNext = next())) break;
            // Each row gets a fresh array, so the arrays returned in one batch never share storage
            // with each other.
            Object[] row = new Object[columnCount];
            for(int j=0;j<columnCount;j++) row[j] = getObject(j+1);
            retL.add(row);
        }
        // Null is returned only when the end was hit before any row was added. With 5 rows and
        // rowCount 2, the calls give 2, 2 and 1 rows; the third call adds row 5 and then sees the
        // end with i equal to 1, so it returns that row, and the fourth call returns null at the
        // first check. With 4 rows the third call sees the end with i equal to 0 and returns null
        // at once.
        if((! hasNext) && i==0) return null;
        // Passing a zero-length Object[][] makes toArray build an array whose runtime type is
        // Object[][], so the cast succeeds; the result has one entry per row read, in cursor
        // order.
        return (Object[][])retL.toArray(new Object[0][0]);
    }

    public java.net.URL getURL(int columnIndex) throws SQLException {
        return null;
    }

    public java.net.URL getURL(String columnName) throws SQLException {
        return null;
    }

    public void updateRef(int columnIndex, Ref x) throws SQLException {
    }

    public void updateRef(String columnName, Ref x) throws SQLException {
    }

    public void updateBlob(int columnIndex, Blob x) throws SQLException {
    }

    public void updateBlob(String columnName, Blob x) throws SQLException {
    }

    public void updateClob(int columnIndex, Clob x) throws SQLException {
    }

    public void updateClob(String columnName, Clob x) throws SQLException {
    }

    public void updateArray(int columnIndex, Array x) throws SQLException {
    }

    public void updateArray(String columnName, Array x) throws SQLException {
    }
}
