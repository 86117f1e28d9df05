/*
 * Registers the handler from subjectHeaderUserClick as the row's click event for the given header
 * view.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal fun subjectHeaderRowEvent(ctx: SubjectHeaderComposeView): DivEvent.() -> Unit = {
    click(subjectHeaderUserClick(ctx))
}
