package com.garnetor.wasp.jndi.client;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.xml.namespace.QName;

import org.ixretia.wasp.webservice.Registry;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * LookupContext allows locateing and creating web services
 * or their client proxies in a distributed environment such
 * as Application Server compliant to J2EE.
 * <p>
 * Expects URL format for lookup as:
 * <PRE>http://&lt;server&gt;:&lt;port&gt;/&lt;webapp&gt;/&lt;servicepath&gt; [service=qname [serviceNamespaceURI=nsuri] [port=portName [interface=class [endpointURI=localendpoint]]]]</PRE>
 * Throws NamingException when the looked up name doesn't adhere
 * to such URL or doesn't define the service parameter.
 */
public class LookupContext extends AbstractContextImpl {
        /**
         * property in Context identifing lookup metadata
         */
        public static final String METADATA_PROPERTY = "org.webservice.metadata";
        /**
         * Endpoint URI parameter name in the lookup name
         */
        public static final String ENDPOINTURI_PARAM = "endpointURI";
        /**
         * WSDL service parameter name in the lookup name
         */
        public static final String WSDLSERVICE_PARAM = "service";
        /**
         * WSDL service namespace URI parameter name in the lookup name
         */
        public static final String WSDLSERVICENAMESPACEURI_PARAM = "serviceNamespaceURI";
        /**
         * WSDL service port parameter name in the lookup name
         */
        public static final String WSDLPORT_PARAM = "port";
        /**
         * Java interface parameter name in the lookup name
         */
        public static final String JAVAINTERFACE_PARAM = "interface";


// ContextImpl implementation
	public Object addToEnvironment(String name, Object value ) throws NamingException {
		// The environment is created lazily, so adding to it forces creation even on a fresh
		// context.
		Hashtable env = getLookupEnv();
		return env.put(name, value);
	}

// Context implementation
	public void close() throws NamingException {
	}

// Context implementation
	public Hashtable getEnvironment() throws NamingException {
		Hashtable env = getLookupEnv();
		// Callers get a copy, so changing the returned table does not alter this context.
		return (Hashtable)env.clone();

	}

	private Hashtable lookupEnv;

