/*
 * Applies CancelTextAttr to a text view, which gives the cancel button its label.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView

/**
 * 取消文字标签视图
 */
internal class CancelTextView(private val page: CSearchPage) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(CancelTextAttr(page))
    }
}
