/*
 * Renders the Hong Kong capital-flow tab as a vertical column of up to six cards, each drawn only
 * while its data checks pass. The base tab page's lifecycle hooks are forwarded one-to-one to an
 * HKDrawFlowViewModel that is built with this page and the stock code. flowModel drives cards 1 to
 * 4 and analysisModel drives cards 5 and 6; both are observable, so assigning them re-runs the vif
 * conditions. Before each card after the first sits a divider with the same condition as that
 * card, so a hidden card never leaves a stray divider.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.DrawFlowModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKAnalysisModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKFiveDayView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKFlowView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKHistoryView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKSellingView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKStakeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view.HKTrendView

/**
 * 港股资金流 Tab Page
 *
 * UI 结构（按数据有效性逐个展示，卡片之间插入分隔条）：
 * HKFlowView → HKTrendView → HKFiveDayView → HKHistoryView → HKStakeView → HKSellingView
 */
class QSStockDetailHKDrawFlowTabPage : BaseStockDetailTabPage() {

    // ── 资金流数据 ──
    var flowModel by observable<DrawFlowModel?>(null)
        /**
         * The setter is internal, so only code in the same module can assign this; while it is
         * null, cards 1 to 4 and their dividers stay hidden.
         */
        internal set

    // ── 分析数据 ──
    var analysisModel by observable<HKAnalysisModel?>(null)
        internal set
    /**
     * These three settings are plain fields, not observable, so changing them does not by itself
     * redraw any card.
     */
    var analysisKlineType: String = "day"
        internal set
    var analysisDataCount: Int = 33
        internal set
    var analysisFqType: String = "qfq"
        internal set

    // ViewModel
    private lateinit var viewModel: HKDrawFlowViewModel

    override val exposureEventName: String = "sd_fund_click"

    /**
     * The exposure event carries a single parameter, the current stock code under the key stockid.
     */
    override fun exposureEventParams(): Map<String, String> = mapOf(
        "stockid" to stockCode
    )

    // ──────────────────────────────────────────────────────────
    // 生命周期扩展钩子
    // ──────────────────────────────────────────────────────────

    override fun onCreatedExtra() {
        // This hook must run before the ones below, because viewModel is lateinit and each of them
        // dereferences it; reading it earlier throws UninitializedPropertyAccessException.
        viewModel = HKDrawFlowViewModel(this, stockCode)
        viewModel.onCreated()
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        viewModel.onNativeDataInitUpdate(eventData)
    }

    override fun onTabActivated() {
        viewModel.onTabActivated()
    }

    override fun onTabDeactivated() {
        viewModel.onTabDeactivated()
    }

    override fun onManualRefresh() {
        viewModel.onManualRefresh()
    }

    override fun onDestroyExtra() {
        viewModel.onDestroy()
    }

    // ──────────────────────────────────────────────────────────
    // 内容视图 — 模块化卡片
    // ──────────────────────────────────────────────────────────

    override fun buildContentView(): (ViewContainer<*, *>.() -> Unit) = {
        View {
            // The column takes all free space, and the cards stack top to bottom in declaration
            // order.
            attr { flexDirectionColumn(); flex(1f) }

            // ── 卡片 1：资金流 ──
            vif({ isFlowDataValid() }) {
                HKFlowView {
                    attr {
                        // The empty-list fallback only matters while the vif is being
                        // re-evaluated, since the card is built only when flowModel is non-null.
                        flowData = flowModel?.flow ?: emptyList()
                    }
                }
            }
            buildSectionDivider { isFlowDataValid() }.invoke(this)

            // ── 卡片 2：趋势 ──
            vif({ isFlowDataValid() }) {
                HKTrendView {
                    attr {
                        trend = flowModel?.trend ?: emptyList()
                    }
                }
            }
            // The history cards need both a model and isValidHistory() returning true; a null
            // model makes the comparison false rather than failing.
            buildSectionDivider { isFlowDataValid() && flowModel?.isValidHistory() == true }.invoke(this)

            // ── 卡片 3：五日数据 ──
            vif({ isFlowDataValid() && flowModel?.isValidHistory() == true }) {
                HKFiveDayView {
                    attr {
                        historyData = flowModel?.history ?: emptyList()
                    }
                }
            }
            buildSectionDivider { isFlowDataValid() && flowModel?.isValidHistory() == true }.invoke(this)

            // ── 卡片 4：历史统计 ──
            vif({ isFlowDataValid() && flowModel?.isValidHistory() == true }) {
                HKHistoryView {
                    attr {
                        history = flowModel?.history ?: emptyList()
                    }
                }
            }
            buildSectionDivider { isAnalysisDataValid() && analysisModel?.isValidHolding == true }.invoke(this)

            // ── 卡片 5：持股比例 ──
            vif({ isAnalysisDataValid() && analysisModel?.isValidHolding == true }) {
                HKStakeView {
                    attr {
                        // Only entries with a non-null holding reach the card, so a list of five
                        // entries where two lack holding passes three.
                        stakeData = analysisModel?.dataList?.filter { it.holding != null } ?: emptyList()

                        // 沪深股票使用港股通持股的精度与文案
                        if (analysisModel?.isShszStock == true) {
                            // For Shanghai or Shenzhen stocks, four attributes are overridden; for
                            // other stocks HKStakeView keeps its own values for them.
                            prec = 3
                            title = "港股通持股比例"
                            desc = "港股通持股比例 = 大陆港股通账户 / 股票已发行总数。数据来源为沪深两市场港股通数据之和。"
                            tipSuffix = "交易所T+2结算"
                        }
                    }
                }
            }
            buildSectionDivider { isAnalysisDataValid() && analysisModel?.isValidShort == true }.invoke(this)

            // ── 卡片 6：卖出数据 ──
            vif({ isAnalysisDataValid() && analysisModel?.isValidShort == true }) {
                HKSellingView {
                    attr {
                        // Only entries with non-null shortData are passed, in the same way the
                        // holding filter works for the stake card.
                        sellingData = analysisModel?.dataList?.filter { it.shortData != null } ?: emptyList()
                    }
                }
            }
        }
    }

    /**
     * This returns true when a model exists at all, with no check on its contents.
     */
    fun isFlowDataValid(): Boolean = flowModel != null

    fun isAnalysisDataValid(): Boolean = analysisModel != null

    // 条件成立时插入 8dp 高的卡片分隔条
    private fun buildSectionDivider(
        conditionFunc: () -> Boolean
    ): (ViewContainer<*, *>.() -> Unit) = {
        vif(conditionFunc) {
            View {
                attr {
                    // The 8 is scaled for screen density, and the background uses the theme
                    // colour, so the bar reads as a gap between cards.
                    height(scaleForDensity(8f))
                    backgroundColor(theme.background)
                }
            }
        }
    }

    /**
     * 更新空态
     */
    internal fun updateIsEmpty(isEmpty: Boolean) {
        // This writes the isEmpty state held by the base page, which the page uses to show its
        // empty state.
        this.isEmpty = isEmpty
    }
}
