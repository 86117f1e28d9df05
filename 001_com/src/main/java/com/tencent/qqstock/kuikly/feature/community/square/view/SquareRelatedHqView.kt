/*
 * Renders one compact row for a related stock, made of a market icon, a name, a signed change
 * percentage and a watchlist toggle, and opens the stock detail page when the row is tapped. On
 * creation it asks the stock bridge module whether the symbol is already in the watchlist group.
 * It keeps the answer in an observable flag that chooses the toggle icon and is copied into
 * attr.stock.added. Tapping the toggle first checks login: logged-out users get a login prompt,
 * while logged-in users go through onClickAddPortfolio, which removes or adds depending on the
 * flag. Every tap path sends a report built from the item index, subject id and a news id that is
 * kept only when the origin type is "14".
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

/**
 * 相关行情 View。
 *
 * 包含市场图标、股票名（可截断）、涨跌幅、"加自选" 按钮 / 已加标记，并支持跳转到股票详情。
 */
class SquareRelatedHqView : QSBaseComposeView<SquareRelatedHqViewAttr, SquareRelatedHqViewEvent>() {

    /** 当前股票是否已在自选分组中（用于切换按钮图标） */
    var hasAddToGroup: Boolean by observable(false)
        /**
         * Only this view writes the flag, inside bridge callbacks; because it is observable, the
         * icon binding in body follows it.
         */
        private set


    override fun createEvent() = SquareRelatedHqViewEvent()

    override fun createAttr() = SquareRelatedHqViewAttr()

    /**
     * The membership check runs once here, so a symbol changed after creation is not checked
     * again.
     */
    override fun created() {
        super.created()
        val stockCode = attr.stock.symbol
        val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        // A null result leaves the flag at its default false; a missing resultData object or
        // missing symbol key also gives false.
        module.checkStockInGroup(stockCode) { result ->
            if (result != null) {
                val resultData = result.optJSONObject("resultData")
                hasAddToGroup = resultData?.optBoolean(stockCode) ?: false
                attr.stock.added = hasAddToGroup
            }
        }
    }

    /**
     * 检查登录状态并执行加自选操作。
     *
     * 未登录时先触发登录并上报，登录态下交给 [onClickAddPortfolio] 做增删决策。
     */
    fun checkOrAdd() {
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        // hasLogin answers through a callback, so either branch runs only after the bridge
        // replies.
        loginModule.hasLogin { isLogin ->
            if (isLogin) {
                onClickAddPortfolio()
            } else {
                // The login callback is empty, so nothing is added after login; only the add
                // report below is sent.
                pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                val stockCode = attr.stock.symbol
                val itemIndex = attr.squareSubjectItem?.index
                // The news id is passed only for origin type "14"; any other type, or a missing
                // origin, reports null.
                val newsId = if (attr.squareSubjectItem?.subjectItem?.origin?.type == "14")
                    attr.squareSubjectItem?.subjectItem?.origin?.news_id else null
                val subjectId = attr.squareSubjectItem?.subjectItem?.origin?.subject_id
                ReportUtils.reportStockAdd(pager, stockCode, itemIndex, newsId, subjectId)
            }
        }
    }

    /** 点击 "加自选/已加" 按钮 */
    private fun onClickAddPortfolio() {
        val stockCode = attr.stock.symbol
        // The branch follows the cached flag, so a remove is requested only when the stock is
        // currently marked as added.
        if (hasAddToGroup) {
            val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            module.removeStockFromGroup(stockCode) { result ->
                if (result != null && result.optString("status") == "success") {
                    hasAddToGroup = false
                    attr.stock.added = hasAddToGroup
                }
            }
            // The cancel report is sent as soon as the request is issued, without waiting for the
            // callback, so it is sent whatever the outcome.
            val itemIndex = attr.squareSubjectItem?.index
            val newsId = if (attr.squareSubjectItem?.subjectItem?.origin?.type == "14")
                attr.squareSubjectItem?.subjectItem?.origin?.news_id else null
            val subjectId = attr.squareSubjectItem?.subjectItem?.origin?.subject_id
            ReportUtils.reportStockCancel(pager, stockCode, itemIndex, newsId, subjectId)
        } else {
            val module = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
            module.addStockToGroup(stockCode) { result ->
                if (result != null && result.optString("status") == "success") {
                    hasAddToGroup = true
                    attr.stock.added = hasAddToGroup
                }
            }
            // As in the remove branch, the add report is sent right away and does not depend on
            // the add succeeding.
            val itemIndex = attr.squareSubjectItem?.index
            val newsId = if (attr.squareSubjectItem?.subjectItem?.origin?.type == "14")
                attr.squareSubjectItem?.subjectItem?.origin?.news_id else null
            val subjectId = attr.squareSubjectItem?.subjectItem?.origin?.subject_id
            ReportUtils.reportStockAdd(pager, stockCode, itemIndex, newsId, subjectId)
        }
    }

