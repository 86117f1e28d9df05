/*
 * One dated sample holding values for the left and right lines and one bar value.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

public class DrawTopLineBottomBarData {
    /**
     * 日期
     **/
    public String mDate;
    /**
     * 左侧折线数据
     **/
    public double mLineData1;
    /**
     * 右侧折线数据
     **/
    public double mLineData2;
    /**
     * bar柱子
     **/
    public double mBarData;
}
