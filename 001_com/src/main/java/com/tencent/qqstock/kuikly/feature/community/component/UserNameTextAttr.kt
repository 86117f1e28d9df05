/*
 * Styles the author name text in the subject header. It is one line, gear-scaled to size 16,
 * medium weight, width-capped by page scaling, with a 2-unit right margin.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.toColor

class UserNameTextAttr(private val composeView: SubjectHeaderComposeView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Each carriage return or line feed becomes a space, so "a\r\nb" shows as "a  b". A null
        // name shows as empty text.
        attr.text(composeView.attr.subjectItem.origin.user_name?.replace(Regex("[\\r\\n]"), " ") ?: "")
        attr.color(
            if (composeView.attr.subjectItem.origin.user_type == "2") {
                toColor("#B3985B")
            } else {
                composeView.theme.heavyGray
            }
        )
        attr.maxWidth(composeView.scaleToPageWidth(190f))
        attr.fontSize(composeView.scaleWithGear5(16f))
        attr.fontWeight500()
        attr.lines(1)
        attr.marginRight(2f)
    }
}
