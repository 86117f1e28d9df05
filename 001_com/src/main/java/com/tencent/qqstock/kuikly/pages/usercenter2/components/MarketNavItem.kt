/*
 * An immutable value that pairs a name and an id with a list of raw JSON items.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class MarketNavItem(
    val name: String,
    val id: String,
    val items: List<JSONObject>,
)
