/*
 * Holds one reverse-repo quote as filled by NhgListRequest.parseListItem; term and lockDays start
 * at 1.
 */
package com.tencent.portfolio.market.bond

import com.tencent.portfolio.common.data.TNumber

class NhgListItem {
    var market:String?=null
    var code:String?=null
    var name:String?=null
    var zxj:String?=null
    var zdf:TNumber?=null
    var term:Int=1   // 逆回购期限
    var availableDay:String?=null  //逆回购到期日
    var lockDays:Int=1  // 逆回购锁定天数
    var yield:TNumber?=null

}
