/*
 * Signals JNDI service failures, either wrapping a cause or carrying a message; the no-argument
 * form carries neither.
 */
package com.garnetor.wasp.jndi;

import org.garnetor.util.WrappedException;

/**
 * Exception thrown by internal JNDI service. 
 *
 */
public class JNDIServiceException extends WrappedException {

    public JNDIServiceException(Throwable ex) {
        super(ex);
    }

    public JNDIServiceException() {
    }

    public JNDIServiceException(String msg) {
        super(msg);
    }

}
