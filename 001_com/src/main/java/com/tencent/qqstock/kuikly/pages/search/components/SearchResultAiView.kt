/*
 * Draws a search-result row that invites the user to ask AI about the current query, and passes a
 * tap on it to SearchUtils.openAiEntry. Every value it shows or forwards comes from its
 * SearchResultAiViewAttr. A thin separator strip sits above a fixed-height row. The row holds a
 * label, a short vertical divider, the query text taking the remaining width, and a trailing icon
 * glyph.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.QSAutoFitText
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchResultAiView : QSBaseComposeView() {

    companion object {
        /**
         * The cast holds because createAttr supplies a SearchResultAiViewAttr through newAttr.
         */
        fun attrOf(view: SearchResultAiView): SearchResultAiViewAttr {
            return view.attr as SearchResultAiViewAttr
        }
    }

    override fun createAttr(): Attr {
        return newAttr()
    }

    override fun createEvent(): Event {
        return newEvent()
    }

    override fun body(): ViewBuilder {
        // Keeps a handle on the component so the nested builder lambdas, whose receivers are child
        // views, can still reach its attr, theme and scaling helpers.
        val ctx = this
        return {
            event {
                // A tap anywhere on the component opens the AI entry, and each attr value is read
                // at tap time rather than when body was built.
                click {
                    SearchUtils.openAiEntry(
                        pager = pager,
                        input = attrOf(ctx).input,
                        isPureTextAiEntry = attrOf(ctx).isPureTextAiEntry,
                        sceneName = attrOf(ctx).sceneName,
                        aiData = attrOf(ctx).aiData,
                    )
                }
            }
            View {
                attr {
                    // Separator strip, 6 density-scaled units tall, drawn in the theme's separator
                    // colour.
                    height(ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.separator)
                }
            }
            View {
                attr {
                    backgroundColor(ctx.theme.contentLayer)
                    flexDirectionRow()
                    alignItemsCenter()
                    height(ctx.scaleForDensity(45f))
                    paddingLeft(ctx.scaleForDensity(15f))
                    paddingRight(ctx.scaleForDensity(15f))
                }
                addText {
                    attr {
                        fontSize(ctx.scaleWithGear5(14f))
                        color(ctx.theme.red)
                        text("问AI")
                        fontWeightMedium()
                    }
                }
                View {
                    attr {
                        width(ctx.scaleForDensity(1f))
                        height(ctx.scaleForDensity(20f))
                        backgroundColor(ctx.theme.lightDivider2)
                        marginLeft(ctx.scaleForDensity(8f))
                        marginRight(ctx.scaleForDensity(8f))
                    }
                }
                QSAutoFitText {
                    attr {
                        // flex(1f) lets the text fill the space between divider and icon, while
                        // lines(1) keeps it on one line inside the 45-unit row.
                        flex(1f)
                        lines(1)
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleWithGear5(15f))
                        marginRight(ctx.scaleForDensity(4f))
                        fontWeightNormal()
                        text(
                            buildString {
                                append(attrOf(ctx).aiData?.query ?: "")
                                append(attrOf(ctx).aiData?.expand?.expandQuery ?: "")
                            },
                        )
                    }
                }
                addText {
                    attr {
                        // Glyph from the QQStockIcon font, sized by density scaling instead of the
                        // gear-based text scaling used for the label.
                        fontFamily("QQStockIcon")
                        text("\ue603")
                        fontSize(ctx.scaleForDensity(12f))
                        color(ctx.theme.icon2)
                    }
                }
            }
        }
    }

    fun newAttr(): SearchResultAiViewAttr {
        return SearchResultAiViewAttr()
    }

    fun newEvent(): SearchResultAiViewEvent {
        return SearchResultAiViewEvent()
    }
}
