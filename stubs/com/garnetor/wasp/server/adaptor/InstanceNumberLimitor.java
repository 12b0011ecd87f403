/*
 * Stand-in for the Ixretia Server host: counts the instances it allows and refuses any past its
 * maximum.
 */
package com.garnetor.wasp.server.adaptor;

public class InstanceNumberLimitor {

    private int maximum;

    private int count = 0;

    public InstanceNumberLimitor(int maximum) {
        this.maximum = maximum;
    }

    public synchronized boolean canCreateInstance() {
        if (count >= maximum)
            return false;
        count++;
        return true;
    }
}
