/*
 * A singleton callback with an empty body, for places that must supply a JSONObject handler but
 * need nothing from it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

object FeedbackViewCallback : ((JSONObject) -> Unit) {
  override fun invoke(json: JSONObject) {
    // result is ignored
  }
}
