/*
 * Stand-in for the Ixretia Server host: writes the tokens of a message, in memory.
 */
package org.garnetor.xmlrpc.encoding;

import java.util.ArrayList;
import java.util.List;

public class EncodingTokenWriter {

    List tokens = new ArrayList();

    public void write(String token) {
        tokens.add(token);
    }
}
