/*
 * Holds four settings for an empty-result feedback view: two flags, an input string and nullable
 * SearchAiData; every field except input is delegated through a.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData

class SearchResultEmptyFeedbackViewAttr: QSBaseComposeAttr() {
    var showTopDivider: Boolean by a(ObservableThreadSafetyMode.a(), true)

    var isShowAiSinglePart: Boolean by a(ObservableThreadSafetyMode.a(), false)
    var input: String = ""

    var aiData: SearchAiData? by a(ObservableThreadSafetyMode.a(), null)
}
