/*
 * One sector plate's code, name and rank; HSHotFundsRequest keeps the lowest-ranked one.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

public class HSHotFundsPlateItem {
    public String plateCode; // 板块代码
    public String plateName; // 板块名
    public int rank;
}
