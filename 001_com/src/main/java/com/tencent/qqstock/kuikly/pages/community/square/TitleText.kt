/*
 * Configures a TextView as the subject title by applying a TitleTextAttr built from the same
 * subject view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TitleText(
    private val subjectView: SubjectComposeView
) : (TextView) -> Unit { // UI: render subject title text
    override fun invoke(title : TextView) {
        title.attr(TitleTextAttr(subjectView))
    }
}
