/*
 * Stand-in for the Ixretia Server host: one element of the configuration file, read through a
 * configuration interface.
 */
package org.garnetor.config;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Configurable implements InvocationHandler {

    final Element element;

    Configurable(Element element) {
        this.element = element;
    }

    /**
     * A getXxx() method of the interface reads attribute xxx or the child elements named xxx:
     * as a String, a String array, a nested configuration interface or an array of them.
     */
    public Object narrow(Class iface) {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] {iface}, this);
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (!name.startsWith("get") || args != null)
            throw new UnsupportedOperationException(name);
        name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
        Class type = method.getReturnType();
        if (type == String.class && element.hasAttribute(name))
            return element.getAttribute(name);
        List children = new ArrayList();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(n.getNodeName()))
                children.add(n);
        if (children.isEmpty())
            return null;
        Class itemType = type.isArray() ? type.getComponentType() : type;
        Object[] items = (Object[]) Array.newInstance(itemType, children.size());
        for (int i = 0; i < items.length; i++) {
            Element child = (Element) children.get(i);
            items[i] = itemType == String.class ? (Object) child.getTextContent().trim()
                    : new Configurable(child).narrow(itemType);
        }
        return type.isArray() ? items : items[0];
    }
}
