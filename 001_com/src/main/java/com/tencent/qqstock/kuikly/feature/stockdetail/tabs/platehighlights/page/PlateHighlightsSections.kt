package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateBriefSection
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateBriefSectionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateRelatedPlatesSection
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateRelatedPlatesSectionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateSectionDivider
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateTemperatureView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateValuationView

// The sections that QSStockDetailPlateHighlightsTabPage's body builds, each the tab's own view fed
// from the page (the page is the pager of the container they are built in).

/** The brief: the plate brief section with the page's brief text (BriefSectionBuilder). */
internal fun ViewContainer<*, *>.BriefSection(init: PlateBriefSectionView.() -> Unit) {
    val page = pager as QSStockDetailPlateHighlightsTabPage
    PlateBriefSection {
        BriefSectionBuilder(page).invoke(this)
        init()
    }
}

/** The divider between sections: the plate section divider, then what the block adds. */
internal fun ViewContainer<*, *>.SectionDivider(init: ViewContainer<*, *>.() -> Unit) {
    PlateSectionDivider()
    init()
}

/** The plate's temperature: the temperature view with the page's temperature data. */
internal fun ViewContainer<*, *>.TemperatureSection(init: PlateTemperatureView.() -> Unit) {
    val page = pager as QSStockDetailPlateHighlightsTabPage
    PlateTemperatureView {
        attr { temperatureData = page.temperatureData }
        init()
    }
}

/**
 * The PE/PB valuation line: the valuation view with the page's stats, charts and chosen index; a
 * switch hands the new index to the page (ValuationIndexUpdate), which feeds it back.
 */
internal fun ViewContainer<*, *>.ValuationLineSection(init: PlateValuationView.() -> Unit) {
    val page = pager as QSStockDetailPlateHighlightsTabPage
    PlateValuationView {
        attr {
            pbBoardStat = page.pbBoardStat
            pbChartData = page.pbChartData.toList()
            peBoardStat = page.peBoardStat
            peChartData = page.peChartData.toList()
            currentIndex = page.valuationIndex
        }
        event { onIndexChanged = ValuationIndexUpdate(page) }
        init()
    }
}

/** The related plates: the related plates section with the page's plates (RelatedPlatesSectionBuilder). */
internal fun ViewContainer<*, *>.RelatedPlateSection(init: PlateRelatedPlatesSectionView.() -> Unit) {
    val page = pager as QSStockDetailPlateHighlightsTabPage
    PlateRelatedPlatesSection {
        RelatedPlatesSectionBuilder(page).invoke(this)
        init()
    }
}
