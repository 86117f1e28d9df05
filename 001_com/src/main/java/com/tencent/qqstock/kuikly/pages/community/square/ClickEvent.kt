/*
 * Wraps a subject view as a DivEvent builder that attaches a ClickJump click handler bound to the
 * same subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ClickEvent(
    private val subjectView: SubjectComposeView
) : (DivEvent) -> Unit { // Implementation: item click event
    override fun invoke(event : DivEvent) {
        event.click(ClickJump(subjectView))
    }
}
