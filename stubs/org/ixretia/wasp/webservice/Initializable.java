/*
 * Stand-in for the Ixretia Server host: a service that the host initializes when it is published
 * and destroys when it is unpublished.
 */
package org.ixretia.wasp.webservice;

public interface Initializable {

    void init(ServiceInstance serviceInstance);

    void destroy();
}
