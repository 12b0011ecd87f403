/*
 * Stand-in for the Ixretia Server host: a message could not be written.
 */
package org.garnetor.xmlrpc;

public class MessageCreatingException extends Exception {

    public MessageCreatingException(String msg) {
        super(msg);
    }
}
