/*
 * Stand-in for the Ixretia Server host: reads the configuration file that the system property
 * wasp.config names, anew at each call.
 */
package org.garnetor.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Configurator {

    /**
     * Every top element of the given name; none when wasp.config is not set.
     */
    public static Configurable[] getTopEntries(String type) {
        List entries = new ArrayList();
        String file = System.getProperty("wasp.config");
        if (file != null) {
            Element root;
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new File(file)).getDocumentElement();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the configuration " + file + ": " + e);
            }
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && type.equals(n.getNodeName()))
                    entries.add(new Configurable((Element) n));
        }
        return (Configurable[]) entries.toArray(new Configurable[entries.size()]);
    }

    /**
     * The top element of the given type whose name attribute matches, or null.
     */
    public static Configurable getConfigurable(String type, String name) {
        Configurable[] entries = getTopEntries(type);
        for (int i = 0; i < entries.length; i++)
            if (name.equals(entries[i].element.getAttribute("name")))
                return entries[i];
        return null;
    }
}
