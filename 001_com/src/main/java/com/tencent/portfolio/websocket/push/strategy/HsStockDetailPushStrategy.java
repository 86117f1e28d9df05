/*
 * Turns the JSON from FrameSubscribeUtil.buildStockDetailSubscribeJson into subscribe-frame text;
 * UsStockDetailPushStrategy calls the same builder.
 */
package com.tencent.portfolio.websocket.push.strategy;

import com.tencent.portfolio.websocket.FrameSubscribeUtil;

import org.json.JSONException;

public class HsStockDetailPushStrategy implements ISolvePushStrategy {

    @Override
    public String getSubscribeFrame() {
        String subscribeString = "";
        // If building throws JSONException, the stack trace is printed and the empty initial
        // string is returned instead of a frame.
        try {
            subscribeString = FrameSubscribeUtil.buildStockDetailSubscribeJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subscribeString;
    }
}
