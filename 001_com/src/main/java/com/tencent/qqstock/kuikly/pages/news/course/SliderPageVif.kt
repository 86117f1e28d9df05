/*
 * Builds a horizontal course carousel as the child of a vif branch, with one card for each entry
 * in ctx.topItemArray. Each card reuses CourseCardAttr for its background and CourseCardEvent for
 * navigation. On top of that it stacks an overlay, an optional top-left label badge, a two-line
 * title, and a bottom row of subtitle, optional tag and label chips. The slider writes back into
 * ctx twice: its reference goes to ctx.slidePageRef, and on the a event the current index goes to
 * ctx.currentSlideIndex.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPage
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class SliderPageVif(
    private val ctx: CoursePageView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.SliderPage {
            attr {
                horizontal = true;
                // Width is the pager width minus 30 scaled units; for example, a width of 375 with
                // scaleForDensity(30f) = 30 gives 345.
                pageItemWidth = ctx.pagerData.pageViewWidth - ctx.scaleForDensity(30f)
                // Height keeps a 0.56 ratio to the item width, so the 345 example gives 193.2; it
                // recomputes the width expression instead of reading pageItemWidth back.
                pageItemHeight = (ctx.pagerData.pageViewWidth - ctx.scaleForDensity(30f)) * 0.56f
                borderRadius(ctx.scaleForDensity(4f))

                // Builds one card view for each CourseItemModel in ctx.topItemArray.
                initSliderItems(ctx.topItemArray) { item: CourseItemModel ->
                    View {
                        // CourseCardAttr would push in-flow children to the bottom, but every
                        // child below is positioned absolutely, so the offsets alone place them.
                        attr(CourseCardAttr(ctx, item))
                        event(CourseCardEvent(ctx, item))
                        // An overlay pinned to all four edges, with the same settings as
                        // CourseCardOverlay; it is added before the text views, so they follow it
                        // in child order.
                        View(object : (DivView) -> Unit {
                            override fun invoke(view: DivView) {
                                view.attr {
                                    positionAbsolute()
                                    backgroundColor(Color(0x4c000000))
                                    left(0f)
                                    right(0f)
                                    top(0f)
                                    bottom(0f)
                                }
                            }
                        })

                        // The badge exists only for a non-empty item.label, the same test that
                        // CourseItemHasLabel makes.
                        vif(object : () -> Boolean {
                            override fun invoke(): Boolean {
                                return item.label != ""
                            }
                        }, object : (ConditionView) -> Unit {
                            override fun invoke(view: ConditionView) {
                                // This container repeats CourseLabelAttr's placement and row
                                // layout.
                                view.View {
                                    attr {
                                        positionAbsolute()
                                        left(ctx.scaleForDensity(15f))
                                        top(ctx.scaleForDensity(14f))
                                        flexDirectionRow()
                                        alignItemsCenter()
                                    }

                                    // A white chip of scaled height 18 that sets no width, so the
                                    // label text and its 6-unit side margins size it.
                                    View {
                                        attr {
                                            backgroundColor(Color.WHITE)
                                            height(ctx.scaleForDensity(18f))
                                            borderRadius(ctx.scaleForDensity(2f))
                                        }
                                        addText {
                                            attr {
                                                margin(left = ctx.scaleForDensity(6f), right = ctx.scaleForDensity(6f))
                                                fontSize(12f)
                                                textAlignCenter()
                                                lineHeight(18f)
                                                color(0xff363A40.toLong())
                                            }
                                            value(item.label)
                                        }
                                    }

                                }
                            }
                        })

                        // The title sits 50 scaled units above the bottom, over the chip row at
                        // 15, and is cut at the tail after two lines. Its own click handler passes
                        // the same arguments as CourseCardEvent.
                        addText {
                            attr {
                                positionAbsolute()
                                left(ctx.scaleForDensity(15f))
                                bottom(ctx.scaleForDensity(50f))
                                fontSizePx(ctx.scaleForDensity(21f))
                                lines(2)
                                fontWeightBold()
                                textOverFlowTail()
                                color(0xFFE9EBED)
                                paddingRight(10f)
                            }
                            event {
                                click {
                                    ctx.goNewsDetail(item, "banner")
                                }
                            }
                            value(item.title)
                        }

                        // The bottom row holds the subtitle, the optional tag and the label, laid
                        // out left to right starting 3 scaled units in.
                        View {
                            attr {
                                positionAbsolute()
                                left(ctx.scaleForDensity(3f))
                                bottom(ctx.scaleForDensity(15f))
                                flexDirectionRow()
                            }
                            addText {
                                attr {
                                    // The subtitle has 12 units of left padding and 5 of right,
                                    // and the label mirrors that, so the wider padding sits at the
                                    // strip's outer ends.
                                    padding(top = ctx.scaleForDensity(3f), bottom = ctx.scaleForDensity(3f), left = ctx.scaleForDensity(12f), right = ctx.scaleForDensity(5f))
                                    color(0xff7b8496)
                                    backgroundColor(0xff363A40)
                                    fontSize(12f)
                                }
                                value(item.subTitle)
                            }
                            // The tag chip is added only for a non-empty tagName; its background
                            // comes from item.tagColor through toLong, and it alone adds 3-unit
                            // vertical margins.
                            vif(object : () -> Boolean {
                                override fun invoke(): Boolean {
                                    return item.tagName != ""
                                }
                            }, object : (ConditionView) -> Unit {
                                override fun invoke(view: ConditionView) {
                                    view.addText {
                                        attr {
                                            marginTop(ctx.scaleForDensity(3f))
                                            marginBottom(ctx.scaleForDensity(3f))
                                            padding(top = ctx.scaleForDensity(3f), bottom = ctx.scaleForDensity(3f), left = ctx.scaleForDensity(12f), right = ctx.scaleForDensity(5f))
                                            color(0xff7b8496)
                                            backgroundColor(item.tagColor.toLong())
                                            fontSize(12f)
                                        }
                                        value(item.tagName)
                                    }
                                }
                            })
                            addText {
                                attr {
                                    padding(top = ctx.scaleForDensity(3f), bottom = ctx.scaleForDensity(3f), left = ctx.scaleForDensity(5f), right = ctx.scaleForDensity(12f))
                                    color(0xff7b8496)
                                    backgroundColor(0xff363A40)
                                    fontSize(12f)
                                }
                                // This label chip is added even when the label is empty, unlike
                                // the top badge, which the vif above leaves out.
                                value(item.label)
                            }
                        }


                    }
                }

            }
            ref {
                // Exposes the slider's reference to the rest of the page through ctx.
                ctx.slidePageRef = it
            }
            event {
                a {
                    // The cast throws ClassCastException if the payload is not a JSONObject, and
                    // optInt("index") becomes the current slide index.
                    ctx.currentSlideIndex = (it as JSONObject).optInt("index")
                }
            }
        }
    }


}
