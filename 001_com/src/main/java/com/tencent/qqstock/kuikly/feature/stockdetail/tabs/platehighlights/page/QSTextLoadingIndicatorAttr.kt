/*
 * Attribute type for the loading indicator; it adds nothing to the base attribute class.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSTextLoadingIndicatorAttr : QSBaseComposeAttr()
