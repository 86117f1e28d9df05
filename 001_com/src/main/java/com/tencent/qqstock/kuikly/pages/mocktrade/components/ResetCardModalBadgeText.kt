/*
 * Configures the badge's label text by applying the text attributes built from the same modal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class ResetCardModalBadgeText(private val modal: ResetCardModal) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(ResetCardModalBadgeTextAttr(modal))
        }
    }
}
