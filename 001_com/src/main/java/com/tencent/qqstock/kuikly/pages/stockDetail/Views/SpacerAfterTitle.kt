/*
 * Sets a DivView's height to a fixed 8f, unscaled, unlike the gear-scaled text.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

// 标题与内容间距 8pt

private object SpacerAfterTitle : (DivView) -> Unit {

    override fun invoke(view: DivView) {

        view.attr { height(8f) }

    }

}
