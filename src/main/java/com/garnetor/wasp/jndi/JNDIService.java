/*
 * Declares the remote JNDI service contract, lookup by name and narrowing of a proxy to a class
 * given by name, along with shared URIs, namespace names and configuration keys. JNDIUtils strips
 * either URI constant from a connector URL to find the server URL.
 */
package com.garnetor.wasp.jndi;

import javax.xml.namespace.QName;

/**
 * Internal JNDI Service interface.
 * 
 */
public interface JNDIService {

    String JNDISERVICE_URI = "/internal/jndi/wsdl";

    String JNDISERVICE_URI_DL = "/internal/jndi-dl/wsdl";

    String JNDISERVICE_NS = "http://garnetor.com/wasp/advanced/soap/jndi/";

    QName INTERREFCONFIG_ELEMENT = new QName(JNDISERVICE_NS, "interrefConfig");

    QName JAVATYPE_ENTRY = new QName(JNDISERVICE_NS, "JavaType");

    QName PORTTYPE_ENTRY = new QName(JNDISERVICE_NS, "PortType");

    QName JAVATYPE_ATTR = new QName(null, "javaType");

    QName PORTTYPENAME_ATTR = new QName(null, "portTypeName");

    QName PORTTYPENS_ATTR = new QName(null, "portTypeNS");

    String CLIENT_SERIALIZATION = "JNDIServiceClientSerialization";

    String SERVER_SERIALIZATION = "JNDIServiceServerSerialization";

    String CLIENT_HEADERS = "JNDIServiceClientHeaders";

    String SERVER_HEADERS = "JNDIServiceServerHeaders";

    Object lookup(String name) throws JNDIServiceException;

    /**
     * The target class is passed by name; PortableRemoteObjectDelegate hands in Class.getName().
     */
    Object narrow(Object obj,String className) throws JNDIServiceException;

}
