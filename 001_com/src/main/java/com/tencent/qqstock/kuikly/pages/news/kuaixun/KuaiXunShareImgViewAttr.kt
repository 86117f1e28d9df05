package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

// 快讯转图片attr
internal class KuaiXunShareImgViewAttr : QSBaseComposeAttr() {

    // 要分享的快讯
    var newsToShare: KuaiXunItemModel by observable(KuaiXunItemModel())

    // 二维码相关地址
    var qrCode: String by observable("")
}
