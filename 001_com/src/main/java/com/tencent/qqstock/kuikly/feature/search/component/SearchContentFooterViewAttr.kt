/*
 * Holds the footer's two strings. Both start empty, so the tips row stays hidden until tips is
 * set.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SearchContentFooterViewAttr : QSBaseComposeAttr() {
    var info: String by observable("")
    var tips: String by observable("")
}
