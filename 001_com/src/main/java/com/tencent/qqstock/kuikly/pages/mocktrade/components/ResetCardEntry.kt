/*
 * Draws a rounded "reset account" pill with an icon, a label and an optional red dot, and styles
 * it from the skin, canReset and showRedDot values in ResetCardEntryAttr. Taps call onClick, and
 * loading the view calls onBrow; both come from ResetCardEntryEvent. A parent adds it through
 * addResetCardEntry and sets the values and callbacks in init.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class ResetCardEntry : QSBaseComposeView<ResetCardEntryAttr, ResetCardEntryEvent>() {

    override fun createAttr(): ResetCardEntryAttr {
        return ResetCardEntryAttr()
    }

    override fun createEvent(): ResetCardEntryEvent {
        return ResetCardEntryEvent()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // onBrow runs after the base load step. A null callback is skipped.
        event.onBrow?.invoke()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        // This logs canReset once, when body() builds the layout closure. Later changes to
        // canReset are not logged here; only the attr block logs them.
        KLog.i("ResetCardEntry", "canReset value: ${attr.canReset}")
        return {
            // 外层容器，用于显示红点
            View {
                attr {
                    positionRelative() // 设置相对定位，用于红点绝对定位
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(ctx.scaleForDensity(6f))
                    paddingRight(ctx.scaleForDensity(6f))
                    // When pagerData reports OhOs, the right margin is left out, so spacing to the
                    // next sibling differs by platform.
                    if (!ctx.pager.pagerData.isOhOs()) {
                        marginRight(ctx.scaleForDensity(8f))
                    }
                    height(ctx.scaleForDensity(22f))
                    // The radius is half of the 22 height, which gives the pill fully round ends.
                    borderRadius(ctx.scaleForDensity(11f))
                    backgroundColor(Color.e())
                    // When canReset is false, the whole container is dimmed, so the icon, label
                    // and dot area all fade together.
                    if (!ctx.attr.canReset) {
                        KLog.i("ResetCardEntry", "Setting opacity to 0.5 because canReset is false")
                        opacity(0.5f)
                    } else {
                        KLog.i("ResetCardEntry", "Setting opacity to 1.0 because canReset is true")
                        opacity(1.0f)
                    }
                    // This comes after the first backgroundColor call, so it overrides it. Only
                    // the exact string "dark" matches; any other skin keeps the light styling.
                    if (ctx.attr.skin == "dark") {
                        backgroundColor(Color(0xFF2A2A2A))
                    }
                }
                event {
                    // The click is wired whatever canReset is, so onClick also fires on a dimmed
                    // entry. The handler must check the state itself.
                    click {
                        ctx.event.onClick?.invoke()
                    }
                }

                addImage {
                    attr {
                        width(ctx.scaleForDensity(14f))
                        height(ctx.scaleForDensity(14f))
                        marginRight(ctx.scaleForDensity(4f))
                        a(
                            "https://cdn.example/design/reset_account.png"
                        )
                    }
                }
                
                addText {
                    attr {
                        // The label colour uses the same exact "dark" match as the container
                        // background.
                        if (ctx.attr.skin == "dark") {
                            color(Color(0xFFE5E5E5))
                        } else {
                            color(Color(0xFF4774B3))
                        }
                        fontSize(ctx.scaleForDensity(12f))
                        fontWeight400()
                        lineHeight(ctx.scaleForDensity(17f))
                        text("重置账户")
                    }
                }
                
                // 添加红点
                vif({
                    // Both flags must be true. For example, showRedDot true with canReset false
                    // hides the dot.
                    ctx.attr.showRedDot && ctx.attr.canReset
                }) {
                    View {
                        attr {
                            // This pins the dot to the container's top-right corner, which is why
                            // the container uses relative positioning.
                            positionAbsolute()
                            top(0f)
                            right(0f)
                            width(ctx.scaleForDensity(6f))
                            height(ctx.scaleForDensity(6f))
                            borderRadius(ctx.scaleForDensity(3f))
                            backgroundColor(Color(0xFFE63535)) // 红色
                            if (ctx.attr.skin == "dark") {
                                // Only the dark skin adds a thin dark outline around the dot.
                                border(
                                    Border(
                                        ctx.scaleForDensity(0.5f),
                                        BorderStyle.SOLID,
                                        Color(0xFF1A1A1A)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Creates a new entry, adds it as a child and runs init on it, where the caller sets attr values
 * and event callbacks.
 */
fun ViewContainer<*, *>.addResetCardEntry(init: ResetCardEntry.() -> Unit) {
    addChild(ResetCardEntry(), init)
}
