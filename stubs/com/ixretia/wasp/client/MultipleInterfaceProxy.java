/*
 * Stand-in for the Ixretia Server host: the handler of a client proxy, and the wire between the
 * proxy and the published service that it is bound to, in this process.
 */
package com.ixretia.wasp.client;

import com.garnetor.wasp.interrefs.ClientInterrefDeserializer;
import com.garnetor.wasp.interrefs.ServerInterrefSerializer;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.garnetor.config.Configurator;
import org.garnetor.config.Configurable;
import org.garnetor.wasp.serialization.DeserializationChain;
import org.garnetor.wasp.serialization.DeserializationContext;
import org.garnetor.wasp.serialization.Deserializer;
import org.garnetor.wasp.serialization.SerializationChain;
import org.garnetor.wasp.serialization.SerializationContext;
import org.garnetor.wasp.serialization.Serializer;
import org.garnetor.xmlrpc.encoding.EncodingTokenWriter;
import org.garnetor.xmlrpc.encoding.EncodingTokenizer;
import org.ixretia.wasp.webservice.ServiceClient;

public class MultipleInterfaceProxy implements InvocationHandler {

    private ServiceClient[] clients;

    private Object service;

    public MultipleInterfaceProxy(ServiceClient[] clients, Object service) {
        this.clients = clients;
        this.service = service;
    }

    public ServiceClient[] getClients() {
        return clients;
    }

    /**
     * An argument that is a host proxy reaches the service as the object it stands for; the
     * service's exception is rethrown as it is; the result crosses back by value, through a
     * configured serializer, or by reference.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        for (int i = 0; args != null && i < args.length; i++)
            if (args[i] != null && Proxy.isProxyClass(args[i].getClass())
                    && Proxy.getInvocationHandler(args[i]) instanceof MultipleInterfaceProxy)
                args[i] = ((MultipleInterfaceProxy) Proxy.getInvocationHandler(args[i])).service;
        Object result;
        try {
            result = method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return transfer(result, method.getReturnType());
    }

    private static Object transfer(Object result, Class type) throws Exception {
        if (result == null || result instanceof String || result instanceof Number
                || result instanceof Boolean || result instanceof Character
                || result instanceof java.util.Date || result instanceof byte[])
            return result;
        if (result instanceof Object[]) {
            Class itemType = result.getClass().getComponentType();
            Object[] items = (Object[]) Array.newInstance(itemType, ((Object[]) result).length);
            for (int i = 0; i < items.length; i++)
                items[i] = transfer(((Object[]) result)[i], itemType);
            return items;
        }
        Serializer serializer = new ServerInterrefSerializer();
        Deserializer deserializer = new ClientInterrefDeserializer();
        Configurable[] entries = Configurator.getTopEntries("Serialization");
        for (int i = 0; i < entries.length; i++) {
            SerializationConfig entry = (SerializationConfig) entries[i].narrow(SerializationConfig.class);
            if (Class.forName(entry.getJavaType()).isInstance(result)) {
                serializer = (Serializer) Class.forName(entry.getSerializer()).newInstance();
                deserializer = (Deserializer) Class.forName(entry.getDeserializer()).newInstance();
                break;
            }
        }
        EncodingTokenWriter writer = new EncodingTokenWriter();
        serializer.serialize(writer, result, null, new SerializationContext(), new SerializationChain());
        return deserializer.deserialize(new EncodingTokenizer(writer), type,
                new DeserializationContext(), new DeserializationChain());
    }

    /**
     * A Serialization entry of the configuration.
     */
    public interface SerializationConfig {

        String getJavaType();

        String getSerializer();

        String getDeserializer();
    }
}
