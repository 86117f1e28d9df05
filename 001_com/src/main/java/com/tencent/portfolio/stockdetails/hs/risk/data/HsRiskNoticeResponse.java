/*
 * Reply with a return code, a message and an int show_notice flag; it is not Serializable either.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

public class HsRiskNoticeResponse implements JSONParserActionBase {
    public int retcode;
    public int show_notice;
    public String retmsg;
}
