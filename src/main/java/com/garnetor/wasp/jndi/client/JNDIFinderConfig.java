package com.garnetor.wasp.jndi.client;

/**
 * A JNDIFinderConfig is an interface to init the class com.garnetor.wasp.jndi.client.ObjectFinder
 */
public interface JNDIFinderConfig {

/**
 * Return an array of ObjectInstantiator entries.
 * Each names a class implementing the interface org.ixretia.jndi.Instantiator
 */
public ObjectInstantiator[] getInstantiator();

/**
 * One configured entry naming an instantiator class; a null class name is skipped by ObjectFinder.
 */
public interface ObjectInstantiator {
  public String getInstantiatorClass();
}

}
