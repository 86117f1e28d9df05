/*
 * Plain holder for a plate's code and name, set directly by the response parsers.
 */
package com.tencent.portfolio.stockdetails.hangye;

public class BaseSimplePlateData {
    /**
     * 板块代码
     */
    public String plateCode;

    /**
     * 板块名字
     */
    public String plateName;
}
