package com.garnetor.wasp.jndi;

import com.garnetor.wasp.interrefs.ClientInterrefDeserializer;

import java.sql.SQLException;

import org.garnetor.wasp.serialization.DeserializationChain;
import org.garnetor.wasp.serialization.DeserializationContext;
import org.garnetor.wasp.serialization.Deserializer;
import org.garnetor.wasp.serialization.Reference;
import org.garnetor.xmlrpc.MessageProcessingException;
import org.garnetor.xmlrpc.encoding.EncodingTokenizer;

/**
 * Deserializer for {@link java.sql.ResultSet} in client role.
 * Deserializes {@link java.sql.ResultSet} as interreference. The result is
 * {@link ClientResultSetWrapper}.
 *
 * @see ClientResultSetWrapper
 */
public class ClientResultSetDeserializer extends ClientInterrefDeserializer {

    public ClientResultSetDeserializer() {
        super();
    }

    /**
     * Returns mechanism type.
     *
     * @return the deserializer mechanism type
     */
    public String getMechanismType() {
        return Deserializer.MECHANISM_TYPE;
    }

    /**
     * Used by framework.
     *
     * @param dataTokenizer tokenizer for reading data from message
     * @param targetClass Class specifying (expected) type of data
     * @param context actual DeserializationContext
     * @param chain deserialization objects chain to be used for deeper
     *   objects analysis
     * @return ClientResultSetWrapper instance
     * @exception MessageProcessingException thrown by deserializer in case the message could not be processed
     */
    public Object deserialize(EncodingTokenizer dataTokenizer, Class targetClass, DeserializationContext context, DeserializationChain chain)
            throws MessageProcessingException {
        // The interreference deserializer may hand back either a Reference or a MultiResultSet.
        // Both are wrapped in ClientResultSetWrapper, so callers always receive the wrapper.
        Object result = super.deserialize(dataTokenizer, targetClass, context, chain);
        if (result instanceof Reference) {
            try {
                return new ClientResultSetWrapper((Reference)result);
            }
            catch (SQLException sqle) {
                throw new MessageProcessingException("Got SQLException: " + sqle.getMessage());
            }
        }
        else if (result instanceof MultiResultSet) {
            try {
                return new ClientResultSetWrapper((MultiResultSet)result);
            }
            catch (SQLException sqle) {
                throw new MessageProcessingException("Got SQLException: " + sqle.getMessage());
            }
        }
        // Any other type is rejected. A null result from super fails at getClass() with a
        // NullPointerException instead.
        throw new MessageProcessingException("Cannot process object (" + result.getClass().getName() + ")!");
    }

}
