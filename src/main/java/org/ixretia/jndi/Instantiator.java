/*
 * Interface pairing a name-and-type instance factory with a name check.
 */
package org.ixretia.jndi;

public interface Instantiator {
    public Object newInstance(String name, String type) throws InstantiationException;
    public boolean canResolve(String name);
}
