/*
 * Renders one headline news row: a clickable main block with a title of up to three lines and a
 * meta row (label, source, comment count, time, view count, recommended tag), an optional
 * related-stock line, and a divider. body() returns a builder lambda that captures the view as
 * ctx, so nested blocks can read the current attr model and theme and call the helpers below.
 * Clicks leave the view through the event's handlers, or through router, crypt and report modules
 * taken from the pager. isMetaTooLong estimates how wide the meta row will be, so the source can
 * be dropped before the row overflows.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.a as Div
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.dialog.FeedbackSettingConfirmParams

/**
 * Item view whose attr carries the YaoWenItemModel and the hasRead flag, and whose event carries
 * the click and feedback-confirm handlers.
 */
class NewsItemView : QSBaseComposeView<NewsItemViewAttr, NewsItemViewEvent>() {

    override fun createEvent(): NewsItemViewEvent {
        return NewsItemViewEvent()
    }

    override fun createAttr(): NewsItemViewAttr {
        return NewsItemViewAttr()
    }

    /**
     * Builds the row once. Every value shown is read from ctx.attr inside attr blocks, not copied
     * out beforehand.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the nested Div and addText lambdas the receiver becomes the child view, so the
        // item view is captured here to keep its attr, event, theme and helpers reachable.
        val ctx = this
        var builder: (ViewContainer<*, *>.() -> Unit) = {
            // 主内容区域
            Div {
                attr {
                    flexDirectionColumn()
                    marginLeft(16f)
                    marginRight(16f)
                }
                event {
                    click {
                        // The outside handler runs first, and only then is the item marked read.
                        ctx.event.mainItemClickHandler?.invoke()
                        ctx.attr.hasRead = true
                    }
                }
                // 主标题行
                Div {
                    attr {
                        flexDirectionRow()
                        marginTop(ctx.scaleForDensity(12f))
                        marginBottom(ctx.scaleForDensity(18f))
                    }
                    Div {
                        attr {
                            flexDirectionColumn()
                            flex_2(1f)
                        }
                        // 标题文字
                        addText {
                            attr {
                                text(ctx.attr.yaoWenItemModel.title)
                                fontSize(ctx.scaleWithGear5(17f))
                                lineHeight(ctx.scaleLimitedGear5(24f))
                                // After a click sets hasRead, the title takes lightGray2 instead
                                // of heavyGray.
                                color(if (ctx.attr.hasRead) ctx.theme.lightGray2 else ctx.theme.heavyGray)
                                lines(3)
                            }
                        }

                        // 元信息行
                        Div {
                            attr {
                                marginTop(ctx.scaleForDensity(4f))
                                flexDirectionRow()
                                alignItemsCenter()
                            }

                            // 标签，点击后可设置反馈
                            a({ ctx.labelText(ctx.attr.yaoWenItemModel).isNotEmpty() }) {
                                Div {
                                    attr {
                                        marginRight(ctx.scaleForDensity(6f))
                                    }
                                    event {
                                        click {
                                            // The label is tappable for every item type, but only
                                            // type 19 opens the feedback dialog; for other types
                                            // the tap does nothing.
                                            if (ctx.attr.yaoWenItemModel.type == 19) {
                                                ctx.onFeedbackTagClicked(ctx.attr.yaoWenItemModel)
                                            }
                                        }
                                    }
                                    addText {
                                        attr {
                                            text(ctx.labelText(ctx.attr.yaoWenItemModel))
                                            fontSize(ctx.scaleLimitedGear5(13f))
                                            // The label colour comes from the model's label_colour
                                            // string and the current skin, through pickColor.
                                            color(Color(ctx.pickColor("text", ctx.attr.yaoWenItemModel.label_colour)))
                                        }
                                    }
                                }
                            }

                            // 来源 · 评论数 · 时间
                            addText {
                                attr {
                                    val model = ctx.attr.yaoWenItemModel
                                    val list = ArrayList<String>()
                                    // 如果文字过长，不显示来源
                                    if (!ctx.isMetaTooLong()) {
                                        list.add(model.source)
                                    }
                                    // 评论数：大于等于20才显示
                                    if (model.comment_num >= 20) {
                                        list.add(BaseUtil.formatCommentCount(model.comment_num))
                                    }
                                    // 时间：始终显示
                                    list.add(BaseUtil.formatEpochSecondsAgo(pager, model.publish_time))
                                    // The kept parts are joined with two spaces, for example
                                    // source, comment count and time become three parts separated
                                    // by double spaces.
                                    text(list.joinToString("  "))
                                    fontSize(ctx.scaleWithGear5(13f))
                                    color(ctx.theme.lightGray2)
                                }
                            }

                            // 浏览数
                            a({ ctx.attr.yaoWenItemModel.view_num > 0.0 }) {
                                addText {
                                    attr {
                                        marginLeft(ctx.scaleForDensity(8f))
                                        // view_num is a Double, so Kotlin's toString prints a
                                        // value such as 1234.0 as "1234.0".
                                        text(ctx.attr.yaoWenItemModel.view_num.toString())
                                        fontSize(ctx.scaleWithGear5(13f))
                                        color(ctx.theme.lightGray2)
                                    }
                                }
                            }

                            // 推荐标签
                            a({ ctx.attr.yaoWenItemModel.isRecommended }) {
                                addText {
                                    attr {
                                        marginLeft(ctx.scaleForDensity(8f))
                                        text("推荐")
                                        fontSize(ctx.scaleLimitedGear5(13f))
                                        color(ctx.theme.lightGray2)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 关联股票
            a({ ctx.hasStockCode(ctx.attr.yaoWenItemModel) }) {
                Div {
                    attr {
                        flexDirectionRow()
                        marginLeft(16f)
                        marginRight(16f)
                        marginBottom(ctx.scaleForDensity(12f))
                    }
                    event {
                        click {
                            val extraInfo = ctx.attr.yaoWenItemModel.extraInfo
                            // openStockDetail returns early unless both the stock code and the
                            // stock name are non-empty.
                            ctx.openStockDetail(extraInfo.stockCode, extraInfo.stockName)
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.yaoWenItemModel.extraInfo.stockName)
                            fontSize(ctx.scaleWithGear5(13f))
                            color(ctx.theme.lightGray2)
                        }
                    }
                }
            }
            // 分割线
            a {
                Div {
                    attr {
                        // A 0.5-unit line in lightGray2, inset 16 on both sides like the content
                        // above it.
                        height(0.5f)
                        marginLeft(16f)
                        marginRight(16f)
                        backgroundColor(ctx.theme.lightGray2)
                    }
                }
            }
        }
        return builder
    }

    /**
     * Adds up a rough width budget for the meta row and reports overflow past 28. Example: type 14
     * adds 3; label "ABCD" adds 8; source "XYZ" adds 7; comment_num 120 adds 2+4; a 5-character
     * time adds 6; the total is 30, which is above 28, so the source is dropped.
     */
    private fun isMetaTooLong(): Boolean {
        val model = getViewAttr().yaoWenItemModel
        var kw = 0

        // 基础长度
        if (model.type == 14 || (model.type == 4 && model.cont_type == 5)) {
            kw += 3
        }

        // 标签长度：按照字符数计算
        if (model.type != 19 && model.label.isNotEmpty()) {
            // Each label character counts as 2, which allows for wide characters.
            kw += model.label.length * 2
        } else if ((model.type == 4 && model.cont_type != 5) || model.type == 14 || model.type == 4) {
            kw += 5
        }

        // 类型19时的标签长度
        if (model.type == 19) {
            val displayLabel = if (model.ganHuoReport.feedType == 1) "" else ""
            kw += ((model.label + displayLabel).length * 2) + 1
        }

        // 来源长度
        if (model.source.isNotEmpty()) {
            // Source characters also count double, plus 1 for the separator.
            kw += (model.source.length * 2) + 1
        }

        // 评论数长度：大于等于20才显示
        if (model.comment_num >= 20) {
            kw += 2
            // The comment count is measured by its digit count plus 1, not by the formatted text
            // that is shown.
            kw += model.comment_num.toString().length + 1
        }

        // 时间长度：按照字符数计算
        kw += (BaseUtil.formatEpochSecondsAgo(pager, model.publish_time).length + 1)

        // 浏览数长度
        if (model.view_num > 0.0) {
            kw += 6
            // The view count is measured by its Double text, so the ".0" suffix adds to the
            // length.
            kw += model.view_num.toString().length + 1
        }

        // 推荐标签长度
        if (model.isRecommended) {
            // The recommended tag takes a fixed 11 units.
            kw += 11
        }

        // 超过28视为过长
        return kw > 28
    }

