/*
 * Holds the observable texts for the three columns and the isTitle flag that picks their colour.
 * The texts default to empty and the flag to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BriefSingleInfoViewAttr : QSBaseComposeAttr() {
    var leftText by observable("")
    var centerText by observable("")
    var rightText by observable("")
    var isTitle by observable(false)
}
