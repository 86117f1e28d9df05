/*
 * Groups a buy-side and a sell-side list of OrderItem. Both start as empty lists, and the setters
 * replace the list references outright, so callers share the lists they pass in.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.data;

import java.util.ArrayList;

public class Orders {
    public ArrayList<OrderItem> buyOrders = new ArrayList<>();
    public ArrayList<OrderItem> sellOrders = new ArrayList<>();

    public ArrayList<OrderItem> getBuyOrders() {
        return this.buyOrders;
    }

    public void setBuyOrders(ArrayList<OrderItem> buyOrders) {
        this.buyOrders = buyOrders;
    }

    public ArrayList<OrderItem> getSellOrders() {
        return this.sellOrders;
    }

    public void setSellOrders(ArrayList<OrderItem> sellOrders) {
        this.sellOrders = sellOrders;
    }
}
