/*
 * Stores the footer refresh reference on SquareComposeView so the event setter can later call
 * beginRefresh or endRefresh through it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

class FooterRefreshRefSetter(
    private val view: SquareComposeView
) : (ViewRef<FooterRefreshView>) -> Unit {
    override fun invoke(it: ViewRef<FooterRefreshView>) {
        view.footerRefreshRef = it
    }
}
