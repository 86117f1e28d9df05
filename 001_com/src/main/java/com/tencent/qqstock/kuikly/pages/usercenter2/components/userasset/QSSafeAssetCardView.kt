/*
 * Renders a broker asset card whose header, content area and tip depend on the broker info and the
 * attr flags canShowProfit and checkAuth. created() parses the broker JSON into brokerInfoData and
 * may mark the card Available up front. When the embedded SafeAssetContentView reports a result
 * through onResult, handleAssetResult turns the result code into cardState. Because cardState and
 * brokerInfoData are observable, the vif conditions in body() re-evaluate when they change.
 * reload() reaches the content view only through the ref captured while it is rendered.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 安全资产卡片
 */
class QSSafeAssetCardView : QSBaseComposeView<QSSafeAssetCardViewAttr, QSSafeAssetCardViewEvent>() {

    companion object {
        private const val TAG = "QSSafeAssetCardView"
    }

    /**
     * Set from the ref callback in renderAvailableContent, so it stays null until that branch has
     * been rendered at least once.
     */
    internal var safeAssetContentRef: ViewRef<SafeAssetContentView>? = null

    /**
     * Starts as Loading; body() compares it only against NeedVerify, so Loading and Available lead
     * to the same layout.
     */
    internal var cardState: AssetCardState by observable(AssetCardState.Loading)

    /**
     * Holds default values until created() parses a non-empty attr.brokerInfo string.
     */
    internal var brokerInfoData: BrokerInfo by observable(BrokerInfo())

    /**
     * 按全局字体档位取缩放倍数，档位越界时为 1
     */
    internal val sizeRatio: Float
        get() {
            // globalFontMode is 1-based, so mode 1 reads MULTIPLE[0], while mode 0 gives index -1
            // and falls back to 1f.
            val index = attr.globalFontMode - 1
            return if (index >= 0 && index < MULTIPLE.size) MULTIPLE[index].toFloat() else 1f
        }

    override fun createEvent(): QSSafeAssetCardViewEvent = QSSafeAssetCardViewEvent()

    override fun createAttr(): QSSafeAssetCardViewAttr = QSSafeAssetCardViewAttr()

    override fun viewDidLoad() {
        super.viewDidLoad()
    }

    override fun created() {
        super.created()
        val brokerInfo = attr.brokerInfo
        if (brokerInfo.isNotEmpty()) {
            // An empty string is skipped, so brokerInfoData keeps its default values instead of
            // being parsed.
            brokerInfoData = BrokerInfo.fromJson(brokerInfo)
        }
        // With profit shown and no authorisation pending, the card is marked Available before any
        // result arrives from the content view.
        if (attr.canShowProfit && !attr.checkAuth) {
            cardState = AssetCardState.Available
        }
    }

    /**
     * 重新加载资产内容
     */
    fun reload() {
        KLog.d(TAG, "reload called")
        // Does nothing while the ref or its view is null, for example when checkAuth is true and
        // the content view was never rendered.
        safeAssetContentRef?.view?.reload()
    }

    fun startGetAssetInfo() {
        // Starting the fetch means reloading the content view.
        reload()
    }

    fun stopGetAssetInfo() {

    }

