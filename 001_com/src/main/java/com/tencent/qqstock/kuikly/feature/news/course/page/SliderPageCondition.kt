/*
 * Builds the course page's horizontal carousel inside a ConditionView: a SliderPage sized from the
 * page width, with a card built for each entry of view.topItemArray. Each card's attributes,
 * events and parts come from helper objects and functions that take the view and the item. The
 * builder writes back to the CoursePageView, storing the slider reference in slidePageRef and the
 * page index after each page turn in currentSlideIndex.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPage
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 课程页轮播区布局 lambda：[SliderPage] + initSliderItems。
 */
internal class SliderPageCondition(
    private val view: CoursePageView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        with(vif) {
            SliderPage {
                attr {
                    horizontal = true
                    // Page width is the page view width less a density-scaled 30, and the height
                    // keeps a 300:168 ratio. For example, a width of 375 with scaleForDensity(30f)
                    // returning 30 gives 345 by 193.2.
                    pageItemWidth = view.pagerData.pageViewWidth - view.scaleForDensity(30f)
                    pageItemHeight = (view.pagerData.pageViewWidth - view.scaleForDensity(30f)) * (168f / 300f)
                    // The slider has the same size as one page, so a single card fills it.
                    width(view.pagerData.pageViewWidth - view.scaleForDensity(30f))
                    height((view.pagerData.pageViewWidth - view.scaleForDensity(30f)) * (168f / 300f))
                    borderRadius(view.scaleForDensity(4f))
                    // The lambda builds the card for each item that initSliderItems passes in.
                    initSliderItems(view.topItemArray) { item ->
                        View {
                            attr(SliderItemDivAttrWithFocus(view, item))
                            event(SliderItemDivEventWithFocus(view, item))
                            View {
                                attr(itemLayout)
                            }
                            vif(itemCondition(item)) {
                                itemBranch(view, item)
                            }
                            addText {
                                itemText(item, view)
                            }
                            // The bottom row holds the title, an optional text shown only when
                            // itemVisibility(item) is true, and the relative publish time.
                            View {
                                attr(itemRowAttr(view))
                                addText {
                                    itemTitle(item, view)
                                }
                                vif(itemVisibility(item)) {
                                    addText {
                                        attr(itemTextAttr(item, view))
                                    }
                                }
                                addText {
                                    attr {
                                        // publishTime is passed as epoch seconds and shown as
                                        // elapsed time.
                                        text(BaseUtil.formatEpochSecondsAgo(getPager(), item.publishTime))
                                        // Text sizes use scaleLimitedGear3, while the margin uses
                                        // plain density scaling.
                                        fontSize(view.scaleLimitedGear3(12f))
                                        color(view.theme.white)
                                        lineHeight(view.scaleLimitedGear3(17f))
                                        marginLeft(view.scaleForDensity(8f))
                                    }
                                }
                            }
                        }
                    }
                }
                ref { ref ->
                    view.slidePageRef = ref
                }
                event {
                    // 翻页后记录当前页索引
                    a { param ->
                        view.currentSlideIndex = (param as JSONObject).optInt("index")
                    }
                }
            }
        }
    }
}
