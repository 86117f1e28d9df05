/*
 * Builds the quantity/fill title cell as a div whose layout comes from the _5_1 class and whose
 * one text child comes from the _5_2 class.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// ----- 数量/成交 -----
class EntrustTabContent_1_1_2_3_1_2_2_5(private val `$home`: MockTradeHome) : (DivView) -> Unit {
                override fun invoke(it: DivView) {
                    it.attr(EntrustTabContent_1_1_2_3_1_2_2_5_1(`$home`))
                    it.addText(init = EntrustTabContent_1_1_2_3_1_2_2_5_2(`$home`))
                }
            }
