/*
 * Reports whether the item's model has at least one label, so it is false for an empty list.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

internal class KuaiXunItemViewHasLabels(private val ctx: KuaiXunItemView) : Function0<Boolean> {
public override fun invoke(): Boolean = !ctx.attr.kuaiXunItemModel.labelItemList.isEmpty()
}
