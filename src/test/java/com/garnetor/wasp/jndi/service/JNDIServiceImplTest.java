/*
 * Checks the rules of the connector's JNDI service against the host's names: which names a client
 * may look up, a limit on service instances, and what unpublishing does to the server's naming.
 */
package com.garnetor.wasp.jndi.service;

import com.garnetor.wasp.jndi.TestHost;
import com.garnetor.wasp.server.adaptor.InstanceNumberLimitor;
import com.ixretia.wasp.webservice.ServiceInstanceImpl;

import javax.naming.Context;
import javax.naming.NamingException;

import junit.framework.TestCase;

import org.ixretia.wasp.webservice.Registry;

/**
 * The rules of the jndi_connector entry of wasp-test.xml.
 */
public class JNDIServiceImplTest extends TestCase {

    public void testIncludesExcludesAndPatterns() throws Exception {
        Context ctx = TestHost.connect("http://localhost:6060");
        // Allowed and refused names follow the include and exclude patterns of the configuration.
        // A refused name fails with the fixed message below.
        String[] allowed = {"jdbc/test", "hidden/allowed", "other/x"};
        for (int i = 0; i < allowed.length; i++)
            assertNotNull(ctx.lookup(allowed[i]));
        String[] refused = {"jdbc/secret", "hidden/x"};
        for (int i = 0; i < refused.length; i++) {
            try {
                ctx.lookup(refused[i]);
                fail(refused[i]);
            } catch (NamingException e) {
                assertEquals("Client is not allowed to lookup this JNDI object!", e.getMessage());
            }
        }
    }

    public void testInstanceLimit() throws Exception {
        TestHost.start();
        JNDIServiceImpl service = new JNDIServiceImpl();
        // A limit of one lets the first lookup through and refuses the second with the
        // instance-count message.
        service.init(new ServiceInstanceImpl(new InstanceNumberLimitor(1)));
        Registry.publish("http://localhost:6060/limited/", service);
        Context ctx = TestHost.connect("http://localhost:6060/limited/");
        ctx.lookup("jdbc/test");
        try {
            ctx.lookup("jdbc/test");
            fail("past the limit");
        } catch (NamingException e) {
            assertEquals("Maximum instance count reached!", e.getMessage());
        }
    }

    public void testUnpublishClosesTheNamingContext() throws Exception {
        TestHost.start();
        Registry.publish("http://localhost:6060/closing/", new JNDIServiceImpl());
        Context ctx = TestHost.connect("http://localhost:6060/closing/");
        ctx.lookup("jdbc/test");
        // Unpublishing closes the naming that the service uses, so the next lookup must fail.
        Registry.unpublish("http://localhost:6060/closing/");
        // The flag is reset in finally, so it happens even when fail() throws, and the next
        // start() then binds the names again.
        try {
            ctx.lookup("jdbc/test");
            fail("closed");
        } catch (NamingException e) {
        } finally {
            // closing the shared memory naming emptied it
            TestHost.started = false;
        }
    }
}
