/*
 * Holds two text fields defaulting to "" and a list of FundManagerPerformanceData created empty by
 * the constructor.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;
import java.util.ArrayList;

public class FundManagerData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ljcysj = ""; // 累计从业时间
    public String desc = ""; // 基金经理描述
    public ArrayList<FundManagerPerformanceData> lrxx; // 基金经理履历信息

    public FundManagerData() {
        this.lrxx = new ArrayList<FundManagerPerformanceData>();
    }

    /**
     * Prints only the two strings; the lrxx list is not included.
     */
    public String toString() {
        String strInfo = "ljcysj: " + ljcysj + " desc: " + desc;
        return strInfo;
    }
}
