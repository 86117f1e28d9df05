/*
 * Builds one news item view from its index and model, applying attributes through
 * KuaiXunItemAttrInit and then wiring the share click through KuaiXunItemEventInit.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunItemBuilder(private val index: Int,
                                  private val item: KuaiXunItemModel,
                                  private val ctx: KuaiXunPageView): ViewBuilder<KuaiXunItemView> {
    override fun build(kuaiXunItem: KuaiXunItemView) {
        // The index, item and ctx are passed on unchanged to the attribute setup.
        kuaiXunItem.attr(KuaiXunItemAttrInit(index, item, ctx))
        kuaiXunItem.event(KuaiXunItemEventInit(ctx, item))
    }
}
