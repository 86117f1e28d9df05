/*
 * Models one manager search result for kotlinx.serialization: nullable string fields plus an
 * optional list of nested fund records.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchManagerBean {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var ljcysj: String? = null
    var fund: List<FundBean>? = null

    @Serializable
    class FundBean{
        var jjdm: String? = null
        var rzhbl: String? = null
        /**
         * The JSON key smartbox_type maps to this camel-case property.
         */
        @SerialName("smartbox_type")
        var smartboxType: String? = null
        var jjjc: String? = null
        var rzrq: String? = null
        var jjgm: String? = null
        var rzsj: String? = null
        var lrrq: String? = null
        var cgbl: String? = null
        var status: String? = null
        /**
         * The only non-null field; it is false when the key is absent.
         */
        var kjy: Boolean = false
    }
}
