/*
 * Draws one search-result cell for a stock-picking strategy: a row with an optional icon tile, a
 * middle column holding a highlighted module name and a slogan, and a bordered tag at the right
 * end, with a thin divider laid over the cell's bottom edge. Every piece of content comes from
 * `attr.strategy` and its `extraInfo`. Each nullable field that is null simply leaves out its
 * view, while the spacers and the tag always render. The `SearchPicking99Cell` extension creates
 * the view, adds it as a child and runs the caller's init block, which is where `strategy` gets
 * set before `body` reads it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchPicking99CellView : QSBaseComposeView<SearchPicking99CellViewAttr, SearchPicking99CellViewEvent>() {

    override fun createAttr(): SearchPicking99CellViewAttr {
        return SearchPicking99CellViewAttr()
    }

    override fun createEvent(): SearchPicking99CellViewEvent {
        return SearchPicking99CellViewEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda `this` is the `ViewContainer` receiver, so theme, attr and
        // the scaling helpers are reached through `ctx` instead.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingTop(ctx.scaleForDensity(14f))
                paddingBottom(ctx.scaleForDensity(14f))
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))

            }

            View {
                attr {
                    flexDirectionRow()
                }

                // When `moduleImgUrl` is null, both the icon tile and the 8-unit spacer after it
                // are skipped, so the text block starts right at the 15-unit left padding.
                ctx.attr.strategy?.extraInfo?.moduleImgUrl?.let {

                    View {

                        attr {
                            size(ctx.scaleForDensity(50f), ctx.scaleForDensity(50f))
                            borderRadius(ctx.scaleForDensity(4f))
                            backgroundColor(ctx.theme.card)
                            // Together with `alignSelfCenter` on the image, this places the
                            // 36-unit image in the middle of the 50-unit tile, leaving 7 units on
                            // each side.
                            justifyContentCenter()
                        }

                        addImage {

                            attr {
                                alignSelfCenter()
                                // the image url carries a placeholder for the current theme's pattern
                                src(
                                    it.replace(
                                        "{{display_pattern}}",
                                        ctx.theme.value("white", "black")
                                    )
                                )
                                size(ctx.scaleForDensity(36f), ctx.scaleForDensity(36f))
                            }
                        }
                    }

                    View {

                        attr {
                            width(ctx.scaleForDensity(8f))
                        }
                    }
                }

                View {
                    attr {
                        // `flex(1f)` gives this block all the row width left after the optional
                        // tile. Its fixed 50-unit height matches the tile, so text and icon line
                        // up.
                        flex(1f)
                        alignSelfCenter()
                        height(ctx.scaleForDensity(50f))
                        flexDirectionRow()
                        // This pushes the text column against the left edge and the tag against
                        // the right edge, with any spare width between them.
                        justifyContentSpaceBetween()
                    }

                    View {
                        ctx.attr.strategy?.extraInfo?.moduleName?.let {
                            SearchResultMultiHighlightText {
                                attr {
                                    title = it
                                    // The matched search word is handed to the highlight text as
                                    // is, including when it is null. How highlighting is applied
                                    // is up to `SearchResultMultiHighlightText`.
                                    hitWord = ctx.attr.strategy?.matchedWord
                                    lines = 1
                                    fontSize = 16f
                                    normalColor = ctx.theme.heavyGray
                                    fontWeight = TextFontWeight.BOLD
                                }
                            }
                        }

                        // This 8-unit gap is always added, even when the name or the slogan is
                        // absent.
                        View {
                            attr {
                                height(ctx.scaleForDensity(8f))
                            }
                        }

                        ctx.attr.strategy?.extraInfo?.slogan?.let {
                            addText {
                                attr {
                                    text(it)
                                    // The slogan size is density-scaled first and then passed
                                    // through `scaleLimitedGear3`, unlike the tag label, which
                                    // uses `scaleForView`.
                                    fontSize(
                                        ctx.scaleLimitedGear3(ctx.scaleForDensity(15f))
                                    )
                                    color(ctx.theme.heavyGray)
                                }
                            }
                        }
                    }

                    View {
                        attr {
                            alignSelfCenter()
                            paddingLeft(ctx.scaleForDensity(4f))
                            paddingRight(ctx.scaleForDensity(4f))
                            paddingTop(ctx.scaleForDensity(2f))
                            paddingBottom(ctx.scaleForDensity(2f))
                            borderRadius(ctx.scaleForDensity(2f))
                            border(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, ctx.theme.lightGray))
                        }

                        addText {

                            attr {
                                // This label is fixed text and shows on every cell, whatever
                                // strategy is set.
                                text("选股工具")
                                color(ctx.theme.lightGray)
                                fontSize(ctx.scaleForView(8f))
                            }
                        }
                    }
                }
            }

            View {
                attr {
                    // Absolute positioning keeps the divider out of the flex layout, so it adds no
                    // height to the cell. The 15-unit left and right insets match the cell's
                    // horizontal padding.
                    positionAbsolute()
                    left(ctx.scaleForDensity(15f))
                    right(ctx.scaleForDensity(15f))
                    bottom(ctx.scaleForDensity(0.5f))
                    height(ctx.scaleForDensity(0.5f))
                    backgroundColor(ctx.theme.lightDivider)
                }

            }

        }
    }
}

/**
 * Callers configure the cell, including `attr.strategy`, inside `init`.
 */
internal fun ViewContainer<*, *>.SearchPicking99Cell(init: SearchPicking99CellView.() -> Unit) {
    addChild(SearchPicking99CellView(), init)
}
