/*
 * Lays out an order row as a horizontal flex container with density-scaled side padding of 15 and
 * children centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EntrustTabContent_1_1_2_3_1_4_1_2_1(private val `$home`: MockTradeHome) : (DivAttr) -> Unit {
                    override fun invoke(it: DivAttr) {
                        it.flexDirectionRow()
                        // A minimum height of 60, rather than a fixed height, lets the row grow
                        // when a cell's content is taller.
                        it.minHeight(`$home`.scaleForDensity(60f))
                        it.paddingLeft(`$home`.scaleForDensity(15f))
                        it.paddingRight(`$home`.scaleForDensity(15f))
                        // With zero vertical padding, the row height comes only from the 60
                        // minimum or from the tallest child.
                        it.paddingTop(0f)
                        it.paddingBottom(0f)
                        it.alignItemsCenter()
                    }
                }
