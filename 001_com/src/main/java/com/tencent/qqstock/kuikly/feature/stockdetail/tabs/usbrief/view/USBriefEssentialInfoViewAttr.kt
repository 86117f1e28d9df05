/*
 * Holds the view's one observable input; while it is null, every InfoRow shows "--" and the
 * jianjie row is not built.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.EssentialInformationModel

/**
 * 股票基础信息视图属性
 */
class USBriefEssentialInfoViewAttr : QSBaseComposeAttr() {
    var data by observable<EssentialInformationModel?>(null)
}
