/*
 * Exposes the page view's item list as a no-argument function, reading ctx.kuaiXunItemArray at
 * each call rather than when the provider is constructed.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel

internal class KuaiXunItemArrayProvider(private val ctx: KuaiXunPageView):
    () -> ObservableList<KuaiXunItemModel> {
    override fun invoke(): ObservableList<KuaiXunItemModel> {
        return ctx.kuaiXunItemArray
    }
}
