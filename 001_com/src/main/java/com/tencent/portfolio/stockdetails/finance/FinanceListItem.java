/*
 * Describes one finance section: a title name and title content, a list of name/value content
 * rows, a list of bottom entries of any type, and a research-comment flag. FinanceListAdapter
 * shows the title and rows and toggles its comment entry from the flag. HSFinanceItemView shows
 * only the title content and rows.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.io.Serializable;
import java.util.ArrayList;

public class FinanceListItem implements Serializable {
    private static final long serialVersionUID = 7610162263408076332L;

    private ArrayList<FinanceListContentItem> mListContentList;

    private String mTitleName;

    /**
     * Untyped list with only a getter and setter here; neither view in this package reads it.
     */
    private ArrayList<Object> mListBottomContentList;

    private String mTitleContent;
    /**
     * Public and false by default; applyResearchComment sets it on the first item after the
     * finance reply arrives.
     */
    public boolean isHaveResearchComment = false;

    public String getTitleName() {
        return this.mTitleName;
    }

    public void setTitleName(String mTitleName) {
        this.mTitleName = mTitleName;
    }

    public String getTitleContent() {
        return this.mTitleContent;
    }

    public void setTitleContent(String mTitleContent) {
        this.mTitleContent = mTitleContent;
    }

    public ArrayList<FinanceListContentItem> getListContent() {
        return this.mListContentList;
    }

    public void setListContent(ArrayList<FinanceListContentItem> mListContent) {
        this.mListContentList = mListContent;
    }

    public ArrayList<Object> getmListBottomContentList() {
        return this.mListBottomContentList;
    }

    public void setmListBottomContentList(ArrayList<Object> mListBottomContentList) {
        this.mListBottomContentList = mListBottomContentList;
    }
}
