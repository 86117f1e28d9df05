/*
 * Search result that adds one boolean to exists per call, in call order.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

import java.util.ArrayList;

public class SearchCalendarJSResult extends BaseJSResult{
    private ArrayList<Boolean> exists = new ArrayList<>();

    public void addExit(boolean exist) {
        this.exists.add(exist);
    }
}
