/*
 * Holds the settings for the empty-result feedback view; the divider flag, the AI-part flag and
 * the AI data are observable so bound views can react to changes, while input is a plain field.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData

class SearchResultEmptyFeedbackViewAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var isShowAiSinglePart: Boolean by observable(false)
    var input: String = ""
    var aiData: SearchAiData? by observable(null)
}
