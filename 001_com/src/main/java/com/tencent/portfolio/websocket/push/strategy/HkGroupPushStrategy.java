/*
 * Turns the JSON from FrameSubscribeUtil.buildHkGroupSubscribeJson into subscribe-frame text for
 * an ISolvePushStrategy caller.
 */
package com.tencent.portfolio.websocket.push.strategy;

import com.tencent.portfolio.websocket.FrameSubscribeUtil;

import org.json.JSONException;

public class HkGroupPushStrategy implements ISolvePushStrategy{
    @Override
    public String getSubscribeFrame(){
        String subscribeString = "";
        // If building throws JSONException, the stack trace is printed and the empty initial
        // string is returned instead of a frame.
        try {
            subscribeString = FrameSubscribeUtil.buildHkGroupSubscribeJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subscribeString;
    }
}
