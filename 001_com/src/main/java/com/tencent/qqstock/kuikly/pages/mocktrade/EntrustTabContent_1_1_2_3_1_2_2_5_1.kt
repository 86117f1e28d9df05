/*
 * Gives the quantity/fill cell a density-scaled width of 70, centers its child on the main axis
 * and aligns it to the cross-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EntrustTabContent_1_1_2_3_1_2_2_5_1(private val `$home`: MockTradeHome) : (DivAttr) -> Unit {
            override fun invoke(it: DivAttr) {
                it.width(`$home`.scaleForDensity(70f))
                it.justifyContentCenter()
            it.alignItemsFlexEnd()
            }
        }
