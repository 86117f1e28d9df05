package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView

// Builder shapes the sub-detail pieces implement.
internal typealias DivAttrBuilder = (DivAttr) -> Unit
internal typealias DivViewBuilder = (DivView) -> Unit
internal typealias TextAttrBuilder = (TextAttr) -> Unit
internal typealias TextViewBuilder = (TextView) -> Unit
internal typealias ContextBuilder<T> = () -> T

/** An object that hands out the body it builds, for the view that holds it to run on itself. */
internal abstract class DivViewCreator {
    abstract fun body(): ViewBuilder
}

/** Builds the sub-detail body into this div. */
internal fun DivView.bodyContent(page: StockDetailETFSubDetailPage) {
    StockDetailETFSubDetailBodyBuilder(page).body().invoke(this)
}

// The body's sections, in the order StockDetailETFSubDetailBodyBuilder places them.

internal fun DivAttr.etfDetailAttr(page: StockDetailETFSubDetailPage) {
    flexDirectionColumn()
}

internal fun DivEvent.etfDetailEvent(page: StockDetailETFSubDetailPage) {
    StockDetailETFSubDetailPageBody1_2_2(page).invoke(this)
}

/** The subscription countdown block. */
internal fun etfDetailChild1(page: StockDetailETFSubDetailPage): DivViewBuilder = SubscriptionDivBuilder(page)

/** The strip between the countdown and the cards. */
internal fun etfDetailChild2(page: StockDetailETFSubDetailPage): DivViewBuilder = { view ->
    view.attr(SubscriptionDividerAttr(page))
}

internal fun etfDetailChild3(page: StockDetailETFSubDetailPage): DivViewBuilder = StockDetailETFSubDetailPageBody1_2_5(page)

internal fun DivAttr.etfDetailChild4Attr(page: StockDetailETFSubDetailPage) {
    StockDetailETFSubDetailPageBody1_2_6_1(page).invoke(this)
}

internal fun etfDetailChild4Child1(page: StockDetailETFSubDetailPage): DivViewBuilder = StockDetailETFSubDetailPageBody1_2_6_2(page)

internal fun etfDetailChild4Child2(page: StockDetailETFSubDetailPage): DivViewBuilder = StockDetailETFSubDetailPageBody1_2_6_3(page)

internal fun etfDetailChild4LoopSource(page: StockDetailETFSubDetailPage) = StockDetailETFSubDetailPageBody1_2_6_4(page)

internal fun etfDetailChild4LoopItem(page: StockDetailETFSubDetailPage) = BuyIntervalItemLoop(page)

/** The management fee row below the buy intervals. */
internal fun etfDetailChild4Child3(page: StockDetailETFSubDetailPage): DivViewBuilder = ManageFeeRow(page)

internal fun etfDetailChild4Child4(page: StockDetailETFSubDetailPage): DivViewBuilder = StockDetailETFSubDetailPageBody1_2_6_3(page)

/** The custody fee row. */
internal fun etfDetailChild4Child5(page: StockDetailETFSubDetailPage): DivViewBuilder = CustodyFeeRow(page)
