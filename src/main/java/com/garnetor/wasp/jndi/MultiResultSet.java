package com.garnetor.wasp.jndi;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A ResultSet that can fetch more rows at a time.
 *
 */
public interface MultiResultSet extends ResultSet {

    /**
     * Fetch more rows at a time.
     *
     * @param rows how many rows to fetch
     * @return array of rows, i.e. array of array of Objects
     * @exception SQLException thrown if anything goes wrong
     */
    Object[][] fetchRows(int rows) throws SQLException;

}
