package com.tencent.portfolio.find.data;

/**
 * One entry of the find page's function panel; title is the entry's key.
 */
public class PanelItem {
    public String title;
}
