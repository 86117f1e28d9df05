/*
 * Defines the string keys for alert fields plus predicates that group them; every predicate checks
 * exact, case-sensitive equality against these constants.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * 提醒字段常量集合
 */
object TipsField {
  /**
   * NOTICE, RESEARCH and FUND_VALUE match none of the three predicates below.
   */
  const val NOTICE = "notice"
  const val RESEARCH = "research"

  const val PRICE_HIGH = "priceHigh"
  const val PRICE_LOW = "priceLow"
  /**
   * PERCENT is only an input-switch field, neither a price nor a premium one.
   */
  const val PERCENT = "percent"

  const val PREMIUM_UP = "premiumUp"
  const val PREMIUM_DOWN = "premiumDown"

  const val FUND_VALUE = "fundValue"

  /** 是否为价格阈值类字段 */
  fun isPriceField(field: String): Boolean = field == PRICE_HIGH || field == PRICE_LOW

  /** 是否为溢价涨跌字段 */
  fun isPremiumField(field: String): Boolean = field == PREMIUM_UP || field == PREMIUM_DOWN

  /** 是否为带输入的开关字段 */
  fun isInputSwitchField(field: String): Boolean =
          field == PRICE_HIGH ||
                  field == PRICE_LOW ||
                  field == PERCENT ||
                  field == PREMIUM_UP ||
                  field == PREMIUM_DOWN
}
