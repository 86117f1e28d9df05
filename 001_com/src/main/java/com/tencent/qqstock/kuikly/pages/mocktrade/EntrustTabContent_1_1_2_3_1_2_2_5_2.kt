/*
 * Styles the quantity/fill title text by passing every one of its attributes to
 * EntrustTabContent_1_1_2_3_1_2_2_5_2_1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

// ═══ 数量/成交 Text ═══
class EntrustTabContent_1_1_2_3_1_2_2_5_2(private val `$home`: MockTradeHome) : (TextView) -> Unit {
                    override fun invoke(it: TextView) {
                        it.attr(EntrustTabContent_1_1_2_3_1_2_2_5_2_1(`$home`))
                    }
                }
