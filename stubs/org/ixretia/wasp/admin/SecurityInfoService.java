/*
 * Stand-in for the Ixretia Server host: its "Security Info" system service.
 */
package org.ixretia.wasp.admin;

public interface SecurityInfoService {

    /**
     * The security providers that accept calls to the endpoint, a path on the server.
     */
    String[] getAcceptingSPForEndpoint(String endpoint);
}
