/*
 * Renders one related-stock row for a news card: market icon, stock name, signed change percent
 * and a toggle for adding the stock to or removing it from the user's group. On creation it asks
 * the stock bridge module whether the stock is already in the group, and stores the answer in the
 * observable hasAddToGroup, which selects the toggle icon. It also subscribes to the
 * "relateStockBrow" notification to send an exposure report when the event matches this view's
 * news, and unsubscribes in viewDestroyed using the reference saved in created. Row taps call the
 * click handler and report; toggle taps go through onClickAddPortfolio.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class RelatedHqView : QSBaseComposeView<RelatedHqViewAttr, RelatedHqViewEvent>() {
    private val tag = "RelatedHq"
    /**
     * Observable, so assigning it from a bridge callback re-renders the toggle icon. Only this
     * class writes it, and only from bridge results.
     */
    internal var hasAddToGroup by observable(false)
        private set

    /**
     * Set in created and read in viewDestroyed, so created must run first or the read throws.
     */
    private lateinit var relateStockBrowCallbackRef: String

    override fun createEvent(): RelatedHqViewEvent {
        return RelatedHqViewEvent()
    }

    override fun createAttr(): RelatedHqViewAttr {
        return RelatedHqViewAttr()
    }

    override fun created() {
        super.created()

        // Captured once so the lookup inside the callback uses the same key the request was sent
        // with.
        val stockCode = curStockCodeSymbol
        (pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule"))
            ?.checkStockInGroup(stockCode) { jsonData ->
                if (jsonData != null) {
                    // The result is read as resultData keyed by the stock code. A missing object
                    // or key gives false, while a null reply leaves the current value untouched.
                    hasAddToGroup = jsonData.optJSONObject("resultData")?.optBoolean(stockCode) ?: false
                }
            }

        val notifyModule = (acquireModule<NotifyModule>(NotifyModule.MODULE_NAME))
        relateStockBrowCallbackRef = notifyModule.addNotify(
            "relateStockBrow"
        ) {
            // Every instance receives this broadcast. The source and eventId checks ensure only
            // rows belonging to the matching news item report exposure.
            if (it?.optString("source") == "yaowen") {
                val eventId = it.optString("eventId")
                if (getViewAttr().newsId == eventId) {
                    // 相关股票曝光上报
                    getViewAttr().relatedStockReporter?.exposeInList(
                        curStockCodeSymbol,
                        hasAddToGroup,
                        position = getViewAttr().position,
                        newsid = getViewAttr().newsId,
                        postid = "",
                    )
                }
            }
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        val notifyModule = (acquireModule<NotifyModule>(NotifyModule.MODULE_NAME))
        // The same callback reference must be passed back, or the listener outlives the view.
        notifyModule.removeNotify(
            "relateStockBrow",
            relateStockBrowCallbackRef
        )
    }

    override fun body(): ViewBuilder {
        val ctx = this

        return {
            View {
                attr {
                    backgroundColor(ctx.theme.card)
                    height(ctx.scaleLimitedGear3(21f))
                    marginTop(ctx.scaleLimitedGear3(9f))
                    flexDirectionRow()
                    alignItemsCenter()
                    // Wide pages get a fixed scaled width. Narrower pages split the width, minus
                    // 32 of side margins, into two columns, e.g. a width of 375 gives (375 - 32) /
                    // 2 = 171.5.
                    if (ctx.pagerData.pageViewWidth > ctx.scaleLimitedGear1(500f)) {
                        width(ctx.scaleLimitedGear1(210f))
                    } else {
                        width((ctx.pagerData.pageViewWidth - (16f + 16f)) / 2)
                    }
                    borderRadius(2f)
                }

                event {
                    click {
                        // The handler receives the code and display name. The click report goes
                        // out whether or not a handler is set.
                        ctx.event.stockClickHandler?.invoke(
                            ctx.curStockCodeSymbol,
                            ctx.attr.extraInfo.stockName
                        )
                        // 相关股票点击上报
                        ctx.attr.relatedStockReporter?.goDetail(ctx.curStockCodeSymbol, position = ctx.attr.position, newsid = ctx.attr.newsId, postid = "")
                    }
                }

                addImage {
                    attr {
                        // The market image is derived from the stock code alone.
                        src(BaseUtil.getMarketImageByStockCode(ctx.attr.extraInfo.stockCode))
                        width(ctx.scaleLimitedGear3(15f))
                        height(ctx.scaleLimitedGear3(11f))
                        marginLeft(6f)
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.extraInfo.stockName)
                        color(ctx.theme.heavyGray)
                        fontSize(ctx.scaleWithGear3(13f))
                        lines(1)
                        fontWeight400()
                        marginLeft(4f)
                        marginRight(12f)
                        // Flex 1 with a single line lets the name absorb the free space, pushing
                        // the percent and toggle to the right edge.
                        flex(1f)
                    }
                }

                addText {
                    attr {
                        text(BaseUtil.formatSignedPercent(ctx.attr.extraInfo.chgPercent))
                        // The same chgPercent value drives both the signed text and its color, so
                        // they always agree.
                        color(BaseUtil.getPriceColor(ctx.attr.extraInfo.chgPercent, ctx.theme))
                        fontSize(ctx.scaleWithGear3(13f))
                        fontWeight400()
                    }
                }

                View {
                    attr {
                        paddingLeft(ctx.scaleForDensity(6f))
                        paddingRight(ctx.scaleForDensity(6f))
                        allCenter()
                    }

                    addImage {
                        attr {
                            src(
                                ImageUri.b(
                                    if (ctx.hasAddToGroup) ctx.deleteStockIcon else ctx.addStockIcon
                                )
                            )
                            width(ctx.scaleLimitedGear3(13f))
                            height(ctx.scaleLimitedGear3(13f))
                        }
                        event {
                            click {
                                // 添加或移除自选股
                                ctx.onClickAddPortfolio()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses remove or add from the current state. The state only flips when the callback reports
     * status "success", so a failed request keeps the old icon. The report is sent right after the
     * request is issued, not after its result.
     */
    internal fun onClickAddPortfolio() {
        val stockCode = curStockCodeSymbol
        if (hasAddToGroup) {
            (pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule"))
                ?.removeStockFromGroup(stockCode) {
                    KLog.d(tag, "删除自选：${it}")
                    if (it?.optString("status") == "success") {
                        hasAddToGroup = false
                    }
                }
            // 删除自选按钮点击上报
            getViewAttr().relatedStockReporter?.remove(
                stockCode,
                position = getViewAttr().position,
                newsid = getViewAttr().newsId,
                postid = "",
            )
        } else {
            (pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule"))
                ?.addStockToGroup(stockCode) {
                    KLog.d(tag, "添加自选：${it}")
                    if (it?.optString("status") == "success") {
                        hasAddToGroup = true
                    }
                }
            // 添加自选按钮点击上报
            getViewAttr().relatedStockReporter?.add(
                stockCode,
                position = getViewAttr().position,
                newsid = getViewAttr().newsId,
                postid = "",
            )
        }
    }

    /**
     * The group requests, the exposure and click reports, and the click handler all use
     * extraInfo.stockCode through this getter.
     */
    internal val curStockCodeSymbol get() = attr.extraInfo.stockCode

    internal val addStockIcon get() = "addToGroup.png"

    internal val deleteStockIcon get() = "hasAddToGroup.png"
}
