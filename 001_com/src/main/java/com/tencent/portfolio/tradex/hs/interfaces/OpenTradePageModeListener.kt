/*
 * Callback contract with one notification for each trade page mode, simulation or normal.
 */
package com.tencent.portfolio.tradex.hs.interfaces

interface OpenTradePageModeListener {
    fun onSimulationTradeModeOpened()
    fun onNormalTradeModeOpened()
}
