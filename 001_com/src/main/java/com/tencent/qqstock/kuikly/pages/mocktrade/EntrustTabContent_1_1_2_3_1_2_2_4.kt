/*
 * Builds the price title cell by applying the price-cell layout to the div and then adding one
 * text child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class EntrustTabContent_1_1_2_3_1_2_2_4(private val `$home`: MockTradeHome) : (DivView) -> Unit {
                override fun invoke(it: DivView) {
                    it.attr(EntrustPriceCellAttr(`$home`))
                    // The text child's content and style come from
                    // EntrustTabContent_1_1_2_3_1_2_2_4_2.
                    it.addText(init = EntrustTabContent_1_1_2_3_1_2_2_4_2(`$home`))
                }
            }
