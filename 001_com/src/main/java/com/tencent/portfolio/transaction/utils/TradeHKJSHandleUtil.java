/*
 * Broadcasts a page-finish notice carrying the result code in bd_key_webview_finish_ok, delivered
 * only to receivers holding the transaction broadcast permission; a null context sends nothing.
 */
package com.tencent.portfolio.transaction.utils;

import android.content.Context;
import android.content.Intent;

public class TradeHKJSHandleUtil {
    public static void noticeViewPageFinish(final Context context, int successful) {
        if (context == null)
            return;

        final Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_PAGE_FINISH");
        intent.putExtra("bd_key_webview_finish_ok", successful);
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }
}
