// Stand-in for the Kuikly framework's helpers (com.tencent.kuikly.core.utils) the host calls.
package com.tencent.kuikly.core.utils

import com.tencent.kuikly.core.render.android.css.ktx.a as jsonToMap
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely

/** The entries of a JSON object text as a map; text that is not a JSON object gives an empty map. */
fun a(json: String): Map<String, Any> = json.toJSONObjectSafely().jsonToMap()
