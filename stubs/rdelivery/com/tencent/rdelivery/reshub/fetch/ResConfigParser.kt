// Stand-in for ResHub's config reader (com.tencent.rdelivery.reshub.fetch): a delivered item's value as a resource config.
package com.tencent.rdelivery.reshub.fetch

import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.reshub.ResConfig
import org.json.JSONObject

/** The config the item delivers, or null when it holds none or not a JSON object. */
fun RDeliveryData.toResConfig(): ResConfig? {
    val value = configValue ?: return null
    return try {
        ResConfig.fromJson(key, JSONObject(value))
    } catch (e: Exception) {
        null
    }
}
