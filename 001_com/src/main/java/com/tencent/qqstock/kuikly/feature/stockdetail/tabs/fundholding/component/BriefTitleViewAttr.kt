/*
 * Holds BriefTitleView's inputs: the title text, empty by default, and a flag that hides the
 * trailing glyph, off by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BriefTitleViewAttr: QSBaseComposeAttr() {

    var title : String by observable("")

    var hiddenArrowImage : Boolean by observable(false)
}
