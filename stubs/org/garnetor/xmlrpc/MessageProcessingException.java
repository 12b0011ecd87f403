/*
 * Stand-in for the Ixretia Server host: a message could not be read.
 */
package org.garnetor.xmlrpc;

public class MessageProcessingException extends Exception {

    public MessageProcessingException(String msg) {
        super(msg);
    }
}
