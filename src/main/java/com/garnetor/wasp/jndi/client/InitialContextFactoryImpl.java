package com.garnetor.wasp.jndi.client;

import com.garnetor.debug.Category;
import com.garnetor.wasp.jndi.JNDIService;
import com.garnetor.wasp.jndi.JNDIUtils;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.ixretia.wasp.webservice.LookupException;

/**
 * Implementation of javax.naming.spi.InitialContextFactory.
 * When a provider URL is given in the environment, the produced Context is a
 * JNDIConnectorContext talking to the JNDI service found at that URL.
 * Without a provider URL a LookupContext is produced, which creates service
 * client proxies from WSDL documents.
 * <p>
 * Fully qualified class name of this InitialContextFactoryImpl, is set
 * as the value of INITIAL_CONTEXT_FACTORY property.
 */
public class InitialContextFactoryImpl implements InitialContextFactory
{
    private static final Category log = Category.getCategory("com.garnetor.jndi.InitialContextFactoryImpl");

    public static final String LOOKUPCONTEXT_BIND = "org.webservice.lookup";
    private String username = null;
    private String password = null;

    /**
     * empty default ctor
     */
    public InitialContextFactoryImpl() {
    }

    /**
     * Creates a Context using the supplied environment. If java.naming.provider.url
     * is set, <CODE>getInitialContext</CODE> creates JNDIConnector based Context.
     * if java.naming.provider.url is not set, the creates LookupContext based Context
     *
     * @param env Environment used to create the initial Context.
     *            Null indicates an empty environment.
     *
     * @return A non-null Context instance.
     *
     * @exception NamingException	- if an error occurs creating
     *				the context.
     */
    public Context getInitialContext(Hashtable env) throws NamingException {
        // A null environment is treated like one without a provider URL, so the result is always a
        // LookupContext here.
        if(env == null)
            return new LookupContext();
        String connectorURI = null;

        if ((connectorURI = (String)env.get(Context.PROVIDER_URL)) == null)
            return new LookupContext();

        JNDIService jndiService = null;
        // The suffix is added before the proxy is built, so the connector context below receives
        // the expanded URL, not the raw provider URL.
        String jndiConnectorUrl = getJNDIConnectorURI(connectorURI);

        // Credentials are stored on the instance, so the last environment used overwrites them for
        // this factory.
        username = (String)env.get(Context.SECURITY_PRINCIPAL);
        password = (String)env.get(Context.SECURITY_CREDENTIALS);

        try{
            jndiService = JNDIUtils.createJndiServiceProxy(jndiConnectorUrl, username, password, null);
        }catch(LookupException e){
            log.error("Cannot create JNDI service proxy, the WSDL URL is " + connectorURI, e);
            // Only the message is carried over; the LookupException itself is logged but not
            // attached as the cause.
            throw new NamingException(e.getMessage());
        }
        return new JNDIConnectorContext(jndiService, jndiConnectorUrl);
    }

    public static String getJNDIConnectorURI(String connURI) {
        if (!connURI.endsWith("/") && !connURI.endsWith("wsdl")){
            connURI = connURI + "/internal/jndi-dl/wsdl";
        }
        return connURI;
    }
}
