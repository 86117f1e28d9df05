package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 添加 RankList 子组件
 */
fun ViewContainer<*, *>.addRankList(init: RankList.() -> Unit) {
    addChild(RankList(), init)
}

/**
 * 浮点数格式化工具：保留 digits 位小数
 */
fun Double.formatDecimal(digits: Int): String {
  return this.toFixedString(digits)
}

/**
 * 将 Double 转为定点字符串（小数部分四舍五入；digits 为 0 时截断取整）
 */
private fun Double.toFixedString(digits: Int): String {
  require(digits >= 0)
  // With zero digits the value is truncated, not rounded: 2.7 gives "2".
  if (digits == 0) return this.toInt().toString()
  var intPart = this.toInt()
  val scale = 10.0.pow(digits)
  var fraction = kotlin.math.abs(((this - intPart) * scale).roundToInt())
  // 小数部分进位到整数部分
  if (fraction >= scale.toInt()) {
    fraction -= scale.toInt()
    intPart += if (this < 0.0) -1 else 1
  }
  val fracStr = fraction.toString().padStart(digits, '0')
  // For -0.5 the integer part is 0 and carries no sign, so "-" is added here to give "-0.5".
  val prefix = if (intPart == 0 && this < 0.0) "-" else ""
  return prefix + intPart.toString() + "." + fracStr
}
