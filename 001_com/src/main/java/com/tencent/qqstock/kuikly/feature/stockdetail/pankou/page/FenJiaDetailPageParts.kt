package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// Builder pieces of FenJiaDetailPage that its body names.

/** The page's root view: full page size, column, themed background. */
internal fun DivAttr.capturePageRoot(page: FenJiaDetailPage) {
    FenJiaDetailRootAttr(page).invoke(this)
}

/** The page body: navigation bar, then the summary and the list. */
internal fun DivView.buildFenjiaDetailBody(page: FenJiaDetailPage) {
    BodyViewBuilder(page).invoke(this)
}

/** The content area below the navigation bar takes the rest of the page. */
internal object BodyInnerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
    }
}

/** The list fills the content area left below the summary. */
internal fun listAttrBlock(attr: ListAttr) {
    attr.flex(1f)
    attr.alignSelfStretch()
}

/** Navigation bar row: 44 high, children side by side. */
internal fun DivAttr.buildNavigationBar() {
    TitleRowAttr(pager as FenJiaDetailPage).invoke(this)
}

/** The stock code and name, stacked in the middle of the bar. */
internal fun DivAttr.buildNavigationBarLeftSection() {
    TitleAreaAttr.invoke(this)
}

internal fun TextAttr.buildNavigationBarStockCodeText() {
    val page = pager as FenJiaDetailPage
    fontSize(page.scaleForDensity(14f))
    color(page.theme.heavyGray)
    fontWeightMedium()
    lines(1)
}

internal fun TextAttr.buildNavigationBarStockNameText() {
    val page = pager as FenJiaDetailPage
    fontSize(page.scaleForDensity(11f))
    color(page.theme.lightGray)
    lines(1)
}

/** Right end of the bar, as wide as the bar is high. */
internal fun DivAttr.buildNavigationBarRightSection() {
    val page = pager as FenJiaDetailPage
    width(page.scaleForDensity(44f))
    height(page.scaleForDensity(44f))
}
