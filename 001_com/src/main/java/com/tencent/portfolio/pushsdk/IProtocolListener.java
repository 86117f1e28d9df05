/*
 * Callback receiving either a batch of string data or an integer error code.
 */
package com.tencent.portfolio.pushsdk;

import java.util.ArrayList;

public interface IProtocolListener {

    void onDataReceived(ArrayList<String> data);

    void onErrorCode(int code);
}
