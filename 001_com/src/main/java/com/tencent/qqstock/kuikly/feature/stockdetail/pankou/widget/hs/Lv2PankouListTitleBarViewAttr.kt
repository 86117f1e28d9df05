package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 盘口列表标题栏可变属性。
 */
class Lv2PankouListTitleBarViewAttr : QSBaseComposeAttr()
