/*
 * Handles the navigation bar's back-icon tap by closing the demo page through closePage2.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.common.ext.closePage2

internal class BackIconClickAction(
    private val page: QSRankListDemoPage
) : () -> Unit {
    override fun invoke() {
        page.closePage2()
    }
}
