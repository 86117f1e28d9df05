/*
 * Gives the rich text the view's line height and a seven-line limit, one more than the container's
 * six-line cap.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RichTextAttr

internal class ShortSubjectRichTextAttr(
    private val view: ShortSubjectView
) : (RichTextAttr) -> Unit {
    override fun invoke(attr: RichTextAttr) {
        attr.lineHeight(view.lineHeight())
        attr.lines(7)
    }
}
