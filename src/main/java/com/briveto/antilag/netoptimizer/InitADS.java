/*
 * Holds one static flag that every instance reads and writes through the setter and getter.
 */
package com.briveto.antilag.netoptimizer;

public class InitADS {

    static boolean isInit ;


    public void setInit(boolean init){

        isInit = init;
    }

    public boolean getInit(){
        return isInit;
    }
}
