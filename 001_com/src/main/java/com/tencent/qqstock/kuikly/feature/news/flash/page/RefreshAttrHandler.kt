/*
 * Sets the pull-refresh header height to 50, scaled by the page's density through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RefreshAttrHandler(
    private val page: KuaiXunPageView
) : Function1<RefreshAttr, Unit> {
    override fun invoke(attr: RefreshAttr) {
        attr.height(page.scaleForDensity(50f))
    }
}
