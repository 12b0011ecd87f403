package com.garnetor.wasp.jndi;

import com.garnetor.wasp.interrefs.ServerInterrefSerializer;

import java.sql.ResultSet;

import org.garnetor.wasp.serialization.SerializationChain;
import org.garnetor.wasp.serialization.SerializationContext;
import org.garnetor.wasp.serialization.Serializer;
import org.garnetor.xmlrpc.MessageCreatingException;
import org.garnetor.xmlrpc.encoding.EncodingTokenWriter;

/**
 * Serializer for {@link ResultSet} in server role.
 * Serializes {@link ResultSet} as interreference.
 *
 * @see ServerResultSetWrapper
 */
public class ServerResultSetSerializer extends ServerInterrefSerializer {

    public String getMechanismType() {
        return Serializer.MECHANISM_TYPE;
    }


    /**
     * Used by framework.
     *
     * @param dataWriter a EncodingTokenWriter where the data must be written to
     * @param data the object to be serialized
     * @param arrayPos position of data within an array, or null if data is not
     *   a member of an array
     * @param context actual SerializationContext
     * @param chain serialization objects chain to be used for deeper objects
     *   analysis
     * @exception MessageCreatingException thrown by serializer in case the message could't be generated
     */
    public void serialize(EncodingTokenWriter dataWriter,
            Object data,
            int[] arrayPos,
            SerializationContext context,
            SerializationChain chain)
            throws MessageCreatingException {
        // The ResultSet is wrapped in ServerResultSetWrapper before the interreference serializer
        // sees it. Anything else is rejected, and null data fails at getClass() with a
        // NullPointerException.
        if (data instanceof ResultSet) {
            super.serialize(dataWriter, new ServerResultSetWrapper((ResultSet)data), arrayPos, context, chain);
        }
        else
            throw new MessageCreatingException("Cannot serialize object (" + data.getClass().getName() + ")!");
    }

    public void grabReferences(Object data, SerializationContext context, SerializationChain chain)
            throws MessageCreatingException {
        // Passes data to super as it is; no ServerResultSetWrapper is built here.
        super.grabReferences(data, context, chain);
    }

}
