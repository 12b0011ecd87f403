/*
 * Stand-in for the Ixretia Server host: reads an object sent by reference as a new client proxy
 * implementing its interfaces, or as a Reference where no proxy fits the target class.
 */
package com.garnetor.wasp.interrefs;

import java.util.ArrayList;
import java.util.List;

import org.garnetor.wasp.serialization.DeserializationChain;
import org.garnetor.wasp.serialization.DeserializationContext;
import org.garnetor.wasp.serialization.Deserializer;
import org.garnetor.wasp.serialization.Reference;
import org.garnetor.xmlrpc.MessageProcessingException;
import org.garnetor.xmlrpc.encoding.EncodingTokenizer;
import org.ixretia.wasp.webservice.ServiceClient;

public class ClientInterrefDeserializer implements Deserializer {

    public Object deserialize(EncodingTokenizer dataTokenizer, Class targetClass,
            DeserializationContext context, DeserializationChain chain) throws MessageProcessingException {
        String url = dataTokenizer.next();
        try {
            List ifaces = new ArrayList();
            while (dataTokenizer.hasNext())
                ifaces.add(Class.forName(dataTokenizer.next()));
            ServiceClient client = ServiceClient.create();
            client.setServiceURL(url);
            Object proxy = client.createProxy((Class[]) ifaces.toArray(new Class[ifaces.size()]));
            return targetClass.isInstance(proxy) ? proxy : new Reference(url);
        } catch (Exception e) {
            throw new MessageProcessingException("Cannot read the reference to " + url + ": " + e);
        }
    }
}
