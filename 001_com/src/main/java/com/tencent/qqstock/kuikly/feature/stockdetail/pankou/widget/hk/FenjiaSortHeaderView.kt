/*
 * Draws the header of a price-level trade breakdown: a title row with the "全部" / "前20" toggle,
 * then a row of four tappable sort headers. The view only reads isShowAll, cjlHeader, sortBy and
 * orderBy from its attr, and reports taps through the onShowAllChanged and onSortByClicked
 * callbacks. Nothing here writes back to the attr, so the highlighted toggle and the arrow icons
 * change only when the attr values are changed from outside. addSortHeader at the bottom is the
 * builder entry point that attaches a configured instance to a container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class FenjiaSortHeaderView : QSBaseComposeView<FenjiaSortHeaderViewAttr, FenjiaSortHeaderViewEvent>() {
    override fun createAttr(): FenjiaSortHeaderViewAttr {
        return FenjiaSortHeaderViewAttr()
    }

    override fun createEvent(): FenjiaSortHeaderViewEvent {
        return FenjiaSortHeaderViewEvent()
    }

    /**
     * The outer column holds two rows in order: the title row with the toggle, then the
     * column-header row. Sizes go through scaleForDensity, and font sizes through scaleForView.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    alignSelfStretch()
                    flexDirectionColumn()
                    paddingBottom(scaleForDensity(14f))
                    paddingLeft(scaleForDensity(15f))
                    paddingRight(scaleForDensity(15f))
                    backgroundColor(theme.contentLayer)
                }
                View {
                    attr {
                        alignSelfStretch()
                        flexDirectionRow()
                        alignItemsCenter()
                        marginBottom(scaleForDensity(16f))
                        marginTop(scaleForDensity(20f))
                    }
                    addText {
                        attr {
                            flex(1f)
                            text("分价成交明细")
                            fontSize(scaleForView(16f))
                            color(theme.heavyGray)
                        }
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        addText {
                            attr {
                                text("全部")
                                fontSize(scaleForView(14f))
                                // This color check and the negated one on the "前20" label read the
                                // same boolean. So exactly one of the two labels is drawn in the
                                // primary color at any time.
                                color(if (getAttr().isShowAll) theme.primary else theme.lightGray)
                                marginRight(scaleForDensity(8f))
                            }
                            event {
                                click {
                                    // Tapping sends true even when "全部" is already selected, so
                                    // the listener may get repeated values. If onShowAllChanged is
                                    // null, the tap does nothing.
                                    getEvent().onShowAllChanged?.invoke(true)
                                }
                            }
                        }
                        View {
                            attr {
                                width(scaleForDensity(1f))
                                height(scaleForDensity(10f))
                                backgroundColor(theme.heavyDivider)
                                // A 1-by-10 bar rotated 30 degrees, drawn as a slanted separator
                                // between the two toggle labels.
                                transform(Rotate(30f))
                            }
                        }
                        addText {
                            attr {
                                text("前20")
                                fontSize(scaleForView(14f))
                                color(if (!getAttr().isShowAll) theme.primary else theme.lightGray)
                                marginLeft(scaleForDensity(8f))
                            }
                            event {
                                click {
                                    getEvent().onShowAllChanged?.invoke(false)
                                }
                            }
                        }
                    }
                }
                View {
                    attr {
                        alignSelfStretch()
                        flexDirectionRow()
                        paddingBottom(scaleForDensity(6f))
                    }
                    // The sort codes passed in display order are 1, 2, 4, 3, so a code does not
                    // equal the column position; for example "占比" reports 4. The weights 39, 80,
                    // 39 and 39 share the row width, so the second column gets 80/197 of it.
                    buildSortColumn("成交价", 1, 39f, "left")
                    buildSortColumn(getAttr().cjlHeader, 2, 80f, "left")
                    buildSortColumn("占比", 4, 39f, "right")
                    buildSortColumn("竞买率", 3, 39f, "right")
                }
            }
        }
    }
    
    /**
     * Declared as an extension on ViewContainer so it can be called inside the row's builder
     * block. The weight becomes the flex value. "left" aligns content to the start, "right" to the
     * end, and any other string centers it.
     */
    private fun ViewContainer<*, *>.buildSortColumn(
        title: String,
        targetSortBy: Int,
        weight: Float,
        gravity: String,
    ) {
        View {
            attr {
                flex(weight)
                flexDirectionRow()
                alignItemsCenter()
                when (gravity) {
                    "left" -> justifyContentFlexStart()
                    "right" -> justifyContentFlexEnd()
                    else -> justifyContentCenter()
                }
            }
            event {
                click {
                    // Only the column's code is reported. Choosing or flipping the sort direction
                    // is left to the listener, which must update sortBy and orderBy.
                    getEvent().onSortByClicked?.invoke(targetSortBy)
                }
            }
            addText {
                attr {
                    text(title)
                    fontSize(scaleForView(13f))
                    color(theme.lightGray)
                }
            }
            addImage {
                attr {
                    width(scaleForDensity(6f))
                    height(scaleForDensity(10f))
                    marginLeft(scaleForDensity(2f))
                    src(
                        if (getAttr().sortBy == targetSortBy) {
                            if (getAttr().orderBy == 2) ImageUri.a("my_groups_triangle_up_sort.png")
                            else ImageUri.a("my_groups_triangle_down_sort.png")
                        } else {
                            ImageUri.a("my_groups_triangle_un_sort.png")
                        }
                    )
                }
            }
        }
    }
}

/**
 * init runs against the new view, so callers can set its attr and event blocks when it is added.
 */
fun ViewContainer<*, *>.addSortHeader(init: FenjiaSortHeaderView.() -> Unit) {
    addChild(FenjiaSortHeaderView(), init)
}
