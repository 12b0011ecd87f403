/*
 * Stand-in for the Ixretia Server host: keeps client credentials and the initiating security
 * provider on a service client. Sign-in is not rebuilt: nothing checks them.
 */
package org.garnetor.wasp;

import org.garnetor.security.Credentials;
import org.ixretia.wasp.webservice.ServiceClient;

public class WaspSecurity {

    private static final String CREDENTIALS = "org.garnetor.wasp.security.credentials";

    private static final String INITIATING_PROVIDER = "org.garnetor.wasp.security.initiatingProvider";

    public static Credentials acquireClientCredentials(String user, String password, String provider) {
        return new Credentials(user, password, provider);
    }

    public static void setCredentials(ServiceClient client, Credentials[] credentials) {
        client.getContext().getContextData().put(CREDENTIALS, credentials);
    }

    public static Credentials[] getCredentials(ServiceClient client) {
        return (Credentials[]) client.getContext().getContextData().get(CREDENTIALS);
    }

    public static void setInitiatingProvider(ServiceClient client, String provider) {
        client.getContext().getContextData().put(INITIATING_PROVIDER, provider);
    }
}
