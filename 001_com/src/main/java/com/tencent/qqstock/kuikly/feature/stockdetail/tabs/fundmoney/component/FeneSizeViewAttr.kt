/*
 * Holds the attributes of the share-size view: a description string and a list of JJFEItem
 * entries, each declared as a delegated property.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.JJFEItem

/**
 * 份额规模视图属性：描述文字与数据列表
 */
class FeneSizeViewAttr : QSBaseComposeAttr() {

    /**
     * Starts as an empty string until a description is assigned.
     */
    var desc by a(ObservableThreadSafetyMode.a(), "")
    /**
     * Unlike desc, no initial value is passed to the delegate here.
     */
    var dataList: ObservableList<JJFEItem> by a(ObservableThreadSafetyMode.a())
}
