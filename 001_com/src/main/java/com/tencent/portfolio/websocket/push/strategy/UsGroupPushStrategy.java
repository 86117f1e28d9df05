/*
 * Turns the JSON from FrameSubscribeUtil.buildGroupSubscribeJson into subscribe-frame text, the
 * same builder HsGroupPushStrategy calls.
 */
package com.tencent.portfolio.websocket.push.strategy;

import com.tencent.portfolio.websocket.FrameSubscribeUtil;

import org.json.JSONException;

public class UsGroupPushStrategy implements ISolvePushStrategy{
    @Override
    public String getSubscribeFrame() {
        String subscribeString = "";
        // If building throws JSONException, the stack trace is printed and the empty initial
        // string is returned instead of a frame.
        try {
            subscribeString = FrameSubscribeUtil.buildGroupSubscribeJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subscribeString;
    }
}
