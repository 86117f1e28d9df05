/*
 * Copies the "index" field of the event data into page.currentSlideIndex; the data must be a
 * JSONObject, because the cast throws otherwise.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SliderPageIndexHandler(private val page: NormalPageView) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val jsonData = data as JSONObject
        page.currentSlideIndex = jsonData.optInt("index")
    }
}
