/*
 * Holds the footer's settings: divider visibility, label text and the tab name handed to the click
 * handler.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SearchResultModuleFooterViewAttr : QSBaseComposeAttr() {

    var showTopDivider: Boolean = true

    /**
     * 交互文案
     */
    var title: String = ""

    /**
     * 点击跳转目标 Tab
     */
    var targetTabName: String = ""

}
