/*
 * Sends the rich-text values string to the inherited setProp only when it differs from the last
 * one sent, so an unchanged value does not mark the measured size dirty.
 */
package com.tencent.kuikly.core.views.shadow

class RichTextShadow(pagerId: String, viewRef: Int, viewName: String) : TextShadow(pagerId, viewRef, viewName) {
    private var lastValues: String? = null

    fun setValuesProp(values: String) {
        if (lastValues == values) return
        setProp("values", values)
        lastValues = values
    }
}
