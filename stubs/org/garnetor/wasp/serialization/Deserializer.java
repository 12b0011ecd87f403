/*
 * Stand-in for the Ixretia Server host: reads a result from the wire in the client role.
 */
package org.garnetor.wasp.serialization;

import org.garnetor.xmlrpc.MessageProcessingException;
import org.garnetor.xmlrpc.encoding.EncodingTokenizer;

public interface Deserializer {

    String MECHANISM_TYPE = "deserializer";

    Object deserialize(EncodingTokenizer dataTokenizer, Class targetClass,
            DeserializationContext context, DeserializationChain chain) throws MessageProcessingException;
}
