/*
 * Attribute class for the stock search component that adds nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SearchStockAttr : QSBaseComposeAttr()
