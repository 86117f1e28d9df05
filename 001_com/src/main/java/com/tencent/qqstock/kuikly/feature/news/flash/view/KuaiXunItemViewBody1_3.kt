/*
 * Fills a DivView for a flash-news item by applying attributes and then adding two child views,
 * both built from the same item.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class KuaiXunItemViewBody1_3(
	private val item: KuaiXunItemView
) : (DivView) -> Unit {
	/**
	 * The attributes go on first, then children are added in the order shown.
	 */
	override fun invoke(divView: DivView) {
		divView.attr(KuaiXunItemViewBody1_3_1)
		divView.View(KuaiXunItemViewBody1_3_2(item))
		divView.View(KuaiXunItemViewBody1_3_3(item))
	}
}
