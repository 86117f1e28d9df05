/*
 * Observable attributes for one order list: which side it shows, a previous-close price and the
 * position data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData

//委托列表Attr
class PankouPositionListViewAttr: QSBaseComposeAttr(){
    //是否买方列表
    var isBuyList: Boolean by observable(true)
    /**
     * Defaults to 0.0 rather than null, unlike the nullable yesterdayPrice in
     * Lv2PankouModuleViewAttr.
     */
    var yesterdayPrice: Double by observable(0.0)
    //委托数据
    var positionData: GetPositionData? by observable(null)
}
