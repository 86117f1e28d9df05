/*
 * Produces a span holding only a line break, styled with the view's normal text color and size
 * like the plain text spans.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

/**
 * Line break span.
 */
internal class ShortSubjectNewlineSpan2(
    private val view: ShortSubjectView,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        qsSpan.text("\n")
        qsSpan.color(view.textColor())
        qsSpan.fontSize(view.textSize())
    }
}
