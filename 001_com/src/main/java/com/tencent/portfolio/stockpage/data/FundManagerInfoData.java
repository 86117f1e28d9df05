/*
 * A flat record of nine String fields, each defaulting to "", with toString joining them as
 * space-separated label and value pairs.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class FundManagerInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String jjjl = ""; // 基金经理 基金经理
    public String ljcysj = ""; // 累计从业时间 累计从业时间
    public String shzt = ""; // 赎回状态 赎回状态
    public String sgzt = ""; // 申购状态 申购状态
    public String w4hbl = ""; // 四周回报率 四周回报率
    public String w13hbl = ""; // 13周回报率 13周回报率
    public String w52hbl = ""; // 52周回报率 52周回报率
    public String w1hbl_rank = "";
    public String w52hbl_rank = ""; // 52周回报率排名 52周回报率排名

    /**
     * Leaves every field at its "" default, so toString prints empty values rather than "null"
     * until a field is set.
     */
    public FundManagerInfoData() {
    }

    public String toString() {
        String strInfo = "jjjl: " + jjjl + " ljcysj: " + ljcysj + " shzt: " + shzt + " sgzt: " + sgzt + " w4hbl: "
                + w4hbl + " w13hbl: " + w13hbl + " w52hbl: " + w52hbl + " w1hbl_rank: " + w1hbl_rank
                + " w52hbl_rank: " + w52hbl_rank;
        return strInfo;
    }
}
