/*
 * A callback that takes a JSONObject and does nothing with it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal val NavigateToMenuCallbackFirst: (JSONObject) -> Unit = {

}
