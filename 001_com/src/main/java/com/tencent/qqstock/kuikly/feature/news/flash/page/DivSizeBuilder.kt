/*
 * Applies DivSizeAttrInit's page-width, 12-unit-tall sizing to a div and adds no children or
 * events.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.DivView

internal class DivSizeBuilder(private val ctx: KuaiXunPageView): ViewBuilder<DivView> {

    override fun build(view: DivView) {
        view.attr(DivSizeAttrInit(ctx))
    }
}
