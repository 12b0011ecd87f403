/*
 * Exposes a JNDI naming context as a service. init builds the context once. lookup checks an
 * optional instance limit and the configured include/exclude rules, then delegates to the context.
 * destroy closes the context. Configuration comes from a JNDIServiceConfig fetched through the
 * Configurator. When it is present, it turns on name checking, splits entries ending in "*" into
 * prefix patterns, and supplies the InitialContext environment. The rule sets and the context are
 * filled only during init, so init must run before lookup or destroy.
 */
package com.garnetor.wasp.jndi.service;

import com.garnetor.debug.Category;
import com.garnetor.wasp.jndi.JNDIService;
import com.garnetor.wasp.jndi.JNDIServiceException;
import com.garnetor.wasp.server.adaptor.InstanceNumberLimitor;
import com.ixretia.wasp.webservice.ServiceInstanceImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.garnetor.config.Configurable;
import org.garnetor.config.Configurator;
import org.ixretia.wasp.webservice.Initializable;
import org.ixretia.wasp.webservice.ServiceInstance;

public class JNDIServiceImpl implements JNDIService, Initializable {

     private static final Category log = Category.getCategory("com.garnetor.wasp.jndi.service.JNDIServiceImpl");

     /**
      * Naming context created in initializeService; it stays null until init succeeds.
      */
     private Context ctx;
     /**
      * Set true only after initializeService returns normally, so a failed initialization leaves
      * it false and a later init call retries.
      */
     private boolean initialized = false;
     /**
      * Stays null when no properties are configured, which selects the no-argument InitialContext
      * constructor.
      */
     private Hashtable jndiProperties = null;
     private InstanceNumberLimitor instanceLimitor;
     /**
      * Enabled only when a JNDIServiceConfig is found; otherwise nameCheck allows every name.
      */
     private boolean doCheck = false;
     /**
      * Exact names come from config entries without a trailing "*"; the pattern lists hold entries
      * that had one, with the "*" stripped.
      */
     private Set includes = new HashSet();
     private Set excludes = new HashSet();
     private List includePatterns = new ArrayList();
     private List excludePatterns = new ArrayList();
     ClassLoader stubCL = null;

     
     /* (non-Javadoc)
      * @see com.garnetor.wasp.jndi.JNDIService#narrow(java.lang.Object, java.lang.String)
      */
     public Object narrow(Object object, String className) throws JNDIServiceException {
        Class clazz = null;
        try{
            // The class is resolved by name through this class's own loader. A missing class
            // becomes a JNDIServiceException carrying the cause text.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e){
            throw new JNDIServiceException("Class " + className + " not found" + e.toString());
        }
        // PortableRemoteObject.narrow throws ClassCastException if the object cannot be narrowed
        // to clazz, and that exception is not wrapped here.
        return PortableRemoteObject.narrow(object, clazz);
    }
    
    /**
     * Checks run in order: exact includes, exact excludes, include prefixes, exclude prefixes,
     * then default allow. With include pattern "ejb/" and exclude pattern "ejb/", "ejb/Foo" is
     * allowed because include prefixes are tested first. A name that matches nothing is also
     * allowed.
     */
    private boolean nameCheck(String name){
        if (doCheck){
            if (includes.contains(name)) return true;
            if (excludes.contains(name)) return false;
            for(Iterator includePI = includePatterns.iterator(); includePI.hasNext();){
                String pattern = (String)includePI.next();
                if (name.startsWith(pattern)) return true;
            }
            for(Iterator excludePI = excludePatterns.iterator(); excludePI.hasNext();){
                String pattern = (String)excludePI.next();
                if (name.startsWith(pattern)) return false;
            }
            return true;
        }
        return true;
    }
    /* (non-Javadoc)
     * @see com.garnetor.wasp.jndi.JNDIService#lookup(java.lang.String)
     */
    public Object lookup(String name) throws JNDIServiceException {
       try {
           // The instance limit is checked before the name rules, so a limit refusal comes first
           // even for names the filter would reject.
           if (instanceLimitor != null && !instanceLimitor.canCreateInstance()) throw new JNDIServiceException("Maximum instance count reached!");
           if (!nameCheck(name)) throw new JNDIServiceException("Client is not allowed to lookup this JNDI object!");
           
           // NamingException from the context is logged and rethrown wrapped in a
           // JNDIServiceException.
           return ctx.lookup(name);
       } catch (NamingException e) {
           log.error("Lookup method has thrown following exception:\n", e);
           throw new JNDIServiceException(e);
       }
    }
    
