/*
 * Configures a PrizeModal by registering its event handlers through PrizeModalEventConfig, which
 * ties the open and close callbacks to home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.PrizeModal

internal class PrizeModalConfig(
    private val home: MockTradeHome,
) : (PrizeModal) -> Unit {
    override fun invoke(p1: PrizeModal) {
        p1.event(PrizeModalEventConfig(home))
    }
}
