/*
 * Renders an item's text plus a trailing space as body text with no click. It uses the view's text
 * color instead of the theme link color used by the link spans.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * Plain text span in the normal text color.
 */
internal class ShortSubjectTextSpan4(
    private val item: ContentItem,
    private val view: ShortSubjectView,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        qsSpan.text(item.text + " ")
        qsSpan.color(view.textColor())
        qsSpan.fontSize(view.textSize())
    }
}
