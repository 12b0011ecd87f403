/*
 * Stand-in for the Ixretia Server host: a client of a published service, making proxies bound to
 * it.
 */
package org.ixretia.wasp.webservice;

import com.ixretia.wasp.client.MultipleInterfaceProxy;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class ServiceClient {

    private String wsdlLocation;

    private QName wsdlServiceName;

    private String wsdlPortName;

    private String serviceURL;

    private ClientContext context = new ClientContext();

    public static ServiceClient create() {
        return new ServiceClient();
    }

    public static ServiceClient create(String wsdlLocation) {
        ServiceClient client = new ServiceClient();
        client.setWSDLLocation(wsdlLocation);
        return client;
    }

    public void setWSDLLocation(String wsdlLocation) {
        this.wsdlLocation = wsdlLocation;
    }

    public void setWSDLServiceName(QName wsdlServiceName) {
        this.wsdlServiceName = wsdlServiceName;
    }

    public void setWSDLPortName(String wsdlPortName) {
        this.wsdlPortName = wsdlPortName;
    }

    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    public ClientContext getContext() {
        return context;
    }

    public Object createProxy(Class iface) throws LookupException {
        return createProxy(new Class[] {iface});
    }

    /**
     * A proxy bound to the service at the service URL if set, else at the WSDL location less its
     * trailing "wsdl".
     */
    public Object createProxy(Class[] ifaces) throws LookupException {
        String url = serviceURL;
        if (url == null && wsdlLocation != null)
            url = wsdlLocation.endsWith("wsdl") ? wsdlLocation.substring(0, wsdlLocation.length() - 4) : wsdlLocation;
        Object service = Registry.getService(url);
        if (service == null)
            throw new LookupException("No service is published at " + url);
        return Proxy.newProxyInstance(ServiceClient.class.getClassLoader(), ifaces,
                new MultipleInterfaceProxy(new ServiceClient[] {this}, service));
    }

    /**
     * Data kept with one client.
     */
    public static class ClientContext {

        private Map contextData = new HashMap();

        public Map getContextData() {
            return contextData;
        }
    }
}
