/*
 * Values that SearchResultAiView displays and forwards to openAiEntry on tap; the defaults apply
 * until a caller sets them.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData

class SearchResultAiViewAttr : QSBaseComposeAttr() {
    var aiData: SearchAiData? = null
    var isPureTextAiEntry = false
    var sceneName: String = ""
    var input: String = ""
}
