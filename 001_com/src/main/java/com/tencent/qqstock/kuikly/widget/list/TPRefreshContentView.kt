/*
 * Draws a pull-to-refresh header: a 50-unit tall, centered horizontal row with a spinner or a
 * pull-down arrow, followed by a status label. The view reads isLoadingData and refreshText from
 * its attr class to choose the icon and fill the label, and the TPRefreshContent builders attach
 * it to a parent container.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class TPRefreshContentView : QSBaseComposeView<TPRefreshContentViewAttr, TPRefreshContentViewEvent>() {

    override fun createEvent() = TPRefreshContentViewEvent()
    override fun createAttr() = TPRefreshContentViewAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The returned lambda and each attr block rebind this to other receivers, so the view is
        // captured here to reach its attr, theme and scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    height( ctx.scaleForDensity(50f))
                    this.allCenter()
                    flexDirectionRow()
                }
                // Spinner while loading, pull-down arrow otherwise
                vif({ ctx.attr.isLoadingData }) {
                    ActivityIndicator {
                        attr {
                            size(ctx.scaleForDensity(20f), ctx.scaleForDensity(20f))
                            isGrayStyle(ctx.theme.value(true, false))
                        }
                    }
                }
                velse {
                    addImage {
                        attr {
                            src(ImageUri.a("news_tab_pull_down_icon.png"))
                            // This is the same 20 by 20 size as the spinner, so the label sits in
                            // the same place in either state.
                            size(ctx.scaleForDensity(20f), ctx.scaleForDensity(20f))
                        }
                    }
                }
                addText {
                    attr {
                        color(ctx.theme.lightGray2)
                        text(ctx.attr.refreshText)
                        marginLeft(ctx.scaleForDensity(6f))
                        fontSize(ctx.scaleForView(14f))
                        lineHeight(ctx.scaleForView(20f))
                    }
                }
            }
        }
    }
}

/**
 * Creates a fresh view on each call and passes it with init to addChild; callers set isLoadingData
 * and refreshText inside init.
 */
fun ViewContainer<*, *>.TPRefreshContent(init: TPRefreshContentView.() -> Unit) {
    addChild(TPRefreshContentView(), init)
}

/** The same entry under the name the news watchlist tab calls it by. */
fun ViewContainer<*, *>.tpRefreshContent(init: TPRefreshContentView.() -> Unit) = TPRefreshContent(init)
