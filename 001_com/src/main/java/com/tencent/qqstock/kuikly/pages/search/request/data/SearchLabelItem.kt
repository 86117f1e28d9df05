/*
 * Serializable search label that holds one name, which stays null unless it is set.
 */
package com.tencent.qqstock.kuikly.pages.search.request.data

import kotlinx.serialization.Serializable

@Serializable
class SearchLabelItem {
    var name: String? = null
}
