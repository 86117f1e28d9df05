/*
 * Draws a tappable search-result row: a thin separator strip, then a fixed-height row with a red
 * label, a short vertical divider, one line of query text and a trailing icon-font glyph. A click
 * anywhere on the view passes the attr's input, pure-text flag, scene name and AI data to
 * SearchUtils.onAiItemClicked. Sizes go through the scale helpers and colors come from the theme.
 * SearchResultAi adds an instance to a container and runs the caller's init block on it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchResultAiView : QSBaseComposeView<SearchResultAiViewAttr, SearchResultAiViewEvent>() {

    override fun createAttr(): SearchResultAiViewAttr {
        return SearchResultAiViewAttr()
    }

    override fun createEvent(): SearchResultAiViewEvent {
        return SearchResultAiViewEvent()
    }

    override fun body(): ViewBuilder {
        // ctx keeps this component reachable inside nested attr blocks, whose receivers are the
        // child views, so they can read its attr and theme.
        val ctx = this
        return {
            event {
                // The handler sits on the root, so taps on the separator strip also count, and
                // attr values are read when the tap happens.
                click {
                    SearchUtils.onAiItemClicked(pager,
                        ctx.attr.input, ctx.attr.isPureTextAiEntry, ctx.attr.sceneName, ctx.attr.aiData)
                }
            }
            View {
                attr {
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
                        fontSize(ctx.scaleWithGear5(15f))
                        color(ctx.theme.red)
                        text("问元宝")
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
                // flex(1f) gives this text all width left between the divider and the glyph, and
                // lines(1) keeps it to one line.
                addAutoFitTextView {
                    attr {
                        flex(1f)
                        lines(1)
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleWithGear5(15f))
                        marginRight(ctx.scaleForDensity(4.0f))
                        fontWeightNormal()
                        // Missing aiData or expand gives empty parts; query "A" with expandQuery
                        // "B" shows "AB", with no space added.
                        text("${ctx.attr.aiData?.query ?: ""}${ctx.attr.aiData?.expand?.expandQuery ?: ""}")
                    }
                }
                addText {
                    attr {
                        fontFamily("QQStockIcon")
                        text("\ue603")
                        fontSize(ctx.scaleForView(12f))
                        color(ctx.theme.icon2)
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.SearchResultAi(init: SearchResultAiView.() -> Unit) {
    addChild(SearchResultAiView(), init)
}
