/*
 * Supplies data to the container: a code for a URL, delivered through a QSSCIResponse callback, a
 * broker taken from a URL, and host information.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCHostInfo;

public interface QSSCIDataHandler {
    void getCode(String url, QSSCIResponse response);

    QSSCBroker fromUrl(String url);

    QSSCHostInfo getHostInfo();
}
