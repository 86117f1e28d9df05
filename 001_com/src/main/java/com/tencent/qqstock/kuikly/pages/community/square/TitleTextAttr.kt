/*
 * Styles the subject title with text from origin.title, the heavyGray theme colour, weight 500, an
 * 18f font through scaleWithGear5 and an 8f bottom margin through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TitleTextAttr(
    private val subjectView: SubjectComposeView
) : (TextAttr) -> Unit { // Implementation: title text attr
    override fun invoke(attr : TextAttr) {
        // A null title falls back to an empty string, but a null subjectItem still throws through
        // !!.
        attr.text(subjectView.attr.subjectItem!!.origin.title ?: "")
        attr.color(subjectView.theme.heavyGray)
        attr.fontWeight500()
        attr.fontSize(subjectView.scaleWithGear5(18f))
        attr.marginBottom(subjectView.scaleLimitedGear5(8f))
    }
}
