/*
 * Applies ConfirmTextAttr to a text view, which gives the dialog its confirmation question.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView

/**
 * 确认文字标签视图
 */
internal class ConfirmTextView(private val page: CSearchPage) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ConfirmTextAttr(page))
    }
}
