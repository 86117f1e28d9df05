/*
 * Serializable holder for an integer id and nullable name, defaulting to 0 and null.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

@Serializable
class SearchLabelItem {
    var id: Int = 0
    var name: String? = null
}
