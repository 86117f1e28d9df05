/*
 * Builds a valuation-analysis panel with a title, a two-item segment switch, a period selector and
 * a chart area. Two models, `peModal` and `pbModal`, sit in `viewModels` in the same order as
 * `segmentItems`, and `curViewModel` points at the active one. `created()` must run before the
 * panel is shown: it seeds `peModal` with `attr.defaultModal` and sets the current model and
 * segment. Each body section is made by a builder that gets this view as `ctx`, so the observable
 * state here reaches those builders through `ctx`.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.selector.QSSegment
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentItemConfig
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorItemConfig

class ETFDepthEvaluationView : QSBaseComposeView<ETFDepthEvaluationViewAttr, ETFDepthEvaluationViewEvent>() {

    companion object {
        const val GRAPH_AREA_HEIGHT = 180f                               // 单位dp,固定值,图所在区域的高度
        const val GRID_LINE_WIDTH = 1f                                   // 网格线的宽度
        const val PADDING_LEFT = 0f                                      // 左侧padding值
        const val PADDING_RIGHT = 1f                                     // 右侧padding值
    }

    /**
     * Both start at 0 and nothing in this class assigns them.
     */
    internal var canvasHeight = 0f
    internal var canvasWidth = 0f

    /**
     * Stays null until a view ref is assigned, so readers must allow for null.
     */
    internal var selectorViewEntry: ViewRef<QSSelectorAnchorView>? = null

    /**
     * The first item starts selected, which matches `created()` setting `curSegmentItem` to
     * `segmentItems.first()`.
     */
    internal val segmentItems: ArrayList<QSSegmentItemConfig> = arrayListOf(
        QSSegmentItemConfig("市盈率", "1").apply { selected = true },
        QSSegmentItemConfig("市净率", "2").apply { selected = false }
    )

    // 当前选中的item
    internal var curSegmentItem by observable(QSSegmentItemConfig())

    // 当前selector 选中index
    internal var selectorCurIndex by observable(1)
    /**
     * Order matters: index 1 (`selectorCurIndex`'s start value) is the "3年" entry, so the default
     * data is cached under `ThreeYear.value`.
     */
    internal val selectorItems: ArrayList<QSSelectorItemConfig> = arrayListOf(
        QSSelectorItemConfig(
            "1年",
            ETFDepthEvaluationPeriod.OneYear.value
        ),
        QSSelectorItemConfig(
            "3年",
            ETFDepthEvaluationPeriod.ThreeYear.value
        ),
        QSSelectorItemConfig(
            "5年",
            ETFDepthEvaluationPeriod.FiveYear.value
        ),
        QSSelectorItemConfig(
            "10年",
            ETFDepthEvaluationPeriod.TenYear.value
        )
    )

    /**
     * Map的key是selectorItems的tag
     */
    internal var peModal = EvaluationPEModal("市盈率")
    /**
     * Unlike `peModal`, this model gets no default data in `created()`.
     */
    internal var pbModal = EvaluationPBModal("市净率")

    /**
     * Order is filled in `created()`: index 0 is `peModal` and index 1 is `pbModal`, the same
     * order as `segmentItems`.
     */
    internal var viewModels = arrayListOf<ETFDepthEvaluationViewModel>()

    /**
     * An empty placeholder until `created()` replaces it with `viewModels.first()`.
     */
    internal var curViewModel by observable(ETFDepthEvaluationViewModel(""))

    // 图表交互相关
    internal var canvasLastPointXPos by observable(0f)
    internal var canvasLastPointYPos by observable(0f)
    internal var canvasLastPointContent: String? by observable(null)

    internal var canvasMaxPointXPos by observable(0f)
    internal var canvasMaxPointYPos by observable(0f)

    internal var canvasMinPointXPos by observable(0f)
    internal var canvasMinPointYPos by observable(0f)

    internal var longPressXPos: Float by observable(0f)
    /**
     * Starts as "end", so no long press is active at first.
     */
    internal var longPressState: String? by observable("end")
    internal var longPressTouchModel: ETFDepthEvaluationViewModel.TouchModel? by observable(null)

    override fun createEvent(): ETFDepthEvaluationViewEvent {
        return ETFDepthEvaluationViewEvent()
    }

    override fun createAttr(): ETFDepthEvaluationViewAttr {
        return ETFDepthEvaluationViewAttr()
    }

    /**
     * The adds to `viewModels` must come before `first()`, which throws on an empty list.
     */
    override fun created() {
        super.created()
        // With `selectorCurIndex` = 1, the key is `selectorItems[1].tag`, i.e.
        // `ETFDepthEvaluationPeriod.ThreeYear.value`.
        peModal.cacheMap[selectorItems[selectorCurIndex].tag] = attr.defaultModal
        peModal.switchCurData(attr.defaultModal)

        viewModels.add(peModal)
        viewModels.add(pbModal)

        curViewModel = viewModels.first()

        curSegmentItem = segmentItems.first()
    }

    /**
     * Sends a custom tracking event through the report module, with the stock code as `stockid`.
     */
    fun reportBrowEvent(){
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
            val params = JSONObject()
            params.put("stockid",attr.stockCode)
            trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_gzfx_brow",params)
        }
    }

    /**
     * Children are laid out in the order written. Each builder is first called with `ctx` to get a
     * block, and that block is then applied to the new child container.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the view, because inside the returned lambda `this` is the container.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            StockDetailTabTitle {
                attr {
                    alignSelfStretch()
                    title = "估值分析"
                }
            }
            QSSegment {
                ETFDepthSegmentBlock(ctx)(this)
            }
            View {
                ETFDepthHeightBlock(ctx)(this)
            }
            View {
                ETFDepthContentBuilder(ctx)(this)
            }
            View {
                ETFDepthSpacerBuilder(ctx)(this)
            }
            View {
                EvaluationRootBuilder(ctx)(this)
            }
            View {
                EvaluationDateRowBuilder(ctx)(this)
            }
            View {
                ETFDepthEvaluationBodyLambda(ctx)(this)
            }
            // 底部留白
            View {
                attr {
                    height(ctx.scaleLimitedGear1(16f))
                }
            }
        }
    }
}

/**
 * Adds a new panel as a child and runs `init` on it.
 */
fun ViewContainer<*, *>.etfDepthEvaluation(init: ETFDepthEvaluationView.() -> Unit) {
    addChild(ETFDepthEvaluationView(), init)
}
