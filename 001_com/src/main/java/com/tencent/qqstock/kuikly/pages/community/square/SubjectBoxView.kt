/*
 * Renders the source tag row for a square feed entry: up to two tags, each of which opens a
 * comment page and reports the click. attrOf casts this view's attr to SubjectBoxViewAttr. The
 * display conditions, labels and click handlers all read subjectItem.origin and index through it.
 * The stock tag shows when stock_name is non-blank and the topic tag shows when topic_id is
 * non-blank. Both can appear side by side, stock first, and the row stays empty when both are
 * blank.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.shared.widget.QSRichText
import com.tencent.qqstock.kuikly.shared.widget.QSSpan
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * 广场条目的来源标签
 * 来自股票讨论区
 * 来自话题
 */
class SubjectBoxView : QSBaseComposeView() {

    /**
     * The framework calls this to build the attribute object, so it must return a
     * SubjectBoxViewAttr for attrOf's cast to succeed.
     */
    override fun createAttr(): Attr {
        return newAttr()
    }
    /**
     * The framework calls this to build the event object, delegating to newEvent so it gets a
     * SubjectBoxViewEvent.
     */
    override fun createEvent(): Event {
        return newEvent()
    }

    fun newEvent() = SubjectBoxViewEvent()
    fun newAttr() = SubjectBoxViewAttr()

    companion object {
        // This is an unchecked cast that throws ClassCastException if attr is any other type;
        // createAttr keeps it valid by always returning newAttr().
        fun attrOf(v: SubjectBoxView) = v.attr as SubjectBoxViewAttr
    }
    
