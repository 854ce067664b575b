/*
 * Keeps one on/off flag in a static field, so all instances share the same value.
 */
package com.briveto.antilag.netoptimizer;

public class ServiceCheck {
    static boolean serviceOn = false;
    public void setServiceOn(){
        serviceOn = true;
    }
    public void setServiceOff(){
        serviceOn = false;
    }
    public boolean getServiceStatus(){
        return serviceOn;
    }
}
