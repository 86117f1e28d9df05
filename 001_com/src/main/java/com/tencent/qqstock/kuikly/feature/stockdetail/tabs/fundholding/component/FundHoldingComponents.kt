/*
 * Declares the DSL entries for the fund holding tab's components. Each capitalised function
 * creates a fresh component, adds it to the receiver container with addChild and runs the caller's
 * init on it. The lowercase functions further down add no view of their own: each hands init to a
 * capitalised entry, so changing an entry changes every name that calls it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewContainer

// The DSL entries of the fund holding tab's components, under the names their callers use.

fun ViewContainer<*, *>.BriefTitleView(init: BriefTitleView.() -> Unit) {
    addChild(BriefTitleView(), init)
}

/** The asset allocation card's title: the section title view (title, hiddenArrowImage). */
fun ViewContainer<*, *>.NativeBriefTitleExampleView(init: BriefTitleView.() -> Unit) {
    // Builds the same BriefTitleView as the BriefTitleView entry above; only the entry name
    // differs.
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

// The same entries under the names the tab page's and FundHoldingModulePage's section pieces call
// them by.

fun ViewContainer<*, *>.stocksView(init: StocksView.() -> Unit) = StocksView(init)

/**
 * Like stocksView above, forwards to the StocksView entry, so each call adds one new StocksView.
 */
fun ViewContainer<*, *>.stocksSection(init: StocksView.() -> Unit) = StocksView(init)

/**
 * Four names, itemsView, itemsSection, productsSection and fundHoldingItems, all add an ItemsView;
 * which content it shows is left to init.
 */
fun ViewContainer<*, *>.itemsView(init: ItemsView.() -> Unit) = ItemsView(init)

fun ViewContainer<*, *>.itemsSection(init: ItemsView.() -> Unit) = ItemsView(init)

fun ViewContainer<*, *>.productsSection(init: ItemsView.() -> Unit) = ItemsView(init)

fun ViewContainer<*, *>.fundHoldingItems(init: ItemsView.() -> Unit) = ItemsView(init)

/**
 * Both industry names add an IndustriesView, and both asset-allocation names below add an
 * AssetAllocationView.
 */
fun ViewContainer<*, *>.industriesSection(init: IndustriesView.() -> Unit) = IndustriesView(init)

fun ViewContainer<*, *>.fundHoldingIndustries(init: IndustriesView.() -> Unit) = IndustriesView(init)

fun ViewContainer<*, *>.assetAllocationSection(init: AssetAllocationView.() -> Unit) = AssetAllocationView(init)

fun ViewContainer<*, *>.fundHoldingAssetAllocation(init: AssetAllocationView.() -> Unit) = AssetAllocationView(init)

/**
 * Internal, unlike the public entries around it, so the realtime selector can be added only from
 * within this module.
 */
internal fun ViewContainer<*, *>.renderRealtimeSelector(init: RealtimeSelectorView.() -> Unit) {
    addChild(RealtimeSelectorView(), init)
}

fun ViewContainer<*, *>.renderSeasonSelector(init: SeasonSelectorView.() -> Unit) {
    addChild(SeasonSelectorView(), init)
}
