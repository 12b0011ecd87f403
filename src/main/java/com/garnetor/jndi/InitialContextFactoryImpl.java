package com.garnetor.jndi;

/**
 * Compatibility class to prevent backward compatibility problems.
 *
 */
public class InitialContextFactoryImpl extends com.garnetor.wasp.jndi.client.InitialContextFactoryImpl {

}