    override fun body(): ViewBuilder {
        // ctx keeps this view reachable inside the builder lambdas, where the receiver is the
        // child view being built.
        val ctx = this
        return {
            addRow {
                attr {
                    height(ctx.scaleLimitedGear3(20f))
                    alignItemsCenter()
                    backgroundColor(ctx.theme.card)
                    borderRadius(ctx.scaleForDensity(2f))
                }
                event {
                    click {
                        val json = JSONObject()
                        // Assumes a non-null symbol, as the market icon below does too.
                        val stockCode = ctx.attr.stock.symbol!!
                        json.put("code", stockCode)
                        json.put("name", ctx.attr.stock.showName)
                        // Tells the detail page that the visit came from the community square.
                        json.put("pre_page_event", "community_square_entry")
                        SubjectJumpUtils.jumpToUrl(
                            ctx.pager,
                            "qqstock://StockDetail",
                            json
                        )
                        val itemIndex = ctx.attr.squareSubjectItem?.index
                        val newsId = if (ctx.attr.squareSubjectItem?.subjectItem?.origin?.type == "14")
                            ctx.attr.squareSubjectItem?.subjectItem?.origin?.news_id else null
                        val subjectId = ctx.attr.squareSubjectItem?.subjectItem?.origin?.subject_id
                        // 上报使用事件所在页面
                        ReportUtils.reportStockTap(pager, ctx.attr.stock.symbol, itemIndex, newsId, subjectId)
                    }
                }
                addImage {
                    attr {
                        // The market icon is derived from the stock code alone.
                        src(BaseUtil.getMarketImageByStockCode(ctx.attr.stock.symbol!!))
                        width(ctx.scaleLimitedGear3(15f))
                        height(ctx.scaleLimitedGear3(11f))
                        marginLeft(6f)
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.stock.showName ?: "")
                        color(ctx.theme.heavyGray)
                        fontSize(ctx.scaleWithGear3(13f))
                        lines(1)
                        fontWeight400()
                        marginLeft(4f)
                        marginRight(12f)
                        // flex(1f) gives the name the leftover width and lines(1) keeps it on one
                        // line, so a long name does not push the percentage and toggle out.
                        flex(1f)
                    }
                }
                // The percentage is shown only for a non-blank zdf, which is why the non-null
                // assertions inside are reached only with a value.
                vif({ !ctx.attr.stock.zdf.isNullOrBlank() }) {
                    addText {
                        attr {
                            text(BaseUtil.formatSignedPercent(ctx.attr.stock.zdf!!))
                            color(ctx.getPercentColor(ctx.attr.stock.zdf!!))
                            fontSize(ctx.scaleWithGear3(13f))
                            fontWeight400()
                        }
                    }
                }
                View {
                    attr {
                        paddingLeft(ctx.scaleForDensity(6f))
                        paddingRight(ctx.scaleForDensity(6f))
                        allCenter()
                        // The toggle is hidden when there is no symbol, so add and remove are
                        // never offered for an empty code.
                        visibility(!ctx.attr.stock.symbol.isNullOrBlank())
                    }
                    event {
                        click {
                            ctx.checkOrAdd()
                        }
                    }
                    addImage {
                        attr {
                            // Reading hasAddToGroup here binds the icon to the observable flag, so
                            // it switches when a bridge callback changes the flag.
                            src(
                                ImageUri.a(
                                    if (ctx.hasAddToGroup) "hasAddToGroup.png"
                                    else "addToGroup.png"
                                )
                            )
                            width(ctx.scaleLimitedGear3(13f))
                            height(ctx.scaleLimitedGear3(13f))
                        }
                    }
                }
            }
        }
    }


    /**
     * Colors a raw percentage string by its sign. For example, "1.25" gives priceUp, "-0.3" gives
     * priceDown, and "0" gives priceFlat; text that fails to parse is caught and also falls back
     * to priceFlat.
     */
    fun getPercentColor(percentValue: String): Color {
        return try {
            val value = percentValue.toDouble()
            when {
                value > 0 -> theme.priceUp  // 上涨
                value < 0 -> theme.priceDown // 下跌
                else -> theme.priceFlat  // 平盘
            }
        } catch (e: Throwable) {
            theme.priceFlat
        }
    }
}

/**
 * DSL entry point that adds a new SquareRelatedHqView as a child and applies init to it, which is
 * where the caller sets attr.stock and attr.squareSubjectItem.
 */
fun ViewContainer<*, *>.SquareRelatedHq(init: SquareRelatedHqView.() -> Unit) {
    addChild(SquareRelatedHqView(), init)
}
