@file:JvmName("ThemeKt")

package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.a

/**
 * 给颜色添加透明度
 *
 * @param color 要添加透明度的颜色
 * @param d 透明度，范围从0.0到1.0，其中0.0为完全透明，1.0为完全不透明
 * @return 返回添加了透明度的颜色
 */
fun withAlpha(color: Color, d: Double): Color {
    // d is clamped to 0..1, so 1.5 acts as 1.0 and 0.5 gives alpha 127 (0x7F).
    var value = Math.max(Math.min(1.0, d), 0.0)
    var alpha: Long = ((value * 255).toLong() and 0xFF)
    alpha = alpha shl 24

    // 由颜色的字符串形式解析出数值后取 RGB 部分
    var com0x = Color.a(a(color.toString().toLong()))

    // Any alpha in the source colour is dropped and replaced by the new one.
    var rgb: Long = com0x and 0xFFFFFF

    // 组合成 ARGB 格式的颜色值
    var argb: Long = alpha or rgb

    // 创建新的 Color 对象
    return Color(argb)
}

// 非零且未带透明度的颜色值补上不透明的 alpha
fun ensureOpaqueAlpha(l:Long):Long {
    // Only values with no alpha byte are changed; 0x80FF0000 keeps its 0x80 alpha, and 0 stays 0.
    if ((l and 0xFF000000L) == 0L && l != 0L) {
        return l or 0xFF000000L
    }
    return l
}
