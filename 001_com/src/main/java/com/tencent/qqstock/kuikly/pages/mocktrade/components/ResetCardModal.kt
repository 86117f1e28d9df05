package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ResetCardModal : QSBaseComposeView<ResetCardModalAttr, ResetCardModalEvent>() {
    private var lastVisible = false

    override fun createAttr(): ResetCardModalAttr {
        return ResetCardModalAttr()
    }

    override fun createEvent(): ResetCardModalEvent {
        return ResetCardModalEvent()
    }

    internal val rules = listOf(
        "重置当前模拟账户资金、持仓及交易记录，即刻生效",
        "重置后不可参与当前周周赛排行"
    )

    override fun body(): ViewBuilder {
        // Fires onBrow only on the false-to-true edge of visible, so re-rendering while already
        // open does not report a second view; lastVisible must be updated after this check, never
        // before.
        if (attr.visible && !lastVisible) {
            event.onBrow?.invoke()
        }
        // Remembered across body() calls; when the modal is hidden it resets to false, so the next
        // open fires onBrow again.
        lastVisible = attr.visible
        // Captures the component so attr, event and scaleForDensity inside the nested builders
        // refer to this modal rather than the child view's own attr and event scope.
        val ctx = this
        return {
            // Builds the modal subtree only while visible is true; hiding it removes the whole
            // subtree instead of just making it transparent.
            a({ ctx.attr.visible }) {
                Modal {
                    attr {
                        width(pagerData.pageViewWidth)
                        height(pagerData.pageViewHeight)
                        // Keeps the modal above page content rendered in the same layer.
                        zIndex(1000)
                    }
                    View {
                        attr {
                            positionAbsolute()
                            top(0f)
                            left(0f)
                            right(0f)
                            bottom(0f)
                        }
                        View {
                            attr {
                                positionAbsolute()
                                // Extends the dimmed backdrop 1000 scaled units above the
                                // container's top so the overlay still covers the area above it,
                                // for example a status bar region.
                                top(ctx.scaleForDensity(-1000f))
                                left(0f)
                                right(0f)
                                bottom(0f)
                                backgroundColor(Color(0, 0, 0, 0.5f))
                            }
                            event {
                                click {
                                    // Tapping the dimmed area closes the sheet, just like the
                                    // close icon below.
                                    ctx.event.onClose?.invoke()
                                }
                            }
                        }
                        // Bottom sheet pinned to the bottom edge; its height comes from its
                        // content, with only the top corners rounded.
                        View {
                            attr {
                                positionAbsolute()
                                left(0f)
                                right(0f)
                                bottom(0f)
                                backgroundColor(
                                    if (ctx.attr.skin == "dark") Color(0xFF1A1A1A)
                                    else Color.e()
                                )
                                borderRadius(ctx.scaleForDensity(16f), ctx.scaleForDensity(16f), 0f, 0f)
                                paddingLeft(ctx.scaleForDensity(12f))
                                paddingRight(ctx.scaleForDensity(12f))
                                // use the safe-area inset when present, otherwise the default padding
                                paddingBottom(ctx.scaleForDensity(ctx.attr.safeArea.takeIf { it > 0f } ?: 12f))
                            }
                            View {
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    justifyContentCenter()
                                    positionRelative()
                                    height(ctx.scaleForDensity(63f))
                                }
                                addText {
                                    attr {
                                        text("重置账户")
                                        fontSize(ctx.scaleForDensity(19f))
                                        fontWeight500()
                                        color(if (ctx.attr.skin == "dark") Color.e() else Color(0xFF262E40))
                                        lineHeight(ctx.scaleForDensity(27f))
                                    }
                                }
                                // Close button positioned absolutely at the right of the header so
                                // the centered title stays centered; top 16 plus height 24 fits
                                // inside the 63-high header.
                                View {
                                    attr {
                                        positionAbsolute()
                                        right(0f)
                                        top(ctx.scaleForDensity(16f))
                                        width(ctx.scaleForDensity(24f))
                                        height(ctx.scaleForDensity(24f))
                                        flexDirectionRow()
                                        alignItemsCenter()
                                        justifyContentCenter()
                                    }
                                    event {
                                        click {
                                            ctx.event.onClose?.invoke()
                                        }
                                    }
                                    addImage {
                                        attr {
                                            width(ctx.scaleForDensity(16f))
                                            height(ctx.scaleForDensity(16f))
                                            src("https://cdn.example/design/5173670b63aae0cc2955fc9184664963.png")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}

/**
 * DSL entry point that adds a ResetCardModal as a child and applies init to it.
 */
fun ViewContainer<*, *>.ResetCardModal(init: ResetCardModal.() -> Unit) {
    addChild(ResetCardModal(), init)
}
