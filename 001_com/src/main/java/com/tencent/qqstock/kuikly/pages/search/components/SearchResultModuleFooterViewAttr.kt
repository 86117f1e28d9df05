/*
 * Holds the footer's label, the tab name passed on tap, and the divider toggle.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class SearchResultModuleFooterViewAttr : QSBaseComposeAttr() {

    var title: String = ""

    var targetTabName : String = ""

    var showTopDivider: Boolean = true
}
