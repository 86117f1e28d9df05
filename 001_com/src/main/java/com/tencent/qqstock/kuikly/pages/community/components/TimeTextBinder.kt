package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextView

/**
 * Applies TimeTextAttr to the time text.
 */
internal class TimeTextBinder(
    private val component: SubjectHeaderComposeView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(TimeTextAttr(component))
    }
}
