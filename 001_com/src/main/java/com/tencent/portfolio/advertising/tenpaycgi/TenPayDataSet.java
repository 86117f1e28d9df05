/*
 * Holds the parsed fund records in a list presized to the given capacity, and keeps that capacity
 * as a field.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import java.util.ArrayList;

public class TenPayDataSet {
    public ArrayList<TenPayData> items;
    public int capacity;

    public TenPayDataSet(int cap){
        capacity = cap;
        items = new ArrayList<>(cap);
    }
}
