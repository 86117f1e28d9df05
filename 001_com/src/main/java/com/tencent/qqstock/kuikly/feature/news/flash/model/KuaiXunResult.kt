/*
 * Holds a response's return code and message, session, hasNext value, and lists of hot labels and
 * parsed items.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.model

class KuaiXunResult {

    var retCode: Int = 0
    var retMessage: String = ""
    var reqSession: String = ""
    var hasNext: Int = 0
   var hotLabelItemList: ArrayList<HotLabelItem> = ArrayList()
   var kuaiXunItemList: ArrayList<KuaiXunItemModel> = ArrayList()

}
