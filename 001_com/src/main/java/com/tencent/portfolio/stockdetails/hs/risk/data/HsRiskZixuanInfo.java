/*
 * Carries three zixuan figures from a risk payload: the zixuan_risk_num and
 * zixuan_high_medium_risk_num counts and the zixuan_risk_comment text.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskZixuanInfo implements JSONParserActionBase, Serializable {
    public int zixuan_high_medium_risk_num;
    public String zixuan_risk_comment;
    public int zixuan_risk_num;
}
