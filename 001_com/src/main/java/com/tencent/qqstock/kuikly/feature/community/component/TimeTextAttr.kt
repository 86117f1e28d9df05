/*
 * Sets the time text and its style: the color is rgb 152,160,179, the font size 12 goes through
 * scaleWithGear5, and the right margin is 4.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 时间文字属性 设置文字内容和样式
 */
internal class TimeTextAttr(private val view: SubjectHeaderComposeView) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        // 时间文字内容
        val operateTime = view.attr.subjectItem.operateTime
        // Prefers operateTime with " 更新" appended, so "10:30" becomes "10:30 更新". If operateTime
        // is null, empty or whitespace, it falls back to formatTime, and to "" when formatTime is
        // null.
        val text = if (!operateTime.isNullOrBlank()) {
            "$operateTime 更新"
        } else {
            view.attr.subjectItem.formatTime ?: ""
        }

        textAttr.text(text)
        textAttr.color(Color(152, 160, 179, 1f))
        textAttr.fontSize(view.scaleWithGear5(12f))
        textAttr.marginRight(4f)
    }
}
