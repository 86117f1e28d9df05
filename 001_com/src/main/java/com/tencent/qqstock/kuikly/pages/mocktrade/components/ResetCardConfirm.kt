/*
 * Shows a confirmation dialog for using a reset card as a Kuikly composed view, driven by the
 * attributes visible, skin and loading and reporting back through the onBrow, onCancel and
 * onConfirm callbacks. Each body() call first checks whether the dialog has just become visible,
 * then returns a builder. While visible is true, that builder mounts a full-page Modal holding a
 * dimmed backdrop and a centered panel with a title, a message and a Cancel/Confirm button row.
 * Confirm taps are ignored while loading is true, and the extension function at the end lets a
 * parent declare the dialog in DSL form.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 重置卡确认弹窗 — 面板式 Modal
 */
class ResetCardConfirm : QSBaseComposeView<ResetCardConfirmAttr, ResetCardConfirmEvent>() {
    /**
     * Keeps the visible value seen by the previous body() call so onBrow is raised on a transition
     * rather than on every call; it starts false, so a dialog that is visible on its first body()
     * call also reports.
     */
    private var lastVisible = false
    override fun createAttr(): ResetCardConfirmAttr = ResetCardConfirmAttr()
    override fun createEvent(): ResetCardConfirmEvent = ResetCardConfirmEvent()

