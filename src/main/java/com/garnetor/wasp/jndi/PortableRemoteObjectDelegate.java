/*
 * Implements the RMI-IIOP PortableRemoteObjectDelegate by forwarding calls to a delegate created
 * once and held in a static field. init picks the delegate class from the system property
 * wasp.jndi.portableRemoteObjectDelegate, else from the JNDIServiceConfig setting, else from a
 * built-in default. narrow first tries a direct type check, then a remote narrow through the JNDI
 * service kept in the proxy's client context, and only then the delegate. The other methods throw
 * when no delegate exists.
 */
package com.garnetor.wasp.jndi;

import com.garnetor.debug.Category;
import com.garnetor.wasp.jndi.service.JNDIServiceConfig;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.garnetor.config.Configurable;
import org.garnetor.config.Configurator;
import org.garnetor.wasp.Context;
import org.garnetor.wasp.WaspSecurity;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 *  PortableRemoteObjectDelegate Implementation.
 *
 */
public final class PortableRemoteObjectDelegate implements
        javax.rmi.CORBA.PortableRemoteObjectDelegate {

    /**
     * Shared by all instances; it stays null if the chosen class could not be loaded or
     * instantiated, and init never retries.
     */
    private static javax.rmi.CORBA.PortableRemoteObjectDelegate prod = null;

    private final static Category log = Category
            .getCategory("com.garnetor.wasp.jndi.PortableRemoteObjectDelegate");

    /**
     * Volatile so the unsynchronized first check in init sees the write made inside the lock; it
     * is set true even when creating the delegate failed.
     */
    private static volatile boolean initialized = false;

    public void exportObject(Remote remote) throws RemoteException {
        // Must run before the null check, because prod is only ever assigned inside init.
        init();
        if (prod != null)
            prod.exportObject(remote);
        else
            throw new RemoteException(
                    "No delegate, you may specify it by the property wasp.jndi.portableRemoteObjectDelegate");

    }

    public Remote toStub(Remote remote) throws NoSuchObjectException {
        init();
        if (prod != null) {
            return prod.toStub(remote);
        }
        throw new NoSuchObjectException(
                "No delegate, you may specify it by the property wasp.jndi.portableRemoteObjectDelegate");
    }

    public void unexportObject(Remote remote) throws NoSuchObjectException {
        init();
        if (prod != null) {
            prod.unexportObject(remote);
        } else
            throw new NoSuchObjectException(
                    "No delegate, you may specify it by the property wasp.jndi.portableRemoteObjectDelegate");

    }

    public Object narrow(Object o, Class aClass) throws ClassCastException {
        init();
        Object retVal = null;

        // An object that already is an instance of the target class is returned as is; a null o
        // throws NullPointerException here.
        if (aClass.isAssignableFrom(o.getClass())) {
            retVal = o;
        }

        if (retVal == null)
            retVal = callNarrowWS(o, aClass);

        // Reached only when the remote narrow returned null, for example after a
        // JNDIServiceException was logged.
        if (retVal == null) {
            if (prod == null)
                throw new ClassCastException(
                        "No delegate, you may specify it by the property wasp.jndi.portableRemoteObjectDelegate");
            retVal = prod.narrow(o, aClass);
        }

        return retVal;
    }

    public void connect(Remote remote, Remote remote1) throws RemoteException {
        init();
        if (prod != null) {
            prod.connect(remote, remote1);
        } else
            throw new RemoteException(
                    "No delegate, you may specify it by the property wasp.jndi.portableRemoteObjectDelegate");
    }

    private Object callNarrowWS(Object o, Class clazz)
            throws ClassCastException {
        // When o is not a MultipleInterfaceProxy this throws ClassCastException rather than
        // returning null, so narrow never falls through to the delegate in that case.
        ServiceClient proxyServiceClient = JNDIUtils
                .getMultipleInterfaceProxyClient(o);
        if (proxyServiceClient == null)
            throw new ClassCastException("Unable to get service client");

        WaspSecurity.getCredentials(proxyServiceClient);
        // The JNDI service proxy is looked up in the client context data under this key; a missing
        // entry also ends narrow with ClassCastException.
        JNDIService jndiService = (JNDIService) proxyServiceClient
                .getContext().getContextData().get("jndi.connector.service.url");
        if (jndiService == null)
            throw new ClassCastException(
                    "Unable to find JNDI service proxy in the client context of the proxy. The proxy wasn't created by Ixretia Server JNDI connector context.");

        Object narrowedProxy = null;
        try {
            narrowedProxy = jndiService.narrow(o, clazz.getName());
        } catch (JNDIServiceException je) {
            log.info("Unable to call remote narrow method", je);
            narrowedProxy = null;
        }
        return narrowedProxy;
    }

    public static void init() {
        // Double-checked locking: the outer test skips the lock once initialized, and the inner
        // test keeps a second waiting thread from creating another delegate.
        if (!initialized) {
            synchronized (PortableRemoteObjectDelegate.class) {
                if (!initialized) {
                    String className = System
                            .getProperty("wasp.jndi.portableRemoteObjectDelegate");
                    // The system property wins; configuration is read only when it is unset.
                    if (className == null) {
                        try {
                            Configurator configurator = (Configurator) Context
                                    .getInstance("org.garnetor.config.Configurator");
                            Configurable configurable = Configurator
                                    .getConfigurable("JNDIServiceConfig",
                                            "main");
                            if (configurable != null) {
                                JNDIServiceConfig jndiCfg = (JNDIServiceConfig) configurable
                                        .narrow(JNDIServiceConfig.class);
                                className = jndiCfg
                                        .getPortableRemoteObjectDelegate();
                            }
                        } catch (Exception e) {
                            // Configuration errors are only logged and leave className null, so
                            // the default below is used.
                            log.error("", e);
                        }
                    }
                    if (className == null)
                        className = "com.sun.corba.se.internal.javax.rmi.PortableRemoteObject";

                    try {
                        log.debug("Trying to create delegate object : "
                                + className);
                        // The class needs an accessible no-argument constructor; a missing class
                        // or failed cast is logged and leaves prod null.
                        Class clazz = Class.forName(className);
                        prod = (javax.rmi.CORBA.PortableRemoteObjectDelegate) clazz
                                .newInstance();
                    } catch (Exception e) {
                        log.error("", e);
                    }
                    initialized = true;
                }
            }
        }

    }

}
