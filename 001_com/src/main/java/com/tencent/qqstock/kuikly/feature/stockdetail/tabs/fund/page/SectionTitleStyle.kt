/*
 * Lists two section title styles: one with an indicator and one simple.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

/** 分组标题样式枚举 */
enum class SectionTitleStyle {
  WITH_INDICATOR,
  SIMPLE
}
