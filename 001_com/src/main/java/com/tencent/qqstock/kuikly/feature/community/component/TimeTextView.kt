/*
 * Applies TimeTextAttr to the time TextView. All text and style choices are made in that attr
 * class.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.TextView

/**
 * 时间文字 显示 operate_time 或 formatTime
 */
internal class TimeTextView(private val view: SubjectHeaderComposeView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(TimeTextAttr(view))
    }
}
