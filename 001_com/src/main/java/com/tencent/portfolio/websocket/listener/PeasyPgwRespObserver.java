/*
 * Adds to the pgw_resp data and error callbacks a getListeners accessor.
 */
package com.tencent.portfolio.websocket.listener;

/**
 * Pgw_resp 观察者回调接口
 *
 */
public interface PeasyPgwRespObserver extends PeasyPgwRespListener{

    /**
     * Elements come back untyped as Object, so callers cast them.
     */
    Object[] getListeners();
}
