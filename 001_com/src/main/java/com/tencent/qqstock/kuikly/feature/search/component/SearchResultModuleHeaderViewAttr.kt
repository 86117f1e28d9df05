/*
 * Holds the header's observable title and top-separator flag; the separator shows by default.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SearchResultModuleHeaderViewAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var title: String by observable("")
}
