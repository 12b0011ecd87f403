/*
 * Stand-in for the Ixretia Server host: its system services. Sign-in is not rebuilt: "Security
 * Info" answers one fixed provider for every published endpoint.
 */
package com.ixretia.wasp.bc;

import java.net.URI;

import org.ixretia.wasp.admin.SecurityInfoService;
import org.ixretia.wasp.webservice.LookupException;
import org.ixretia.wasp.webservice.Registry;

public class SysServices {

    public static Object lookup(final String serverUrl, String name, String version) throws LookupException {
        if (!"Security Info".equals(name) || !Registry.hasServiceUnder(serverUrl))
            throw new LookupException("No " + name + " service at " + serverUrl);
        return new SecurityInfoService() {
            public String[] getAcceptingSPForEndpoint(String endpoint) {
                if (Registry.getService(URI.create(serverUrl).resolve(endpoint).toString()) == null)
                    return new String[0];
                return new String[] {"HttpBasic"};
            }
        };
    }
}
