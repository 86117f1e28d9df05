/*
 * Holds two lists of TradeMapItem, one for the buy side and one for the sell side.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.qqstock.kuikly.pages.mocktrade.data.TradeMapItem

data class TradeNumberMap(
    val buy: List<TradeMapItem>,
    val sell: List<TradeMapItem>
)
