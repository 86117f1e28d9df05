/*
 * Fills a price alert row's attributes from the page's current state for one field (value, switch,
 * unit, decimal limit, error flag and hint), plus the label, placeholder and separator passed in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PriceAlertRowAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsField

internal class PriceAlertRowAttrBlock(
    private val fieldName: String,
    private val labelText: String,
    private val page: QSStockDetailTipsConfigPage,
    private val allowNegative: Boolean,
    private val placeholder: String,
    private val showSeparator: Boolean,
) : (PriceAlertRowAttr) -> Unit {
    override fun invoke(p1: PriceAlertRowAttr) {
        val attr = p1
        attr.field = fieldName
        attr.label = labelText
        attr.value = page.fieldValue(fieldName)
        attr.switchOn = page.fieldSwitchOn(fieldName)
        attr.allowNegative = allowNegative
        // Percentage fields show "%"; price fields show the currency only for known market prefixes outside US indices
        attr.unit = if (!TipsField.isPriceField(fieldName)) "%" else {
            // The market prefix is the stock code's first two characters in lower case, and a code
            // shorter than two characters gives a shorter prefix.
            val it: String = page.stockCode.take(2).lowercase()
            if (QSStockDetailTipsConfigPage.CURRENCY_UNIT_PREFIXES.contains(it) && !TipsStockTypeUtil.isUSIndex(page.stockCode)) page.currency else ""
        }
        // Price fields use the page's price precision, while percentage fields are fixed at two
        // decimal places.
        attr.maxDecimalPlaces = if (TipsField.isPriceField(fieldName)) page.priceDefLength else 2
        attr.isError = page.errorFields.contains(fieldName)
        // Only the row whose field matches the page's single hintField shows the hint, but every
        // row receives the same hint text and type.
        attr.hintVisible = page.hintVisible && page.hintField == fieldName
        attr.hintText = page.hintText
        attr.hintType = page.hintType
        attr.placeholderText = placeholder
        attr.showSeparator = showSeparator
    }
}
