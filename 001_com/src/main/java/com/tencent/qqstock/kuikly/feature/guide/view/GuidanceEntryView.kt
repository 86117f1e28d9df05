/*
 * Draws a rounded light card with an icon, a one-line title followed by an icon-font glyph, and a
 * one-line detail text with some words highlighted. The content comes from GuidanceEntryViewAttr,
 * which callers fill in through the NewUserGuidanceEntry builder. Colours always come from a fixed
 * light theme, and spacing is scaled by screen density.
 */
package com.tencent.qqstock.kuikly.feature.guide.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.base.theme.ThemeManager
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultMultiHighlightText
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class GuidanceEntryView : QSBaseComposeView<GuidanceEntryViewAttr, GuidanceEntryViewEvent>() {

    /**
     * Built with the light scheme and light mode, so the card keeps light colours whatever skin
     * the rest of the app uses.
     */
    private val lightTheme = ThemeManager.createTheme(SkinScheme.Light, SkinMode.Light)

    override fun createEvent(): GuidanceEntryViewEvent = GuidanceEntryViewEvent()

    override fun createAttr(): GuidanceEntryViewAttr = GuidanceEntryViewAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captured because inside the returned lambda `this` is the parent container, so the
        // view's attr and lightTheme must be reached through ctx.
        val ctx = this

        return {
            attr {
                backgroundColor(lightTheme.contentLayer)
                // Only dimensions pass through scaleForDensity, while the font sizes and line
                // heights below are plain numbers.
                borderRadius(ctx.scaleForDensity(8f))
            }

            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(ctx.scaleForDensity(20f))
                    marginBottom(ctx.scaleForDensity(20f))
                    marginLeft(ctx.scaleForDensity(18f))
                }

                // 图标
                addImage {
                    attr {
                        src(ImageUri.b(ctx.attr.imageName))
                        size(ctx.scaleForDensity(32f), ctx.scaleForDensity(32f))
                        resizeCover()
                    }
                }

                // 文字区域
                View {
                    attr {
                        flexDirectionColumn()
                        marginLeft(ctx.scaleForDensity(25f))
                    }

                    // A row keeps the title and the glyph on one line, centred vertically.
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }

                        addText {
                            attr {
                                text(ctx.attr.titleText)
                                fontSize(16f)
                                lineHeight(22f)
                                color(ctx.lightTheme.heavyGray)
                                fontWeightSemiBold()
                                lines(1)
                            }
                        }

                        addText {
                            attr {
                                // A glyph from the QQStockIcon font, drawn in the title colour 4
                                // scaled units to the right of the title.
                                text("\uE603")
                                fontFamily("QQStockIcon")
                                fontSize(10f)
                                fontWeightSemiBold()
                                color(ctx.lightTheme.heavyGray)
                                marginLeft(ctx.scaleForDensity(4f))
                            }
                        }
                    }

                    // Shows detailText in lightGray on one line and colours the words in
                    // highlightWords with the theme red.
                    SearchResultMultiHighlightText {
                        attr {
                            title = ctx.attr.detailText
                            fontSize = 14f
                            normalColor = ctx.lightTheme.lightGray
                            hitWord = ctx.attr.highlightWords
                            highlightColor = ctx.lightTheme.red
                            lines = 1
                            marginTop(ctx.scaleForDensity(3f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a new GuidanceEntryView as a child and runs init on it, where callers set imageName,
 * titleText, detailText and highlightWords.
 */
fun ViewContainer<*, *>.NewUserGuidanceEntry(init: GuidanceEntryView.() -> Unit) {
    addChild(GuidanceEntryView(), init)
}
