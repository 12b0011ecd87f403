/*
 * Serves a JDBC result set on the client by pulling rows from a remote MultiResultSet in batches
 * and answering the column getters from the batch held in memory. next() fills rows through
 * fetchRows and moves rowIndex. value() picks the cell of the current row and records for
 * wasNull() whether it was null, and number() and the typed getters convert that cell. Getters by
 * name turn the name into an index and reuse the index getters. Any call not overridden here goes
 * to the inherited ServerResultSetWrapper, which is built on the same remote object.
 */
package com.garnetor.wasp.jndi;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import org.garnetor.wasp.serialization.Reference;
import org.ixretia.wasp.webservice.LookupException;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * Client side of a {@link java.sql.ResultSet} returned by a remote call.
 * The rows are fetched from the remote {@link MultiResultSet} in batches of
 * the fetch size; the column getters read the current row. Every other call
 * goes to the remote result set.
 *
 * @see ClientResultSetDeserializer
 * @see ServerResultSetWrapper
 */
public class ClientResultSetWrapper extends ServerResultSetWrapper {

    /**
     * Rows fetched at a time when the fetch size is 0.
     */
    public static final int DEFAULT_FETCH_SIZE = 100;

    /**
     * The remote cursor that supplies the batches; the same object is also given to the
     * superclass.
     */
    private MultiResultSet multiResultSet;

    /**
     * The current batch, null before the first one and after the last one.
     */
    private Object[][] rows = null;

    /**
     * Zero-based position in rows; it has meaning only while rows is non-null and rowIndex is
     * below rows.length.
     */
    private int rowIndex = 0;

    /**
     * Set by value() on each cell read, even when a type check then fails, and returned by
     * wasNull(); it is false until the first read.
     */
    private boolean lastWasNull = false;

    public ClientResultSetWrapper(Reference reference) throws SQLException {
        this(getMultiResultSet(reference));
    }

    public ClientResultSetWrapper(MultiResultSet multiResultSet) throws SQLException {
        super(multiResultSet);
        this.multiResultSet = multiResultSet;
    }

    /**
     * Builds a web service client for the reference's URL and asks it for a MultiResultSet proxy.
     * A LookupException becomes an SQLException whose text keeps only the URL and the lookup
     * message.
     */
    private static MultiResultSet getMultiResultSet(Reference reference) throws SQLException {
        ServiceClient client = ServiceClient.create();
        client.setServiceURL(reference.getURL());
        try {
            return (MultiResultSet) client.createProxy(MultiResultSet.class);
        } catch (LookupException e) {
            throw new SQLException("Cannot reach the result set " + reference.getURL() + ": " + e.getMessage());
        }
    }

    /**
     * Moves to the next row of the current batch, fetching the next batch when
     * this one is used up.
     */
    public boolean next() throws SQLException {
        // The pre-increment moves to the next row of the batch. A new batch is fetched only before
        // the first batch or when the index runs past the end.
        if (rows != null && ++rowIndex < rows.length)
            return true;
        // A fetch size of 0 or below asks for DEFAULT_FETCH_SIZE rows. With fetch size 10 and 25
        // rows, the batches are 10, 10 and 5, and a fourth fetch giving null or no rows ends the
        // cursor.
        int fetchSize = getFetchSize();
        rows = multiResultSet.fetchRows(fetchSize > 0 ? fetchSize : DEFAULT_FETCH_SIZE);
        rowIndex = 0;
        // A null or empty batch means the remote rows are used up.
        return rows != null && rows.length > 0;
    }

    public boolean wasNull() throws SQLException {
        return lastWasNull;
    }

    /**
     * Reads one cell of the current row by a 1-based index. It throws when there is no current
     * row, which happens before next() or after an empty or null batch. It also throws when the
     * index is outside the row, for example 3 on a two-column row.
     */
    private Object value(int columnIndex) throws SQLException {
        if (rows == null || rowIndex >= rows.length)
            throw new SQLException("There is no current row");
        Object[] row = rows[rowIndex];
        if (columnIndex < 1 || columnIndex > row.length)
            throw new SQLException("Invalid column index " + columnIndex);
        lastWasNull = row[columnIndex - 1] == null;
        return row[columnIndex - 1];
    }

    /**
     * A non-null cell must be an instance of type, while null passes and is returned as null.
     */
    private Object value(int columnIndex, Class type) throws SQLException {
        Object value = value(columnIndex);
        if (value != null && !type.isInstance(value))
            throw new SQLException("Column " + columnIndex + " holds a " + value.getClass().getName()
                    + ", not a " + type.getName());
        return value;
    }

