/*
 * Holds a news tab list response: status code, message, column version and column entries.
 */
package com.tencent.qqstock.kuikly.feature.news.model

import java.util.ArrayList

internal class NewsTabListResult {


    var retCode: Int = 0
    var retMessage: String= ""
    var colVer: String = ""

    var colItemList: ArrayList<ColItemModel> = arrayListOf()

}
