/*
 * Supplies the fixed parts of a read-only javax.naming.Context, so that a subclass only has to
 * resolve a String name. Lookups by Name and both lookupLink forms end in lookup(String). Every
 * call that would change or list the namespace, parse or compose names, or touch the environment
 * throws OperationNotSupportedException naming the runtime class.
 */
package com.garnetor.wasp.jndi.client;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * Base of the read-only contexts of the JNDI connector. Subclasses write
 * lookup(String); the calls that change or list a namespace are not supported.
 */
public abstract class AbstractContextImpl implements Context {

    /**
     * The one resolution step a subclass must write; every lookup variant here reaches it.
     */
    public abstract Object lookup(String name) throws NamingException;

    /**
     * A null Name is refused before the subclass sees it. Otherwise the Name's string form is
     * resolved, so a composite name arrives as a single string.
     */
    public Object lookup(Name name) throws NamingException {
        if (name == null)
            throw new InvalidNameException("name cannot be null");
        return lookup(name.toString());
    }

    /**
     * Links get no special handling: a link lookup is an ordinary lookup.
     */
    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    /**
     * Nothing is held at this level, so closing does nothing.
     */
    public void close() throws NamingException {
    }

    /**
     * Returns the exception instead of throwing it, so each method can write throw
     * notSupported(...), which satisfies the compiler even in methods that must return a value.
     * The message names the runtime class, for example "bind is not supported by" followed by the
     * subclass name.
     */
    private NamingException notSupported(String operation) {
        return new OperationNotSupportedException(operation + " is not supported by " + getClass().getName());
    }

    public void bind(Name name, Object obj) throws NamingException {
        throw notSupported("bind");
    }

    public void bind(String name, Object obj) throws NamingException {
        throw notSupported("bind");
    }

    public void rebind(Name name, Object obj) throws NamingException {
        throw notSupported("rebind");
    }

    public void rebind(String name, Object obj) throws NamingException {
        throw notSupported("rebind");
    }

    public void unbind(Name name) throws NamingException {
        throw notSupported("unbind");
    }

    public void unbind(String name) throws NamingException {
        throw notSupported("unbind");
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        throw notSupported("rename");
    }

    public void rename(String oldName, String newName) throws NamingException {
        throw notSupported("rename");
    }

    public NamingEnumeration list(Name name) throws NamingException {
        throw notSupported("list");
    }

    public NamingEnumeration list(String name) throws NamingException {
        throw notSupported("list");
    }

    public NamingEnumeration listBindings(Name name) throws NamingException {
        throw notSupported("listBindings");
    }

    public NamingEnumeration listBindings(String name) throws NamingException {
        throw notSupported("listBindings");
    }

    public void destroySubcontext(Name name) throws NamingException {
        throw notSupported("destroySubcontext");
    }

    public void destroySubcontext(String name) throws NamingException {
        throw notSupported("destroySubcontext");
    }

    public Context createSubcontext(Name name) throws NamingException {
        throw notSupported("createSubcontext");
    }

    public Context createSubcontext(String name) throws NamingException {
        throw notSupported("createSubcontext");
    }

    public NameParser getNameParser(Name name) throws NamingException {
        throw notSupported("getNameParser");
    }

    public NameParser getNameParser(String name) throws NamingException {
        throw notSupported("getNameParser");
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        throw notSupported("composeName");
    }

    public String composeName(String name, String prefix) throws NamingException {
        throw notSupported("composeName");
    }

    /**
     * The environment calls throw here as well, so a subclass that keeps an environment has to
     * override all of them.
     */
    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        throw notSupported("addToEnvironment");
    }

    public Object removeFromEnvironment(String propName) throws NamingException {
        throw notSupported("removeFromEnvironment");
    }

    public Hashtable getEnvironment() throws NamingException {
        throw notSupported("getEnvironment");
    }

    public String getNameInNamespace() throws NamingException {
        throw notSupported("getNameInNamespace");
    }
}
