/*
 * Plain holder for one response: return code and message, paging flag, session, and label and item
 * lists.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

internal class KuaiXunResult {
    var retCode: Int = 0
    var retMessage: String = ""
    var hasNext: Int = 0
    var reqSession: String = ""
    var hotLabelItemList = arrayListOf<HotLabelItem>()
    var kuaiXunItemList = arrayListOf<KuaiXunItemModel>()
}
