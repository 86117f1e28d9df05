/*
 * Styles the price title text by applying EntrustPriceLabelAttr, so any change to that label
 * belongs in that attribute class.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

class EntrustTabContent_1_1_2_3_1_2_2_4_2(private val `$home`: MockTradeHome) : (TextView) -> Unit {
                    override fun invoke(it: TextView) {
                        it.attr(EntrustPriceLabelAttr(`$home`))
                    }
                }
