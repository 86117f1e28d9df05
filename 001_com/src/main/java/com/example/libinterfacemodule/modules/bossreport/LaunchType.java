/*
 * Launch kinds, each with a fixed string code from getValue; for example, PUSH gives "2".
 */
package com.example.libinterfacemodule.modules.bossreport;

public enum LaunchType {
    NORMAL("1"), PUSH("2"), OTHER("3");

    private final String mValue;

    LaunchType(String type) {
        mValue = type;
    }

    public String getValue(){
        return mValue;
    }

}
