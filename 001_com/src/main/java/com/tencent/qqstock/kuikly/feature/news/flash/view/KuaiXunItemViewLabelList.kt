/*
 * Returns the observable label list held by the item's model, which is the same list the label
 * check tests for emptiness.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.flash.model.LabelItem

internal class KuaiXunItemViewLabelList(private val ctx: KuaiXunItemView) : Function0<ObservableList<LabelItem>> {
public override fun invoke(): ObservableList<LabelItem> = ctx.attr.kuaiXunItemModel.labelItemList
}
