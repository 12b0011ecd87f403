/*
 * Exercises javax.rmi.PortableRemoteObject with an object looked up through the connector and with
 * a local Remote object.
 */
package com.garnetor.wasp.jndi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import junit.framework.TestCase;

public class PortableRemoteObjectDelegateTest extends TestCase {

    public interface Greeter extends Remote {
        String greet() throws RemoteException;
    }

    public static class GreeterImpl implements Greeter {
        public String greet() {
            return "hello";
        }
    }

    public void testNarrowLocallyAndOnTheServer() throws Exception {
        Object found = TestHost.connect("http://localhost:6060").lookup("jdbc/test");
        // Narrowing to an interface the proxy already implements must return the very same object.
        assertSame(found, PortableRemoteObject.narrow(found, DataSource.class));
        try {
            // A type the proxy lacks must end in a ClassCastException carrying the message below.
            PortableRemoteObject.narrow(found, Connection.class);
            fail("not a Connection");
        } catch (ClassCastException e) {
            // thrown by the narrow on the server, where the object is no proxy
            assertEquals("Unable to get service client", e.getMessage());
        }
    }

    public void testExportAndToStubGoToTheConfiguredDelegate() throws Exception {
        GreeterImpl greeter = new GreeterImpl();
        // After export, toStub must give an object implementing the Remote interface Greeter.
        PortableRemoteObject.exportObject(greeter);
        assertTrue(PortableRemoteObject.toStub(greeter) instanceof Greeter);
    }
}
