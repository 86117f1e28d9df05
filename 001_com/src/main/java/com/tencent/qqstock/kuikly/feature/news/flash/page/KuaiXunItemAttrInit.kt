/*
 * Configures one news item view with its position, its model, the page's whole item list and
 * horizontal margins.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemViewAttr

internal class KuaiXunItemAttrInit(private val index: Int,
                                   private val item: KuaiXunItemModel,
                                   private val ctx: KuaiXunPageView): ViewBuilder<KuaiXunItemViewAttr> {
    override fun build(attr: KuaiXunItemViewAttr) {
        // The item receives its index together with ctx.kuaiXunItemArray, so the index and the
        // list it refers to come from the same page view.
        attr.curIndex = index
        attr.kuaiXunItemModel = item
        attr.kuaiXunItemModelList = ctx.kuaiXunItemArray
        // Equal 16-unit margins on the left and right inset the item by the same amount from both
        // page edges.
        attr.marginLeft(ctx.scaleForDensity(16f))
        attr.marginRight(ctx.scaleForDensity(16f))

    }
}
