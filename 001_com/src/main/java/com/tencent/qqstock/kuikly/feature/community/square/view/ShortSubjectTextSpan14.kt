/*
 * Renders an item's text followed by a space in the theme link color at the view's text size. It
 * makes the span clickable through ShortSubjectLinkClick14, which receives the span as well as the
 * view and item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * Clickable text span drawn in the link color.
 */
internal class ShortSubjectTextSpan14(
    private val item: ContentItem,
    private val view: ShortSubjectView,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        qsSpan.text(item.text + " ")
        qsSpan.color(view.theme.link)
        qsSpan.fontSize(view.textSize())
        qsSpan.click(
            ShortSubjectLinkClick14(view = view, span = qsSpan, item = item),
        )
    }
}
