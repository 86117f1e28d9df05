/*
 * Adds one text view to a conditional branch and lets AssetBoardSubTitleText set it up for the
 * given home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AssetBoardSubTitleVif(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText(
            init = AssetBoardSubTitleText(home),
        )
    }
}
