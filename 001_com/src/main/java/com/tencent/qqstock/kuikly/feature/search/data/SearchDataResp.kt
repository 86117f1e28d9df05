/*
 * Serializable search response that adds a nullable data payload to the base model and appends it
 * to the base toString text.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.Serializable

@Serializable
class SearchDataResp: TPJsonBaseModel() {
    var data: SearchDataBean? = null

    override fun toString(): String {
        return "${super.toString()}, data: {${data}}"
    }
}
