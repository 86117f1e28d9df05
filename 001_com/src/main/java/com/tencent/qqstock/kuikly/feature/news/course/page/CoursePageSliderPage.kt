/*
 * Builds a horizontal slider of course pages for a CoursePageView and returns it as a builder
 * lambda applied to a SliderPageView. Each page's size comes from the pager's view width minus a
 * density-scaled margin, with height at 0.56 of that width. The size is written both into ctx's
 * pageItemWidth and pageItemHeight and onto the slider itself. One page is built for each entry of
 * ctx.topItemArray, with styling and child views taken from coursePage* helpers. The slider's ref
 * and its page-change event write back into ctx as slidePageRef and currentSlideIndex.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addText

class CoursePageSliderPage(private val ctx: CoursePageView) {
    fun body(): SliderPageView.() -> Unit {
        return {
            attr {
                horizontal = true
                ctx.apply {
                    // For example, with pageViewWidth 375 and a scaled margin of 30, each item is
                    // 345 wide and 345 × 0.56 = 193.2 high.
                    scaleForDensity(30f).let {
                        pageItemWidth = pagerData.pageViewWidth - it
                        pageItemHeight = (pagerData.pageViewWidth - it) * 0.56f

                        width(pagerData.pageViewWidth - it)
                        height((pagerData.pageViewWidth - it) * 0.56f)
                        borderRadius(scaleForDensity(4f))
                    }
                }


                // Inside this block, `it` is the current element of ctx.topItemArray, and every
                // helper below receives it.
                initSliderItems(ctx.topItemArray) {
                    // div 容器即 page item
                    View {
                        attr(coursePageDivAttr(ctx, it))
                        event(coursePageDivEvent(ctx, it))
                        View(coursePageDivInit())
                        vif({ coursePageCondition(it) }) {
                            coursePageConditionBody(ctx, it)
                        }

                        addText {
                            coursePageQsText(it, ctx)
                        }

                        View {
                            attr(coursePageDivContainerAttr(ctx))
                            addText {
                                attr(coursePageTextAttr(it, ctx))
                            }
                            // The comment count text is added only when the count is positive, so
                            // a count of zero leaves no gap or empty label.
                            vif({ it.commentNum > 0 }) {
                                addText {
                                    attr {
                                        text(BaseUtil.formatCommentCount(it.commentNum))
                                        fontSize(ctx.scaleLimitedGear3(12f))
                                        color(ctx.theme.white)
                                        lineHeight(ctx.scaleLimitedGear3(17f))
                                        marginLeft(ctx.scaleForDensity(8f))
                                    }
                                }
                            }
                            addText {
                                attr {
                                    // publishTime is passed as epoch seconds and turned into
                                    // relative "ago" text through the pager.
                                    text(BaseUtil.formatEpochSecondsAgo(pager, it.publishTime))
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
                a {
                    // The event payload is cast to JSONObject, and the cast throws if the payload
                    // has another type.
                    ctx.currentSlideIndex = (it as JSONObject).optInt("index")
                }
            }
        }
    }
}
