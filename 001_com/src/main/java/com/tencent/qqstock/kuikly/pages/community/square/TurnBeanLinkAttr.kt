/*
 * Styles a subject link block for a forwarded subject: density-scaled corner radius 4, height 60,
 * top margin 8 and bottom margin 6, then sets the given subject item on it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectLinkViewAttr

// 转发话题链接属性
internal class TurnBeanLinkAttr(
    private val view: SubjectComposeView,
    private val turnBean: SubjectItem,
) : Function1<SubjectLinkViewAttr, Unit> {
    override fun invoke(attr: SubjectLinkViewAttr) {
        attr.borderRadius(view.scaleForDensity(4F))
        attr.height(view.scaleForDensity(60F))
        attr.marginTop(view.scaleForDensity(8F))
        attr.marginBottom(view.scaleForDensity(6F))
        // Assigns the forwarded item as the link's subject; it is the only data this attr hands
        // over, the other calls being layout.
        attr.subjectItem = turnBean
    }
}
