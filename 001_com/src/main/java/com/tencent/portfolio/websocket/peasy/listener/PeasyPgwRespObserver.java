/*
 * A response listener that also supplies its current subscription parameters.
 */
package com.tencent.portfolio.websocket.peasy.listener;

import com.tencent.portfolio.websocket.peasy.data.PeasySubParam;

public interface PeasyPgwRespObserver extends PeasyPgwRespListener {
    PeasySubParam getSubParam();
}
