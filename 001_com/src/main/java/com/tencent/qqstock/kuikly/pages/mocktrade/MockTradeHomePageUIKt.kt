package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.mocktrade.components.Canvas
import com.tencent.qqstock.kuikly.pages.mocktrade.components.ErrorModal
import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardConfirm
import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardModal

// Public entry points to the private builders, used by the builder classes in the other files
fun createAssetBoard(home: MockTradeHome): ViewBuilder = buildAssetBoard(home)
fun createAssetMain(home: MockTradeHome): ViewBuilder = buildAssetMain(home)
fun createAssetTips(home: MockTradeHome): ViewBuilder = buildAssetTips(home)
fun createAssetFooter(home: MockTradeHome): ViewBuilder = buildAssetFooter(home)
fun createPopups(home: MockTradeHome): ViewBuilder = buildPopups(home)
fun createBoardTitle(home: MockTradeHome): ViewBuilder = buildBoardTitle(home)
fun createLoginCard(home: MockTradeHome): ViewBuilder = buildLoginCard(home)
fun createAssetOverview(home: MockTradeHome): ViewBuilder = buildAssetOverview(home)
fun createTodayProfitCard(home: MockTradeHome): ViewBuilder = buildTodayProfitCard(home)
fun createAssetSummary(home: MockTradeHome): ViewBuilder = buildAssetSummary(home)
fun createPositionTabContent(home: MockTradeHome): ViewBuilder = buildPositionTabContent(home)
fun createEntrustTabContent(home: MockTradeHome): ViewBuilder = buildEntrustTabContent(home)
fun createHistoryTabContent(home: MockTradeHome): ViewBuilder = buildHistoryTabContent(home)

/**
 * The cast throws ClassCastException if the pager is not a MockTradeHome; this builder only works
 * for that page.
 */
fun buildMockTradeHomeUI(page: Pager): ViewBuilder {
    val home = page as MockTradeHome
    return {
        View {
            attr {
                flex(1f)
                // Fixed to the page width so the scroller inside fills the screen horizontally
                // while flex takes the remaining height.
                width(home.pagerData.pageViewWidth)
                justifyContentFlexStart()
            }
            Scroller {
                apply(mockTradeHomeContent(home))
            }
        }
        // Popups are added after the main view, as siblings, so they draw above the scrolling
        // content rather than scrolling with it.
        apply(createPopups(home))
    }
}

private fun buildAssetBoard(home: MockTradeHome): ViewBuilder = {
    View { apply(assetBoardContent(home)) }
}

private fun buildBoardTitle(home: MockTradeHome): ViewBuilder = {
    View { apply(boardTitleContent(home)) }
}

private fun buildLoginCard(home: MockTradeHome): ViewBuilder = {
    View { apply(loginCardContent(home)) }
}

private fun buildAssetOverview(home: MockTradeHome): ViewBuilder = {
    View { apply(assetOverviewContent(home)) }
}

private fun buildTodayProfitCard(home: MockTradeHome): ViewBuilder = {
    View { apply(todayProfitCardContent(home)) }
}

private fun buildAssetSummary(home: MockTradeHome): ViewBuilder = {
    View { apply(assetSummaryContent(home)) }
}

private fun buildAssetMain(home: MockTradeHome): ViewBuilder = {
    View { apply(assetMainContent(home)) }
}

private fun buildPositionTabContent(home: MockTradeHome): ViewBuilder = {
    Scroller { apply(positionTabScroller(home)) }
}

private fun buildEntrustTabContent(home: MockTradeHome): ViewBuilder = {
    Scroller { apply(entrustTabScroller(home)) }
}

private fun buildHistoryTabContent(home: MockTradeHome): ViewBuilder = {
    Scroller { apply(historyTabScroller(home)) }
}

/**
 * vif builds the tips only while the condition holds and removes them when it turns false, instead
 * of just hiding them.
 */
private fun buildAssetTips(home: MockTradeHome): ViewBuilder = {
    vif(assetTipsCondition(home)) {
        apply(assetTipsContent(home))
    }
}

private fun buildAssetFooter(home: MockTradeHome): ViewBuilder = {
    vif(assetFooterCondition(home)) {
        apply(assetFooterContent(home))
    }
}

/**
 * Order matters: later children draw above earlier ones, so the canvas is on top and the
 * reset-card dialogs sit above the conditional popups.
 */
private fun buildPopups(home: MockTradeHome): ViewBuilder = {
    vif(popupCondition1(home)) { apply(popupContent1(home)) }
    vif(popupCondition2(home)) { apply(popupContent2(home)) }
    ErrorModal { apply(errorModalContent(home)) }
    vif(popupCondition3(home)) { apply(popupContent3(home)) }
    vif(popupCondition4(home)) { apply(popupContent4(home)) }
    vif(popupCondition5(home)) { apply(popupContent5(home)) }
    vif(popupCondition6(home)) { apply(popupContent6(home)) }
    ResetCardModal { apply(resetCardModalContent(home)) }
    ResetCardConfirm { apply(resetCardConfirmContent(home)) }
    Canvas { apply(canvasContent(home)) }
}
