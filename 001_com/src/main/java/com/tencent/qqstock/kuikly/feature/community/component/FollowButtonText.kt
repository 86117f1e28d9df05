/*
 * Styles the follow button's text through FollowButtonTextAttr, which reads the current follow
 * state.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.TextView

/**
 * 关注按钮文字
 */
internal class FollowButtonText(private val view: SubjectHeaderComposeView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(FollowButtonTextAttr(view))
    }
}
