/*
 * Sets the quantity/fill column title to fixed text at a density-scaled size of 12.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EntrustTabContent_1_1_2_3_1_2_2_5_2_1(private val `$home`: MockTradeHome) : (TextAttr) -> Unit {
                    override fun invoke(it: TextAttr) {
                        it.text("数量/成交")
                    it.fontSize(`$home`.scaleForDensity(12f))
                        // This is the same grey as the status title, so change both together to
                        // keep the title row uniform.
                        it.color(Color(0xFF7A8499))
                    }
                }
