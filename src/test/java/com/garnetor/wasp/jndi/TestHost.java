package com.garnetor.wasp.jndi;

import com.garnetor.wasp.jndi.service.JNDIServiceImpl;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.ixretia.wasp.webservice.Registry;

/**
 * Does the host's part for the tests: an H2 DataSource bound in the server's
 * naming under NAMES, and the JNDI service published.
 */
public class TestHost {

    /**
     * The same DataSource is bound under every name that the tests look up on the server.
     */
    public static final String[] NAMES = {"jdbc/test", "jdbc/secret", "hidden/x", "hidden/allowed", "other/x", "local/first"};

    /**
     * Set back to false by a test that empties the server's naming.
     */
    public static boolean started = false;

    public static synchronized void start() throws Exception {
        // Runs once per JVM, unless a test sets started back to false.
        if (started)
            return;
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:mem:test");
        Context naming = new InitialContext();
        for (int i = 0; i < NAMES.length; i++)
            naming.rebind(NAMES[i], dataSource);
        Registry.publish("http://localhost:6060/internal/jndi-dl/", new JNDIServiceImpl());
        // Both paths are published: tests reach jndi-dl/wsdl as well as jndi/.
        Registry.publish("http://localhost:6060/internal/jndi/", new JNDIServiceImpl());
        started = true;
    }

    /**
     * The client's environment for the connector, or for the LookupContext when providerUrl is null.
     */
    public static Hashtable environment(String providerUrl) throws Exception {
        // The server side must exist before any client context is built.
        start();
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.garnetor.wasp.jndi.client.InitialContextFactoryImpl");
        // Without a provider URL, the factory gives the LookupContext.
        if (providerUrl != null)
            env.put(Context.PROVIDER_URL, providerUrl);
        return env;
    }

    public static Context connect(String providerUrl) throws Exception {
        return new InitialContext(environment(providerUrl));
    }
}
