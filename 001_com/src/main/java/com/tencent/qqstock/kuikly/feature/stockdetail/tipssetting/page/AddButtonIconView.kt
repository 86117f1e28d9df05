/*
 * Configures the add button's icon text view by applying AddButtonIconAttr bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

internal class AddButtonIconView(private val ctx: QSStockTipsSettingPage) : ((TextView) -> Unit) {

    override fun invoke(view: TextView) {
        view.attr(AddButtonIconAttr(ctx))
    }
}
