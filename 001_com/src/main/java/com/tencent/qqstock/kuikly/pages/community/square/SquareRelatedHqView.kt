/*
 * Renders a one-row stock chip for a community square item and keeps its portfolio state in step
 * with the native stock module. On creation the view asks the stock bridge whether the symbol is
 * in the user's group, stores the answer in hasAddToGroup and copies it into attr.stock.added.
 * Tapping the row opens the stock detail page. Tapping the trailing icon checks login and then
 * toggles the stock into or out of the group. Each user action also sends a report built from the
 * stock symbol and the optional squareSubjectItem fields.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

class SquareRelatedHqView : QSBaseComposeView<SquareRelatedHqViewAttr, SquareRelatedHqViewEvent>() {

    // Whether the stock is already in the user's portfolio group
    internal var hasAddToGroup by a(ObservableThreadSafetyMode.a(), false)
        /**
         * Only this class writes the flag: the created callback and the success callbacks of the
         * add and remove requests.
         */
        private set

    override fun createEvent(): SquareRelatedHqViewEvent {
        return SquareRelatedHqViewEvent()
    }

    override fun createAttr(): SquareRelatedHqViewAttr {
        return SquareRelatedHqViewAttr()
    }

    /**
     * The group lookup is asynchronous, so hasAddToGroup keeps its initial false until the
     * callback runs.
     */
    override fun created() {
        super.created()
        val symbol = attr.stock.symbol
        getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule").checkStockInGroup(
            symbol
        ) {
            // A null response leaves the state untouched, while a missing resultData or a missing
            // key gives false. For symbol S, a resultData of {S: true} sets the flag to true.
            if (it != null) {
                hasAddToGroup = it.optJSONObject("resultData")?.optBoolean(symbol) ?: false
                // attr.stock.added is kept equal to the flag so the stock object carries the same
                // state as the view.
                attr.stock.added = hasAddToGroup
            }
        }
    }

    /**
     * Checks the login state first. When logged in, the toggle runs. Otherwise the login flow is
     * opened and the add report is still sent, but this call makes no group change.
     */
    internal fun checkOrAdd() {
        getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { hasLogin ->
            if (hasLogin) {
                onClickAddPortfolio()
            } else {
                getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule").login {}
                ReportUtils.reportAddPortfolio(
                    getPager(),
                    attr.stock.symbol,
                    attr.squareSubjectItem?.index,
                    if (attr.squareSubjectItem?.subjectItem?.origin?.type == "14") attr.squareSubjectItem?.subjectItem?.origin?.news_id else null,
                    attr.squareSubjectItem?.subjectItem?.origin?.subject_id
                )
            }
        }
    }

    /**
     * Chooses the action from the current flag: remove when the stock is in the group, add
     * otherwise. The report is sent right after the request is issued, without waiting for its
     * result. The flag and attr.stock.added change only when the response has status "success".
     * Each report passes news_id only when origin.type is "14", and null otherwise.
     */
    private fun onClickAddPortfolio() {
        val symbol = attr.stock.symbol
        if (hasAddToGroup) {
            getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule")
                .removeStockFromGroup(symbol) {
                    if (it?.optString("status") == "success") {
                        hasAddToGroup = false
                        attr.stock.added = hasAddToGroup
                    }
                }
            ReportUtils.reportRemovePortfolio(
                getPager(),
                attr.stock.symbol,
                attr.squareSubjectItem?.index,
                if (attr.squareSubjectItem?.subjectItem?.origin?.type == "14") attr.squareSubjectItem?.subjectItem?.origin?.news_id else null,
                attr.squareSubjectItem?.subjectItem?.origin?.subject_id
            )
        } else {
            getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule").addStockToGroup(symbol) {
                if (it?.optString("status") == "success") {
                    hasAddToGroup = true
                    attr.stock.added = hasAddToGroup
                }
            }
            ReportUtils.reportAddPortfolio(
                getPager(),
                attr.stock.symbol,
                attr.squareSubjectItem?.index,
                if (attr.squareSubjectItem?.subjectItem?.origin?.type == "14") attr.squareSubjectItem?.subjectItem?.origin?.news_id else null,
                attr.squareSubjectItem?.subjectItem?.origin?.subject_id
            )
        }
    }

    override fun body(): ViewBuilder {
        // ctx holds the component so the nested builder lambdas, whose own receivers shadow this,
        // can reach its attr, theme, scaling helpers and methods.
        val ctx = this
        return {
            Row {
                attr {
                    height(ctx.scaleLimitedGear3(20f))
                    alignItemsCenter()
                    backgroundColor(ctx.theme.card)
                    borderRadius(ctx.scaleForDensity(2f))
                }
                event {
                    click {
                        // The detail page receives the symbol as code, the display name, and a
                        // fixed pre_page_event that marks the square as the entry point.
                        val params = JSONObject()
                        params.put("code", ctx.attr.stock.symbol!!)
                        params.put("name", ctx.attr.stock.showName)
                        params.put("pre_page_event", "community_square_entry")
                        SubjectJumpUtils.jumpToUrl(
                            ctx.getPager(),
                            "qqstock://StockDetail",
                            params
                        )
                        // The click is reported after the navigation call, using the same optional
                        // subject fields. A null squareSubjectItem makes the index and both ids
                        // null.
                        ReportUtils.reportStockClick(
                            getPager(),
                            ctx.attr.stock.symbol,
                            ctx.attr.squareSubjectItem?.index,
                            if (ctx.attr.squareSubjectItem?.subjectItem?.origin?.type == "14") ctx.attr.squareSubjectItem?.subjectItem?.origin?.news_id else null,
                            ctx.attr.squareSubjectItem?.subjectItem?.origin?.subject_id
                        )
                    }
                }

                addImage {
                    attr {
                        a(BaseUtil.getStockMarketIcon(ctx.attr.stock.symbol!!))
                        width(ctx.scaleLimitedGear3(15f))
                        height(ctx.scaleLimitedGear3(11f))
                        marginLeft(6f)
                    }
                }
                addText {
                    attr {
                        // An absent name renders as an empty string. flex(1f) lets this text take
                        // the space left between the market icon and the trailing items.
                        text(ctx.attr.stock.showName ?: "")
                        color(ctx.theme.heavyGray)
                        fontSize(ctx.scaleWithGear3(13f))
                        lines(1)
                        fontWeight400()
                        marginLeft(4f)
                        marginRight(12f)
                        flex(1f)
                    }
                }

                // The percent text is created only when zdf is non-null and not blank, so zdf is
                // non-null inside this block.
                vif({
                    !ctx.attr.stock.zdf.isNullOrBlank()
                }) {
                    addText {
                        attr {
                            text(BaseUtil.formatPercent(ctx.attr.stock.zdf!!))
                            color(ctx.getPercentColor(ctx.attr.stock.zdf!!))
                            fontWeight400()
                            fontSize(ctx.scaleWithGear3(13f))
                        }
                    }
                }

                View {
                    attr {
                        paddingLeft(ctx.scaleForDensity(6f))
                        paddingRight(ctx.scaleForDensity(6f))
                        allCenter()

                        // The add/remove button is hidden when the symbol is null or blank.
                        visibility(!ctx.attr.stock.symbol.isNullOrBlank())
                    }
                    event {
                        // Tapping the button goes through the login check in checkOrAdd rather
                        // than toggling the group directly.
                        click {
                            ctx.checkOrAdd()
                        }
                    }

                    addImage {
                        attr {
                            // The icon shows one of two images, depending on the current value of
                            // hasAddToGroup.
                            a(if (ctx.hasAddToGroup) ImageUri.a("hasAddToGroup.png") else ImageUri.a("addToGroup.png"))
                            width(ctx.scaleLimitedGear3(13f))
                            height(ctx.scaleLimitedGear3(13f))
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a signed numeric string to the theme's price colors by parsing it as a Double. For
     * example, "1.25" gives priceUp, "-0.30" gives priceDown and "0" gives priceFlat. A string
     * that fails to parse is caught and also gives priceFlat.
     */
    fun getPercentColor(percentValue: String): Color {
        return try {
            val trimmed = percentValue.toDouble()
            when {
                trimmed > 0 -> theme.priceUp
                trimmed < 0 -> theme.priceDown
                else -> theme.priceFlat
            }
        } catch (e: Throwable) {
            theme.priceFlat
        }
    }
}
