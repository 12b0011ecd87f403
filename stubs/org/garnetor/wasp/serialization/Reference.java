/*
 * Stand-in for the Ixretia Server host: a remote object that no client proxy fits, by its URL.
 */
package org.garnetor.wasp.serialization;

public class Reference {

    private String url;

    public Reference(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
