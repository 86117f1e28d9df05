/*
 * Receives quote results keyed by code, or the connection and request error codes.
 */
package com.tencent.portfolio.commom.qt;

import java.util.HashMap;

public interface CQtCallCenter$QtDataDelegate {
    void onRequestError(int connectionCode, int requestCode);

    void onDataReceived(HashMap quotes);
}
