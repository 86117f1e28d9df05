package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.common.ext.closePage2

/**
 * Back icon click: leaves search mode first, otherwise closes the page.
 */
internal class BodyBackIconAction(
    private val page: QSStockTipsSettingPage,
) : () -> Unit {
    override fun invoke() {
        // While searching, back only leaves search mode, so a second press is needed to close the
        // page.
        if (page.isSearching) {
            page.isSearching = false
        } else {
            page.closePage2()
        }
    }
}
