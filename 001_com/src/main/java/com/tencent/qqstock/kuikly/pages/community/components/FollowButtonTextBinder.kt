package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextView

/**
 * Applies FollowButtonTextAttr to the follow button's text.
 */
internal class FollowButtonTextBinder(
    private val component: SubjectHeaderComposeView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(FollowButtonTextAttr(component))
    }
}
