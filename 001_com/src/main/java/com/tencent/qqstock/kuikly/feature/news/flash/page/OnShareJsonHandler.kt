/*
 * Holds a file-private callback that takes a nullable JSONObject and returns Unit.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

private val onShareJsonHandler: (JSONObject?) -> Unit = { json ->
}
