/*
 * Singleton of drawing sizes, alphas, a dash effect and the current color, width and text-size
 * choices for drawn shapes. The three choices start from values stored in StockPageRunningStatus,
 * converted through LineStyle and TextStyle. Each setter writes a changed choice back as its
 * ordinal. Setting the same ordinal again writes nothing.
 */
package com.tencent.portfolio.graphics.paint.config

import android.graphics.DashPathEffect
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus

/**
 * 画线的尺寸与样式配置
 */
object ShapeConfig {
    /**
     * Puts alpha into the top byte and keeps the color's RGB. The product is truncated: alpha 0.1
     * gives 25 (0x19), so 0xFF336699 becomes 0x19336699.
     */
    @JvmStatic
    fun getColorWithAlpha(color: Int, alpha: Float): Int {
        val a = (255 * alpha).toInt()
        return a shl 24 or (0x00ffffff and color)
    }

    // 普通状态点半径
    val NORMAL_OP_RADIUS = JarEnv.dp2px(2.5f)

    // 线条高亮透明度
    const val LINE_HIGHLIGHT_ALPHA = 0.1f

    // 按下蓝色操作点内圈半径
    val HIGHLIGHTED_OP_INNER_RADIUS = JarEnv.dp2px(4.0f)

    // 按下蓝色操作点外圈半径
    val HIGHLIGHTED_OP_OUTER_RADIUS = JarEnv.dp2px(12.0f)

    // 按下蓝色操作点外圈画笔透明度
    const val OP_HIGHLIGHT_OUTER_ALPHA = 0.10f

    // 按下蓝色线条的高亮区宽度
    val HIGHLIGHTED_LINE_WIDTH = JarEnv.dp2px(24.0f)

    // 默认添加的文字内容
    const val DEFAULT_TEXT_CONTENT = "请点击添加标注"

    // 虚线虚
    val DASH_LINE_STROKE_LEN = JarEnv.dp2px(6.0f)

    // 虚线空
    val DASH_LINE_GAP_LEN = JarEnv.dp2px(6.0f)
    /**
     * Dash and gap are each 6dp, and the pattern repeats from phase 0.
     */
    val DASH_LINE_EFFECT = DashPathEffect(
            floatArrayOf(
                    DASH_LINE_STROKE_LEN, DASH_LINE_GAP_LEN,
                    DASH_LINE_STROKE_LEN, DASH_LINE_GAP_LEN
            ), 0f
    )

    // 默认样式配置
    var colorEnum = LineStyle.toLineColorEnum(StockPageRunningStatus.getInstance().getDoodlePaintColor())
        set(value) {
            // Comparing ordinals skips the stored write when the choice is unchanged.
            if (value.ordinal != field.ordinal) {
                field = value
                StockPageRunningStatus.getInstance().setDoodlePaintColor(value.ordinal, true)
            }
        }

    // 粗细
    var widthEnum = LineStyle.toLineWidthEnum(StockPageRunningStatus.getInstance().getDoodlePaintWeight())
        set(value) {
            // Same rule as the color setter: only a changed width is written back.
            if (value.ordinal != field.ordinal) {
                field = value
                StockPageRunningStatus.getInstance().setDoodlePaintWeight(value.ordinal, true)
            }
        }

    /**
     * An unknown stored index starts as TEXT_SIZE_2, through getTextSizeEnum.
     */
    var textSizeEnum = TextStyle.getTextSizeEnum(StockPageRunningStatus.getInstance().getDoodlePaintTextSize())
        set(value) {
            if (value.ordinal != field.ordinal) {
                field = value
                StockPageRunningStatus.getInstance().setDoodlePaintTextSize(value.ordinal, true)
            }
        }
}
