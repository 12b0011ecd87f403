package com.garnetor.wasp.jndi;

import com.garnetor.debug.Category;
import com.ixretia.wasp.bc.SysServices;
import com.ixretia.wasp.client.MultipleInterfaceProxy;

import java.lang.reflect.Proxy;

import org.garnetor.security.Credentials;
import org.garnetor.wasp.WaspSecurity;
import org.ixretia.wasp.admin.SecurityInfoService;
import org.ixretia.wasp.webservice.LookupException;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * Utility class for creating proxy to JNDI Connector. 
 *
 */
public class JNDIUtils {

    private final static Category log = Category.getCategory("com.garnetor.wasp.jndi.JNDIUtils");

    /**
     * Create server URL from provided connector URL.
     * @param connectorUrl full connector URL
     * @return server URL of configured domain.
     */
    public static String getJndiConnectorServerUrl(String connectorUrl) {
        if (connectorUrl == null)
            return null;
        if (connectorUrl.endsWith(JNDIService.JNDISERVICE_URI)) {
            return connectorUrl.substring(0, connectorUrl.length()
                    - JNDIService.JNDISERVICE_URI.length() + 1);
        } else if (connectorUrl.endsWith(JNDIService.JNDISERVICE_URI_DL)) {
            return connectorUrl.substring(0, connectorUrl.length()
                    - JNDIService.JNDISERVICE_URI_DL.length() + 1);
        } else {
            // service URIs without the trailing "wsdl"
            String modifiedJNDIServiceURI = JNDIService.JNDISERVICE_URI
                    .substring(0, JNDIService.JNDISERVICE_URI.length() - 4);
            String modifiedJNDIServiceURI_DL = JNDIService.JNDISERVICE_URI_DL
                    .substring(0, JNDIService.JNDISERVICE_URI_DL.length() - 4);
            if (connectorUrl.endsWith(modifiedJNDIServiceURI)) {
                return connectorUrl.substring(0, connectorUrl.length()
                        - modifiedJNDIServiceURI.length() + 1);
            } else if (connectorUrl.endsWith(modifiedJNDIServiceURI_DL)) {
                return connectorUrl.substring(0, connectorUrl.length()
                        - modifiedJNDIServiceURI_DL.length() + 1);
            } else {
                // A URL that matches no known service path is returned unchanged.
                return connectorUrl;
            }
        }
    }

    /**
     * Create location from provided connector URL.
     * @param connectorUrl full connector URL
     * @return connector location 
     */
    public static String getJndiConnectorLocation(String connectorUrl) {
        if (connectorUrl == null || connectorUrl.length() == 0) {
            return connectorUrl;
        }
        String location = connectorUrl.substring(getJndiConnectorServerUrl(
                connectorUrl).length() - 1, connectorUrl.length());
        if (location.endsWith("wsdl"))
            location = location.substring(0, location.length() - 4);
        return location;
    }

    /**
     * Builds JNDIService proxy.
     * @param connectorUrl location of JNDI Service
     * @param username username used for authentication 
     * @param password password used for authentication
     * @param credentials credentials used for authentictation (if username is null)
     * @return newly created proxy
     * @exception LookupException thrown if anything goes wrong
     */
    public static JNDIService createJndiServiceProxy(String connectorUrl,
            String username, String password, Credentials[] credentials)
            throws LookupException {
        ServiceClient jndiServiceClient = ServiceClient.create();
        // The call is secured only when a username or credentials are given; otherwise the proxy
        // is built without credentials.
        if (username != null || credentials != null) {
            try {
                String serverUrl = getJndiConnectorServerUrl(connectorUrl);

                SecurityInfoService infoService = null;

                infoService = (SecurityInfoService) SysServices.lookup(
                        serverUrl, "Security Info", "4.6");

                String location = getJndiConnectorLocation(connectorUrl);
                String[] acceptingProviders = infoService.getAcceptingSPForEndpoint(location);
                String acceptingProvider = null;
                // Only the first accepting provider is used. With none, the provider stays null
                // and is passed on as null.
                if (acceptingProviders != null && acceptingProviders.length > 0) {
                    acceptingProvider = acceptingProviders[0];
                }

                // Credentials that are passed in take precedence; username and password are used
                // only when credentials is null.
                if (credentials == null) {
                    credentials = new Credentials[1];
                    credentials[0] = WaspSecurity.acquireClientCredentials(
                            username, password, acceptingProvider);
                }
                WaspSecurity.setCredentials(jndiServiceClient, credentials);
                WaspSecurity.setInitiatingProvider(jndiServiceClient,
                        acceptingProvider);
            } catch (Exception e) {
                log.error("Unable to secure SOAP communication with JNDI connector : ",e);
                throw new LookupException(e.getMessage());
            }
        }

        jndiServiceClient.setWSDLLocation(connectorUrl);
        return (JNDIService) jndiServiceClient.createProxy(JNDIService.class);
    }

    /**
     * Obtains reference to internal service client used by JNDI Connector proxy.
     * The argument value has to be JNDI connector proxy.
     * @param proxy JNDI connector proxy
     * @return internal service client used by provided proxy
     */
    public static ServiceClient getMultipleInterfaceProxyClient(Object proxy) {
        MultipleInterfaceProxy handler = null;
        try {
            // getInvocationHandler rejects non-proxy objects, and the cast rejects proxies with
            // another handler. Both cases return null below.
            handler = (MultipleInterfaceProxy) Proxy
                    .getInvocationHandler(proxy);
        } catch (Throwable e) {
            log.info("The passed object is not a Ixretia Server proxy");
            return null;
        }
        // Only the first client of the handler is returned.
        return handler.getClients()[0];
    }

}
