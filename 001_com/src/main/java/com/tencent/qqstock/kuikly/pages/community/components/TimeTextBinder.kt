/*
 * Binds TimeTextAttr to the text view; the attr reads operateTime and formatTime when it is
 * applied, so the shown time matches the item at that moment.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView
import com.tencent.qqstock.kuikly.feature.community.component.TimeTextAttr

internal class TimeTextBinder(
    private val component: SubjectHeaderComposeView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(TimeTextAttr(component))
    }
}
