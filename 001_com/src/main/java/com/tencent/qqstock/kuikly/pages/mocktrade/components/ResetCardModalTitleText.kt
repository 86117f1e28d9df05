/*
 * Configures the modal's title text by applying the title attributes built from the same modal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class ResetCardModalTitleText(private val modal: ResetCardModal) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(ResetCardModalTitleTextAttr(modal))
        }
    }
}