    /**
     * 处理从 SafeAssetContentView 回调过来的数据
     */
    internal fun handleAssetResult(params: OnResultParams) {
        KLog.d(TAG, "handleAssetResult code=${params.code}, message=${params.message}")
        // Normal and Error both lead to Available, so only NeedVerify can produce a different
        // state.
        when (params.code) {
            AssetResultCode.Normal -> {
                cardState = AssetCardState.Available
            }
            AssetResultCode.NeedVerify -> {
                // A fund broker is treated as Available even when verification is requested, so a
                // fund card never switches to the verify prompt.
                cardState = if (brokerInfoData.isFund()) {
                    AssetCardState.Available
                } else {
                    AssetCardState.NeedVerify
                }
            }

            AssetResultCode.Error -> {
                cardState = AssetCardState.Available
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flex(1f)
                    flexDirectionColumn()
                    padding(
                        top = ctx.scaleForDensity(8f),
                        left = ctx.scaleForDensity(14f),
                        right = ctx.scaleForDensity(14f),
                        bottom = ctx.scaleForDensity(14f)
                    )
                }
                // -------- 标题区域 --------
                vif({ !ctx.brokerInfoData.isFund() }) {
                    // Non-fund brokers get a header with a logo, or a 20x20 blank placeholder when
                    // dealerLogo is empty.
                    ctx.renderHsHeader(this)
                }
                velse {
                    ctx.renderFundHeader(this)
                }
                // -------- 内容区域：无收益非基金直接显示查看详情 --------
                vif({ !ctx.attr.canShowProfit && !ctx.brokerInfoData.isFund() }) {
                    // Reached only when profit is hidden and the broker is not a fund; a fund card
                    // always takes the velse branch.
                    ctx.renderViewDetailContent(this)
                }
                velse {
                    View {
                        attr {
                            flex(1f)
                            positionRelative()
                        }
                        // These three vifs are independent rather than an if/else chain. With
                        // checkAuth false and cardState NeedVerify, the content view and the
                        // verify prompt both render in this relatively positioned container.
                        vif({ !ctx.attr.checkAuth }) {
                            ctx.renderAvailableContent(this)
                        }
                        // The verify prompt also needs canShowProfit, so a NeedVerify result is
                        // not shown while profit is hidden.
                        vif({ ctx.attr.canShowProfit && ctx.cardState == AssetCardState.NeedVerify }) {
                            ctx.renderNeedVerifyContent(this)
                        }
                        vif({ ctx.attr.checkAuth }) {
                            ctx.renderNeedAuthContent(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * HS风格（非基金）的 header
     */
    internal fun renderHsHeader(container: ViewContainer<*, *>) {
        val ctx = this
        container.Row {
            attr {
                alignItemsCenter()
            }
            if (ctx.brokerInfoData.dealerLogo.isNotEmpty()) {
                addImage {
                    attr {
                        // Every size in this card is multiplied by sizeRatio; at a ratio of 1.2,
                        // for example, this box is 24x24.
                        size(20f * ctx.sizeRatio, 20f * ctx.sizeRatio)
                        src(ctx.brokerInfoData.dealerLogo)
                    }
                }
            } else {
                View {
                    attr {
                        size(20f * ctx.sizeRatio, 20f * ctx.sizeRatio)
                    }
                }
            }
            addText {
                attr {
                    marginLeft(6f * ctx.sizeRatio)
                    text(ctx.brokerInfoData.dealerShortName)
                    fontSize(16f * ctx.sizeRatio)
                }
            }
            // The extra 4-unit gap appears only when profit is shown.
            vif({ ctx.attr.canShowProfit }) {
                View {
                    attr {
                        marginLeft(4f * ctx.sizeRatio)
                    }
                }
            }
            // Flexible spacer that pushes any later row content to the right edge and fixes the
            // row height at 20 scaled units.
            View {
                attr {
                    flex(1f)
                    height(20f * ctx.sizeRatio)
                }
            }
        }
    }

    /**
     * 基金header
     */
    internal fun renderFundHeader(container: ViewContainer<*, *>) {
        val ctx = this
        container.Row {
            attr {
                alignItemsCenter()
            }
            addText {
                attr {
                    text(ctx.brokerInfoData.dealerShortName)
                    fontSize(16f * ctx.sizeRatio)
                }
            }
        }
    }

    /**
     * 渲染资产内容区
     */
    internal fun renderAvailableContent(container: ViewContainer<*, *>) {
        val ctx = this
        container.SafeAssetContentView {
            ref {
                // Storing the ref here is what lets reload() reach the rendered content view.
                ctx.safeAssetContentRef = it
            }
            attr {
                // The raw JSON string is passed on, not the parsed brokerInfoData.
                brokerInfo(ctx.attr.brokerInfo)
            }
            event {
                onResult {
                    // Routes every result from the content view into cardState through
                    // handleAssetResult.
                    ctx.handleAssetResult(it)
                }
            }
        }
    }

    /**
     * 渲染直接查看详情内容区（无收益非基金）
     */
    internal fun renderViewDetailContent(container: ViewContainer<*, *>) {
        val ctx = this
        container.Column {
            attr {
                flex(1f)
                justifyContentCenter()
            }
            Row {
                attr {
                    alignItemsCenter()
                    marginTop(12f * ctx.sizeRatio)
                }
            }
        }
    }

    internal fun renderNeedVerifyContent(container: ViewContainer<*, *>) {
        renderAuthOrVerifyContent(container, isAuth = false)
    }

    internal fun renderNeedAuthContent(container: ViewContainer<*, *>) {
        renderAuthOrVerifyContent(container, isAuth = true)
    }

    /**
     * 渲染需验密/需授权内容区
     */
    private fun renderAuthOrVerifyContent(container: ViewContainer<*, *>, isAuth: Boolean) {
        val ctx = this
        // isAuth selects both labels, so one layout serves the authorise prompt and the verify
        // prompt.
        val tipText = if (isAuth) "授权展示资产" else "账户需验密"
        val buttonText = if (isAuth) "去授权" else "去验密"

        container.Column {
            attr {
                alignItemsCenter()
                marginTop(12f * ctx.sizeRatio)
            }
            addText {
                attr {
                    text(tipText)
                    fontSize(14f * ctx.sizeRatio)
                }
            }
            Button {
                attr {
                    marginTop(8f * ctx.sizeRatio)
                    titleAttr {
                        text(buttonText)
                    }
                }
            }
        }
    }

}
