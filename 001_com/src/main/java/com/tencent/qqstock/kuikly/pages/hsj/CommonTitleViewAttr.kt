/*
 * Holds the display settings for CommonTitleView: a placeholder main title, an empty subtitle, a
 * hidden info icon, and a shown arrow and divider.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class CommonTitleViewAttr: QSBaseComposeAttr() {
    var showTipsIcon: Boolean = false

    var mainTitleStr: String = "主标题字段"

    var subTitleStr: String = ""

    var showArrow: Boolean = true

    /**
     * 是否显示底部分割线，先默认显示
     */
    var showBottomDividerLine: Boolean = true
}
