package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.RichText
import com.tencent.kuikly.core.views.RichTextView
import com.tencent.kuikly.core.views.Span
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.kuikly.core.views.TextView

/**
 * 创建 TextView，并以文本作为无障碍标签（iOS）或调试名
 * 【注意】如果使用autoFit，将使用QSAutoFitTextView代理；否则使用默认的TextView
 */
fun ViewContainer<*, *>.addText(
    autoFit: Boolean = false,
    init: TextView.() -> Unit
) {
    // Shared by both branches, so plain and auto-fit text get the same dp sizing and labelling.
    val applyCommon: TextView.() -> Unit = {
        init()
        getViewAttr().useDpFontSizeDim(true)
        val text = (getViewAttr().getProp("text") ?: "") as String
        if (text.isNotEmpty()) {
            if (pager.pageData.isIOS) {
                getViewAttr().accessibility(text)
            } else {
                getViewAttr().debugName(text)
            }
        }
    }
    if (autoFit) {
        // The auto-fit view is added directly because the Text builder only creates a plain
        // TextView.
        addChild( QSAutoFitTextView(), { applyCommon() })
    } else {
        Text { applyCommon() }
    }
}

/**
 * The text view under the name the feature pages call; [autoRegisterFont] asks the host to register
 * the text's font, which the render side here has no fonts for, so the text is built as [addText]'s.
 */
fun ViewContainer<*, *>.qsText(
    autoRegisterFont: Boolean = false,
    init: TextView.() -> Unit
) {
    addText(init = init)
}

fun ViewContainer<*, *>.addRichText(
    init: RichTextView.() -> Unit
) {
    RichText {
        init()
        getViewAttr().useDpFontSizeDim(true)
        var text = ""
        // Only TextSpan contents are joined in span order. Other span types add nothing to the
        // label.
        getViewAttr().getSpans().forEach {
            if (it is TextSpan) {
                text += it.text
            }
        }
        if (text.isNotEmpty()) {
            if (pager.pageData.isIOS) {
                getViewAttr().accessibility(text)
            } else {
                getViewAttr().debugName(text)
            }
        }
    }
}

fun RichTextView.addSpan(init: TextSpan.() -> Unit) {
    Span {
        init()
        // Each span is set to dp font sizing after its own init, matching the RichText container.
        useDpFontSizeDim(true)
    }
}
