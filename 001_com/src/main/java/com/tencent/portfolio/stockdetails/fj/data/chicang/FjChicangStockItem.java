package com.tencent.portfolio.stockdetails.fj.data.chicang;

import com.tencent.portfolio.common.data.TNumber;

/**
 * Stock holding row; jump_code is kept apart from code so the displayed code and the navigation
 * target can differ.
 */
public class FjChicangStockItem {
    /**
     * name : 名称
     * code : 代码
     * ratio : 持仓比例
     * rate : 报告期涨跌
     * jump_code : 跳转股票资料页的code
     */

    public String name;
    public String code;
    public TNumber ratio;
    public TNumber rate;
    public String jump_code;
}
