package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/**
 * Placeholder text shown when there is no score.
 */
internal class PopupSharePlaceholderText(
    private val share: PopupShare,
) : (TextView) -> Unit {
    /**
     * Only applies attributes, so any change to the placeholder belongs in the attribute class.
     */
    override fun invoke(textView: TextView) {
        textView.attr(PopupSharePlaceholderTextAttr(share))
    }
}
