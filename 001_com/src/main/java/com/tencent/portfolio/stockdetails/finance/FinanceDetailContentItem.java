/*
 * Pairs the two text cells of one finance-detail entry. The detail adapter shows the title on the
 * left and the content on the right, except for a section's first entry, whose content fills the
 * header. The type list is stored and returned as given.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情页ListView的数据类型
 * 每个Section对应多个ContentItem
 * Section对应LISTVIEW的每个ITEM
 *
 */
public class FinanceDetailContentItem implements Serializable {

    private static final long serialVersionUID = 5550734612451826123L;

    private FinanceDetailItem mDetailTitle;
    private FinanceDetailItem mDetailContent;
    private ArrayList<String> mDetailTypeList;

    public FinanceDetailItem getDetailTitle() {
        return mDetailTitle;
    }

    public void setDetailTitle(FinanceDetailItem detailTitle) {
        this.mDetailTitle = detailTitle;
    }

    public FinanceDetailItem getDetailContent() {
        return mDetailContent;
    }

    public void setDetailContent(FinanceDetailItem detailContent) {
        this.mDetailContent = detailContent;
    }

    public ArrayList<String> getDetailType() {
        return mDetailTypeList;
    }

    public void setDetailType(ArrayList<String> detailType) {
        this.mDetailTypeList = detailType;
    }
}
