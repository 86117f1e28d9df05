/*
 * Each entry creates one of the plate highlights tab's views, adds it as a child of the receiving
 * container with addChild and applies the caller's init block to it, so a page body can write
 * PlateBriefSection { attr { ... } } as a nested block. Two entries take no block:
 * addPlateSectionDivider only calls PlateSectionDivider, and PlateValuationFooter adds the
 * indicator view with an empty setup. Entries marked internal can only be called from inside this
 * module; the others are public.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewContainer

// The DSL entries of the plate highlights tab's views, under the names their callers use.

fun ViewContainer<*, *>.PlateSectionTitle(init: PlateSectionTitleView.() -> Unit) {
    // addChild runs init on the new title view, so the caller's attr and event setup reaches it.
    addChild(PlateSectionTitleView(), init)
}

/** The divider above a section: the plate section divider. */
fun ViewContainer<*, *>.addPlateSectionDivider() {
    // This only calls PlateSectionDivider, so the divider looks the same whichever of the two
    // names a caller uses.
    PlateSectionDivider()
}

fun ViewContainer<*, *>.PlateBriefSection(init: PlateBriefSectionView.() -> Unit) {
    addChild(PlateBriefSectionView(), init)
}

fun ViewContainer<*, *>.PlateTemperatureView(init: PlateTemperatureView.() -> Unit) {
    addChild(PlateTemperatureView(), init)
}

fun ViewContainer<*, *>.PlateTemperatureProgressBar(init: PlateTemperatureProgressBarView.() -> Unit) {
    addChild(PlateTemperatureProgressBarView(), init)
}

internal fun ViewContainer<*, *>.PlateValuationView(init: PlateValuationView.() -> Unit) {
    addChild(PlateValuationView(), init)
}

internal fun ViewContainer<*, *>.PlateValuationInfoView(init: PlateValuationInfoViewView.() -> Unit) {
    addChild(PlateValuationInfoViewView(), init)
}

fun ViewContainer<*, *>.PlateValuationAreaChart(init: PlateValuationAreaChartView.() -> Unit) {
    addChild(PlateValuationAreaChartView(), init)
}

/** The legend under the valuation chart: the valuation indicator view. */
internal fun ViewContainer<*, *>.PlateValuationFooter() {
    // The empty block adds the indicator with no setup from the caller, so it shows only its own
    // defaults.
    addChild(PlateValuationIndicatorView()) { }
}

fun ViewContainer<*, *>.PlateAnalyzeSection(init: PlateAnalyzeSectionView.() -> Unit) {
    addChild(PlateAnalyzeSectionView(), init)
}

fun ViewContainer<*, *>.PlateRelatedPlatesSection(init: PlateRelatedPlatesSectionView.() -> Unit) {
    addChild(PlateRelatedPlatesSectionView(), init)
}

fun ViewContainer<*, *>.PlateRelatedPlateCell(init: PlateRelatedPlateCellView.() -> Unit) {
    addChild(PlateRelatedPlateCellView(), init)
}

fun ViewContainer<*, *>.PlateMiniChartView(init: PlateMiniChartViewView.() -> Unit) {
    addChild(PlateMiniChartViewView(), init)
}

fun ViewContainer<*, *>.PlateHotPointsSection(init: PlateHotPointsSectionView.() -> Unit) {
    addChild(PlateHotPointsSectionView(), init)
}

fun ViewContainer<*, *>.HotPointCellView(init: HotPointCellView.() -> Unit) {
    addChild(HotPointCellView(), init)
}
