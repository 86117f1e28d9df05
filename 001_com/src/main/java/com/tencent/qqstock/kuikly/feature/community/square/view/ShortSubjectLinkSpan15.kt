/*
 * Builds the icon span for a CMP link. It draws a glyph in the QQStockNews font and link color,
 * and a click opens the link through view.jumpCMP.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * Icon span for a CMP link; the glyph depends on the link type.
 */
internal class ShortSubjectLinkSpan15(
    private val item: ContentItem,
    private val view: ShortSubjectView,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        // The item must be a CMPContentItem with a non-null link, or the cast or the !! throws. A
        // type equal to "activity" selects one glyph, and any other type, blank included, selects
        // the other.
        qsSpan.text(
            if (((item as CMPContentItem).link!!.type == "activity")) {
                "\ue62c"
            } else {
                "\ue905"
            },
        )
        qsSpan.fontFamily("QQStockNews")
        qsSpan.color(view.theme.link)
        qsSpan.fontSize(view.textSize())
        qsSpan.click(
            ShortSubjectCmpJumpClick15(view = view, item = item),
        )
    }
}
