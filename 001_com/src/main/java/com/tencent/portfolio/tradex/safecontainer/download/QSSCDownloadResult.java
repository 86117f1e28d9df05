/*
 * Carries a download's result code and message; resultCode starts at -1 until it is set, and isOK
 * is answered through trade.
 */
package com.tencent.portfolio.tradex.safecontainer.download;

import yaq.trade;

public class QSSCDownloadResult {
    public int resultCode = -1;
    public String resultMsg;

    public boolean isOK() {
        return trade.getZresult(373, 0, this);
    }
}
