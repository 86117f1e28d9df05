/*
 * Predicate for the icon branch: true only when the item's "icon" string is non-empty.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HasIcon(private val item: JSONObject) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.optString("icon").length > 0
    }
}
