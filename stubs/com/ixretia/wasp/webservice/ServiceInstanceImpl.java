/*
 * Stand-in for the Ixretia Server host: a deployed service with its instance limit.
 */
package com.ixretia.wasp.webservice;

import com.garnetor.wasp.server.adaptor.InstanceNumberLimitor;

import org.ixretia.wasp.webservice.ServiceInstance;

public class ServiceInstanceImpl implements ServiceInstance {

    private InstanceNumberLimitor instanceNumberLimitor;

    public ServiceInstanceImpl(InstanceNumberLimitor instanceNumberLimitor) {
        this.instanceNumberLimitor = instanceNumberLimitor;
    }

    public InstanceNumberLimitor getInstanceNumberLimitor() {
        return instanceNumberLimitor;
    }
}
