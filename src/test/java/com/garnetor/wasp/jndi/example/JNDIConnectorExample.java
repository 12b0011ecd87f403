/*
 * Command-line demo that first does the host's part in its own process and then looks a name up as
 * a client. If the object found is a DataSource and an SQL argument is given, it runs the query
 * through the proxy and prints a tab-separated table. Otherwise it prints the interfaces of the
 * object found.
 */
package com.garnetor.wasp.jndi.example;

import com.garnetor.wasp.jndi.service.JNDIServiceImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.ixretia.wasp.webservice.Registry;

/**
 * Looks up an object through the JNDI connector, after doing the host's part
 * in this process: an H2 DataSource bound as jdbc/example in the server's
 * naming, and the JNDI service published.
 * <p>
 * Arguments: &lt;provider-url or -&gt; &lt;name&gt; [&lt;sql&gt;]
 */
public class JNDIConnectorExample {

    public static void main(String[] args) throws Exception {
        // Exit code 2 marks a usage error, and 1 a failed lookup.
        if (args.length < 2) {
            System.err.println("Arguments: <provider-url or -> <name> [<sql>]");
            System.exit(2);
        }
        // A wasp.config given on the command line wins over this default.
        if (System.getProperty("wasp.config") == null)
            System.setProperty("wasp.config", "config/jndi-connector.xml");
        // Must be set before PortableRemoteObject is first used, because that class reads the
        // property when it is loaded; the narrow below then goes through this delegate.
        System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass",
                "com.garnetor.wasp.jndi.PortableRemoteObjectDelegate");
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:mem:example");
        new InitialContext().bind("jdbc/example", dataSource);
        Registry.publish("http://localhost:6060/internal/jndi-dl/", new JNDIServiceImpl());
        Registry.publish("http://localhost:6060/internal/jndi/", new JNDIServiceImpl());

        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.garnetor.wasp.jndi.client.InitialContextFactoryImpl");
        // A "-" leaves PROVIDER_URL out, which gives the lookup context instead of the connector,
        // as in TestHost.environment.
        if (!"-".equals(args[0]))
            env.put(Context.PROVIDER_URL, args[0]);
        Object found = null;
        try {
            found = new InitialContext(env).lookup(args[1]);
        } catch (NamingException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
        if (!(found instanceof DataSource) || args.length < 3) {
            Class[] ifaces = found.getClass().getInterfaces();
            for (int i = 0; i < ifaces.length; i++)
                System.out.println("implements " + ifaces[i].getName());
            return;
        }
        DataSource ds = (DataSource) PortableRemoteObject.narrow(found, DataSource.class);
        Connection connection = ds.getConnection();
        ResultSet rs = connection.createStatement().executeQuery(args[2]);
        ResultSetMetaData md = rs.getMetaData();
        StringBuffer line = new StringBuffer();
        // The header row is built from the column labels, joined by tabs.
        for (int i = 1; i <= md.getColumnCount(); i++)
            line.append(i > 1 ? "\t" : "").append(md.getColumnLabel(i));
        System.out.println(line);
        while (rs.next()) {
            line.setLength(0);
            for (int i = 1; i <= md.getColumnCount(); i++)
                line.append(i > 1 ? "\t" : "").append(rs.getString(i));
            System.out.println(line);
        }
        connection.close();
    }
}