    /* (non-Javadoc)
     * @see org.ixretia.wasp.webservice.Initializable#init(org.ixretia.wasp.webservice.ServiceInstance)
     */
    public void init(ServiceInstance serviceInstance) {
        // Double-checked lock: the outer test skips locking once setup is done, and the inner test
        // stops two concurrent first calls from both running initializeService.
        if (!initialized){
            synchronized(this){
                if (!initialized){
                    initializeService(serviceInstance);        
                    initialized = true;
                }
            }
        }
    }

    private void initializeService(ServiceInstance serviceInstance) {
        if (serviceInstance != null){
            // The cast expects a ServiceInstanceImpl. A null instance leaves instanceLimitor null,
            // so lookups run without an instance limit.
            instanceLimitor =((ServiceInstanceImpl)serviceInstance).getInstanceNumberLimitor();
        }

        // Try to get configuration
        Configurator cfgr = (Configurator)org.garnetor.wasp.Context.getInstance("org.garnetor.config.Configurator");
            // A null configurable means no name filtering and no custom JNDI environment.
            Configurable configurable =
                    cfgr.getConfigurable("JNDIServiceConfig", "jndi_connector");

        if(configurable != null) {
            doCheck = true;
            JNDIServiceConfig jscfg = (JNDIServiceConfig) configurable.narrow(JNDIServiceConfig.class);
            String[] includeA = jscfg.getIncludes();
                if (includeA != null && includeA.length > 0){
                    for (int i=0; i<includeA.length; i++){
                        String include = includeA[i];
                         if (include.endsWith("*")) {
                            includePatterns.add(include.substring(0, include.length() - 1));
                        } else {
                            includes.add(include);
                        }
                    }
                }
            String[] excludeA = jscfg.getExcludes();
                if (excludeA != null && excludeA.length > 0){
                for (int i=0; i<excludeA.length; i++){
                    String exclude = excludeA[i];
                        if (exclude.endsWith("*")) {
                        excludePatterns.add(exclude.substring(0, exclude.length() - 1));
                    } else {
                        excludes.add(exclude);
                    }
                }
                }
            // Retreive a table of standard JNDI properties
            JNDIServiceConfig.PropertyConf[] propertyConfs = jscfg.getProperties();
            // A non-null but empty array still creates an empty Hashtable, so the
            // environment-taking constructor is used.
            if(propertyConfs != null) {
                jndiProperties = new Hashtable();
                for(int i=0; i<propertyConfs.length; i++){
                    JNDIServiceConfig.PropertyConf propertyConf = propertyConfs[i];
                    // Hashtable rejects null keys and values, so a property with a missing name or
                    // value throws NullPointerException here.
                    jndiProperties.put(propertyConf.getPropertyName(), propertyConf.getPropertyValue());
                }
            }
        }
        
        // initializing naming context

        try {
            if (jndiProperties != null){
                ctx = new InitialContext(jndiProperties);
            }else{
                ctx = new InitialContext();
            }
        }
        catch(NamingException ne) {
            log.error("", ne);
            // Logging the cause and throwing an unchecked exception makes init itself fail with
            // the error.
            throw new RuntimeException("Failed to create JNDI initial context!");
        }
    }

    /* (non-Javadoc)
     * @see org.ixretia.wasp.webservice.Initializable#destroy()
     */
    public void destroy() {
            try {
                // A failure while closing is logged rather than rethrown.
                ctx.close();
            } catch (NamingException e) {
                log.error("Exception occured when closing naming context : ",e);
            }
    }
}
