/*
 * Shows one related stock as a tappable row: market icon, name, signed percent change and a
 * watchlist toggle icon. When the view is created, it asks the stock bridge module whether the
 * stock is already in the watchlist. The answer goes into the observable flag hasAddToGroup. The
 * body reads that flag to choose the toggle icon, so the icon updates when the flag changes. The
 * toggle's click handler calls the add or remove bridge method and updates the flag only after a
 * successful reply.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class KuaiXunRelatedHqView : QSBaseComposeView<KuaiXunRelatedHqViewAttr, KuaiXunRelatedHqViewEvent>() {

    private val TAG = "KuaiXunRelatedHqView"

    /**
     * Starts false, so the add icon shows until the membership check answers. Being observable,
     * each assignment re-renders the toggle image, and only this class can set it.
     */
    var hasAddToGroup by observable(false)
        private set

    companion object {

        /**
         * Right margin after the stock name, keeping it apart from the percent text.
         */
        const val MARGIN_ITEM_CENTER = 12f
    }

    override fun createEvent(): KuaiXunRelatedHqViewEvent {
        return KuaiXunRelatedHqViewEvent()
    }

    override fun createAttr(): KuaiXunRelatedHqViewAttr {
        return KuaiXunRelatedHqViewAttr()
    }

    override fun created() {
        super.created()
        // The symbol is resolved once and reused as the lookup key in the reply, so the query and
        // the read use the same string.
        val stockCodeSymbol = curStockCodeSymbol
        val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        module.checkStockInGroup(stockCodeSymbol) {
            if (it != null) {
                val resultData: JSONObject? = it.optJSONObject("resultData")
                // The reply's resultData is keyed by the queried symbol. If resultData or that key
                // is missing, the flag becomes false. A null reply leaves the flag unchanged.
                hasAddToGroup = resultData?.optBoolean(stockCodeSymbol) ?: false
            }
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor((theme.color(lightRGBA = 0xFFF5F6FA, darkRGBA = 0xFF171D28)))
                    height(ctx.scaleLimitedGear1(21f))
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(ctx.scaleForDensity(8f))
                    borderRadius(ctx.scaleForDensity(2f))
                }
                event {
                    click {
                        // Sends the resolved symbol (fullSymbol, or symbol when fullSymbol is
                        // empty) together with the display name. Nothing happens if no handler is
                        // set.
                        ctx.event.stockClickHandler?.invoke(curStockCodeSymbol, ctx.attr.relateStocks.name)
                    }
                }
                addImage {
                    attr {
                        // The market icon is looked up from the plain symbol, not from
                        // curStockCodeSymbol.
                        src(BaseUtil.getMarketImageByStockCode(ctx.attr.relateStocks.symbol))
                        width(ctx.scaleLimitedGear3(15f))
                        height(ctx.scaleLimitedGear3(11f))
                        marginLeft(ctx.scaleForDensity(6f))
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.relateStocks.name)
                        color(theme.heavyGray)
                        fontSize(ctx.scaleLimitedGear5(13f))
                        lines(1)
                        fontWeight400()
                        marginLeft(ctx.scaleForDensity(4f))
                        marginRight(ctx.scaleForDensity(MARGIN_ITEM_CENTER))
                        // flex(1f) lets the one-line name take the leftover width, pushing the
                        // percent and toggle icon to the right edge.
                        flex(1f)
                    }
                }
                addText {
                    attr {
                        text(BaseUtil.formatSignedPercent(ctx.attr.relateStocks.updown))
                        // The text color comes from updown and the current theme, so it follows
                        // theme switches like the background.
                        color(BaseUtil.getPriceColor(ctx.attr.relateStocks.updown, ctx.theme))
                        fontSize(ctx.scaleLimitedGear5(13f))
                        fontWeight400()
                    }
                }
                addImage {
                    attr {
                        src(
                            ImageUri.b(
                                if (ctx.hasAddToGroup) ctx.deleteStockIcon
                                else ctx.addStockIcon
                            )
                        )
                        width(ctx.scaleLimitedGear1(12f))
                        height(ctx.scaleLimitedGear1(12f))
                        marginLeft(ctx.scaleForDensity(6f))
                        marginRight(ctx.scaleForDensity(4f))
                    }
                    event {
                        click {
                            ctx.onClickAddPortfolio()
                        }
                    }
                }
            }
        }
    }

    // Falls back to the plain symbol when no full symbol is set
    val curStockCodeSymbol: String
        get() = attr.relateStocks.fullSymbol.ifEmpty { attr.relateStocks.symbol }

    /**
     * Removes the stock when the flag says it is in the watchlist, otherwise adds it. The flag
     * changes only when the reply's status is exactly "success". A null reply or any other status
     * leaves the icon as it was, and the reply is logged either way.
     */
    fun onClickAddPortfolio() {
        val stockSymbol = curStockCodeSymbol
        if (hasAddToGroup) {
            val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            module.removeStockFromGroup(stockSymbol) {
                KLog.d(TAG, "删除自选：$it")
                if (it?.optString("status") == "success") {
                    hasAddToGroup = false
                }
            }
        } else {
            val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            module.addStockToGroup(stockSymbol) {
                KLog.d(TAG, "添加自选：$it")
                if (it?.optString("status") == "success") {
                    hasAddToGroup = true
                }
            }
        }
    }

    /**
     * Image names passed to ImageUri.b for the toggle: this one shows when the stock is not yet
     * added, deleteStockIcon when it is.
     */
    val addStockIcon: String
        get() = "addToGroup.png"

    val deleteStockIcon: String
        get() = "hasAddToGroup.png"
}
