/*
 * Serializable named tab of search function entries; list stays null when the input omits it.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

@Serializable
class SearchAllFuncTabData {
    var name: String = ""
    var list: List<SearchFuncBean>? = null
}
