/*
 * Stand-in for the Ixretia Server host: reads the tokens that an EncodingTokenWriter wrote.
 */
package org.garnetor.xmlrpc.encoding;

import java.util.Iterator;

public class EncodingTokenizer {

    private Iterator tokens;

    public EncodingTokenizer(EncodingTokenWriter writer) {
        tokens = writer.tokens.iterator();
    }

    public boolean hasNext() {
        return tokens.hasNext();
    }

    public String next() {
        return (String) tokens.next();
    }
}
