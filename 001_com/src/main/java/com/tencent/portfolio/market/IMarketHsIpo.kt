/*
 * Receives the selected IPO tab index when it changes.
 */
package com.tencent.portfolio.market

interface IMarketHsIpo {
    fun onIpoTabChanged(tabIndex : Int)
}
