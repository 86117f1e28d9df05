/*
 * Carries the two observable strings that a section header shows, a title and a subtitle, both of
 * which start empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class SectionHeaderAttr : QSBaseComposeAttr() {
    var title: String by observable("")
    var subTitle: String by observable("")
}
