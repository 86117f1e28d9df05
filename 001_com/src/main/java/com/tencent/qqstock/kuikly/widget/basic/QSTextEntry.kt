package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.TextView

/**
 * The text view under the short name the stock page's plate fund-flow view imports from this
 * package (written from its callers): a text built as [addText]'s.
 */
fun ViewContainer<*, *>.text(init: TextView.() -> Unit) {
    addText(init = init)
}
