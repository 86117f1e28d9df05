/*
 * Builds the mock-trade home page view tree from a Pager that must be a MockTradeHome. The page is
 * a flexible full-width column holding a Scroller with the root div, followed by a layer of
 * popups. Each private builder wraps one View, Scroller or vif branch and passes its contents to a
 * builder class that takes the same home. The public create functions above let those classes
 * reach the private builders. Most popups appear only while a condition on home holds, but the
 * error modal, the reset-card modal and confirm, and the canvas are always added.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Modal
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

fun buildMockTradeHomeUI(page: Pager): ViewBuilder {
    // The cast runs when this function is called, before the lambda is returned, so a pager of any
    // other type fails with ClassCastException at once.
    val home = page as MockTradeHome
    return {
        View {
            attr {
                flex(1f)
                width(home.pagerData.pageViewWidth)
                justifyContentFlexStart()
            }
            Scroller {
                View(MockTradeRootDiv(home))
            }
        }
        // Popups are siblings of the page column, not children of the Scroller, so they do not
        // scroll with the page content.
        apply(createPopups(home))
    }
}

/**
 * Each builder makes its own View container, so the attributes and children set by the builder
 * class apply to that container alone.
 */
private fun buildAssetBoard(home: MockTradeHome): ViewBuilder = {
    View { apply(AssetBoardViewBuilder(home)) }
}

private fun buildBoardTitle(home: MockTradeHome): ViewBuilder = {
    View { apply(BoardTitleBuilder(home)) }
}

private fun buildLoginCard(home: MockTradeHome): ViewBuilder = {
    View { apply(LoginCardView(home)) }
}

private fun buildAssetOverview(home: MockTradeHome): ViewBuilder = {
    View { apply(AssetOverviewView(home)) }
}

private fun buildTodayProfitCard(home: MockTradeHome): ViewBuilder = {
    View { apply(TodayProfitCardRoot(home)) }
}

private fun buildAssetSummary(home: MockTradeHome): ViewBuilder = {
    View { apply(AssetSummaryBody(home)) }
}

private fun buildAssetMain(home: MockTradeHome): ViewBuilder = {
    View { apply(AssetMainBody(home)) }
}

/**
 * Tab contents are Scrollers, so each tab scrolls on its own inside the page scroller.
 */
private fun buildPositionTabContent(home: MockTradeHome): ViewBuilder = {
    Scroller { apply(PositionTabScrollInit(home)) }
}

private fun buildEntrustTabContent(home: MockTradeHome): ViewBuilder = {
    Scroller { apply(EntrustTabScroller(home)) }
}

private fun buildHistoryTabContent(home: MockTradeHome): ViewBuilder = {
    Scroller { apply(HistoryTabScrollerContent(home)) }
}

/**
 * The tips content is created only while AssetTipsVisibleCondition returns true.
 */
private fun buildAssetTips(home: MockTradeHome): ViewBuilder = {
    vif(AssetTipsVisibleCondition(home)) {
        apply(AssetTipsVisibleBranch(home))
    }
}

private fun buildAssetFooter(home: MockTradeHome): ViewBuilder = {
    vif(AssetFooterCondition(home)) {
        apply(AssetFooterVifBuilder(home))
    }
}

/**
 * Popups are added in this order, each built from home state; the agreement popup comes from the
 * local builder below rather than from a builder class.
 */
private fun buildPopups(home: MockTradeHome): ViewBuilder = {
    vif(IsMockDialogVisible(home)) { apply(PopupCondition(home)) }
    vif(MockTradeAgreementVisible(home)) { apply(buildAgreementPopup(home)) }
    ErrorModal { apply(ErrorPopupBuilder(home)) }
    vif(ShowPrizeModalCondition(home)) { apply(PrizeModalPopupVif(home)) }
    vif(MockTradeRewardVisible(home)) { apply(RewardVifBlock(home)) }
    vif(MockTradeRbModalVisible(home)) { apply(MockTradeRedbagCondition(home)) }
    vif(ShowLogProvider(home)) { apply(TaskLogPopupVif(home)) }
    ResetCardModal { apply(ResetCardModalBinder(home)) }
    ResetCardConfirm { apply(ResetCardConfirmBinder(home)) }
    Canvas { apply(CanvasViewBinder(home)) }
}

/**
 * 协议弹窗：遮罩内的协议说明、分隔线与“取消 / 已阅读并同意”按钮行
 */
private fun buildAgreementPopup(home: MockTradeHome): ViewBuilder = {
    Modal {
        // ContainerAttrBinder styles the modal itself, while PopupContainerAttr styles the inner
        // box that holds the three rows.
        attr(ContainerAttrBinder(home))
        View {
            attr(PopupContainerAttr(home))
            // Body, divider line and button row are added in this order, so they stack top to
            // bottom.
            View(PopupBodyView(home))
            View(PopupLine(home))
            View(PopupButtonRow(home))
        }
    }
}
