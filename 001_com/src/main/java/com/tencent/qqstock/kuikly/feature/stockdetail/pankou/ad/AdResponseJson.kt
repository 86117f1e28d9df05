package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.ad

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.AdBean

/**
 * One answer of the ad service: retcode "0" means success, adinfo holds the ads.
 */
class AdResponseJson(
    var retcode: String = "",
    var retmsg: String = "",
    var adinfo: ArrayList<AdBean> = ArrayList(),
)