    /**
     * Expects feedTag to be two comma-separated parts: the first is used for the light skin and
     * the second for the dark skin. A null or empty argument, or a split that does not give
     * exactly 2 parts, returns the default built from the theme's primary colour.
     */
    internal fun pickColor(type: String?, feedTag: String?): String {
        val defaultColor = a(theme.primary.hexColor)
        if (type.isNullOrEmpty() || feedTag.isNullOrEmpty()) return defaultColor
        val result = feedTag.split(',')
        if (result.size != 2) return defaultColor
        // "text" takes element 0 of the chosen part and "border" takes element 1; any other type
        // falls back to the default.
        return when (type) {
            "text" -> {
                if (theme.skinScheme == SkinScheme.Dark) {
                    result[1].split(*charArrayOf())[0]
                } else {
                    result[0].split(*charArrayOf())[0]
                }
            }
            "border" -> {
                if (theme.skinScheme == SkinScheme.Dark) {
                    result[1].split(*charArrayOf())[1]
                } else {
                    result[0].split(*charArrayOf())[1]
                }
            }
            else -> defaultColor
        }
    }

    /**
     * 获取标签文案
     */
    internal fun labelText(model: YaoWenItemModel?): String {
        // A null model gives an empty string, which the label block's check reads as empty.
        if (model == null) return ""
        return model.label + if (model.ganHuoReport.feedType == 1) "" else ""
    }

