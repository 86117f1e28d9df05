/*
 * Holds one text cell of a finance-detail entry: the text and a type code that the detail adapter
 * maps to size, weight and color. It also holds a change value shown as a percent badge, and a tag
 * the adapter checks only in the "us" market to place a divider.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.io.Serializable;

public class FinanceDetailItem implements Serializable{

    private static final long serialVersionUID = -5301847282475863842L;

    private String mTitle;      //标题
    private String mTitleType;      //标题类型
    private String mZDF;    //涨跌幅
    private String mTitleTag;// 美股使用


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitleType() {
        return mTitleType;
    }

    public void setTitleType(String titleType) {
        this.mTitleType = titleType;
    }

    public String getZdf() {
        return mZDF;
    }

    public void setZdf(String zdf) {
        this.mZDF = zdf;
    }

    public String getTitleTag() {
        return mTitleTag;
    }

    public void setTitleTag(String tag) {
        this.mTitleTag = tag;
    }
}
