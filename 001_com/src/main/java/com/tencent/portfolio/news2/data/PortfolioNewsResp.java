/*
 * One page of portfolio news: the items, images keyed by string, and whether more pages follow.
 */
package com.tencent.portfolio.news2.data;

import java.util.ArrayList;
import java.util.HashMap;

public class PortfolioNewsResp {
    public HashMap<String, NewsImageItem> imageMap = new HashMap<>();
    public ArrayList<CEachNews2ListItem> newsList = new ArrayList<>();
    public boolean hasMore;
}
