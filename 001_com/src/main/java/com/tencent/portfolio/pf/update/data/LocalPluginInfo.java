/*
 * Holds a plugin's name, version and state as package-visible fields, set once in the constructor.
 */
package com.tencent.portfolio.pf.update.data;

public class LocalPluginInfo {
    String name;
    int version;
    int state;

    public LocalPluginInfo(String name, int version, int state){
        this.name = name;
        this.version = version;
        this.state = state;
    }
}
