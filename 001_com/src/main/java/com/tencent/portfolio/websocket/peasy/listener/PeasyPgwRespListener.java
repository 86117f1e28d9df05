/*
 * Receives either a gateway response tagged with a page id, or an error.
 */
package com.tencent.portfolio.websocket.peasy.listener;

import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.data.WsErrorData;

public interface PeasyPgwRespListener {
    void onPeasyReceiveData(int pageId, Pgw.pgwResp resp);
    void onPeasyError(WsErrorData error);
}
