package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.AssetAllocationViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.IndustriesView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.itemsSection
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlertView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfoView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfoViewAttr
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfoViewEvent
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

/*
 * The joining pieces the fund holding tab's roots call (FundHoldingContentView, the tab row DivVif /
 * DivContent, the history row FundHoldingConditionBlock, the realtime block FundHoldingSectionView
 * and the quarterly block FundHoldingVifBlock), under the names they call them by; each is the
 * tree's piece of the tab page that does that job, or, where none does, written from the pieces
 * beside it.
 */

// ==================== The content column (FundHoldingContentView) ====================

/** The column's own attr: the page's div already lays it out as a column. */
internal val ContentAttr: (DivAttr) -> Unit = NoOpDivAttr

/** The holding-ratio explanation, opened by the realtime row's info icon. */
internal fun AlertContent(page: QSStockDetailFundHoldingTabPage): (QSUIAlertView) -> Unit = FundHoldingAlertBlock(page)

/** The realtime/quarterly tab row, while the fund has realtime holdings to switch to. */
internal fun FirstTabCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean =
    { page.holdingData?.hasRealtimeData == true }

internal fun FirstTabContent(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = DivVif(page)

/** Without realtime holdings: the history hint with the report-date selector, when there are dates to pick. */
internal fun SecondTabCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HistoryVisibleCondition(page)

internal fun SecondTabContent(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit =
    FundHoldingConditionBlock(page)

/** The realtime holdings: the realtime tab with realtime data (the other side of EmptyStateCondition). */
internal fun FundHoldingSectionCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean =
    { !EmptyStateCondition(page).invoke() }

/** The quarterly holdings, shown under EmptyStateCondition (the quarterly tab, or no realtime data). */
internal fun EmptyStateContent(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = FundHoldingVifBlock(page)

// ==================== The tab row (DivContent) ====================

internal fun DivViewAttr(page: QSStockDetailFundHoldingTabPage): (DivAttr) -> Unit = FundHoldingTabRowAttr(page)

internal fun DivLabelInfo(page: QSStockDetailFundHoldingTabPage): (QSSelectLabelInfoView) -> Unit = SelectLabelInfoConfig(page)

internal fun selectLabelAttr(page: QSStockDetailFundHoldingTabPage): (QSSelectLabelInfoViewAttr) -> Unit =
    FundHoldingSelectorAttr(page)

internal fun selectLabelEvent(page: QSStockDetailFundHoldingTabPage): (QSSelectLabelInfoViewEvent) -> Unit =
    FundHoldingSelectorEvent(page)

/** The free space between the tab labels and the row's right-hand items. */
internal val DivInner: (DivView) -> Unit = FlexOneView

/** On the realtime tab: the update time with the info icon. */
internal fun DivConditionFlag(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HoldingDateVisibleCondition(page)

internal fun DivConditionBody(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = HoldingDateRowVif(page)

/** On the quarterly tab: the report-date selector, when there are dates to pick. */
internal fun DateSelectorCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean = MultiDateCondition(page)

internal fun DateSelectorRef(page: QSStockDetailFundHoldingTabPage): (ViewRef<QSSelectorAnchorView>) -> Unit =
    DateSelectorRefSetter(page)

internal val DateSelectorAttr: (QSSelectorAnchorViewAttr) -> Unit = SelectorAnchorRowAttr

// ==================== The history row (FundHoldingConditionBlock) ====================

internal fun FundHoldingDivAttr(page: QSStockDetailFundHoldingTabPage): (DivAttr) -> Unit = ChildRowAttr(page)

internal fun FundHoldingTextBlock(page: QSStockDetailFundHoldingTabPage): (TextAttr) -> Unit = ViewHistoryTextAttr(page)

internal fun FundHoldingAnchorRef(page: QSStockDetailFundHoldingTabPage): (ViewRef<QSSelectorAnchorView>) -> Unit =
    DateSelectorAnchorRef(page)

// ==================== The realtime holdings (FundHoldingSectionView) ====================

internal val SectionAttr: (DivAttr) -> Unit = NoopDivAttr

internal fun PrBondCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasBondCondition(page)

/** The realtime bond list (ItemsViewBinder: prBond). */
internal fun PrBondContent(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit =
    { it.ItemsView(ItemsViewBinder(page)) }

internal fun PrFundCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasPrFundCondition(page)

/** The realtime fund list (FundHoldingListBlock: prFund). */
internal fun PrFundContent(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit =
    { it.StocksView { attr(FundHoldingListBlock(page)) } }

/** The realtime component stocks (prStock). */
internal fun CompositeCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasPrStockCondition(page)

internal fun CompositeBody(page: QSStockDetailFundHoldingTabPage): (StocksView) -> Unit = StocksViewBinder(page)

/** The realtime divider where stocks and bonds both stand. */
internal fun LastCondition(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasStocksAndBondsCondition(page)

internal fun LastContent(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = DividerConditionBinder(page)

// ==================== The quarterly holdings (FundHoldingVifBlock) ====================
// Sections in the order FundHoldingModulePage.hasPrevSeasonSection gives (stock, bond, fund,
// commodity, product, industry), after the asset allocation, each followed by the divider to the
// next.

/** The asset allocation card. */
internal fun holdingCondition2(page: QSStockDetailFundHoldingTabPage): () -> Boolean =
    { !page.holdingData?.asset.isNullOrEmpty() }

internal fun holdingBody3(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = AssetAllocationCondition(page)

internal fun holdingCondition4(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasAssetAndStock(page)

internal fun holdingBody5(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = DividerCondition(page)

/** The top stocks. */
internal fun holdingCondition6(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasStock(page)

internal fun holdingBody7(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = StocksVif(page)

internal fun holdingCondition8(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasStockAndBond(page)

internal fun holdingBody9(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = DividerVif(page)

/** The top bonds. */
internal fun holdingCondition10(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasBondItems(page)

internal fun holdingBody11(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = BondItemsVif(page)

internal fun holdingCondition12(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasBondAndFund(page)

internal fun holdingBody13(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = BondDividerVif(page)

/** The top funds. */
internal fun holdingCondition14(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasFundItems(page)

internal fun holdingBody15(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = FundItemsVif(page)

/** The divider between funds and the commodities, in the pairwise form of HasBondAndFund. */
internal fun holdingCondition16(page: QSStockDetailFundHoldingTabPage): () -> Boolean =
    { HasFundItems(page).invoke() && !page.holdingData?.commodity.isNullOrEmpty() }

internal fun holdingBody17(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = DividerVif(page)

/** The top commodities (CommodityItemsBlock's section, with the tab page's commodity click). */
internal fun holdingCondition18(page: QSStockDetailFundHoldingTabPage): () -> Boolean =
    { !page.holdingData?.commodity.isNullOrEmpty() }

internal fun holdingBody19(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit =
    { it.itemsSection { attr(CommodityItemsAttr(page)) } }

/** The divider between funds or commodities and the heavy assets. */
internal fun holdingCondition20(page: QSStockDetailFundHoldingTabPage): () -> Boolean = {
    (HasFundItems(page).invoke() || holdingCondition18(page).invoke()) &&
        !page.holdingData?.product.isNullOrEmpty()
}

internal fun holdingBody21(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = BondSpacerVif(page)

/** The heavy assets (the product list, FundHoldingItemsAttr). */
internal fun holdingCondition22(page: QSStockDetailFundHoldingTabPage): () -> Boolean =
    { !page.holdingData?.product.isNullOrEmpty() }

internal fun holdingBody23(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = FundHoldingItemsCondition(page)

internal fun holdingCondition24(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasProductAndIndustry(page)

internal fun holdingBody25(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = DividerContent(page)

/** The industries. */
internal fun holdingCondition26(page: QSStockDetailFundHoldingTabPage): () -> Boolean = HasIndustry(page)

internal fun holdingBody27(page: QSStockDetailFundHoldingTabPage): (ConditionView) -> Unit = IndustriesCondition(page)

// ==================== The tab page's forms of FundHoldingModulePage's pieces ====================
// Called with the tab page by the tab page's pieces; each reads the tab page's holdingData as the
// other version's piece of the same name reads that page's lists.

/** The heavy-asset rows' click: the page's product click. */
internal fun FundHoldingItemClick(page: QSStockDetailFundHoldingTabPage): (FundItem) -> Unit =
    { item -> page.onProductItemClick(item) }

/** The commodity list (CommodityItemsAttr's labels), from the tab page's commodity rows. */
internal fun CommodityItemsAttr(page: QSStockDetailFundHoldingTabPage): (ItemsViewAttr) -> Unit = { attr ->
    attr.title = "\u91cd\u4ed3\u671f\u8d27"
    attr.headerLeftText = "\u671f\u8d27\u540d\u79f0"
    attr.headerRightText = "\u51c0\u503c\u5360\u6bd4"
    attr.footerLeftText = "\u91cd\u4ed3\u671f\u8d27\u5360\u6bd4\u603b\u8ba1"
    attr.items.clear()
    attr.items.addAll(page.holdingData?.commodity ?: emptyList())
    attr.totalRatio = page.holdingData?.totalCommodity ?: ""
    attr.onItemClick = { item -> page.onCommodityItemClick(item) }
}

internal fun AssetAllocationAttr(page: QSStockDetailFundHoldingTabPage): (AssetAllocationViewAttr) -> Unit = { attr ->
    attr.assets.clear()
    attr.assets.addAll(page.holdingData?.asset ?: emptyList())
    attr.totalMoney = page.holdingData?.totalMoney ?: ""
}

/** The tab page's divider attr (as BondDividerAttr: the same height and colour). */
internal fun DividerAttr(page: QSStockDetailFundHoldingTabPage): (DivAttr) -> Unit = DividerAttrBinder(page)

internal fun SpacerView(page: QSStockDetailFundHoldingTabPage): (DivView) -> Unit = DividerViewBinder(page)

internal fun IndustriesViewBlock(page: QSStockDetailFundHoldingTabPage): (IndustriesView) -> Unit =
    { it.attr(IndustriesAttr(page)) }
