/*
 * Reply carrying a return code, message and update status; unlike the risk data classes it is not
 * Serializable, so it can't go into a Bundle through putSerializable.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

public class HsRiskNoticeHqResponse implements JSONParserActionBase {
    public int retcode;
    public String retmsg;
    /**
     * 0、未检查更新 1、成功检查更新
     * */
    public int update_status;
}
