/*
 * Builds a news page's top carousel: a horizontal slider with one card per entry of ctx.topList,
 * plus a row of indicator bars positioned absolutely over its bottom-left corner. Each card stacks
 * an overlay, a title and a source row holding the source text, an optional comment count and a
 * relative time. The slider hands its reference to ctx.slidePageRef and writes the shown page into
 * ctx.currentSlideIndex, which the indicator loop reads to widen and whiten the current bar.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPage
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Used as a function value: invoking it with a container fills that container with the slider and
 * its indicators.
 */
internal class NormalPageSliderSection(
    private val ctx: NormalPageView,
) : (DivView) -> Unit {
    override fun invoke(v: DivView) {
        v.attr(ContainerMarginAttr(ctx))
        v.SliderPage {
            attr {
                horizontal = true
                pageItemWidth = ctx.pagerData.pageViewWidth - ctx.scaleForDensity(30f)
                // Height keeps a 0.56 ratio to the card width; if scaleForDensity(30f) gives 30 on
                // a 375-wide page, each card is 345 wide and 193.2 high.
                pageItemHeight = (ctx.pagerData.pageViewWidth - ctx.scaleForDensity(30f)) * 0.56f
                borderRadius(ctx.scaleForDensity(4f))

                initSliderItems(ctx.topList) { item ->
                    View {
                        attr(ItemCardStyle(ctx, item))
                        event(ItemClickHandler(ctx, item))
                        View(OverlayView)
                        addText { TitleText(item, ctx)(this) }
                        View {
                            attr(SourceRowAttr(ctx))
                            addText { SourceText(item, ctx)(this) }
                            a(HasComments(item), CommentCountCondition(item, ctx))
                            addText {
                                attr {
                                    text(BaseUtil.formatFormattedTimeAgo(pager, item.time))
                                    fontSize(ctx.scaleLimitedGear3(12f))
                                    color(ctx.theme.white)
                                    lineHeight(ctx.scaleLimitedGear3(17f))
                                    marginLeft(ctx.scaleForDensity(8f))
                                }
                            }
                        }
                    }
                }
            }
            ref {
                ctx.slidePageRef = it
            }
            event {
                // 页面切换时记录当前下标
                a {
                    // The event payload is cast straight to JSONObject, so any other payload type
                    // would throw ClassCastException here.
                    ctx.currentSlideIndex = (it as JSONObject).optInt("index")
                }
            }
        }
        v.View {
            attr {
                // 绝对布局
                positionAbsolute()

                // 横向排列
                flexDirectionRow()

                left(ctx.scaleForDensity(15f))
                bottom(ctx.scaleForDensity(15f))
                height(ctx.scaleForDensity(3f))
            }
            // One bar is drawn per topList entry, so an empty list draws no bars.
            for ((index, _) in ctx.topList.withIndex()) {
                View {
                    attr {
                        borderRadius(ctx.scaleForDensity(16f))
                        margin(ctx.scaleForDensity(2f))
                        // The current bar is 10.5 wide against 7 for the others (before density
                        // scaling), and every bar is 3 high.
                        if (index == ctx.currentSlideIndex) {
                            size(ctx.scaleForDensity(10.5f), ctx.scaleForDensity(3f))
                            backgroundColor(ctx.theme.white)
                        } else {
                            size(ctx.scaleForDensity(7f), ctx.scaleForDensity(3f))
                            backgroundColor(Color(0x4DDCDFE6L))
                        }
                    }
                }
            }
        }
    }
}
