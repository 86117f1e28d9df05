package com.tencent.portfolio.lockscreen.push;

import com.tencent.portfolio.websocket.data.Quote;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives subscription push frames for the lock-screen custom stock list.
 */
public interface ILockScreenPushedDataReceiver {

    /**
     * The codes are the list the listener was built with, passed back unchanged.
     */
    void onPeasyCustomStockPushedDataReceived(Quote.qtSubReply reply, List<String> subscriptionCodes);


    /**
     * A JSON push frame (105) of the subscribed stocks; the codes are passed back unchanged.
     */
    void onCustomStockPushedDataReceived(JSONObject pushData, List<String> subscriptionCodes);
}
