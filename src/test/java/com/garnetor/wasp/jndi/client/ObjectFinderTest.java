/*
 * Checks that instantiators for local/ names are asked before any other resolution, in both the
 * connector and the lookup context, and that First is asked before Second.
 */
package com.garnetor.wasp.jndi.client;

import com.garnetor.wasp.jndi.TestHost;

import javax.naming.Context;

import junit.framework.TestCase;

import org.ixretia.jndi.Instantiator;

/**
 * The instantiators of the two JNDIFinderConfig entries of wasp-test.xml.
 */
public class ObjectFinderTest extends TestCase {

    /**
     * Resolves the names under local/ but makes local/first only.
     */
    public static class First implements Instantiator {

        public boolean canResolve(String name) {
            return name.startsWith("local/");
        }

        public Object newInstance(String name, String type) {
            // Returning null lets the lookup move on to the next instantiator, as the lookup of
            // local/second below shows.
            return name.equals("local/first") ? "first from " + type : null;
        }
    }

    public static class Second implements Instantiator {

        public boolean canResolve(String name) {
            return name.startsWith("local/");
        }

        /**
         * Makes an object for every name it is asked about.
         */
        public Object newInstance(String name, String type) {
            return "second";
        }
    }

    public void testInstantiatorsComeFirstInBothContexts() throws Exception {
        Context connector = TestHost.connect("http://localhost:6060");
        // local/first is bound on the server too
        assertEquals("first from http://localhost:6060/internal/jndi-dl/wsdl", connector.lookup("local/first"));
        assertEquals("second", connector.lookup("local/second"));
        // The lookup context passes a null type, which the concatenation prints as null.
        assertEquals("first from null", TestHost.connect(null).lookup("local/first"));
    }
}
