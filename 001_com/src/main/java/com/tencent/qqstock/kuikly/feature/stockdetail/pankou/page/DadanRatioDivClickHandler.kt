/*
 * A click callback that ignores its parameters and asks the page to show its tip dialog.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class DadanRatioDivClickHandler(private val ctx: FenJiaDaDanPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.showDadanTipDialog()
    }
}
