package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent

internal class ClickEvent(
    private val subjectView: SubjectComposeView
) : (DivEvent) -> Unit { // Implementation: item click event
    override fun invoke(event : DivEvent) {
        // Only click is handled; other events are left alone.
        event.click(ClickJump(subjectView))
    }
}
