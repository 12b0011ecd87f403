/*
 * Checks JNDIUtils on live lookups: that the credentials of a secured lookup travel with the
 * connector proxy, and how the URL helpers split a connector URL.
 */
package com.garnetor.wasp.jndi;

import com.garnetor.wasp.jndi.client.JNDIConnectorContext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import junit.framework.TestCase;

import org.garnetor.security.Credentials;
import org.garnetor.wasp.WaspSecurity;

public class JNDIUtilsTest extends TestCase {

    public void testSecuredLookupCarriesUserAndProvider() throws Exception {
        Hashtable env = TestHost.environment("http://localhost:6060/internal/jndi/");
        env.put(Context.SECURITY_PRINCIPAL, "alice");
        env.put(Context.SECURITY_CREDENTIALS, "secret");
        Object found = new InitialContext(env).lookup("jdbc/test");
        // The looked-up object's client keeps the connector proxy in its context data, and that
        // proxy's first credentials must carry the given principal with the HttpBasic provider.
        Object jndiService = JNDIUtils.getMultipleInterfaceProxyClient(found).getContext().getContextData()
                .get(JNDIConnectorContext.CD_JNDI_CONNECTOR_PROXY);
        Credentials credentials = WaspSecurity.getCredentials(JNDIUtils.getMultipleInterfaceProxyClient(jndiService))[0];
        assertEquals("alice", credentials.getUser());
        assertEquals("HttpBasic", credentials.getProvider());
        // Nothing is published at port 7070, so creating the context itself must fail.
        env.put(Context.PROVIDER_URL, "http://localhost:7070/internal/jndi/");
        try {
            new InitialContext(env);
            fail("nothing published");
        } catch (NamingException e) {
        }
    }

    public void testConnectorUrlHelpers() {
        // For each path, the server URL is scheme, host and port plus a slash, and the location is
        // the path without a trailing wsdl; /internal/jndi-dl/wsdl gives /internal/jndi-dl/.
        String[] paths = {"/internal/jndi/wsdl", "/internal/jndi-dl/wsdl", "/internal/jndi/", "/internal/jndi-dl/"};
        for (int i = 0; i < paths.length; i++) {
            String url = "http://localhost:6060" + paths[i];
            assertEquals("http://localhost:6060/", JNDIUtils.getJndiConnectorServerUrl(url));
            assertEquals(paths[i].replaceAll("wsdl$", ""), JNDIUtils.getJndiConnectorLocation(url));
        }
    }
}
