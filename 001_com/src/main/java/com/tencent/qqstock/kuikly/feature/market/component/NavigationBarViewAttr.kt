/*
 * Settings for the navigation bar: the title text and whether to show the back arrow.
 */
package com.tencent.qqstock.kuikly.feature.market.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class NavigationBarViewAttr : QSBaseComposeAttr() {
    var title: String = ""
    var showBackIcon: Boolean = false //默认不显示
}
