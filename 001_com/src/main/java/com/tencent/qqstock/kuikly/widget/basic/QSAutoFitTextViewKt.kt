/*
 * Adds a QSAutoFitTextView, then applies dp font sizing and a text-based debug name after init
 * runs.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer

/**
 * 使用默认自适应缩放文字宽度的 TextView
 */
fun ViewContainer<*, *>.addAutoFitTextView(init: QSAutoFitTextView.() -> Unit) {
    addChild( QSAutoFitTextView(), {
        init()
        getViewAttr().useDpFontSizeDim(true)
        val text = (getViewAttr().getProp("text") ?: "") as String
        // If the text is unset or empty, the debug name is left unchanged.
        if (text.isNotEmpty()) {
            getViewAttr().debugName(text)
        }
    })
}
