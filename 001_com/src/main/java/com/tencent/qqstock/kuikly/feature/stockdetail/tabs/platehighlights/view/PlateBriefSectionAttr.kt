package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * The brief section's text and whether it is folded to two lines (folded until its row is tapped).
 */
class PlateBriefSectionAttr : QSBaseComposeAttr() {
    var briefText: String by observable("")
    var isFolded: Boolean by observable(true)
}
