/*
 * Sets a DivView's height to a fixed 16f, with no gear scaling applied.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

// T+0 说明后 16pt 间距

private object SpacerAfterT0Note : (DivView) -> Unit {

    override fun invoke(view: DivView) {

        view.attr { height(16f) }

    }

}
