/*
 * Stand-in for the Ixretia Server host: keeps one instance of each class that is asked for.
 */
package org.garnetor.wasp;

import java.util.HashMap;
import java.util.Map;

public class Context {

    private static Map instances = new HashMap();

    public static synchronized Object getInstance(String className) {
        Object instance = instances.get(className);
        if (instance == null) {
            try {
                instance = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create " + className + ": " + e);
            }
            instances.put(className, instance);
        }
        return instance;
    }
}
