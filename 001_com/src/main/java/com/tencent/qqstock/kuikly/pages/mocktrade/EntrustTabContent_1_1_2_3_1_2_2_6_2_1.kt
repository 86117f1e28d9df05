/*
 * Sets the status column title to fixed text at a density-scaled size of 12.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EntrustTabContent_1_1_2_3_1_2_2_6_2_1(private val `$home`: MockTradeHome) : (TextAttr) -> Unit {
                    override fun invoke(it: TextAttr) {
                        it.text("状态")
                        it.fontSize(`$home`.scaleForDensity(12f))
                        // This matches the quantity/fill title's grey, so the two columns stay
                        // visually consistent.
                        it.color(Color(0xFF7A8499))
                    }
                }
