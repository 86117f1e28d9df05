/*
 * Shares by handing the router a scheme URL taken from the share params, with no platform share
 * involved. performShare is the only method that does work. It fails on missing context, params or
 * URL. The availability checks always answer true.
 */
package com.tencent.portfolio.share.agent

import android.content.Context
import android.net.Uri
import com.sd.router.RouterFactory
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.share.IShareListener
import com.tencent.portfolio.share.data.ShareParams

/**
 * Share agent that routes to the Stock Buddy Subsystem URL
 */
class StockBuddyShareAgent : IShareAgent {

    companion object {
        private const val TAG = "StockBuddyShareAgent"
    }

    override fun performShare(context: Context?, params: ShareParams?): Boolean {
        if (context == null || params == null) {
            QLog.e(TAG, "enterShareSubsystem: context or params is null")
            return false
        }
        val sbsUrl = params.sbsUrl
        // Both a null and an empty URL return false, so the caller sees the share as not
        // performed.
        if (sbsUrl.isNullOrEmpty()) {
            QLog.e(TAG, "enterShareSubsystem: sbsUrl is empty")
            return false
        }
        // The URL is decoded only for the log; the router receives it still encoded.
        QLog.d(TAG, "StockBuddy share, navigating to: ${Uri.decode(sbsUrl)}")
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, sbsUrl, null, 102, 101)

        return true
    }

    override fun isAppInstalled(context: Context?): Boolean = true

    override fun canShare(context: Context?, params: ShareParams?): Boolean {
        return true
    }

    override fun shareWithCallback(params: ShareParams?, listener: IShareListener?) {
    }
}
