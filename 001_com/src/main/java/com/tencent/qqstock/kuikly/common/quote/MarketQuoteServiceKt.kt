/*
 * Lets any IPager create a MarketQuoteService bound to itself.
 */
package com.tencent.qqstock.kuikly.common.quote

import com.tencent.kuikly.core.pager.IPager

fun IPager.createMarketQuoteService(): MarketQuoteService {
    return MarketQuoteService(this)
}
