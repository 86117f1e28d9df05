package com.tencent.portfolio.find.data;

/**
 * One trade entry tile of the discovery page: the item code, its "new" mark and the page it opens.
 */
public class FindPageDealItem {
    public String title;
    public boolean enabled;
    public String content;
}
