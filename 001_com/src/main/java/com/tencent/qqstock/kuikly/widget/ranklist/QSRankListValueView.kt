/*
 * Renders one right-aligned numeric cell of a rank list row in a flexible-width column as a single
 * semibold line. The text and color come from the attr: textOf shows the preformatted signed
 * value, or the raw value if that is empty. colorOf picks a theme color from the sign prefix, then
 * from the judge value when enabled, and otherwise uses heavy gray.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 榜单数值列
 *
 * 优先级：coloredValue（预格式化）→ colorJudgeValue 着色判定 → 默认灰。
 */
internal class QSRankListValueView : QSBaseComposeView<QSRankListValueAttr, QSRankListValueEvent>() {

    override fun createAttr(): QSRankListValueAttr = QSRankListValueAttr()

    override fun createEvent(): QSRankListValueEvent = QSRankListValueEvent()

    override fun body(): ViewBuilder {
        return {
            attr {
                flex(1f)
                justifyContentCenter()
                alignItemsFlexEnd()
                paddingLeft(this@QSRankListValueView.scaleForDensity(5f))
            }
            addText(true) {
                attr {
                    text(textOf())
                    color(colorOf())
                    fontSize(this@QSRankListValueView.scaleIntWithGear5(15))
                    fontWeightSemiBold()
                    textAlignRight()
                    lines(1)
                }
            }
        }
    }

    /**
     * 展示文本
     * 优先级：coloredValue（预格式化）> value（原始值兜底）
     */
    private fun textOf(): String {
        // With coloredValue empty and value "12.3", the cell shows "12.3".
        return attr.coloredValue.ifEmpty { attr.value }
    }

    /**
     * 文字颜色解析
     *  1. coloredValue 优先（"-" 开头→跌色，"--" 除外；"+" 开头→涨色；其余→平色）
     *  2. 否则启用 colorJudgeValue 时走 >0 涨色、<0 跌色、其余平色
     *  3. 默认灰
     */
    private fun colorOf(): Color = when {
        attr.coloredValue.isNotEmpty() -> when {
            // Excluding "--" keeps a placeholder dash flat instead of down-colored, while "-1.2%"
            // still gets priceDown.
            attr.coloredValue.startsWith("-") && attr.coloredValue != "--" -> theme.priceDown
            attr.coloredValue.startsWith("+") -> theme.priceUp
            else -> theme.flat
        }
        // This branch is only reached when coloredValue is empty; colorJudgeValue -0.5 gives
        // priceDown only if useColorJudge is true, otherwise heavy gray.
        attr.useColorJudge -> when {
            attr.colorJudgeValue > 0 -> theme.priceUp
            attr.colorJudgeValue < 0 -> theme.priceDown
            else -> theme.flat
        }
        else -> theme.heavyGray
    }
}
