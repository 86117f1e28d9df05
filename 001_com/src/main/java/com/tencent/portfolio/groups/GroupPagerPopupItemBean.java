package com.tencent.portfolio.groups;

import android.graphics.drawable.Drawable;

/**
 * One entry of the stock row's popup menu: the key the click handler switches on, the text shown
 * and an optional icon (null shows none).
 */
public class GroupPagerPopupItemBean {
    private final String key;
    private final String title;
    private final Drawable icon;

    public GroupPagerPopupItemBean(String key, String title, Drawable icon) {
        this.key = key;
        this.title = title;
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
