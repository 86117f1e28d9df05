/*
 * Binds FollowButtonTextAttr to the button's text view; the attr reads isFollow when it is
 * applied, so the label and colour match the state at that moment.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.component.FollowButtonTextAttr
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class FollowButtonTextBinder(
    private val component: SubjectHeaderComposeView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(FollowButtonTextAttr(component))
    }
}
