/*
 * Accepts a possibly null JSON result and does nothing with it when invoked.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal val CheckOrShareCallback: (JSONObject?) -> Unit = {
}
