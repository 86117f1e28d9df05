/*
 * Builds the status title cell by applying the shared status layout and then adding the status
 * title text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// ----- 状态 -----
class EntrustTabContent_1_1_2_3_1_2_2_6(private val `$home`: MockTradeHome) : (DivView) -> Unit {
                override fun invoke(it: DivView) {
                    // The layout is a stateless object and needs no home reference, so it is
                    // passed as is rather than constructed.
                    it.attr(EntrustTabContent_1_1_2_3_1_2_2_6_1)
                    it.addText(init = EntrustTabContent_1_1_2_3_1_2_2_6_2(`$home`))
                }
            }
