/*
 * Takes a possibly null JSON result and ignores it; invoking it has no effect.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal val CheckOrLikeCallback: (res: JSONObject?) -> Unit = {
}
