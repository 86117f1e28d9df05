/*
 * Builds the name TextView block by applying the attributes from subjectHeaderNameAttr for the
 * given header view.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal fun subjectHeaderNameView(ctx: SubjectHeaderComposeView): TextView.() -> Unit = {
    attr(subjectHeaderNameAttr(ctx))
}
