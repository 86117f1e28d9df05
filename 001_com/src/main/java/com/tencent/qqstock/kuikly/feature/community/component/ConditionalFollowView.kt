/*
 * Builds the follow button's box: styling from FollowButtonAttr, a click handler from
 * FollowButtonEvent and a text child from FollowButtonText, all reading the same
 * SubjectHeaderComposeView.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 条件显示的关注按钮视图
 */
internal class ConditionalFollowView(private val view: SubjectHeaderComposeView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        // 关注按钮属性
        divView.attr(FollowButtonAttr(view))

        // 绑定点击事件
        divView.event(FollowButtonEvent(view))

        // 添加关注按钮文字
        divView.addText { FollowButtonText(view).invoke(this) }
    }
}
