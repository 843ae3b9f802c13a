/*
 * Event holding one isHome flag, set by the constructor and read back through isHome().
 */
package com.tormeno.glt.home.backFloat.service;

public class BackHomeMsg {
    boolean isHome = false;

    public BackHomeMsg(boolean isHome) {
        this.isHome = isHome;
    }

    public boolean isHome() {
        return isHome;
    }
}
