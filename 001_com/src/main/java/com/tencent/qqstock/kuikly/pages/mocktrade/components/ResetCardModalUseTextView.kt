/*
 * Applies ResetCardModalUseTextAttr to the text view that becomes the use button's label.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/** 使用文案 */
internal class ResetCardModalUseTextView(private val modal: ResetCardModal) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ResetCardModalUseTextAttr(modal))
    }
}
