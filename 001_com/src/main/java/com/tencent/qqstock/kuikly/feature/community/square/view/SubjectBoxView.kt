package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addRow
import java.util.HashMap

/**
 * Has no state of its own: every value comes from SubjectBoxViewAttr, and the two chips share the
 * same margin, padding, radius and card2 background.
 */
internal class SubjectBoxView : QSBaseComposeView<SubjectBoxViewAttr, SubjectBoxViewEvent>() {

    override fun createAttr(): SubjectBoxViewAttr = SubjectBoxViewAttr()

    override fun createEvent(): SubjectBoxViewEvent = SubjectBoxViewEvent()

    /**
     * The chips sit side by side in one row, each with a right margin of 12 density-scaled units.
     */
    override fun body(): ViewBuilder {
        // Inside the builder lambdas, this is rebound to attr, event and span receivers, so ctx
        // keeps a handle on the compose view's attr, pager, theme and modules.
        val ctx = this
        return {
            addRow {
                attr {
                    this.flex(1f)
                    this.alignItemsCenter()

                }
                // The condition is a lambda and the block is built only while it returns true, so
                // a null, empty or whitespace-only stock_name gives no stock chip.
                vif({ !ctx.attr.subjectItem.origin.stock_name.isNullOrBlank() }) {
                    View {
                        attr {
                            this.marginTop(ctx.scaleForDensity(8f))
                            this.marginRight(ctx.scaleForDensity(12f))
                            this.padding(
                                top = ctx.scaleLimitedGear5(4f),
                                right = ctx.scaleLimitedGear5(6f),
                                bottom = ctx.scaleLimitedGear5(4f),
                                left = ctx.scaleLimitedGear5(6f)
                            )
                            this.borderRadius(ctx.scaleForDensity(2f))
                            this.backgroundColor(this@SubjectBoxView.theme.card2)
                            this.allCenter()

                        }
                        // The click here is attached to the rich text, so only taps on the text
                        // trigger it; the topic chip attaches its click to the whole chip View.
                        addRichText {
                            attr {
                                // A 160-unit maximum width with lines(1) keeps a long stock name
                                // on a single line; this chip scales the width with
                                // scaleLimitedGear1, while the topic chip uses scaleForDensity.
                                this.maxWidth(ctx.scaleLimitedGear1(160f))
                                this.lines(1)
                                this.fontSize(ctx.scaleWithGear5(12f))
                            }
                            event {
                                click {
                                    // Only the name is encoded; stock_id is placed into the query
                                    // as it stands, and by Kotlin string templating a null
                                    // stock_id would appear as the text null.
                                    SubjectJumpUtils.jumpToUrl(
                                        ctx.pager,
                                        "qqstock://SHY",
                                        JSONObject().apply {
                                            put("p_key", "com.tencent.shy.commentSystem")
                                            put(
                                                "p_url",
                                                "comment-comment?symbol=${ctx.attr.subjectItem.origin.stock_id}&name=${SafeDecoder.encodeSafe(ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"), ctx.attr.subjectItem.origin.stock_name)}",
                                            )
                                        }
                                    )
                                    // Reporting runs after the jump call, with a SquareSubjectItem
                                    // that wraps the current item and its index in the list.
                                    ReportUtils.reportItemAction(
                                        pager,
                                        "点过来",
                                        SquareSubjectItem().apply {
                                            subjectItem = ctx.attr.subjectItem
                                            index = ctx.attr.index
                                        },
                                        HashMap<String, String>().apply {
                                            // Fields are mapped to the shared topic_name and
                                            // topic_id keys so both chips report in the same
                                            // shape, and the elvis fallbacks keep null out of the
                                            // String-valued map.
                                            put("topic_name", ctx.attr.subjectItem.origin.stock_name
                                                ?: "")
                                            put("topic_id", ctx.attr.subjectItem.origin.stock_id
                                                ?: "")
                                        }
                                    )
                                }
                            }
                            addSpan {
                                // The first span is a fixed prefix in icon2 color and the second
                                // holds the name in link color, so only the name appears as a
                                // link.
                                this.text("来自：")
                                this.color(ctx.theme.icon2)
                            }
                            addSpan {
                                // The vif guard above means stock_name is non-blank here, so the
                                // concatenation never shows the text null.
                                this.text(ctx.attr.subjectItem.origin.stock_name + "讨论区")
                                this.color(ctx.theme.link)
                            }
                        }
                    }
                }
                // This chip is keyed on topic_id alone, so it can still show when topic_name is
                // null; its label is then just the icon span.
                vif({ !ctx.attr.subjectItem.origin.topic_id.isNullOrBlank() }) {
                    View {
                        attr {
                            this.marginTop(ctx.scaleForDensity(8f))
                            this.marginRight(ctx.scaleForDensity(12f))
                            this.padding(
                                top = ctx.scaleLimitedGear5(4f),
                                right = ctx.scaleLimitedGear5(6f),
                                bottom = ctx.scaleLimitedGear5(4f),
                                left = ctx.scaleLimitedGear5(6f)
                            )
                            this.borderRadius(ctx.scaleForDensity(2f))
                            this.backgroundColor(this@SubjectBoxView.theme.card2)
                            this.allCenter()
                        }
                        // Attaching the click to the View makes the padding around the text
                        // tappable as well.
                        event {
                            click {
                                // The topic name is passed through the bridge crypto module before
                                // it is placed in the query string, as the stock name above is.
                                // A null topic_name is encoded as an empty string, so the topic
                                // parameter is still sent.
                                val encodTopicName = SafeDecoder.encodeSafe(
                                    ctx.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule,
                                    ctx.attr.subjectItem.origin.topic_name ?: ""
                                )
                                // Same target and p_key as the stock chip, but the route is
                                // topic-topic with topicId and the encoded topic name instead of
                                // symbol and name.
                                SubjectJumpUtils.jumpToUrl(
                                    ctx.pager,
                                    "qqstock://SHY",
                                    JSONObject().apply {
                                        put("p_key", "com.tencent.shy.commentSystem")
                                        put(
                                            "p_url",
                                            "topic-topic?topicId=${ctx.attr.subjectItem.origin.topic_id}&topic=${encodTopicName}",
                                        )
                                    }
                                )
                                // The report call is the same as the stock chip's, with topic_name
                                // and topic_id taken from the topic fields instead of the stock
                                // fields.
                                ReportUtils.reportItemAction(
                                    pager,
                                    "点过来",
                                    SquareSubjectItem().apply {
                                        subjectItem = ctx.attr.subjectItem
                                        index = ctx.attr.index
                                    },
                                    HashMap<String, String>().apply {
                                        put("topic_name", ctx.attr.subjectItem.origin.topic_name
                                            ?: "")
                                        put("topic_id", ctx.attr.subjectItem.origin.topic_id
                                            ?: "")
                                    }
                                )
                            }
                        }
                        addRichText {
                            attr {
                                this.maxWidth(ctx.scaleForDensity(160f))
                                this.lines(1)
                                this.fontSize(ctx.scaleWithGear5(12f))
                            }
                            addSpan {
                                // This span is drawn in the QQStockNews font family and ends with
                                // a space that separates it from the topic name.
                                this.text("\uE904 ")
                                this.fontFamily("QQStockNews")
                                this.color(ctx.theme.link)
                            }
                            addSpan {
                                // A null topic_name is shown as an empty span, matching the empty
                                // string sent in the route and in the report.
                                this.text(ctx.attr.subjectItem.origin.topic_name ?: "")
                                this.color(ctx.theme.link)
                            }
                        }
                    }
                }
            }
        }
    }
}
