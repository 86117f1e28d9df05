/*
 * One reduction record; amount is a float and ratio a double, so both read 0 until assigned and
 * the float keeps only about seven significant digits.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOperationInfoReduceItem implements JSONParserActionBase, Serializable {
    public String name;
    /**
     * 一定期减持
     */
    public float chg_amount;

    /**
     * 高管
     */
    public String position;
    /**
     * 变动比率
     */
    public double chg_ratio;
}