    override fun body(): ViewBuilder {
        return {
            Row {
                attr {
                    // Flex 1 lets the row take the remaining space of its parent, and
                    // alignItemsCenter vertically centres tags of differing heights.
                    flex(1f)
                    alignItemsCenter()
                }
                // 来自股票讨论区
                vif({ attrOf(this@SubjectBoxView).subjectItem.origin.stock_name.isNullOrBlank().not() }) {
                    View {
                        attr {
                            marginTop(this@SubjectBoxView.scaleForDensity(8f))
                            marginRight(this@SubjectBoxView.scaleForDensity(12f))
                            // Padding goes through scaleLimitedGear5, while margins and radius go
                            // through scaleForDensity.
                            padding(
                                this@SubjectBoxView.scaleLimitedGear5(4f),
                                this@SubjectBoxView.scaleLimitedGear5(6f),
                                this@SubjectBoxView.scaleLimitedGear5(4f),
                                this@SubjectBoxView.scaleLimitedGear5(6f)
                            )
                            borderRadius(this@SubjectBoxView.scaleForDensity(2f))
                            backgroundColor(theme.card2)
                            allCenter()
                        }
                        QSRichText {
                            attr {
                                // A width cap combined with lines(1) keeps long stock names to a
                                // single line no wider than 160 scaled units.
                                maxWidth(this@SubjectBoxView.scaleForDensity(160f))
                                lines(1)
                                fontSize(this@SubjectBoxView.scaleWithGear5(12f))
                            }
                            event {
                                // Here the click handler sits on the rich text only, whereas the
                                // topic tag attaches it to the whole box.
                                click {
                                    // The name is URL-encoded before it goes into the p_url query,
                                    // so characters such as & or = cannot split the parameters; a
                                    // null name encodes as an empty string.
                                    val stockName = this@SubjectBoxView.acquireModule<CodecModule>("KRCodecModule").urlEncode(attrOf(this@SubjectBoxView).subjectItem.origin.stock_name?: "")
                                    SubjectJumpUtils.jumpToUrl(
                                        this@SubjectBoxView.pager,
                                        "qqstock://SHY",
                                        JSONObject().apply {
                                            put("p_key", "com.tencent.shy.commentSystem")
                                            // For example, stock_id sh600000 with name N gives
                                            // comment-comment?symbol=sh600000&name= followed by N
                                            // encoded; stock_id is inserted without encoding.
                                            put("p_url", "comment-comment?symbol=${attrOf(this@SubjectBoxView).subjectItem.origin.stock_id}&name=${stockName}")
                                        })
                                    // reportClick takes a SquareSubjectItem, so the current item
                                    // and its list index are wrapped in one before reporting.
                                    val item = SquareSubjectItem()
                                    item.subjectItem = attrOf(this@SubjectBoxView).subjectItem
                                    item.index = attrOf(this@SubjectBoxView).index
                                    // Stock clicks reuse the topic_name and topic_id report keys,
                                    // filled with the stock name and id; nulls become empty
                                    // strings.
                                    ReportUtils.reportClick(this.pager, "点过来", item, hashMapOf("topic_name" to (attrOf(this@SubjectBoxView).subjectItem.origin.stock_name?:"")
                                        ,"topic_id" to (attrOf(this@SubjectBoxView).subjectItem.origin.stock_id?:"")))
                                }
                            }
                            QSSpan {
                                text("来自：")
                                color(theme.icon2)
                            }
                            QSSpan {
                                text("${attrOf(this@SubjectBoxView).subjectItem.origin.stock_name}讨论区")
                                color(theme.link)
                            }
                        }
                    }
                }
                // 来自话题
                vif({ attrOf(this@SubjectBoxView).subjectItem.origin.topic_id.isNullOrBlank().not() }) {
                    // This tag is keyed on topic_id rather than topic_name, so it can render even
                    // when the name is missing.
                    View {
                        attr {
                            marginTop(this@SubjectBoxView.scaleForDensity(8f))
                            marginRight(this@SubjectBoxView.scaleForDensity(12f))
                            padding(
                                this@SubjectBoxView.scaleLimitedGear5(4f),
                                this@SubjectBoxView.scaleLimitedGear5(6f),
                                this@SubjectBoxView.scaleLimitedGear5(4f),
                                this@SubjectBoxView.scaleLimitedGear5(6f)
                            )
                            borderRadius(this@SubjectBoxView.scaleForDensity(2f))
                            backgroundColor(theme.card2)
                            allCenter()
                        }
                        // The click is registered on the box itself, so taps on its padding also
                        // trigger the jump.
                        event {
                            click {
                                // The topic name is encoded for the same reason as the stock name;
                                // null becomes an empty string.
                                val topicName = this@SubjectBoxView.acquireModule<CodecModule>("KRCodecModule").urlEncode(attrOf(this@SubjectBoxView).subjectItem.origin.topic_name?: "")
                                SubjectJumpUtils.jumpToUrl(
                                    this@SubjectBoxView.pager,
                                    "qqstock://SHY",
                                    JSONObject().apply {
                                        put("p_key", "com.tencent.shy.commentSystem")
                                        // For example, topic_id 42 yields
                                        // topic-topic?topicId=42&topic= followed by the encoded
                                        // name.
                                        put("p_url", "topic-topic?topicId=${attrOf(this@SubjectBoxView).subjectItem.origin.topic_id}&topic=${topicName}")
                                    })
                                val item = SquareSubjectItem()
                                item.subjectItem = attrOf(this@SubjectBoxView).subjectItem
                                item.index = attrOf(this@SubjectBoxView).index
                                // The report sends the same event name as the stock tag,
                                // distinguished only by the topic name and id values.
                                ReportUtils.reportClick(this.pager, "点过来", item, hashMapOf("topic_name" to (attrOf(this@SubjectBoxView).subjectItem.origin.topic_name?:"")
                                    ,"topic_id" to (attrOf(this@SubjectBoxView).subjectItem.origin.topic_id?:"")))
                            }
                        }
                        QSRichText {
                            attr {
                                maxWidth(this@SubjectBoxView.scaleForDensity(160f))
                                lines(1)
                                fontSize(this@SubjectBoxView.scaleWithGear5(12f))
                            }
                            QSSpan {
                                // The first span draws this character in the QQStockNews font,
                                // followed by a space, in the link colour.
                                text("\uE904 ")
                                fontFamily("QQStockNews")
                                color(theme.link)
                            }
                            QSSpan {
                                // When topic_name is null, only the leading glyph is visible.
                                text(attrOf(this@SubjectBoxView).subjectItem.origin.topic_name ?: "")
                                color(theme.link)
                            }
                        }
                    }
                }
            }
        }
    }
}