    /**
     * 是否有股票代码
     */
    internal fun hasStockCode(model: YaoWenItemModel?): Boolean {
        if (model == null) return false
        // Only the stock code decides whether the stock line appears; the name is checked later,
        // on click.
        return model.extraInfo.stockCode.isNotEmpty()
    }

    /**
     * 打开股票详情
     */
    internal fun openStockDetail(code: String, name: String) {
        // A missing code or name means no navigation.
        if (code.isEmpty() || name.isEmpty()) return

        // 构建跳转参数
        val infoJson = JSONObject().apply {
            put("code", code)
            put("name", name)
            put("showNav", true)
            put("p_showNav", true)
        }

        // URL编码参数
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        // The JSON text is URL-encoded before it goes into the info query parameter, so its quotes
        // and braces survive in the route string.
        val encodedInfo = cryptionModule.urlEncode(infoJson.toString())

        // 构建跳转URL
        val url = "qqstock://StockDetail?info=${encodedInfo}"

        // 跳转页面
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage(url)
    }

    /**
     * 显示反馈设置对话框
     */
    internal fun onFeedbackTagClicked(model: YaoWenItemModel) {
        // 埋点：点击反馈标签
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("news.zixuntab_yaowentab.feedback_tag_click")

        // The dialog callback forwards only when buttonIndex is 1, passing the item id read from
        // attr when the callback runs and the state of the close-feedback checkbox.
        pager.showFeedBackNewsSettingDialog { params: FeedbackSettingConfirmParams ->
            if (params.buttonIndex == 1) {
                // 通过事件回调传递反馈确认事件
                event.feedbackConfirmHandler?.invoke(attr.yaoWenItemModel.id, params.closeFeedBtnChecked)
            }
        }
    }

    /** The attr as the body pieces read it. */
    internal fun requireAttr(): NewsItemViewAttr = attr

    // The body pieces reach the view's members through these, with the view first.
    companion object {
        /**
         * Static forwarders that take the view as the first argument and call the matching member
         * of that view.
         */
        internal fun attrOf(view: NewsItemView): NewsItemViewAttr = view.attr
        internal fun labelText(view: NewsItemView, model: YaoWenItemModel?): String = view.labelText(model)
        internal fun pickColor(view: NewsItemView, type: String?, feedTag: String?): String = view.pickColor(type, feedTag)
        /** The recommended badge's close mark opens the same feedback dialog as the feedback tag. */
        internal fun onRecommendedBadgeClick(view: NewsItemView, model: YaoWenItemModel) = view.onFeedbackTagClicked(model)
    }
}

/**
 * Adds a new NewsItemView as a child of this container, with init run on it to set its attr and
 * event.
 */
fun ViewContainer<*, *>.NewsItem(init: NewsItemView.() -> Unit) {
    addChild(NewsItemView(), init)
}
