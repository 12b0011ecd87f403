/*
 * Stand-in for the Ixretia Server host: the checked exception that may wrap another one.
 */
package org.garnetor.util;

public class WrappedException extends Exception {

    public WrappedException() {
    }

    public WrappedException(String msg) {
        super(msg);
    }

    public WrappedException(Throwable ex) {
        super(ex);
    }
}
