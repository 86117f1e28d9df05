/*
 * Open serializable search entry model; string fields default to empty, while labels and report
 * info stay null when omitted.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

@Serializable
open class SearchCorrectBean {
    var code: String = ""
    var name: String = ""
    var type: String = ""
    var status: String = ""
    var suggest: String = ""
    var labelList: List<SearchLabelItem>? = null
    var reportInfo: SearchReportInfo? = null
}
