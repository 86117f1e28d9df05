/*
 * Returns true when the item view's current model has at least one label, re-reading the list on
 * every call.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunHasLabels(private val ctx: KuaiXunItemView) : Function0<Boolean> {
    override fun invoke(): Boolean = ctx.attr.kuaiXunItemModel.labelItemList.size > 0
}
