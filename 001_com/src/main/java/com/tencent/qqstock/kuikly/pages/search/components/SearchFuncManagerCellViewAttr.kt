/*
 * Holds the fund manager for one cell. The manager stays null until a caller assigns one.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchManagerBean

/**
 * 基金经理Cell属性
 */
internal class SearchFuncManagerCellViewAttr : QSBaseComposeAttr() {
    var manager: SearchManagerBean? = null
}
