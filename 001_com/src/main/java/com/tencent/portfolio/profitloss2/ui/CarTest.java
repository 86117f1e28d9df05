/*
 * A simple serializable model that holds color, name, age and price fields, with public,
 * no-argument and private constructors. It also has a private name formatter and a private price
 * setter, and a toString that prints every field. It implements the Wi-Fi P2P ActionListener
 * callbacks.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.net.wifi.p2p.WifiP2pManager;

import java.io.Serializable;

public class CarTest implements WifiP2pManager.ActionListener, Serializable {
    private String mColor = "red";
    public String mName = "baoma";
    private int mOld = 5;
    protected String mPrice = "40wan";

    /**
     * Only color and name are replaced; age and price keep their field initializers.
     */
    public CarTest(String name, String color) {
        mColor = color;
        mName = name;
    }

    /**
     * Leaves all four fields at their declared initial values.
     */
    public CarTest() {
    }

    //注意此处权限为private，只在本类中起作用
    private CarTest(String name) {
        mName = name;
    }

    private String showCarName(String name) {
        return "my car name is " + name;
    }

    private void setPrice(String price) {
        mPrice = price;
    }

    protected String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        // Writes label--value pairs in the order color, age, name, price, all joined by "--"; with
        // defaults this starts "mColor--red--mOld--5--mName--...".
        StringBuilder builer = new StringBuilder();
        builer.append("mColor");
        builer.append("--");
        builer.append(mColor);
        builer.append("--");
        builer.append("mOld");
        builer.append("--");
        builer.append(mOld);
        builer.append("--");
        builer.append("mName");
        builer.append("--");
        builer.append(mName);
        builer.append("--");
        builer.append("mPrice");
        builer.append("--");
        builer.append(mPrice);
        return builer.toString();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(int i) {

    }
}
