/*
 * Callback contract signalling web view readiness, and a loaded url together with its view.
 */
package com.tencent.portfolio.tradex.hs.interfaces

import android.view.View

interface TradeWebViewStatusListener {
    fun onWebViewReady()
    fun onWebViewUrlLoaded(url: String, view: View)
}
