/*
 * Turns the native onTabChange callback into a plain index. A payload that is not a JSONObject is
 * reported as index 0.
 */
package com.tencent.qqstock.kuikly.widget.news

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class QSNewsTabsViewEvent : ComposeEvent() {
    fun setOnTabChange(handler: (index: Int) -> Unit) {
        register("onTabChange") { data ->
            if (data is JSONObject) {
                val index = data.optInt("index")
                handler(index)
            } else {
                handler(0)
            }
        }
    }
}
