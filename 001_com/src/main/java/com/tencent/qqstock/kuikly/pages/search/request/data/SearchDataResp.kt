/*
 * Serializable search response that adds a nullable payload to the fields it inherits from
 * TPJsonBaseModel.
 */
package com.tencent.qqstock.kuikly.pages.search.request.data

import com.tencent.qqstock.kuikly.common.TPJsonBaseModel
import kotlinx.serialization.Serializable

/**
 * 搜索的响应数据
 */
@Serializable
class SearchDataResp : TPJsonBaseModel() {
    var data: SearchDataBean? = null

    override fun toString(): String {
        // When no payload is set, this prints as "data: {null}".
        return super.toString() +
                ", data: {$data}"
    }
}
