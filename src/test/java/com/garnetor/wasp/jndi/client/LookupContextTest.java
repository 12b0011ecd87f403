/*
 * Resolves service descriptions through the lookup context, which is obtained without a provider
 * URL. Each name is the WSDL URL followed by space-separated key=value parts. The tests cover
 * three ways of reaching the service, names that must be refused, and how the environment is kept.
 */
package com.garnetor.wasp.jndi.client;

import com.garnetor.wasp.jndi.JNDIService;
import com.garnetor.wasp.jndi.TestHost;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import junit.framework.TestCase;

import org.ixretia.wasp.webservice.Registry;

public class LookupContextTest extends TestCase {

    private static final String WSDL = "http://localhost:6060/internal/jndi-dl/wsdl";

    /**
     * Begins with a space because the parts of a name are separated by spaces.
     */
    private static final String INTERFACE = " interface=com.garnetor.wasp.jndi.JNDIService";

    public void testThreeBranchesReachTheService() throws Exception {
        // A service answering with plain text, so a call routed by endpointURI can be told apart
        // from one reaching the published JNDIServiceImpl, which returns a DataSource.
        Registry.publish("http://localhost:6060/endpoint/", new JNDIService() {
            public Object lookup(String name) {
                return "endpoint " + name;
            }

            public Object narrow(Object obj, String className) {
                return obj;
            }
        });
        Context ctx = TestHost.connect(null);
        JNDIService byRegistry = (JNDIService) ctx.lookup(WSDL + " service=JNDIService" + INTERFACE);
        JNDIService byPort = (JNDIService) ctx.lookup(WSDL + " service=JNDIService serviceNamespaceURI="
                + JNDIService.JNDISERVICE_NS + " port=JNDIService" + INTERFACE);
        // endpointURI sends the calls to the service at /endpoint/, while service and interface
        // are still given as in the first name.
        JNDIService byEndpoint = (JNDIService) ctx.lookup(WSDL + " service=JNDIService" + INTERFACE
                + " endpointURI=http://localhost:6060/endpoint/");
        assertTrue(byRegistry.lookup("jdbc/test") instanceof DataSource);
        assertTrue(byPort.lookup("jdbc/test") instanceof DataSource);
        assertEquals("endpoint jdbc/test", byEndpoint.lookup("jdbc/test"));
    }

    public void testBadNames() throws Exception {
        // These are refused: a name without a service part, an interface part without a value, and
        // an interface class that does not exist.
        String[] names = {WSDL + INTERFACE, WSDL + " service=JNDIService interface",
                WSDL + " service=JNDIService interface=com.garnetor.wasp.jndi.NoSuchService"};
        Context ctx = TestHost.connect(null);
        for (int i = 0; i < names.length; i++) {
            try {
                ctx.lookup(names[i]);
                fail(names[i]);
            } catch (NamingException e) {
            }
        }
    }

    public void testEnvironment() throws Exception {
        Context ctx = TestHost.connect(null);
        ctx.addToEnvironment("color", "red");
        // getEnvironment hands out a copy, so putting shape into it leaves the context unchanged.
        // removeFromEnvironment returns the value it removes.
        Hashtable env = ctx.getEnvironment();
        env.put("shape", "round");
        assertEquals("red", ctx.getEnvironment().get("color"));
        assertNull(ctx.getEnvironment().get("shape"));
        assertEquals("red", ctx.removeFromEnvironment("color"));
        assertNull(ctx.getEnvironment().get("color"));
    }
}
