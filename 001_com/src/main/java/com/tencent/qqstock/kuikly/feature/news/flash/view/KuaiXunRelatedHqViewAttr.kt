/*
 * Carries the related-stocks data for a related-stocks view as one attribute.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks

class KuaiXunRelatedHqViewAttr : QSBaseComposeAttr() {
    /**
     * Defaults to an empty RelateStocks(), so the property has a value before one is set.
     */
    var relateStocks : RelateStocks by a(ObservableThreadSafetyMode.a(), RelateStocks())
}
