/*
 * Picks the header time text: a non-blank operateTime wins and gets a suffix, otherwise formatTime
 * is used, otherwise an empty string. It then sets a fixed colour, a scaled font size and an
 * unscaled right margin.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class TimeTextAttr(
    private val component: SubjectHeaderComposeView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val time = when {
            // Example: operateTime "10:30" gives "10:30 更新"; operateTime "" with formatTime null
            // gives "".
            component.attr.subjectItem.operateTime.isNullOrBlank() ->
                component.attr.subjectItem.formatTime.orEmpty()

            else -> component.attr.subjectItem.operateTime + " 更新"
        }
        attr.text(time)
        attr.color(Color(152, 160, 179, 1f))
        attr.fontSize(component.scaleWithGear5(12f))
        attr.marginRight(4f)
    }
}
