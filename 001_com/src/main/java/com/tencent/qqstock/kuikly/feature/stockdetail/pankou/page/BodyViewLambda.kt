/*
 * Builds the page body: content attributes first, then the navigation bar, the deal list and the
 * alert dialog as children in call order, all sharing one page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.List
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialog

internal class BodyViewLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PageContentAttr(fenJiaPage))
        fenJiaPage.buildNavigationBar(view)
        view.List(DaDanListContent(fenJiaPage))
        view.QSAlertDialog(BodyAlertLambda(fenJiaPage))
    }
}