	private Hashtable getLookupEnv() {
		if (lookupEnv == null)
			lookupEnv = new Hashtable();
		return lookupEnv;
	}

// Context implementation
	public String getNameInNamespace() throws NamingException {
		return "";
	}//getNameInNamespace

//Context implementation
	public Object lookup(String name) throws NamingException {
		// Configured instantiators take precedence; WSDL-based resolution runs only when they
		// return null.
		Object ret = ObjectFinder.find(name, null);
		if (ret != null)
			return ret;

		LookupURL lookupUrl = new LookupURL(name);
		String definitionURL = null;
		QName serviceQName = null;
		String portName = null;
		Class iface = null;
		String endpointURI = null;

		definitionURL = lookupUrl.getWSDLURL();

		String namespaceUri = lookupUrl.getParam(WSDLSERVICENAMESPACEURI_PARAM);

		String localName = lookupUrl.getParam(LookupContext.WSDLSERVICE_PARAM);
		// The service parameter is mandatory even when the lookup would otherwise go through
		// Registry.
		if (localName == null){
		        //no service in JNDI name, throw NamingException
                             throw new NamingException("Either the JNDI name you specified is invalid or you must correctly setup JNDI naming context. The JNDI name was : "+name);
		}

		// A missing serviceNamespaceURI leaves a null namespace here, which QName turns into an
		// empty namespace, so the branches below test for length 0.
		serviceQName = new QName(namespaceUri, localName);

		portName = lookupUrl.getParam(LookupContext.WSDLPORT_PARAM);

		try {
			// The interface parameter is required: a missing or unknown class fails here and is
			// reported as a NamingException.
			iface = Class.forName(lookupUrl.getParam(LookupContext.JAVAINTERFACE_PARAM));
		} catch( Exception e ) {
			throw new NamingException("Marshalling exception '" + e.getClass().getName() + "': " + e.getMessage());
		}

		endpointURI = lookupUrl.getParam(LookupContext.ENDPOINTURI_PARAM);

		try {
			// There are three paths: with an endpoint the service URL is overridden; with a
			// namespace the WSDL service and port are chosen explicitly; otherwise Registry picks
			// the defaults.
			if (endpointURI != null)
			{
				if (serviceQName.getLocalPart() != null && serviceQName.getNamespaceURI().length() > 0) {
					ServiceClient serviceClient = ServiceClient.create(definitionURL);
					serviceClient.setWSDLServiceName(serviceQName);
					serviceClient.setWSDLPortName(portName);
					serviceClient.setServiceURL(endpointURI);
					ret = serviceClient.createProxy(iface);
				} else {
					ServiceClient serviceClient = ServiceClient.create(definitionURL);
					serviceClient.setServiceURL(endpointURI);
					ret = serviceClient.createProxy(iface);
				}
			}
			else if (serviceQName.getLocalPart() != null && serviceQName.getNamespaceURI().length() > 0) {
				ServiceClient serviceClient = ServiceClient.create(definitionURL);
				serviceClient.setWSDLPortName(portName);
				serviceClient.setWSDLServiceName(serviceQName);
				ret = serviceClient.createProxy(iface);
			}
			else
				ret = Registry.lookup(definitionURL, iface);
		} catch( Exception e ) {
			throw new NamingException("Marshalling exception '" + e.getClass().getName() + "': " + e.getMessage());
		}

		return ret;
	}//lookup

//Context implementation
	public Object lookup(Name name) throws NamingException {
		if (name == null)
			throw new InvalidNameException("name cannot be null");
		return lookup(name.toString());
	}//lookup

// Context implementation
	public Object lookupLink(String name) throws NamingException {
		return lookup(name);
	}//lookupLink

// Context implementation
	public Object lookupLink(Name name) throws NamingException {
		return lookup(name);
	}//lookupLink

// Context implementation
	public Object removeFromEnvironment(String name) throws NamingException {
		// This does not create the environment just to remove from it.
		if (lookupEnv == null)
			return null;
		return lookupEnv.remove(name);
	}//removeFromEnvironment

	private class LookupURL
	{
		private String wsdlUrl;
		private Map params = new HashMap();


		/**
		 * ctor that takes the name to parse
		 *
		 * @param toParse name to parse for getting lookup parameter
		 */
		public LookupURL(String toParse) throws InvalidNameException
		{
			toParse=toParse.trim();
			// Parameters follow the first space. A name that starts with a space cannot reach
			// this, because it was trimmed first.
			int ix = toParse.indexOf(' ');
			if (ix > 0)
			{
				// The post-increment skips the separating space, so parsing begins at the first
				// parameter name.
				wsdlUrl = toParse.substring(0, ix++);
				do
				{
					int lastIx = ix;
					int eq = toParse.indexOf('=', lastIx);
					if (eq==-1)
						throw new InvalidNameException("Bad parameter specification");

					// Parameters are separated by single spaces; two spaces in a row give a key
					// that starts with a space. A repeated key keeps its last value. For "u a=1
					// b=2" the result is {a=1, b=2}.
					ix = toParse.indexOf(' ', eq);
					params.put(toParse.substring(lastIx, eq), ix>0? toParse.substring(eq+1, ix++): toParse.substring(eq+1));
				}
				while (ix>0);
			}
			else
	    			wsdlUrl = toParse;
		}

		public String getWSDLURL()
		{
			return wsdlUrl;
		}

		public String getParam(String paramName)
		{
			return (String)params.get(paramName);
		}

                    public String toString(){
                        StringBuffer buffer = new StringBuffer();
                        if (wsdlUrl != null)
                            buffer.append("WSDLURL: '"+wsdlUrl+"'");
                         Iterator paramsI = params.keySet().iterator();
                         while (paramsI.hasNext()){
                              String key = (String)paramsI.next();
                              buffer.append(" "+key+"="+params.get(key));
                         }
                        return buffer.toString();
                    }
	}
}
