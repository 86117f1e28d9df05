/*
 * Provides the DSL entry that adds a USBriefEssentialInfoView to a container. It also provides
 * InfoRow, which draws one row for that view: a fixed-width one-line label, a flexible value,
 * optional link colouring and an optional tap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 重要信息视图组件
 */

// 常量定义
private const val COMMON_MARGIN = 15f
private const val COMMON_VERTICAL_MARGIN = 10f
private const val COMMON_LINE_MARGIN = 12f
private const val HEADER_HEIGHT = 42f
private const val KV_ROW_HEIGHT = 20f
private const val FOLD_BUTTON_HEIGHT = 20f
private const val BOTTOM_VIEW_HEIGHT = 6f
private const val BOTTOM_SPACER_HEIGHT = 10f
private const val KV_KEY_WIDTH = 72f
private const val FOLD_MAX_LINES = 3
private const val EMPTY_STR = "--"
/**
 * Each call creates a new view and passes init to addChild to configure it.
 */
fun ViewContainer<*, *>.USBriefEssentialInfoView(init: USBriefEssentialInfoView.() -> Unit) {
    addChild(USBriefEssentialInfoView(), init)
}

/**
 * KV行辅助方法
 */
internal fun ViewContainer<*, *>.InfoRow(
    ctx: USBriefEssentialInfoView,
    label: String,
    valueProvider: () -> String,
    isLink: () -> Boolean = { false },
    onClick: (() -> Unit)? = null,
    isLast: Boolean = false
) {
    // valueProvider and isLink are lambdas called inside the attr and click blocks, so they read
    // ctx.attr.data when those blocks run, not once when InfoRow is called.
    View {
        attr {
            flexDirectionRow()
            alignItemsFlexStart()
            paddingLeft(COMMON_MARGIN)
            paddingRight(COMMON_MARGIN)
            // The row is at least one 20-high line tall; a long value can wrap and make it taller,
            // since only the label is limited to one line.
            minHeight(ctx.scaleForDensity(KV_ROW_HEIGHT))
            if (!isLast) {
                marginBottom(COMMON_VERTICAL_MARGIN)
            }
        }
        
        // 标签
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(14f))
                color(ctx.theme.midGray)
                width(ctx.scaleForDensity(KV_KEY_WIDTH))
                lineHeight(ctx.scaleForDensity(KV_ROW_HEIGHT))
                lines(1)
            }
        }
        
        // 值
        addText {
            attr {
                text(valueProvider())
                fontSize(ctx.scaleLimitedGear5(14f))
                color(if (isLink()) ctx.theme.link else ctx.theme.heavyGray)
                flex(1f)
                marginLeft(COMMON_LINE_MARGIN)
                lineHeight(ctx.scaleForDensity(KV_ROW_HEIGHT))
            }
            // The handler exists only when onClick is given, and even then it fires only while
            // isLink() is true.
            if (onClick != null) {
                event {
                    click {
                        if (isLink()) {
                            onClick()
                        }
                    }
                }
            }
        }
    }
}
