/*
 * Styles a title text from the subject item's origin title using the view's theme: weight 500,
 * heavy gray colour, font size 16 and bottom margin 8.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TitleTextViewAttr(
    private val turnBean: SubjectItem,
    private val view: SubjectComposeView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // A null origin title falls back to an empty string, so the text is always set.
        attr.text(turnBean.origin.title ?: "")
        attr.color(view.theme.heavyGray)
        attr.fontWeight500()
        // Font size and margin go through two different gear-5 scaling helpers, so they are not
        // scaled by the same call.
        attr.fontSize(view.scaleWithGear5(16F))
        attr.marginBottom(view.scaleLimitedGear5(8F))
    }
}
