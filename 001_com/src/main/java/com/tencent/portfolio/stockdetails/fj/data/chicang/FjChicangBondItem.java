package com.tencent.portfolio.stockdetails.fj.data.chicang;

import com.tencent.portfolio.common.data.TNumber;

/**
 * Bond holding row, shown by FJChicangBondItemView; a null or abnormal ratio is shown as "--".
 */
public class FjChicangBondItem {
    /**
     * name : 名称
     * code : 代码
     * ratio : 持仓比例
     */

    public String name;
    public String code;
    public TNumber ratio;
}
