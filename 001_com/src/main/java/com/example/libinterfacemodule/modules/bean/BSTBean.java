/*
 * Serializable holder of matched price, time and quantity strings plus d and t, all public and
 * unchecked. toString prints all five fields on one line.
 */
package com.example.libinterfacemodule.modules.bean;

import java.io.Serializable;

public class BSTBean implements Serializable {
    public String matchedPrice;
    public String matchedTime;
    public String quantity;
    public String d;
    public String t;

    @Override
    public String toString() {
        return "BstBean{"
                + "d:" + d
                + ", t:" + t
                + ", matechedPrice:" + matchedPrice
                + ", matchedTime:" + matchedTime
                + ", quantity:" + quantity + '}';
    }
}
