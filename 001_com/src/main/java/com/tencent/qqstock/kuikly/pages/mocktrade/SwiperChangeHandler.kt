/*
 * Turns a page-change event into an index for home.onSwiperChange.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class SwiperChangeHandler(private val home: MockTradeHome) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        // The event is cast to JSONObject; a missing index key yields 0.
        val index = (event as JSONObject).optInt("index", 0)
        home.onSwiperChange(index)
    }
}
