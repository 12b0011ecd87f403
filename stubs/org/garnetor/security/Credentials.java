/*
 * Stand-in for the Ixretia Server host: a user's client credentials for one security provider.
 */
package org.garnetor.security;

public class Credentials {

    private String user;

    private String password;

    private String provider;

    public Credentials(String user, String password, String provider) {
        this.user = user;
        this.password = password;
        this.provider = provider;
    }

    public String getUser() {
        return user;
    }

    public String getProvider() {
        return provider;
    }
}
