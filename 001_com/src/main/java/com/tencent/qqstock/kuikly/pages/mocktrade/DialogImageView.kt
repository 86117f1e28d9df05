/*
 * Builds the dialog's icon image view and applies DialogImageAttr, built from the same home page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageView

// 图标
internal class DialogImageView(private val home: MockTradeHome) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        with(view) {
            attr(DialogImageAttr(home))
        }
    }
}
