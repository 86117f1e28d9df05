/*
 * Serializable page of picking strategies, read from the JSON keys data and has_next.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchXuanGuBean {
    @SerialName("data")
    var strategyList: List<SearchPickingBean>? = null

    /**
     * Integer paging flag, left at 0 when has_next is absent.
     */
    @SerialName("has_next")
    var hasNext: Int = 0
}
