/*
 * Holds the two inputs of a share-image view: the news item to share and a QR code string.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel

class KuaiXunShareImgViewAttr : QSBaseComposeAttr() {
    /**
     * Both properties are delegated through a with the same mode and get defaults, so neither
     * starts out null.
     */
    var newsToShare : KuaiXunItemModel by a(ObservableThreadSafetyMode.a(), KuaiXunItemModel())
    var qrCode: String by a(ObservableThreadSafetyMode.a(), "")
}
