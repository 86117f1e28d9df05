package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * PrizeModal 领奖弹窗属性
 */
class PrizeModalAttr : QSBaseComposeAttr()
