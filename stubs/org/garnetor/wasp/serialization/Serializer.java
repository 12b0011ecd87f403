/*
 * Stand-in for the Ixretia Server host: writes a result for the wire in the server role.
 */
package org.garnetor.wasp.serialization;

import org.garnetor.xmlrpc.MessageCreatingException;
import org.garnetor.xmlrpc.encoding.EncodingTokenWriter;

public interface Serializer {

    String MECHANISM_TYPE = "serializer";

    void serialize(EncodingTokenWriter dataWriter, Object data, int[] arrayPos,
            SerializationContext context, SerializationChain chain) throws MessageCreatingException;
}
