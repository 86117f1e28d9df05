/*
 * Fills a conditional branch with the login card view built for home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView

internal class AssetBoardLoginVif(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        createLoginCard(home)(vif)
    }
}