    /**
     * Null and Numbers come back as they are and a Boolean becomes 1 or 0. Anything else is parsed
     * from its trimmed text, so " 42 " gives BigDecimal 42 and "abc" throws.
     */
    private Number number(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        if (value == null || value instanceof Number)
            return (Number) value;
        if (value instanceof Boolean)
            return new BigDecimal(((Boolean) value).booleanValue() ? "1" : "0");
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new SQLException("Column " + columnIndex + " holds no number: " + value);
        }
    }

    public String getString(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        return value == null ? null : value.toString();
    }

    /**
     * Numbers are true when non-zero, and other values are true only for the trimmed text "true"
     * (any case) or "1". So the text "0.5" is false while the number 0.5 is true, and null is
     * false.
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    /**
     * In this and the other primitive getters a null cell reads as 0, and wasNull() tells it
     * apart; narrowing follows Number, so a Long 300 gives 44.
     */
    public byte getByte(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null ? 0 : value.byteValue();
    }

    public short getShort(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null ? 0 : value.shortValue();
    }

    /**
     * A BigDecimal 3.7 gives 3, because intValue drops the fraction.
     */
    public int getInt(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null ? 0 : value.intValue();
    }

    public long getLong(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null ? 0 : value.longValue();
    }

    public float getFloat(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null ? 0 : value.floatValue();
    }

    public double getDouble(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null ? 0 : value.doubleValue();
    }

    /**
     * Other Numbers are converted through their text, so a Double 0.1 becomes exactly 0.1 and not
     * the binary expansion of the double.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        Number value = number(columnIndex);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    /**
     * Only a byte[] cell is accepted; any other non-null type throws.
     */
    public byte[] getBytes(int columnIndex) throws SQLException {
        return (byte[]) value(columnIndex, byte[].class);
    }

    /**
     * Any java.util.Date cell is accepted and copied by its millisecond time unless it is already
     * the wanted type. getTime and getTimestamp below do the same.
     */
    public Date getDate(int columnIndex) throws SQLException {
        java.util.Date value = (java.util.Date) value(columnIndex, java.util.Date.class);
        return value == null || value instanceof Date ? (Date) value : new Date(value.getTime());
    }

    public Time getTime(int columnIndex) throws SQLException {
        java.util.Date value = (java.util.Date) value(columnIndex, java.util.Date.class);
        return value == null || value instanceof Time ? (Time) value : new Time(value.getTime());
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        java.util.Date value = (java.util.Date) value(columnIndex, java.util.Date.class);
        return value == null || value instanceof Timestamp ? (Timestamp) value : new Timestamp(value.getTime());
    }

    public Object getObject(int columnIndex) throws SQLException {
        return value(columnIndex);
    }

    /**
     * Each getter by name resolves the column with the inherited findColumn and then uses the
     * getter by index, so the conversions and errors are the same.
     */
    public String getString(String columnName) throws SQLException {
        return getString(findColumn(columnName));
    }

    public boolean getBoolean(String columnName) throws SQLException {
        return getBoolean(findColumn(columnName));
    }

    public byte getByte(String columnName) throws SQLException {
        return getByte(findColumn(columnName));
    }

    public short getShort(String columnName) throws SQLException {
        return getShort(findColumn(columnName));
    }

    public int getInt(String columnName) throws SQLException {
        return getInt(findColumn(columnName));
    }

    public long getLong(String columnName) throws SQLException {
        return getLong(findColumn(columnName));
    }

    public float getFloat(String columnName) throws SQLException {
        return getFloat(findColumn(columnName));
    }

    public double getDouble(String columnName) throws SQLException {
        return getDouble(findColumn(columnName));
    }

    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        return getBigDecimal(findColumn(columnName));
    }

    public byte[] getBytes(String columnName) throws SQLException {
        return getBytes(findColumn(columnName));
    }

    public Date getDate(String columnName) throws SQLException {
        return getDate(findColumn(columnName));
    }

    public Time getTime(String columnName) throws SQLException {
        return getTime(findColumn(columnName));
    }

    public Timestamp getTimestamp(String columnName) throws SQLException {
        return getTimestamp(findColumn(columnName));
    }

    public Object getObject(String columnName) throws SQLException {
        return getObject(findColumn(columnName));
    }
}
