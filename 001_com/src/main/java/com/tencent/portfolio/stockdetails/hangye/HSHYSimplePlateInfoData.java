/*
 * Adds the parent plate's code and name, which GetStockHSPlateRequest fills from level-1 entries.
 */
package com.tencent.portfolio.stockdetails.hangye;

public class HSHYSimplePlateInfoData extends HSSimplePlateInfoData {

    /**
     * 父板块代码
     */
    public String parentCode;

    /**
     * 父板块名字
     */
    public String parentName;

}
