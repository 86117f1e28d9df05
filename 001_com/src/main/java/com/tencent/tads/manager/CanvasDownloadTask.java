/*
 * Pool task that preloads an order's canvas landing pages through
 * CanvasAdManager.preloadCanvasPage, handling the horizontal URL first and the vertical URL
 * second.
 */
package com.tencent.tads.manager;

import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;

class CanvasDownloadTask implements Runnable {

    final CanvasAdManager manager;

    final TadOrder order;

    CanvasDownloadTask(CanvasAdManager manager, TadOrder order) {
        this.manager = manager;
        this.order = order;
    }

    @Override
    public void run() {
        // 横屏画布广告
        if (!TextUtils.isEmpty(order.canvasHorizontalUrl)) {
            // An order with both URLs makes two preloads, one after the other on this same thread.
            // An order with one URL makes a single preload.
            SLog.d("CanvasAdManager", "resource download, canvas, oid: "
                    + order.oid + ", horizontal url download start.");
            CanvasAdManager.preloadCanvasPage(manager, order.canvasHorizontalUrl);
        }
        // 竖向画布广告
        if (!TextUtils.isEmpty(order.canvasVerticalUrl)) {
            SLog.d("CanvasAdManager", "resource download, canvas, oid: "
                    + order.oid + ", vertical url download start.");
            CanvasAdManager.preloadCanvasPage(manager, order.canvasVerticalUrl);
        }
    }

}
