/*
 * Middle step of the link chain: TurnBeanLinkConditional creates the link and this applies
 * TurnBeanLinkAttr to it, so each layer only passes on the view and subject item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectLinkView

// 转发话题链接
internal class TurnBeanLinkView(
    private val view: SubjectComposeView,
    private val turnBean: SubjectItem,
) : Function1<SubjectLinkView, Unit> {
    override fun invoke(link: SubjectLinkView) {
        link.attr(TurnBeanLinkAttr(view, turnBean))
    }
}
