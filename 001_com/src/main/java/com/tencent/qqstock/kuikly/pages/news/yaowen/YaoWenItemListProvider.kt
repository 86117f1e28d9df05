/*
 * Reads the page's list property on every call, so a list that is later replaced on the page is
 * picked up instead of one captured earlier.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenItemListProvider(private val view: YaoWenPageView) : Function0<ObservableList<YaoWenItemModel>> {
	override fun invoke(): ObservableList<YaoWenItemModel> {
		return view.yaoWenItemList
	}
}
