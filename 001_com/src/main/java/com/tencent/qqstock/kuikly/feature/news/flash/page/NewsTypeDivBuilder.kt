/*
 * Builds the row that holds the news type selector; the div is laid out as a centred row and the
 * selector inside flexes to fill it.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.selector.addMultipleSelectGroup

internal class NewsTypeDivBuilder(private val ctx: KuaiXunPageView) : ViewBuilder<DivView> {

    override fun build(view: DivView) {
        view.attr(FlexRowCenterAttr)
        view.addMultipleSelectGroup(MultipleSelectGroupBuilder(ctx))
    }
}
