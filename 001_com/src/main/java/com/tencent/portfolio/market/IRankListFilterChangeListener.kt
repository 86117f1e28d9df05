/*
 * Notified with the market tab whose rank filter changed.
 */
package com.tencent.portfolio.market

interface IRankListFilterChangeListener {
    fun onFilterChange(marketTab : Int)
}
