/*
 * Chooses between two ways of drawing a section title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.page

/**
 * Section 标题样式。
 */
enum class SectionTitleStyle {
    WITH_INDICATOR,
    SIMPLE,
}
