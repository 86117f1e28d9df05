/*
 * Shows up to three subjects as tappable rows, each with a position icon, a one-line title and a
 * small colored label badge. Callers fill the rows through setData, and body's vforIndex reads the
 * same observable list, so changing the list rebuilds the rows. A tap builds a comment-detail
 * query, opens it through SubjectJumpUtils and then reports a custom event for that position. The
 * badge color is found by the label's position in labels and mapped through color, which falls
 * back to the first color.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.model.Subject
import com.tencent.qqstock.kuikly.feature.community.util.Query
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class HotPostSubjectComposeView :
    QSBaseComposeView<HotPostSubjectComposeViewAttr, HotPostSubjectComposeViewEvent>() {
    /**
     * The rows come from this observable list, because body's vforIndex closure reads it. Change
     * it through setData and not by replacing the list.
     */
    private var _subjects: ObservableList<Subject> by a(ObservableThreadSafetyMode.a())
    /**
     * The labels list and labelColors match by position. The label at index k is drawn on the
     * color at index k.
     */
    private val labels = arrayListOf<String>("热", "爆", "荐", "新")
    private val labelColors = arrayListOf<Color>(
        Color(0xFFE63535),
        Color(78, 0, 72, 0.9f),
        Color(0xFFFF891E),
        Color(0xFF3077EC)
    )

    override fun createEvent(): HotPostSubjectComposeViewEvent {
        return HotPostSubjectComposeViewEvent()
    }

    override fun createAttr(): HotPostSubjectComposeViewAttr {
        return HotPostSubjectComposeViewAttr()
    }


    /**
     * Clearing first means old rows never stay behind. take(3) keeps at most three rows, and a
     * shorter or empty list gives that many rows or none.
     */
    fun setData(subjects: List<Subject>) {
        _subjects.clear()
        _subjects.addAll(subjects.take(3))
    }

    /**
     * For an unknown label, labels.indexOf returns -1 and this returns the first color. For
     * example, -1 gives labelColors[0], 2 gives labelColors[2], and 4 is past the end so it also
     * gives labelColors[0].
     */
    fun color(index: Int): Color {
        if (index < 0 || index >= labelColors.count()) {
            return labelColors[0]
        }
        return labelColors[index]
    }

    override fun body(): ViewBuilder {
        // The nested builder lambdas have the child view as their receiver, so this reference
        // keeps the compose view's members in reach.
        val ctx = this
        return {
            vforIndex({ ctx._subjects }) { subject, i, count ->
                addRow {
                    attr {
                        alignItemsCenter()
                        paddingLeft(12f)
                        paddingRight(12f)
                        // Only the middle row of a full set of three is left without flex. With
                        // three rows, rows 0 and 2 stretch and row 1 sizes to its content. With
                        // two rows, both stretch.
                        if (i != 1 || count < 3) {
                            flex(1f)
                        }
                    }
                    event {
                        this.click {
                            val calendarModule =
                                ctx.acquireModule<CalendarModule>("KRCalendarModule")
                            val calendar = calendarModule.newCalendarInstance()
                            // The timestamp is read when the row is tapped, not when it is built,
                            // and it goes into the query as clickTime.
                            val timestamp = calendar.timeInMillis()
                            val query = Query()
                            query.put("nid", subject.id) //标识
                            query.put("belong", "hot")
                            query.put("source", "list")
                            query.put("needAnchor", false)
                            query.put("anchorToNid", "")
                            query.put("fsceneType", "gc")
                            query.put("clickTime", timestamp) // 就是点击时间戳
                            val jsonObject = JSONObject()
                            jsonObject.put("p_key", "com.tencent.shy.commentSystem")
                            // The query string is added after the page path, so the target gets
                            // every key put above.
                            jsonObject.put(
                                "p_url",
                                "comment-detail-detail?${query.toString()}"
                            )
                            // The jump runs before the report, so the event is sent after the
                            // target page has been asked to open.
                            SubjectJumpUtils.jumpToUrl(
                                ctx.pager,
                                "qqstock://SHY",
                                jsonObject
                            )

                            //操作日志上报
                            this.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent(
                                    "shequ_shouye_retie_hot_subject_tap_${i + 1}",
                                    JSONObject().apply {
                                        // A null id is sent as an empty string. The event name
                                        // ends with i + 1, so the first row reports suffix 1.
                                        put("newsid", subject.id ?: "")
                                    })
                        }
                    }
                    addImage {
                        attr {
                            // The icon file name follows the row position: i = 0 loads top1.png
                            // and i = 2 loads top3.png.
                            a(ImageUri.b("top${i + 1}.png"))
                            size(ctx.scaleLimitedGear3(13f), ctx.scaleLimitedGear3(13f))
                            marginRight(9f)
                        }
                    }
                    addText {
                        attr {
                            text(subject.title ?: "")
                            color(ctx.theme.heavyGray)
                            fontSize(ctx.scaleLimitedGear3(16f))
                            // The title width is capped at the page width minus 108. On a 375-wide
                            // page that gives 267, and lines(1) keeps the title to a single line.
                            maxWidth(ctx.pagerData.pageViewWidth - 36f * 3)
                            marginRight(12f)
                            lines(1)
                        }
                    }

                    View {
                        attr {
                            borderRadius(2f)
                            size(
                                ctx.scaleLimitedGear3(14f),
                                ctx.scaleLimitedGear3(14f)
                            )
                            backgroundColor(ctx.color(ctx.labels.indexOf(subject.label)))
                            allCenter()
                        }
                        // The badge is always drawn. When the label is not one of the four known
                        // labels, its text is empty and it uses the fallback color.
                        addText {
                            attr {
                                (if (ctx.labels.contains(subject.label)) subject.label else "")?.let { text(it) }
                                color(ctx.theme.white)
                                fontSize(ctx.scaleLimitedGear3(10f))
                                textAlignCenter()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a fresh view as a child and runs init on it, which is where setData would be called.
 */
fun ViewContainer<*, *>.addHotPostSubject(init: HotPostSubjectComposeView.() -> Unit) {
    addChild(HotPostSubjectComposeView(), init)
}
