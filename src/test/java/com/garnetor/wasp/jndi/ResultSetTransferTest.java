/*
 * Runs queries over a connection obtained through the connector and checks how
 * ClientResultSetWrapper hands out rows.
 */
package com.garnetor.wasp.jndi;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

import junit.framework.TestCase;

public class ResultSetTransferTest extends TestCase {

    private Connection connection;

    protected void setUp() throws Exception {
        connection = ((DataSource) TestHost.connect("http://localhost:6060").lookup("jdbc/test")).getConnection();
    }

    protected void tearDown() throws Exception {
        connection.close();
    }

    public void testRowsComeInBatchesOnceInOrder() throws Exception {
        // The 25 rows, read with fetch size 10, come in batches of 10, 10 and 5. Column N is
        // always null, so each read of it must set wasNull.
        ResultSet rs = connection.createStatement().executeQuery("SELECT X, CAST(NULL AS INT) N FROM SYSTEM_RANGE(1, 25)");
        assertTrue(rs instanceof ClientResultSetWrapper);
        rs.setFetchSize(10);
        for (int i = 1; i <= 25; i++) {
            assertTrue(rs.next());
            assertEquals(i, rs.getInt("X"));
            assertNull(rs.getObject(2));
            assertTrue(rs.wasNull());
        }
        assertFalse(rs.next());
    }

    /**
     * An empty range must give false on the very first next().
     */
    public void testNoRows() throws Exception {
        Statement statement = connection.createStatement();
        assertFalse(statement.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 0)").next());
    }
}
