/*
 * Draws a solid light-grey bottom divider on a div, its thickness taken from a density-scaled 0.5.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EntrustTabContent_1_1_2_3_1_4_1_1(private val `$home`: MockTradeHome) : ((DivAttr) -> Unit) {
                    override fun invoke(it: DivAttr) {
                        // The thickness goes through scaleForDensity, the same scaling used for
                        // the row's other sizes, so the hairline keeps its proportion to them.
                        it.borderBottom(Border(`$home`.scaleForDensity(0.5f), BorderStyle.SOLID, Color(0xFFE9EBF0)))
                    }
                }
