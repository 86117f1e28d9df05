/*
 * Styles one plain-text span with the view's normal text colour and size, appending a space so
 * adjacent spans stay apart. It adds no click handling.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * 短文本内容的 TextSpan 样式配置，将 ContentItem 的文本内容转换为带样式的 TextSpan
 */
internal class ShortSubjectTextStyle(private val item: ContentItem, private val view: ShortSubjectView) : (TextSpan) -> Unit {
        override fun invoke(span: TextSpan) {
            span.text(item.text + " ")
            span.color(view.textColor())
            span.fontSize(view.textSize())
        }
    }
