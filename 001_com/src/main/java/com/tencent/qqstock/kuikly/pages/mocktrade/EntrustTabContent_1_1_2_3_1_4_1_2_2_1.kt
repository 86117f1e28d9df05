/*
 * Handles a click on an order row by passing that row's order JSON to MockTradeHome.goStockDetail.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Each instance is bound to one order object, so build one handler per row to send each click to
 * the right order.
 */
class EntrustTabContent_1_1_2_3_1_4_1_2_2_1(private val `$home`: MockTradeHome, private val `$order`: JSONObject) : ((ClickParams) -> Unit) {
                        override fun invoke(it: ClickParams) {
                            `$home`.goStockDetail(`$order`)
                        }
                    }
