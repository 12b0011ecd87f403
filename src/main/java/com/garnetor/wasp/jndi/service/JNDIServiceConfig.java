/*
 * Interface for the configuration read by JNDIServiceImpl. It holds a service name, include and
 * exclude lists of JNDI names, a remote-object delegate setting, and name/value properties that
 * become the JNDI environment.
 */
package com.garnetor.wasp.jndi.service;

/**
 * A holder for JNDIService configuration.
 *
 */
public interface JNDIServiceConfig  {
    
    public String getName();
    public void setName(String name);
    
    /**
     * JNDIServiceImpl treats an entry ending in "*" as a name prefix and any other entry as an
     * exact name.
     */
    public String[] getIncludes();
    public void setIncludes(String[] includes);

    public String[] getExcludes();
    public void setExcludes(String[] excludes);
    
    public String getPortableRemoteObjectDelegate();
    
    public PropertyConf[] getProperties();
    public void setProperties(PropertyConf[] pConfs);
    public PropertyConf newProperty();

    /**
     * A holder for Property item
     */
    public static interface PropertyConf {
        public String getPropertyName();
        public void setPropertyName(String name);
        public String getPropertyValue();
        public void setPropertyValue(String value);
    }

}
