/*
 * Adds no fields, so the row uses only the base attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class TeachViewAttr : QSBaseComposeAttr() {
}
