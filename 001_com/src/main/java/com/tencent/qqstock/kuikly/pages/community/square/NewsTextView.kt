/*
 * Sets up a text view by applying NewsTextAttr, built from the same item and context. It binds no
 * events, so the text only shows content.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 新闻内容文本 View。
 */
class NewsTextView(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(NewsTextAttr(turnBean, ctx))
    }
}
