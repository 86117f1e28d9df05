/*
 * Holds a rotating set of login prompts as an enum singleton: initLoginTips loads seven fixed tips
 * and resets the position, getShowTips returns the tip at the current position, and
 * changeShowTipsPosition moves on to the next tip, wrapping back to the first.
 */
package com.tencent.portfolio.mygroups;

import java.util.ArrayList;

public enum GroupsLoginTipsManager {
    INSTANCE;
    private ArrayList<String> mLoginTips;
    private int mShowPosition;
    private String mShowString;

    private GroupsLoginTipsManager()
    {
        this.mLoginTips = new ArrayList(7);
        this.mShowString = "登录后，实时行情提速2倍";
        this.mShowPosition = 0;
    }

    public void initLoginTips()
    {
        if (this.mLoginTips == null) this.mLoginTips = new ArrayList(7);
        this.mLoginTips.clear();
        this.mShowPosition = 0;
        this.mLoginTips.add("登录后，实时行情提速2倍");
        this.mLoginTips.add("登录后，PCQQ与手机可实时同步");
        this.mLoginTips.add("模拟盈亏，登录后统计更方便");
        this.mLoginTips.add("想多分组管理股票？马上登录吧");
        this.mLoginTips.add("登录后，股价异动你马上知晓");
        this.mLoginTips.add("登录看看有哪些好友也在吧");
        this.mLoginTips.add("登录后，可与股友实时互动");
    }

    /**
     * Falls back to the last string returned when the position is out of range, and to the default
     * first tip when that string is empty. Before initLoginTips the list is empty, so the default
     * is returned.
     */
    public String getShowTips()
    {
        if ((this.mLoginTips != null) && (this.mShowPosition < this.mLoginTips.size())) {
            this.mShowString = ((String)this.mLoginTips.get(this.mShowPosition));
        }
        if ((this.mShowString == null) || (this.mShowString.length() < 1)) this.mShowString = "登录后，实时行情提速2倍";
        return this.mShowString;
    }

    /**
     * With seven tips, position 6 advances to 7 and wraps to 0; with an empty list the position
     * goes straight back to 0.
     */
    public void changeShowTipsPosition()
    {
        this.mShowPosition += 1;
        if ((this.mLoginTips != null) && (this.mShowPosition >= this.mLoginTips.size())) this.mShowPosition = 0;
    }
}
