/*
 * Looks names up through the connector context and checks the object returned, as well as the
 * failures for an unknown name and an unknown provider.
 */
package com.garnetor.wasp.jndi.client;

import com.garnetor.wasp.jndi.JNDIService;
import com.garnetor.wasp.jndi.JNDIUtils;
import com.garnetor.wasp.jndi.TestHost;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import junit.framework.TestCase;

public class ConnectorLookupTest extends TestCase {

    public void testLookupGivesProxyHoldingTheJndiService() throws Exception {
        Object found = TestHost.connect("http://localhost:6060").lookup("jdbc/test");
        assertTrue(found instanceof DataSource);
        // The proxy's client context data must hold a JNDIService under CD_JNDI_CONNECTOR_PROXY.
        assertTrue(JNDIUtils.getMultipleInterfaceProxyClient(found).getContext().getContextData()
                .get(JNDIConnectorContext.CD_JNDI_CONNECTOR_PROXY) instanceof JNDIService);
    }

    public void testUnknownNameAndUnknownProvider() throws Exception {
        try {
            TestHost.connect("http://localhost:6060").lookup("jdbc/nothing");
            fail("unknown name");
        } catch (NamingException e) {
        }
        // The factory entry is replaced by com.garnetor.jndi.InitialContextFactoryImpl, and the
        // provider is a port with nothing published. The lookup must end in NamingException.
        Hashtable env = TestHost.environment("http://localhost:7070");
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.garnetor.jndi.InitialContextFactoryImpl");
        try {
            new InitialContext(env).lookup("jdbc/test");
            fail("nothing published");
        } catch (NamingException e) {
        }
    }
}
