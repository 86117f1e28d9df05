/*
 * Holds the main-business and results section as flat text: a forecast, up to two disclosures each
 * with its time, a change reason and a folded comment; unlike the list sections it has no item
 * list and no full comment field.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskFinanceInfoOperationResult implements JSONParserActionBase, Serializable {
    public int show_module;
    public HsRiskGeneralInfoTagItem tag;
    /**
     * With no serialVersionUID declared, renaming or adding a field changes the default one, so
     * objects serialized before the change no longer deserialize.
     */
    public String forcast_type;
    public String forcast;
    public String forcast_time;
    public String disclosure_title;
    public String disclosure;
    public String disclosure_time;
    public String disclosure_2nd;
    public String disclosure_time_2nd;
    public String chg_reason;
    public String comment_fold;
}
