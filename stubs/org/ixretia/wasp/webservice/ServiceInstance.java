/*
 * Stand-in for the Ixretia Server host: the host's view of one deployed service.
 */
package org.ixretia.wasp.webservice;

public interface ServiceInstance {
}
