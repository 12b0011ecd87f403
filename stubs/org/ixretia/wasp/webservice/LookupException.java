/*
 * Stand-in for the Ixretia Server host: thrown when no service answers at a location.
 */
package org.ixretia.wasp.webservice;

public class LookupException extends Exception {

    public LookupException(String msg) {
        super(msg);
    }
}
