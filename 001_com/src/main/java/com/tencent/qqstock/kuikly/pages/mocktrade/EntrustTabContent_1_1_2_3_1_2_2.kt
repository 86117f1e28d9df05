/*
 * Fills the inner title div with its cells in a fixed order: trade, stock code, price,
 * quantity/fill and status.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class EntrustTabContent_1_1_2_3_1_2_2(private val `$home`: MockTradeHome) : (DivView) -> Unit {
            override fun invoke(it: DivView) {
                // Attributes are set before any child is added, and the order of the View calls
                // below decides the order of the cells in the row.
                it.attr(EntrustTabHeaderAttr(`$home`))
                it.View(EntrustTradeCellView(`$home`))
                it.View(EntrustStockCodeCellView(`$home`))
                it.View(EntrustTabContent_1_1_2_3_1_2_2_4(`$home`))
                it.View(EntrustTabContent_1_1_2_3_1_2_2_5(`$home`))
                // 状态
                it.View(EntrustTabContent_1_1_2_3_1_2_2_6(`$home`))
            }
        }
