package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewContainer

// The DSL entries of the fund holding tab's components, under the names their callers use.

fun ViewContainer<*, *>.BriefTitleView(init: BriefTitleView.() -> Unit) {
    addChild(BriefTitleView(), init)
}

/** The asset allocation card's title: the section title view (title, hiddenArrowImage). */
fun ViewContainer<*, *>.NativeBriefTitleExampleView(init: BriefTitleView.() -> Unit) {
    addChild(BriefTitleView(), init)
}

fun ViewContainer<*, *>.StocksFooterView(init: StocksFooterView.() -> Unit) {
    addChild(StocksFooterView(), init)
}

fun ViewContainer<*, *>.BriefSingleInfoView(init: BriefSingleInfoView.() -> Unit) {
    addChild(BriefSingleInfoView(), init)
}

fun ViewContainer<*, *>.StocksTableCell(init: StocksTableCell.() -> Unit) {
    addChild(StocksTableCell(), init)
}

fun ViewContainer<*, *>.IndustriesCellView(init: IndustriesCellView.() -> Unit) {
    addChild(IndustriesCellView(), init)
}

fun ViewContainer<*, *>.FundItemCell(init: FundItemCell.() -> Unit) {
    addChild(FundItemCell(), init)
}

fun ViewContainer<*, *>.AssetItemCell(init: AssetItemCell.() -> Unit) {
    addChild(AssetItemCell(), init)
}

fun ViewContainer<*, *>.StocksView(init: StocksView.() -> Unit) {
    addChild(StocksView(), init)
}

fun ViewContainer<*, *>.ItemsView(init: ItemsView.() -> Unit) {
    addChild(ItemsView(), init)
}

fun ViewContainer<*, *>.IndustriesView(init: IndustriesView.() -> Unit) {
    addChild(IndustriesView(), init)
}

fun ViewContainer<*, *>.AssetAllocationView(init: AssetAllocationView.() -> Unit) {
    addChild(AssetAllocationView(), init)
}
