/*
 * Stand-in for the Ixretia Server host: publishes services in this process under their service
 * URLs.
 */
package org.ixretia.wasp.webservice;

import com.garnetor.wasp.server.adaptor.InstanceNumberLimitor;
import com.ixretia.wasp.webservice.ServiceInstanceImpl;

import java.util.Enumeration;
import java.util.Hashtable;

public class Registry {

    private static Hashtable services = new Hashtable();

    /**
     * Keeps service under url, such as http://localhost:6060/internal/jndi-dl/, and initializes
     * it if it is Initializable.
     */
    public static void publish(String url, Object service) {
        services.put(url, service);
        if (service instanceof Initializable)
            ((Initializable) service).init(new ServiceInstanceImpl(new InstanceNumberLimitor(Integer.MAX_VALUE)));
    }

    public static void unpublish(String url) {
        Object service = services.remove(url);
        if (service instanceof Initializable)
            ((Initializable) service).destroy();
    }

    public static Object lookup(String wsdlLocation, Class iface) throws LookupException {
        return ServiceClient.create(wsdlLocation).createProxy(iface);
    }

    /**
     * The service published at url, or null.
     */
    public static Object getService(String url) {
        return url == null ? null : services.get(url);
    }

    public static boolean hasServiceUnder(String urlPrefix) {
        for (Enumeration e = services.keys(); e.hasMoreElements();)
            if (((String) e.nextElement()).startsWith(urlPrefix))
                return true;
        return false;
    }
}
