/*
 * Renders one row of a stock search result: an optional rank number, the stock name with the
 * search input highlighted and a run of inline tags, the code with market details, and a trailing
 * add control. The row's content comes from the attr holder, and the event holder carries the add
 * callback back to the parent. Tapping the add control on a stock not yet added asks the stock
 * module to add its code to a group. The module's JSON reply then drives a toast, an isAdded
 * update and a tracking event. The extension function at the end is how a container places the
 * cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.ext.showToast
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchStockCellView : QSBaseComposeView<SearchStockCellViewAttr, SearchStockCellViewEvent>() {

    /**
     * Base size for the text tags in the name line, which pass it through scaleForView rather than
     * scaleForDensity.
     */
    internal val tagFontSize = 10f

    /**
     * Supplies the event holder whose addClickedCallBack the add control's click handler invokes.
     */
    override fun createEvent(): SearchStockCellViewEvent {
        return SearchStockCellViewEvent()
    }

    /**
     * Supplies the attr holder that body() reads every row field from through ctx.
     */
    override fun createAttr(): SearchStockCellViewAttr {
        return SearchStockCellViewAttr()
    }

    override fun body(): ViewBuilder {
        // Keeps a handle on the cell itself, because inside the nested attr and event blocks
        // `this` is the child view being built, and ctx.attr and ctx.event must reach the cell's
        // own holders.
        val ctx = this
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }

            // Main row: children run left to right with space between them and are centered
            // vertically.
            View {
                attr {
                    flex(1f)
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                    paddingLeft(scaleForDensity(15f))
                }

                // The rank column is built only when showRankNumber is set; the number shown is
                // index plus one, so index 0 reads 1.
                vif({ ctx.attr.showRankNumber }) {
                    Text {
                        attr {
                            width(scaleForDensity(30f))
                            alignSelfStretch()
                            font(fontMedium(Style.stockPrimarySctn))
                            textAlignCenter()
                            accessibility(CommonUtil.commonAccessibility("SearchStockCellView", "txt", "Number"))
                        }
                        //FIXME runVif runVelse -> update 问题
                        if ((ctx.attr.index + 1) in 1..3) {
                            attr {
                                color(theme.highlightSub)
                                text("${(ctx.attr.index + 1)}")
                            }
                        } else {
                            attr {
                                color(theme.lightGray)
                                text("${(ctx.attr.index + 1)}")
                            }
                        }
                    }
                }

                // Name line as rich text: the name, then the optional tag, IPO mark and market
                // tags appended as spans in that order.
                Text {
                    attr {
                        font(fontMedium(Style.stockPrimaryHead))
                        color(theme.highlightMain)
                        richText {
                            // A missing stock or name gives an empty string, which skips
                            // truncation.
                            var name = ctx.attr.stock?.stockName ?: ""

                            val nameLength = name.length
                            // Names over 6 characters are cut to their first 6 plus an ellipsis: a
                            // name of length 8 gives maxLength 2, then substring(0, 6) plus "...".
                            // Names of 6 or fewer stay whole.
                            val maxLength = (nameLength - 6)
                            if (maxLength > 0) {
                                name = name.substring(0, name.length - maxLength) + "..."
                            }
                            // Every occurrence of the input in the possibly shortened name is
                            // wrapped in a font tag with the primary color. Because truncation
                            // runs first, a match that falls partly in the cut tail is not
                            // highlighted.
                            name = name.replace(ctx.attr.input, "<font color='${theme.primary.toInt()}'>${ctx.attr.input}</font>")
                            addFont(rawText = name)
                            addFont(rawText = " ")
                            // 添加标签使用<img>标签
                            if (ctx.attr.showTag && ctx.attr.stock?.tag?.isNotEmpty() == true) {
                                val tagUrl = ctx.attr.stock?.tagUrl ?: ""
                                if (tagUrl.isNotEmpty()) {
                                    // 如果有图片URL，使用<img>标签
                                    addImg(tagUrl, 4f, 0f)
                                } else {
                                    // 如果没有图片URL，使用文字标签
                                    addFont(rawText = ctx.attr.stock?.tag ?: "").apply {
                                        this.color(theme.textOnPrimary)
                                        this.fontSize(scaleForView(tagFontSize))
                                        this.backgroundColor(theme.primary)
                                        this.margin(4f, 0f)
                                    }
                                }
                            }
                            // IPO stocks get an extra space and a text mark styled the same as the
                            // text tag.
                            if (ctx.attr.stock?.isHkStockIPO == true) {
                                addFont(rawText = " ")
                                addFont(rawText = "打".localized).apply {
                                    this.color(theme.textOnPrimary)
                                    this.fontSize(scaleForView(tagFontSize))
                                    this.backgroundColor(theme.primary)
                                    this.margin(4f, 0f)
                                }
                            }
                            // The market tags below follow one separating space, and a stock can
                            // show both the HK and the connection tag.
                            addFont(rawText = " ")
                            if (ctx.attr.stock?.isHk == true) {
                                addFont(rawText = "港股".localized).apply {
                                    this.color(theme.dataHighlight)
                                    this.fontSize(scaleForView(tagFontSize))
                                    // The background is the tag's own dataHighlight color at 10%
                                    // alpha, so the tag reads as a tinted chip.
                                    this.backgroundColor(withAlpha(theme.dataHighlight, 0.1))
                                }
                            }
                            if (ctx.attr.stock?.isHkStockConnection == true) {
                                addFont(rawText = "港通".localized).apply {
                                    this.color(theme.dataHighlight)
                                    this.fontSize(scaleForView(tagFontSize))
                                    this.backgroundColor(withAlpha(theme.dataHighlight, 0.1))
                                }
                            }
                        }
                    }
                }

                // Code column: the stock code, then the optional HK time and PID badge, packed
                // toward the end.
                View {
                    attr {
                        paddingLeft(scaleForDensity(15f))
                        flexDirectionRow()
                        justifyContentFlexEnd()
                    }

                    Text {
                        attr {
                            marginLeft(scaleForDensity(8f))
                            font(fontMedium(Style.stockPrimaryHead))
                            // String interpolation of a nullable value prints "null" when the
                            // stock or its code is missing.
                            this.text("${ctx.attr.stock?.stockCode}")
                            height(scaleForDensity(20f))
                            color(theme.highlightSub)
                            // The accessibility label combines input, name and code, so it changes
                            // with the row's content.
                            accessibility("SearchStockCellView_${ctx.attr.input}_${ctx.attr.stock?.stockName}_${ctx.attr.stock?.stockCode}")
                        }
                    }

                    // The time text is built only for HK stocks whose hkStockTime is neither null
                    // nor empty.
                    vif({
                        ctx.attr.stock?.isHk == true && !ctx.attr.stock?.hkStockTime.isNullOrEmpty()
                    }) {

                        Text {
                            attr {
                                marginLeft(scaleForDensity(4f))
                                font(fontMedium(Style.stockTertiaryHead))
                                this.text("${ctx.attr.stock?.hkStockTime?.localized}")
                                height(scaleForDensity(20f))
                                color(theme.lightGray)
                            }
                        }
                    }
                    // The PID badge depends only on the hasPidStock flag, not on the stock.
                    vif({ ctx.attr.hasPidStock }) {
                        Text {

                            attr {
                                marginLeft(scaleForDensity(8f))
                                textAlignCenter()
                                paddingTop(scaleForDensity(2f))
                                width(scaleForDensity(16f))
                                height(scaleForDensity(16f))
                                fontSize(scaleForDensity(8f))
                                text("PID")
                                backgroundColor(withAlpha(theme.dataRise, 0.5))
                                color(theme.textOnDataHighlight)
                                fontFamily("PingFangSC-Medium")
                                borderRadius(scaleForDensity(2f))
                                accessibility("searchbox_pid_tag")
                                debugName("searchbox_pid_tag")
                            }
                        }

                    }
                }

                // The trailing slot shows one of two things: IPO stocks get a subscribe label, and
                // any other non-null stock gets the add control. A null stock gets neither.
                vif({ ctx.attr.stock?.isHkStockIPO == true }) {
                    Text {
                        attr {
                            alignSelfCenter()
                            font(fontMedium(Style.stockTertiaryHead))
                            text("认购".localized)
                            color(theme.primary)
                        }
                    }
                }
                velseif({ ctx.attr.stock != null }) {
                    View {
                        attr {
                            width(scaleForDensity(50f))
                            flexDirectionRow()
                            alignSelfStretch()
                            justifyContentFlexEnd()
                            paddingRight(scaleForDensity(15f))
                        }
                        event {
                            click {
                                // A null stock or an already added stock makes the tap do nothing.
                                // Otherwise the stock module is asked to add the code, and its
                                // JSON reply is handled in the callback.
                                ctx.attr.stock?.let { stock ->
                                    if (stock.isAdded.not()) {
                                        (acquireModule<TPStockModule>("KuiklyBridgeStockModule")).addStockToGroup(stock.stockCode) { jsonStr ->
                                            jsonStr?.let {
                                                // The reply's status decides the outcome: success
                                                // marks the stock added and toasts, fail toasts, and
                                                // cancel only tracks. A null reply or any other
                                                // status does nothing. Success and fail report the
                                                // same confirm event name.
                                                when(jsonStr.optString("status")) {
                                                    "success" -> {
                                                        // The vif below reads isAdded, so the added glyph is
                                                        // chosen once this is true.
                                                        ctx.attr.stock?.isAdded= true
                                                        (pager as BasePager).showToast("添加成功")

                                                        // 添加自选成功埋点
                                                        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("base.search.view.add.stock.confirm")
                                                    }
                                                    "fail" -> {
                                                        (pager as BasePager).showToast("添加失败")

                                                        // 添加自选失败埋点
                                                        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("base.search.view.add.stock.confirm")
                                                    }
                                                    "cancel" -> {

                                                        // 取消添加自选埋点
                                                        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                                            .trackCustomEvent("base.search.view.add.stock.cancel")
                                                    }
                                                }
                                            }
                                        }
                                        // Invoked after the add request is issued, whatever the
                                        // reply's status, so the parent hears of every tap on a
                                        // not-yet-added stock.
                                        ctx.event.addClickedCallBack?.invoke(stock)
                                    }
                                }
                            }
                        }

                        // The !! relies on the enclosing velseif, which builds this branch only
                        // for a non-null stock.
                        vif({ ctx.attr.stock!!.isAdded }) {
                            addText {
                                attr {
                                    alignSelfCenter()
                                    text("\ue63f")
                                    fontFamily("QQStockIcon")
                                    fontSize(scaleForView(26f))
                                    color(withAlpha(theme.lightGray, 0.4))
                                    accessibility("searchbox_added_txt")
                                    debugName("searchbox_added_txt")
                                }
                            }
                        }
                        // Both states use glyphs from the icon font at the same size: the added
                        // state is a faded lightGray, the add state the primary color.
                        velse {
                            addText {
                                attr {
                                    alignSelfCenter()
                                    text("\ue61e")
                                    fontFamily("QQStockIcon")
                                    fontSize(scaleForView(26f))
                                    color(theme.primary)
                                    accessibility("searchbox_add_txt")
                                    debugName("searchbox_add_txt")
                                }
                            }
                        }
                    }
                }
            }

            // Bottom separator line
            vif({ ctx.attr.showBottomDivider }) {
                // A 0.5-high divider under the row, built only when showBottomDivider is set.
                View {
                    attr {
                        height(0.5f)
                        backgroundColor(theme.divider)
                    }
                }
            }
        }
    }
}

/**
 * Creates a new cell, adds it to this container and applies init to it, so callers set attr and
 * event inside init.
 */
fun ViewContainer<*, *>.SearchStockCell(init: SearchStockCellView.() -> Unit) {
    addChild(SearchStockCellView(), init)
}

/** The cell's attr as its pieces read it, with the view as the argument. */
internal fun getAttr(view: SearchStockCellView): SearchStockCellViewAttr = view.attr

/** The same entry under the name the fund list calls it by. */
fun ViewContainer<*, *>.searchStockCell(init: SearchStockCellView.() -> Unit) = SearchStockCell(init)
