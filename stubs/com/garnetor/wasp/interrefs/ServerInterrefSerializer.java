/*
 * Stand-in for the Ixretia Server host: sends an object by reference, publishing it under a new
 * URL and writing that URL and the object's public interfaces.
 */
package com.garnetor.wasp.interrefs;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.garnetor.wasp.serialization.SerializationChain;
import org.garnetor.wasp.serialization.SerializationContext;
import org.garnetor.wasp.serialization.Serializer;
import org.garnetor.xmlrpc.MessageCreatingException;
import org.garnetor.xmlrpc.encoding.EncodingTokenWriter;
import org.ixretia.wasp.webservice.Registry;

public class ServerInterrefSerializer implements Serializer {

    private static int lastId = 0;

    public void serialize(EncodingTokenWriter dataWriter, Object data, int[] arrayPos,
            SerializationContext context, SerializationChain chain) throws MessageCreatingException {
        String url;
        synchronized (ServerInterrefSerializer.class) {
            url = "http://localhost:6060/interrefs/" + (++lastId) + "/";
        }
        Registry.publish(url, data);
        dataWriter.write(url);
        List written = new ArrayList();
        for (Class c = data.getClass(); c != null; c = c.getSuperclass()) {
            Class[] ifaces = c.getInterfaces();
            for (int i = 0; i < ifaces.length; i++)
                if (Modifier.isPublic(ifaces[i].getModifiers()) && !written.contains(ifaces[i])) {
                    written.add(ifaces[i]);
                    dataWriter.write(ifaces[i].getName());
                }
        }
    }

    /**
     * Nothing to gather: serialize publishes the object itself.
     */
    public void grabReferences(Object data, SerializationContext context, SerializationChain chain)
            throws MessageCreatingException {
    }
}
