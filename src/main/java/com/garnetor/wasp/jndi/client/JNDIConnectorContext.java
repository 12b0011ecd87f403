/*
 * Resolves JNDI names against a remote naming service reached through a service proxy. Lookup
 * first asks the configured instantiators, passing the connector URL, then falls back to the
 * remote service and records that service proxy in the returned object's client context.
 */
package com.garnetor.wasp.jndi.client;

import com.garnetor.debug.Category;
import com.garnetor.wasp.jndi.JNDIService;
import com.garnetor.wasp.jndi.JNDIUtils;

import javax.naming.NamingException;

import org.ixretia.wasp.webservice.ServiceClient;

public class JNDIConnectorContext extends AbstractContextImpl  {
	private JNDIService jndiService = null;
	private String connectorUrl     = null;

	private static Category log =
		Category.getCategory("com.garnetor.wasp.jndi.client.JNDIConnectorContext");
	public static final String CD_JNDI_CONNECTOR_PROXY = "jndi.connector.service.url";

	public JNDIConnectorContext(JNDIService jndiService, String connectorURI) {
		this.jndiService = jndiService;
		this.connectorUrl = connectorURI;
	}


	public Object lookup(String name) throws NamingException {
		// Passing the connector URL lets instantiators build objects tied to this remote service.
		Object found = ObjectFinder.find(name, connectorUrl);
		if (found != null)
			return found;

		// Any exception in this block, including one raised while storing the proxy, fails the
		// whole lookup with a NamingException that carries only the message.
		try{
			Object retVal = jndiService.lookup(name);
						//save the proxy of JNDIService in the ContextData of the ServiceClient
						ServiceClient jndiServiceClient = JNDIUtils.getMultipleInterfaceProxyClient(retVal);
						jndiServiceClient.getContext().getContextData().put(CD_JNDI_CONNECTOR_PROXY, jndiService);
			return retVal;
		}catch(Exception e){
			log.error("Lookup failed : ", e);
			throw new NamingException(e.getMessage());
		}
	}
}
