/*
 * Appends small dialog building blocks to any ViewContainer: a vertical spacer, a one-unit divider
 * and three text styles. Each helper reads its colors from the page theme through currentTheme.
 * Callers pass raw numbers: lengths go through scaleForDensity and font sizes through
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.Theme
import com.tencent.qqstock.kuikly.widget.basic.addText

/* 弹窗元素扩展函数：提供常见结构元素（副标题、文本、分割线、间距）的快速添加。 */

/** 当前页面的主题 */
private fun ViewContainer<*, *>.currentTheme(): Theme = (pager as BasePager).theme

/** 添加垂直间距 */
internal fun ViewContainer<*, *>.addSpacer(height: Float) {
    // The container is captured here because inside attr the receiver changes, and the scaling
    // call must still run on the container.
    val ctx = this
    // Only a height is set, so the spacer's width is left to the parent's layout.
    View { attr { this.height(ctx.scaleForDensity(height)) } }
}

/** 添加水平分割线 */
internal fun ViewContainer<*, *>.addDivider() {
    val ctx = this
    val theme = currentTheme()
    View {
        attr {
            height(ctx.scaleForDensity(1f))
            // The divider's thickness is scaleForDensity(1f), and only its color comes from the
            // theme.
            backgroundColor(theme.lightDivider2)
        }
    }
}

/** 添加副标题，支持粗体可选 */
internal fun ViewContainer<*, *>.addSubTitle(text: String, bold: Boolean = true) {
    val ctx = this
    val theme = currentTheme()
    addText(true) {
        attr {
            this.text(text)
            color(theme.heavyGray)
            fontSize(ctx.scaleLimitedGear5(16f))
            // Because bold defaults to true, addSubTitle(text) gives medium weight and
            // addSubTitle(text, false) gives normal weight.
            if (bold) fontWeightMedium() else fontWeightNormal()
            textAlignCenter()
        }
    }
}

/** 添加普通文本 */
internal fun ViewContainer<*, *>.addNormalText(text: String) {
    val ctx = this
    val theme = currentTheme()
    addText {
        attr {
            this.text(text)
            color(theme.midGray)
            fontSize(ctx.scaleLimitedGear5(14f))
            fontWeightNormal()
            lineSpacing(8f)
            lines(0)
        }
    }
}

/** 添加说明文本（弱化颜色） */
internal fun ViewContainer<*, *>.addDescriptionText(text: String) {
    val ctx = this
    val theme = currentTheme()
    addText {
        attr {
            this.text(text)
            color(theme.lightGray2)
            fontSize(ctx.scaleLimitedGear5(12f))
            fontWeightNormal()
            lines(0)
        }
    }
}
