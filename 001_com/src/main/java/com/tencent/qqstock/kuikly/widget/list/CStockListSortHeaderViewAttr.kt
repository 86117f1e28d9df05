/*
 * Holds a header's title and its list of sort column configs, both empty by default.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CStockListSortHeaderViewAttr : QSBaseComposeAttr() {

    var title: String = ""

    var sortConfigs: ArrayList<QSSortItemConfig> = arrayListOf()

}
