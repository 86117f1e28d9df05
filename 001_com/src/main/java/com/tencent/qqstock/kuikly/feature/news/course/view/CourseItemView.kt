/*
 * Renders one course list row: a left column with the title and a meta row, an optional thumbnail
 * on the right, and a thin divider underneath. Tapping anywhere in the row forwards to the event's
 * mainItemClickHandler. Exposure is reported on two paths. viewDidLoad sends one report when the
 * attr's isTabShow is set. reportExposure sends at most one report per instance, using the
 * isExposured flag, and viewDidLoad neither reads nor sets that flag. All sizes go through the
 * scale helpers so that they follow screen density and font gears.
 */
package com.tencent.qqstock.kuikly.feature.news.course.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class CourseItemView : QSBaseComposeView<CourseItemViewAttr, CourseItemViewEvent>() {

    companion object {
        const val TAG = "CourseItemView"
    }

    /**
     * Set on the first reportExposure call, which makes every later call on this instance return
     * early.
     */
    private var isExposured = false

    override fun createEvent(): CourseItemViewEvent {
        return CourseItemViewEvent()
    }

    override fun createAttr(): CourseItemViewAttr {
        return CourseItemViewAttr()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        if (getViewAttr().isTabShow) {
            // The module is looked up by its bridge name and cast, so the cast throws if the
            // registered module is not a TPReportModule.
            val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
            val params = hashMapOf<String, Any?>()
            // The exposure payload carries only the course id, under the same event name that
            // reportExposure uses.
            params["id"] = getViewAttr().courseItemModel.id
            reportModule.trackCustomEvent(
                "news.course_tab.list.item_exposured",
                params
            )
        }
    }

    fun reportExposure() {
        // The flag is checked and then set before reporting, so repeated calls send only one
        // event.
        if (isExposured) return
        isExposured = true
        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
        val params = hashMapOf<String, Any?>()
        params["id"] = attr.courseItemModel.id
        reportModule.trackCustomEvent(
            "news.course_tab.list.item_exposured",
            params
        )
    }

    override fun body(): ViewBuilder {
        // Captures the component so that nested DSL blocks, whose receivers are child views, can
        // still reach its attr, event, theme and scale helpers.
        val ctx = this
        return {
            View {
                event {
                    click {
                        // The safe call means that a click does nothing when no handler has been
                        // assigned.
                        ctx.event.mainItemClickHandler?.invoke()
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsFlexStart()
                        marginTop(ctx.scaleForDensity(12.5f))
                        marginBottom(ctx.scaleForDensity(16f))
                    }
                    // item left
                    View {
                        attr {
                            flexDirectionColumn()
                            flex(1f)
                        }
                        addText {
                            attr {
                                text(ctx.attr.courseItemModel.title)
                                fontSize(ctx.scaleWithGear5(17f))
                                lineHeight(ctx.scaleLimitedGear5(24f))
                                color(ctx.theme.heavyGray)
                                lines(3)
                                // With a line height of 24, a minimum height of 48 reserves two
                                // lines, so a one-line title keeps the same row height as a
                                // two-line one; titles are cut at three lines.
                                minHeight(ctx.scaleLimitedGear5(48f))
                            }
                        }
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                marginTop(ctx.scaleForDensity(1f))
                                // The fixed height keeps the meta row at 20 even when the optional
                                // label and mark are absent.
                                height(ctx.scaleForDensity(20f))
                            }
                            // The label appears only when the type is not 19 and the label text is
                            // non-empty.
                            vif({ ctx.attr.courseItemModel.type != 19 && ctx.attr.courseItemModel.label.isNotEmpty() }) {
                                addText {
                                    attr {
                                        text(ctx.attr.courseItemModel.label)
                                        fontSize(ctx.scaleLimitedGear3(12f))
                                        // Label and source are each limited to one line and a
                                        // width of 100, so long text cannot push the publish time
                                        // out of the row.
                                        maxWidth(ctx.scaleLimitedGear3(100f))
                                        lines(1)
                                        color(ctx.theme.primary)
                                        marginRight(ctx.scaleForDensity(8f))
                                    }
                                }
                            }
                            // 来源
                            addText {
                                attr {
                                    text(ctx.attr.courseItemModel.source)
                                    fontSize(ctx.scaleLimitedGear3(12f))
                                    maxWidth(ctx.scaleLimitedGear3(100f))
                                    lines(1)
                                    color(ctx.theme.lightGray2)
                                }
                            }

                            // 发布时间
                            addText {
                                attr {
                                    text(BaseUtil.formatEpochSecondsAgo(pager, ctx.attr.courseItemModel.publishTime))
                                    fontSize(ctx.scaleLimitedGear3(12f))
                                    color(ctx.theme.lightGray2)
                                    marginLeft(ctx.scaleForDensity(8f))
                                }
                            }
                            // The && is evaluated left to right, so the !! on videoInfo is only
                            // reached after the null check has passed; the mark also needs a
                            // non-empty videoId.
                            vif({ ctx.attr.courseItemModel.videoInfo != null && ctx.attr.courseItemModel.videoInfo!!.videoId.isNotEmpty() }) {
                                // course-mark
                                addImage {
                                    attr {
                                        size(ctx.scaleForDensity(28f), ctx.scaleForDensity(14f))
                                        resizeContain()
                                        src("https://st.gtimg.com/image/course/course-mark.png")
                                        marginLeft(ctx.scaleForDensity(5f))
                                    }
                                }
                            }
                        }
                    }
                    // item right
                    vif({ ctx.attr.courseItemModel.focusImg.isNotEmpty() || ctx.attr.courseItemModel.thumbImg.isNotEmpty() }) {
                        View {
                            attr {
                                marginLeft(ctx.scaleForDensity(12f))
                                marginTop(ctx.scaleForDensity(3f))
                            }
                            addImage {
                                attr {
                                    width(ctx.scaleForDensity(98f))
                                    height(ctx.scaleForDensity(65f))
                                    // focusImg takes priority; for example, an empty focusImg with
                                    // thumbImg "x" shows "x".
                                    src(ctx.attr.courseItemModel.focusImg.ifEmpty { ctx.attr.courseItemModel.thumbImg })
                                    borderRadius(ctx.scaleForDensity(4f))
                                }
                            }
                            // The play overlay needs videoInfo present and videoTime.toInt()
                            // greater than 0; a zero duration leaves the thumbnail plain.
                            vif({ ctx.attr.courseItemModel.videoInfo != null && ctx.attr.courseItemModel.videoInfo!!.videoTime.toInt() > 0 }) {
                                View {
                                    attr {
                                        // Absolute positioning with all four edges at 0 stretches
                                        // the overlay over the 98 by 65 thumbnail container, and
                                        // allCenter places the play icon in its middle.
                                        positionAbsolute()
                                        left(0f)
                                        right(0f)
                                        top(0f)
                                        bottom(0f)
                                        allCenter()
                                    }
                                    addImage {
                                        attr {
                                            size(ctx.scaleForDensity(26f), ctx.scaleForDensity(26f))
                                            src("https://st.gtimg.com/image/course/play.png")
                                            backgroundColor(ctx.theme.color(0x66000000, 0x66000000))
                                            borderRadius(ctx.scaleForDensity(22.5f))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 分割线
            View {
                attr {
                    // A 0.6 height before scaling gives a hairline that still grows with density.
                    height(ctx.scaleForDensity(0.6f))
                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }
    }
}
