/*
 * Configures the list's static sort header: a row 36 high with 15 of padding on each side,
 * stretched across its parent, with a stock-name title column and three sortable columns for
 * latest price, change percent and turnover. When the user picks a column, SortTypeChangedHandler
 * copies that column's tag into the page's request tag.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.widget.list.CStockListSortHeaderViewAttr
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig

internal object SortHeaderAttrBuilder : (CStockListSortHeaderViewAttr) -> Unit {

    override fun invoke(sortHeaderAttr: CStockListSortHeaderViewAttr) {
        sortHeaderAttr.height_2(36f)
        sortHeaderAttr.paddingLeft(15f)
        sortHeaderAttr.paddingRight(15f)
        sortHeaderAttr.alignSelfStretch()
        sortHeaderAttr.title = "股票名称"
        sortHeaderAttr.sortConfigs = arrayListOf(
            QSSortItemConfig(
                title = "最新价",
                tag = "price"
            ).apply {
                sortType = QSSortType.NORMAL
                selected = false
            },
            QSSortItemConfig(
                title = "涨跌幅",
                tag = "priceRatio"
            ).apply {
                // Change percent is the only column that starts selected, sorted descending. The
                // other two columns start in the NORMAL state.
                sortType = QSSortType.DESC
                selected = true
            },
            QSSortItemConfig(
                title = "成交额",
                tag = "turnover"
            ).apply { 
                sortType = QSSortType.NORMAL
                selected = false
            }
        )
    }

}
