/*
 * Level-2 push variant that connects through connection manager instance 2.
 */
package com.tencent.portfolio.websocket.push;

public class UkLevel2WebPushImpl extends Level2WebPushImpl {
    @Override
    protected IConnection createConnection() {
        return Level2ConnectionManager.getInstance(2);
    }
}
