/*
 * Renders one ranked headline news row as a column: a MarketHeadlines block above the row whose
 * curIndex is 0, then an icon row with the title, a meta line and an optional reading-count badge,
 * then a gray gap after the row numbered marketTopNum. All content comes from attr fields
 * (curIndex, yaoWenItemModel, hasRead, marketTopNum) that the parent sets. A tap on the row calls
 * the event's mainItemClickHandler and then sets hasRead, which the title color depends on.
 * buildIconName maps curIndex to a rank icon file, and the YaoWenTopThree extension adds the view
 * to a container.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 「要闻」头条新闻
 */
class YaoWenTopThreeView : QSBaseComposeView<YaoWenTopThreeViewAttr, YaoWenTopThreeViewEvent>() {
    override fun createAttr(): YaoWenTopThreeViewAttr {
        return YaoWenTopThreeViewAttr()
    }

    override fun createEvent(): YaoWenTopThreeViewEvent {
        return YaoWenTopThreeViewEvent()
    }

    override fun body(): ViewBuilder {
        // The view is captured as ctx so the nested attr and event lambdas can reach its attr,
        // event and pagerData, since `this` inside them is the inner builder.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                }


                // Only the row with curIndex 0 shows the market headlines, so the block appears
                // once, above the first headline.
                vif({ ctx.attr.curIndex == 0 }) {
                    MarketHeadlines {
                        attr {
                        }
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        marginBottom(12.5f)
                        marginLeft(16f)
                        marginRight(16f)
                    }
                    event {
                        // The handler runs before hasRead is set, and a null handler still leaves
                        // the row marked as read.
                        click {
                            ctx.event.mainItemClickHandler?.invoke()
                            ctx.attr.hasRead = true
                        }
                    }

                    addImage {
                        attr {
                            // The icon file name uses the 1-based rank, so curIndex 2 gives
                            // "yaowen_news_top3.png", or "ohos_yaowen_news_top3.png" on OhOs.
                            src(
                                ImageUri.b(
                                    buildIconName(
                                        pagerData.isOhOs,
                                        ctx.attr.curIndex
                                    )
                                )
                            )
                            // On Mac or iPad the 10 by 24 icon goes through scaleLimitedGear5 like
                            // the text sizes; elsewhere it keeps the fixed size.
                            if (ctx.pagerData.isAppOnMac || ctx.pagerData.isAppOniPad) {
                                size(this@YaoWenTopThreeView.scaleLimitedGear5(10f), this@YaoWenTopThreeView.scaleLimitedGear5(24f))
                            } else {
                                size(10f, 24f)
                            }
                            // The small top offset that lines the icon up with the title is
                            // dropped on OhOs.
                            marginTop(if (pagerData.isOhOs) 0f else 0.4f)
                        }
                    }
                    View {
                        attr {
                            marginLeft(8f)
                            flex(1f)
                            flexDirectionColumn()
                        }

                        addText {
                            attr {
                                text(ctx.attr.yaoWenItemModel.title)
                                // The title is capped at two lines, and its color switches to the
                                // lighter gray once hasRead is true.
                                lines(2)
                                fontSize(this@YaoWenTopThreeView.scaleLimitedGear5(17f))
                                lineHeight(this@YaoWenTopThreeView.scaleLimitedGear5(24f))
                                fontWeight400()
                                color(if (ctx.attr.hasRead) theme.lightGray2 else theme.heavyGray)
                            }
                        }

                        View {
                            attr {
                                marginTop(this@YaoWenTopThreeView.scaleLimitedGear5(4f))
                                flexDirectionRow()
                            }

                            addText {
                                attr {
                                    // The meta parts are joined with two spaces: the source only
                                    // when view_num is 0 or less, the formatted comment count only
                                    // at 20 or more, and the time since publish_time always. For
                                    // example, view_num 0 and comment_num 35 give source, count
                                    // and time, while view_num 5 and comment_num 10 give only the
                                    // time.
                                    text(ctx.attr.yaoWenItemModel.run {
                                        val list = mutableListOf<String>()
                                        /*未提供热度,展示发布源 */
                                        if (view_num <= 0) {
                                            list.add(source)
                                        }
                                        if (comment_num >= 20) {
                                            list.add(BaseUtil.formatCommentCount(comment_num))
                                        }
                                        list.add(BaseUtil.formatEpochSecondsAgo(pager, publish_time))
                                        list.joinToString("  ")
                                    })
                                    fontSize(this@YaoWenTopThreeView.scaleLimitedGear5(13f))
                                    color(theme.lightGray2)
                                }
                            }
                            //view_num
                            vif({ ctx.attr.yaoWenItemModel.view_num > 0 }) {
                                // The badge uses the opposite test on view_num to the source in
                                // the meta line, so a row shows either the source or the badge,
                                // never both.
                                View {
                                    attr {
                                        // The thin border color has separate light and dark theme
                                        // values.
                                        border(
                                            Border(
                                                0.7f,
                                                BorderStyle.SOLID,
                                                theme.color(
                                                    lightRGBA = 0x8098A0B3,
                                                    darkRGBA = 0x8069738C
                                                )
                                            )
                                        )
                                        borderRadius(2f)
                                        paddingLeft(4f)
                                        paddingRight(4f)
                                        marginLeft(8f)
                                        alignSelfCenter()
                                    }

                                    addText {
                                        attr {
                                            lineHeight(this@YaoWenTopThreeView.scaleLimitedGear5(14.7f))
                                            fontSize(this@YaoWenTopThreeView.scaleLimitedGear5(10.5f))
                                            color(theme.lightGray2)
                                            // view_num is printed as it is with the "万阅读" suffix,
                                            // so a value of 3 shows as "3万阅读".
                                            text("${ctx.attr.yaoWenItemModel.view_num}万阅读")
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                //下边界，分隔线
                vif({ ctx.attr.marketTopNum == ctx.attr.curIndex + 1 }) {
                    // The 6-high full-width gap follows the row whose 1-based position equals
                    // marketTopNum; with marketTopNum 3 it appears under the row with curIndex 2,
                    // and a marketTopNum of 0 matches no row.
                    View {
                        attr {
                            width(ctx.pagerData.pageViewWidth)
                            height(6f)
                            backgroundColor(theme.background)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the asset name for the 1-based rank, with the "ohos_" prefix when ohos is true.
     */
    private fun buildIconName(ohos: Boolean, index: Int): String {
        return if (ohos) "ohos_yaowen_news_top${index + 1}.png" else "yaowen_news_top${index + 1}.png"
    }
}

/**
 * Builder entry point that creates a new view, applies init to it and adds it as a child of the
 * container.
 */
fun ViewContainer<*, *>.YaoWenTopThree(init: YaoWenTopThreeView.() -> Unit) {
    addChild(YaoWenTopThreeView(), init)
}
