/*
 * Holds the text, image and spacing settings that QSEmptyView reads when it builds its body.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 图片+文案 的空页面
 */
class QSEmptyViewAttr : QSBaseComposeAttr() {

    var message : String by a(ObservableThreadSafetyMode.a(), "暂无相关数据")

    var imageName : String by a(ObservableThreadSafetyMode.a(), "search_empty.png")

    /**
     * imageWidth and imageHeight set the box the image is fit into, not necessarily the size it is
     * drawn at.
     */
    var imageWidth : Float by a(ObservableThreadSafetyMode.a(), 55f)

    var imageHeight : Float by a(ObservableThreadSafetyMode.a(), 66f)

    /**
     * Scaled by scaleForDensity before use, unlike the other sizes here.
     */
    var fontSize : Float by a(ObservableThreadSafetyMode.a(), 15f)

    var topMargin : Float by a(ObservableThreadSafetyMode.a(), 50f)

    var textMarginTop : Float by a(ObservableThreadSafetyMode.a(), 16f)
}
