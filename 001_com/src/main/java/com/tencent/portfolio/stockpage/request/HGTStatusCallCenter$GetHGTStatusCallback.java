/*
 * Receives one result code when a status query ends: 0 on completion, -1 or -2 on failure.
 */
package com.tencent.portfolio.stockpage.request;

public interface HGTStatusCallCenter$GetHGTStatusCallback {
    public void onResult(int code);
}
