/*
 * On a share click, stores this item as ctx.newsToShare and then calls ctx.checkOrShare.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel

internal class ShareClickHandler(
    private val ctx: KuaiXunPageView,
    private val item: KuaiXunItemModel): () -> Unit {
    override fun invoke() {
        // The item is set first, so newsToShare already holds it when checkOrShare runs.
        ctx.newsToShare = item
        ctx.checkOrShare()
    }
}
