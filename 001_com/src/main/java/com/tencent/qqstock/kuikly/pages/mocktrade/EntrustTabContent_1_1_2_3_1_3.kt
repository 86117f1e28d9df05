/*
 * Supplies the entrust list data: each call reads MockTradeHome's entrustList, an observable list
 * of JSON order objects, at the moment of the call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

class EntrustTabContent_1_1_2_3_1_3(private val `$home`: MockTradeHome) : (() -> ObservableList<JSONObject>) {
                override fun invoke(): ObservableList<JSONObject> = `$home`.entrustList
            }
