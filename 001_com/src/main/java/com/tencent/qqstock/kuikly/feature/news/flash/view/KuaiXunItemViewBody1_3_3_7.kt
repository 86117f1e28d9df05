/*
 * Fills a nested DivView for the item: attributes first, then a pair of builders passed to a, then
 * one child View.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class KuaiXunItemViewBody1_3_3_7(
	private val item: KuaiXunItemView
) : (DivView) -> Unit {
	/**
	 * The attributes are applied before any child is added, the same order used by the sibling
	 * builders.
	 */
	override fun invoke(divView: DivView) {
		divView.attr(KuaiXunItemViewBody1_3_3_7_1(item))
		divView.a(KuaiXunItemViewBody1_3_3_7_2(item), KuaiXunItemViewBody1_3_3_7_3(item))
		divView.View(KuaiXunItemViewBody1_3_3_7_4(item))
	}
}