    override fun body(): ViewBuilder {
        // For visible values false, true, true across three body() calls, onBrow fires once, on
        // the second call; going back to false and then true fires it again.
        if (attr.visible && !lastVisible) event.onBrow?.invoke()
        lastVisible = attr.visible
        // The nested attr and event lambdas have the inner views as receivers, so ctx is how they
        // reach this component's attr and event.
        val ctx = this
        
        return {
            // The vif condition reads ctx.attr.visible, so the Modal subtree is added or removed
            // with that attribute, while the onBrow check above runs only when body() runs.
            vif({ ctx.attr.visible }) {
                Modal {
                    attr {
                        width(pagerData.pageViewWidth)
                        height(pagerData.pageViewHeight)
                        // The Modal covers the whole page, and zIndex 1001 puts it above siblings
                        // that have a lower zIndex.
                        zIndex(1001)
                    }
                    
                    // 全屏容器，居中放置面板
                    View {
                        attr {
                            // Absolute placement at the origin at page size makes this container
                            // fill the page, and the two centering calls below place the panel in
                            // the middle on both axes.
                            positionAbsolute()
                            top(0f)
                            left(0f)
                            width(pagerData.pageViewWidth)
                            height(pagerData.pageViewHeight)
                            alignItemsCenter()
                            justifyContentCenter()
                        }

                        // 半透明背景
                        View {
                            attr {
                                // Zero insets on all four sides stretch the backdrop over its
                                // parent, and because it comes before the panel, the panel is laid
                                // over it; the backdrop has no click handler, so a tap outside the
                                // panel does not close the dialog.
                                positionAbsolute()
                                top(0f)
                                left(0f)
                                right(0f)
                                bottom(0f)
                                backgroundColor(Color(0, 0, 0, 0.5f))
                            }
                        }
                        
                        // 面板
                        View {
                            attr {
                                positionRelative()
                                // The panel is 300 density-scaled units wide, and its height comes
                                // from its content plus the 48-unit button row.
                                width(this@ResetCardConfirm.scaleForDensity(300f))
                                if (ctx.attr.skin == "dark") {
                                    backgroundColor(Color(0xFF2A2A2AL))
                                } else {
                                    backgroundColor(Color.e())
                                }
                                borderRadius(this@ResetCardConfirm.scaleForDensity(8f))
                                // Together with the rounded corners, this keeps the button row's
                                // square corners inside the panel outline.
                                overflow(true)
                            }
                            event {
                                // The panel's click handler does nothing, so the dialog closes
                                // only when the host changes visible, for example in response to
                                // onCancel or onConfirm.
                                click { /* 空操作 */ }
                            }
                            
                            // 内容
                            View {
                                attr {
                                    paddingTop(this@ResetCardConfirm.scaleForDensity(24f))
                                    paddingLeft(this@ResetCardConfirm.scaleForDensity(24f))
                                    paddingRight(this@ResetCardConfirm.scaleForDensity(24f))
                                    paddingBottom(this@ResetCardConfirm.scaleForDensity(20f))
                                    flexDirectionColumn()
                                    alignItemsCenter()
                                }
                                addText {
                                    attr {
                                        fontSize(this@ResetCardConfirm.scaleForDensity(18f))
                                        fontWeight600()
                                        lineHeight(this@ResetCardConfirm.scaleForDensity(25f))
                                        if (ctx.attr.skin == "dark") color(Color.e()) else color(Color(0xFF262E40L))
                                        alignSelfCenter()
                                        marginBottom(this@ResetCardConfirm.scaleForDensity(16f))
                                        text("确认使用重置卡?")
                                    }
                                }
                                addText {
                                    attr {
                                        fontSize(this@ResetCardConfirm.scaleForDensity(14f))
                                        if (ctx.attr.skin == "dark") color(Color(0xFFB8BECCL)) else color(Color(0xFF475166L))
                                        lineHeight(this@ResetCardConfirm.scaleForDensity(21f))
                                        text("使用重置卡后将重置当前模拟账户资金、持仓及交易记录，并且不可参与当周周赛排行")
                                    }
                                }
                            }
                            
                            // 按钮行
                            View {
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    // The hairline top border uses the same skin-dependent color
                                    // as the vertical separator, so the divider lines match; any
                                    // skin value other than "dark" gets the light colors.
                                    borderTop(Border(this@ResetCardConfirm.scaleForDensity(0.5f), BorderStyle.SOLID, if (ctx.attr.skin == "dark") Color(0xFF3A3A3AL) else Color(0xFFE9EBF0L)))
                                }
                                
                                // Cancel
                                View {
                                    attr {
                                        // Both buttons take flex 1 and share the width left after
                                        // the 0.5 separator; at 300 units each one gets (300 -
                                        // 0.5) / 2 = 149.75 before scaling.
                                        flex(1f)
                                        height(this@ResetCardConfirm.scaleForDensity(48f))
                                        backgroundColor(Color.g())
                                        alignItemsCenter()
                                        justifyContentCenter()
                                    }
                                    // Cancel is not gated by loading, so onCancel can fire while a
                                    // confirm is still being processed.
                                    event { click { ctx.event.onCancel?.invoke() } }
                                    addText {
                                        attr {
                                            fontSize(this@ResetCardConfirm.scaleForDensity(17f))
                                            fontWeight500()
                                            if (ctx.attr.skin == "dark") color(Color.e()) else color(Color(0xFF262E40L))
                                            text("取消")
                                        }
                                    }
                                }
                                
                                // Separator
                                View {
                                    attr {
                                        width(this@ResetCardConfirm.scaleForDensity(0.5f))
                                        height(this@ResetCardConfirm.scaleForDensity(48f))
                                        if (ctx.attr.skin == "dark") backgroundColor(Color(0xFF3A3A3AL)) else backgroundColor(Color(0xFFE9EBF0L))
                                    }
                                }
                                
                                // Confirm
                                View {
                                    attr {
                                        flex(1f)
                                        height(this@ResetCardConfirm.scaleForDensity(48f))
                                        backgroundColor(Color.g())
                                        alignItemsCenter()
                                        justifyContentCenter()
                                    }
                                    event {
                                        // While loading is true, taps on Confirm are dropped,
                                        // which prevents a repeated onConfirm until the host
                                        // clears loading.
                                        click { if (!ctx.attr.loading) ctx.event.onConfirm?.invoke() }
                                    }
                                    addText {
                                        attr {
                                            fontSize(this@ResetCardConfirm.scaleForDensity(17f))
                                            fontWeight500()
                                            // Loading takes precedence over skin, so the label
                                            // turns grey whatever the skin; otherwise dark and
                                            // light skins get their own accent color.
                                            if (ctx.attr.loading) color(Color(0xFFCCCCCCL)) 
                                            else if (ctx.attr.skin == "dark") color(Color(0xFF4DA3FFL))
                                            else color(Color(0xFF3077ECL))
                                            
                                            text(if (ctx.attr.loading) "处理中..." else "确定")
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
 * DSL entry point that adds a ResetCardConfirm as a child and applies init to it.
 */
fun ViewContainer<*, *>.ResetCardConfirm(init: ResetCardConfirm.() -> Unit) {
    // Creates a fresh ResetCardConfirm and hands it to addChild together with init, which is where
    // the caller sets its attr and event.
    addChild(ResetCardConfirm(), init)
}
