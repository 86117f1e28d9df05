package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem

// 转发话题链接
internal class TurnBeanLinkView(
    private val view: SubjectComposeView,
    private val turnBean: SubjectItem,
) : Function1<SubjectLinkView, Unit> {
    override fun invoke(link: SubjectLinkView) {
        // Applies link attributes for the captured turnBean only.
        link.attr(TurnBeanLinkAttr(view, turnBean))
    }
}
