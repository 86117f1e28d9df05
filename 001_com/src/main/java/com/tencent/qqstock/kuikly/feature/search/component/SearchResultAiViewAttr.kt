/*
 * Holds the values SearchResultAiView reads to build its query text and to forward on click.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData

class SearchResultAiViewAttr : QSBaseComposeAttr() {
    var isPureTextAiEntry = false
    var input: String = ""
    var sceneName: String = ""
    var aiData: SearchAiData? = null
}
