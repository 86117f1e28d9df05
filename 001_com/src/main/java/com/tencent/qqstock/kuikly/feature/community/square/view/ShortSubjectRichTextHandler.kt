/*
 * Attaches a click to the whole rich-text view that opens the subject detail page for the view's
 * current subject item and index.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RichTextEvent
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

/**
 * 短内容类：富文本事件处理
 * 点击文本区域跳转主题详情页
 */
internal class ShortSubjectRichTextHandler(private val view: ShortSubjectView) : (RichTextEvent) -> Unit {
    override fun invoke(rt: RichTextEvent) {
        rt.click {
            // This throws if subjectItem is null at the moment of the tap.
            SubjectJumpUtils.jumpToSubject(view.pager, view.attr.subjectItem!!, view.attr.index)
        }
    }
}
