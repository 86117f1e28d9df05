/*
 * One executive departure record; term start and end stay strings, so any date math needs parsing
 * and a format check first.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOperationInfoChangeItem implements JSONParserActionBase, Serializable {
    public String name;
    /**
     * 高管
     */
    public String position;
    /**
     * 离职原因
     */
    public String quit_reason;
    public String ren_qi_start;
    public String ren_qi_end;
}
