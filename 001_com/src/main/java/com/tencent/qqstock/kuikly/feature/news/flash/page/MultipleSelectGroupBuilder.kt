/*
 * Assembles the news type selector by applying MultipleSelectAttrInit for its options and layout
 * and then MultipleSelectEventInit for selection changes, both on one page view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.selector.MultipleSelectGroupView

internal class MultipleSelectGroupBuilder(private val ctx: KuaiXunPageView):
    ViewBuilder<MultipleSelectGroupView> {

    override fun build(multipleSelectGroup: MultipleSelectGroupView) {
        multipleSelectGroup.attr(MultipleSelectAttrInit(ctx))
        multipleSelectGroup.event(MultipleSelectEventInit(ctx))
    }
}
