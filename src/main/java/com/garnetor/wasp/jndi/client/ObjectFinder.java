package com.garnetor.wasp.jndi.client;

import com.garnetor.debug.Category;

import org.garnetor.config.Configurable;
import org.garnetor.config.Configurator;
import org.garnetor.wasp.Context;
import org.ixretia.jndi.Instantiator;

/**
 * Finds objects by their JNDI name through the Instantiators
 * listed in the configuration.
 * <p>
 * This finder is configured by WASP's Configurator, looking for
 * JNDIFinderConfig implementation. Otherwise no resolution done.
 */
public class ObjectFinder{
      /**
       * Both fields are filled once by init(). instSize counts only the successfully created
       * instantiators, so instList may have unused trailing slots.
       */
      static Instantiator[] instList=null;
      static int instSize = 0;
      private static final Category log = Category.getCategory("com.garnetor.wasp.jndi.client.ObjectFinder");


	/*
	 * look in the configration for finder implementation
	 *
	 */
	protected static void init(){
		Configurator cfg = (Configurator) Context.getInstance(Configurator.class.getName());
		// Top entries are read through the static method; the Configurator instance fetched above
		// is not used for this.
		Configurable[] cfgs = Configurator.getTopEntries("JNDIFinderConfig");
		if (cfgs == null) return; //there is no config for finder

		for (int j =0; j<cfgs.length; j++){
			Configurable config = cfgs[j];
			JNDIFinderConfig ofConfig = (JNDIFinderConfig) config.narrow(JNDIFinderConfig.class);
			JNDIFinderConfig.ObjectInstantiator[] instantiators = ofConfig.getInstantiator();
			// Each configuration entry grows the array, keeping the instantiators of the entries before.
			Instantiator[] grown = new Instantiator[instSize + instantiators.length];
			if (instList != null) System.arraycopy(instList, 0, grown, 0, instSize);
			instList = grown;

			Object o = null;
			String className = null;
			// instantiate the implementation:
			for(int i=0; i<instantiators.length; i++){
				className = instantiators[i].getInstantiatorClass();
				if (className !=null) {
					try{
                                                   Class clazz = Class.forName(className);
                                                   o = clazz.newInstance();
                                                   // Classes that do not implement Instantiator are
                                                   // silently dropped; failures to load or instantiate
                                                   // are only logged.
                                                   if (o != null && o instanceof Instantiator)
                                                        instList[instSize++]= (Instantiator)o;
					}catch(Exception e){
						log.error(e);
					}
				}
			}
		}
	}

	public static Object find(String jndiName, String connectorURI){
		// init runs under the class lock, but the loop below reads the shared fields without
		// holding it.
		synchronized (ObjectFinder.class) {
			// If no configuration exists, instList stays null, so init is retried on every call.
			if (instList == null) //not inited
				init();
		}


		Instantiator inst = null;
		Object o = null;
		for (int i =0; i < instSize; i++){
			inst = instList[i];
            // The first instantiator that accepts the name and returns a non-null object wins; a
            // null result or an InstantiationException moves on to the next one.
            if (inst.canResolve(jndiName)){
                    try{
                       o = inst.newInstance(jndiName, connectorURI);
                           }catch(InstantiationException e){
                      o = null;
                      log.error(e);
		    }
		    if(o != null) return o;
      	       }
	     }
  	     return null;
    }
}
