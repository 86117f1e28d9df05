/*
 * A singleton JSONObject handler with an empty body, passed where a callback is required but its
 * payload goes unused.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

object SupportViewCallback : ((JSONObject) -> Unit) {
  override fun invoke(json: JSONObject) {
    // result is ignored
  }
}
