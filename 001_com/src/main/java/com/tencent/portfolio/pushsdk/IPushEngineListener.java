/*
 * Callback a push engine reports to, with a string batch or an error code.
 */
package com.tencent.portfolio.pushsdk;

import java.util.ArrayList;

public interface IPushEngineListener {

    void onDataReceived(ArrayList<String> data);

    void onErrorCode(int code);
}
