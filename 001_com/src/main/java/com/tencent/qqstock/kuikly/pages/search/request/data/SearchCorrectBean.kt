/*
 * Serializable data holder; every field has a default, so keys missing from input decode without
 * error.
 */
package com.tencent.qqstock.kuikly.pages.search.request.data

import kotlinx.serialization.Serializable

@Serializable
class SearchCorrectBean {
    var code: String = ""
    var name: String = ""
    var type: String = ""
    var status: String = ""
    var suggest: String = ""
    /**
     * Stays null, not empty, when absent, so callers must null-check it.
     */
    var labelList: List<SearchLabelItem>? = null
}
