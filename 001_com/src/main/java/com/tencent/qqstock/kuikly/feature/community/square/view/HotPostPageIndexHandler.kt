/*
 * Reads "index" from the page-change payload and passes it to composeView.setCurrentIndex after
 * clamping, so 5 arrives as 2.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class HotPostPageIndexHandler(private val composeView: HotPostComposeView) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Any payload that is not a JSONObject throws ClassCastException.
        val json = it as JSONObject
        val index = json.optInt("index")
        // Keep the reported page index within 0..2
        composeView.setCurrentIndex(index.coerceAtLeast(0).coerceAtMost(2))
    }
}
