/*
 * Builds the entrust list's title row by applying the row border attributes to the outer div, then
 * nesting the inner title div.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class EntrustTabContent_1_1_2_3_1_2(private val `$home`: MockTradeHome) : (DivView) -> Unit {
        override fun invoke(it: DivView) {
            it.attr(EntrustTabRowBorderAttr(`$home`))
            it.View(EntrustTabContent_1_1_2_3_1_2_2(`$home`))
        }
    }
