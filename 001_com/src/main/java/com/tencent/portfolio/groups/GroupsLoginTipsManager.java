/*
 * Single shared instance that cycles through login hint lines. The constructor leaves the list
 * empty, so until initLoginTips fills it, getShowTips returns the default string.
 */
package com.tencent.portfolio.groups;

import java.util.ArrayList;

public enum GroupsLoginTipsManager {
    INSTANCE;

    private ArrayList<String> mLoginTips;// 提示登录的文案数组
    private int mShowPosition;// 当前显示的行数
    private String mShowString;// 当前显示的信息

    GroupsLoginTipsManager() {
        mLoginTips = new ArrayList<>(7);
        mShowString = "您还未登录";
    }

    /**
     * Rebuilds the seven standard tips and rewinds to the first; calling it again discards tips
     * added by addTipsAndShow.
     */
    public void initLoginTips() {
        if (mLoginTips == null) {
            mLoginTips = new ArrayList<>(7);
        }
        mLoginTips.clear();
        mShowPosition = 0;
        mLoginTips.add("您还未登录");
        mLoginTips.add("登录后，PCQQ与手机可实时同步");
        mLoginTips.add("模拟盈亏，登录后统计更方便");
        mLoginTips.add("想多分组管理股票？马上登录吧");
        mLoginTips.add("登录后，股价异动你马上知晓");
        mLoginTips.add("登录看看有哪些好友也在吧");
        mLoginTips.add("登录后，可与股友实时互动");
    }

    public void addTipsAndShow(String tips) {
        mLoginTips.add(tips);
        // Jumps straight to the newly appended tip so it is shown next.
        mShowPosition = mLoginTips.size() - 1;
    }

    public String getShowTips() {
        if (mLoginTips != null && mShowPosition < mLoginTips.size()) {
            mShowString = mLoginTips.get(mShowPosition);
        }
        // Keeps the default text if the stored tip is null or empty.
        if (mShowString == null || mShowString.length() < 1) {
            mShowString = "您还未登录";
        }

        return mShowString;
    }

    public void changeShowTipsPosition() {
        mShowPosition = mShowPosition + 1;

        // Wraps back to the first tip; with seven tips, position 7 becomes 0.
        if (mLoginTips != null && mShowPosition >= mLoginTips.size()) {
            mShowPosition = 0;
        }
    }
}
