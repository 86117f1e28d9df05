/*
 * Builds an empty-state screen: a backdrop filling the parent, with a centered column of an image
 * above one line of text. Sizes, spacing, the image name and the message come from
 * QSEmptyViewAttr, and colors come from the theme. The extension function at the end lets callers
 * add it inside a layout block and set its attr in init.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 图片+文案 的空页面 ，图标默认 search_empty.png，文案默认”暂无相关数据“
 */
class QSEmptyView : QSBaseComposeView<QSEmptyViewAttr, ComposeEvent>() {

    override fun createAttr(): QSEmptyViewAttr = QSEmptyViewAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas the receiver changes, so ctx keeps a reference to this
        // component for reading attr and theme.
        val ctx = this
        return {
            View {
                attr {
                    // With flex(1f) and alignSelfStretch, the backdrop fills the parent's
                    // remaining space, so contentLayer colors the whole area.
                    flex(1f)
                    alignSelfStretch()
                    backgroundColor(ctx.theme.contentLayer)
                }

                View {
                    attr {
                        alignSelfCenter()
                        flexDirectionColumn()
                        // The group sits topMargin below the top rather than centered vertically.
                        marginTop(ctx.attr.topMargin)
                    }

                    addImage {
                        attr {
                            alignSelfCenter()
                            size(ctx.attr.imageWidth, ctx.attr.imageHeight)
                            // imageName is resolved through the theme's skin image lookup.
                            src(ctx.theme.commonSkinImageAssert(ctx.attr.imageName))
                            // The image is fit within imageWidth by imageHeight, keeping its
                            // proportions.
                            resizeContain()
                        }
                    }

                    addText {
                        attr {
                            alignSelfCenter()
                            marginTop(ctx.attr.textMarginTop)
                            text(ctx.attr.message)
                            // Only the font size goes through scaleForDensity; image size and
                            // margins are used unchanged.
                            fontSize(ctx.scaleForDensity(ctx.attr.fontSize))
                            color(ctx.theme.lightGray)
                        }
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.QSEmptyView(init: QSEmptyView.() -> Unit) {
    // Each call adds a new instance and applies init to it.
    addChild(QSEmptyView(), init)
}
