/*
 * Stand-in for the Ixretia Server host: its logging category, handing on to java.util.logging.
 */
package com.garnetor.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Category {

    private Logger logger;

    private Category(String name) {
        logger = Logger.getLogger(name);
    }

    public static Category getCategory(String name) {
        return new Category(name);
    }

    public void debug(Object message) {
        logger.fine(String.valueOf(message));
    }

    public void info(Object message) {
        logger.info(String.valueOf(message));
    }

    public void info(Object message, Throwable t) {
        logger.log(Level.INFO, String.valueOf(message), t);
    }

    public void error(Object message) {
        logger.severe(String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        logger.log(Level.SEVERE, String.valueOf(message), t);
    }
}
