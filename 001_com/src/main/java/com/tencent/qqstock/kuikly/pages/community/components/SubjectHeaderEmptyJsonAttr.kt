/*
 * Supplies a no-op block that leaves any given JSONObject unchanged.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal val subjectHeaderEmptyJsonAttr: (JSONObject) -> Unit = {

}
