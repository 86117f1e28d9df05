/*
 * Shows up to three hot subjects as rows, each with a rank image, a one-line title and a colored
 * label badge. setData fills an observable list, and body reads it through vforIndex to build one
 * Row per subject. Tapping a row builds a Query for that subject, opens the comment detail page by
 * URL jump, then sends a tracking event named after the row's position.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.community.data.Subject
import com.tencent.qqstock.kuikly.pages.community.utils.Query
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

internal class HotPostSubjectComposeView : QSBaseComposeView<HotPostSubjectComposeViewAttr, HotPostSubjectComposeViewEvent>() {

    /**
     * Observable list read by vforIndex in body; setData keeps it at three entries or fewer.
     */
    private var _subjects by observableList<Subject>()

    // 标签
    val labels = arrayListOf("热", "爆", "荐", "新")

    // 标签颜色
    private val labelColors = arrayListOf(
        Color(0xFFE63535L),
        Color(78, 0, 72, 0.9f),
        Color(0xFFFF891EL),
        Color(0xFF3077ECL),
    )

    override fun createEvent(): HotPostSubjectComposeViewEvent {
        return HotPostSubjectComposeViewEvent()
    }

    override fun createAttr(): HotPostSubjectComposeViewAttr {
        return HotPostSubjectComposeViewAttr()
    }

    /**
     * Clears before adding, so each call replaces the rows; an empty list leaves no rows, and five
     * subjects show only the first three.
     */
    fun setData(subjects: List<Subject>) {
        _subjects.clear()
        _subjects.addAll(subjects.take(3))
    }

    /**
     * 获取颜色
     */
    private fun color(index: Int): Color {
        // labels.indexOf gives -1 for a label not in the list, so the result falls back to the
        // first color; for example, a label "x" gives -1, which is outside the indices, so
        // labelColors[0] is returned.
        if (index in labelColors.indices) {
            return labelColors[index]
        }
        return labelColors[0]
    }

    override fun body(): ViewBuilder {
        return {
            vforIndex({
                _subjects
            }) { item: Subject, idx: Int, count: Int ->
                Row {
                    attr {
                        alignItemsCenter()
                        paddingLeft(12f)
                        paddingRight(12f)
                        // 间距平分
                        if (idx != 1 || count < 3) {
                            flex(1f)
                        }
                    }
                    event {
                        click {
                            // Read at tap time in milliseconds and sent as the clickTime query
                            // value.
                            val clickTime =
                                this@HotPostSubjectComposeView
                                    .acquireModule<CalendarModule>("KRCalendarModule")
                                    .newCalendarInstance()
                                    .timeInMillis()
                            val query =
                                Query().apply {
                                    // The subject id goes in as nid; the other entries are fixed
                                    // values for every row.
                                    put("nid", item.id)
                                    put("belong", "hot")
                                    put("source", "list")
                                    put("needAnchor", false)
                                    put("anchorToNid", "")
                                    put("fsceneType", "gc")
                                    put("clickTime", clickTime)
                                }
                            val jsonObject = JSONObject().apply {
                                put("p_key", "com.tencent.shy.commentSystem")
                                // The Query is added to the page path through its string form.
                                put("p_url", "comment-detail-detail?" + query)
                            }
                            SubjectJumpUtils.jumpToUrl(
                                this@HotPostSubjectComposeView.getPager(),
                                "qqstock://SHY",
                                jsonObject
                            )
                            // 跳转上报
                            getPager()
                                .acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("shequ_shouye_retie_hot_subject_tab_${idx + 1}")
                        }
                    }
                    addImage {
                        attr {
                            // The one-based position picks the image, so the row at idx 0 loads
                            // top1.png; because setData keeps three entries or fewer, only top1 to
                            // top3 are used.
                            val resName = "top${idx + 1}.png"
                            src(ImageUri.b(resName))
                            size(
                                this@HotPostSubjectComposeView.scaleLimitedGear3(13f),
                                this@HotPostSubjectComposeView.scaleLimitedGear3(13f)
                            )
                            marginRight(9f)
                        }
                    }
                    addText {
                        attr {
                            text(item.title ?: "")
                            color(this@HotPostSubjectComposeView.theme.heavyGray)
                            fontSize(this@HotPostSubjectComposeView.scaleLimitedGear3(16f))
                            // The title width is capped relative to the page width, and lines(1)
                            // keeps it to a single line.
                            maxWidth(this@HotPostSubjectComposeView.pagerData.pageViewWidth - 96f - 12f)
                            marginRight(12f)
                            lines(1)
                        }
                    }
                    View {
                        attr {
                            borderRadius(2f)
                            size(
                                this@HotPostSubjectComposeView.scaleLimitedGear3(14f),
                                this@HotPostSubjectComposeView.scaleLimitedGear3(14f)
                            )
                            // A null or unknown label still draws the badge, colored by the
                            // first-color fallback in color.
                            backgroundColor(this@HotPostSubjectComposeView.color(labels.indexOf(item.label)))
                            allCenter()
                        }
                        addText {
                            attr {
                                (if (labels.contains(item.label)) item.label else "")?.let { text(it) }
                                color(this@HotPostSubjectComposeView.theme.white)
                                fontSize(this@HotPostSubjectComposeView.scaleLimitedGear3(10f))
                                textAlignCenter()
                            }
                        }
                    }
                }
            }
        }
    }
}
