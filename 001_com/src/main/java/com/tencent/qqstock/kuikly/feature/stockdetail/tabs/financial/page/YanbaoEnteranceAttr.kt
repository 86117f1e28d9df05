/*
 * Declares an empty attribute class that takes everything from QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class YanbaoEnteranceAttr() : QSBaseComposeAttr()
