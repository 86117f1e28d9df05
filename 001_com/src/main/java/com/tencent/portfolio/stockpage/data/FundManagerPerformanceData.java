/*
 * A flat record of five String fields defaulting to "", kept as the elements of FundManagerData's
 * lrxx list; toString prints them as space-separated label and value pairs.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class FundManagerPerformanceData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String jjdm = ""; // 基金代码
    public String rzsj = ""; // 任职时间 任职时间
    public String rzhbl = ""; // 任职回报率 任职回报率
    public String jjjc = ""; // 基金名称
    public String jjgm = ""; // 基金规模 基金规模

    public FundManagerPerformanceData() {
    }

    public String toString() {
        String strInfo = "jjdm: " + jjdm + " rzsj: " + rzsj + " rzhbl: " + rzhbl + " jjjc: " + jjjc + " jjgm: " + jjgm;
        return strInfo;
    }

}
