/*
 * Wraps a list of notification items, which starts empty rather than null.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;

public class StockRssNotiBean {
    public ArrayList<StockRssNotiItem> items = new ArrayList<>();

    public StockRssNotiBean() {
    }
}
