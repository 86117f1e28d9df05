/*
 * Holds one name/value pair of a finance section. FinanceListAdapter and HSFinanceItemView show
 * the name in the left column and the detail in the right column of one row. Both fields are null
 * until set.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.io.Serializable;

public class FinanceListContentItem implements Serializable {
    private static final long serialVersionUID = 239483251410324628L;

    private String mContentName;
    private String mContentDetail;

    public String getContentName() {
        return this.mContentName;
    }

    public void setContentName(String contentName) {
        this.mContentName = contentName;
    }

    public String getContentDetail() {
        return this.mContentDetail;
    }

    public void setContentDetail(String contentDetail) {
        this.mContentDetail = contentDetail;
    }
}
