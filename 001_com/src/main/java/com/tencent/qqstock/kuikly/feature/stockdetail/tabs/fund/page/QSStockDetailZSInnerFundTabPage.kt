/*
 * Sets up an index-constituent fund tab on top of BaseFundTabPage: the column headers, the cells
 * for each row, the conversion of rank items, and re-sorting when the sort changes. The header
 * list and the row list are matched by position, with eleven entries each. Cells show the
 * formatted fields, but sorting uses the matching raw numeric fields. A sort change reorders the
 * shared innerFundList in place.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * 指数内系基金 Tab 页。
 */
class QSStockDetailZSInnerFundTabPage : BaseFundTabPage() {

    override val sectionTitleStyle: SectionTitleStyle = SectionTitleStyle.WITH_INDICATOR
    override val innerScrollEnabled = true
    /**
     * The eleven columns add up to 11.5 width factors (1.5 for the name column and 1 for each of
     * the other ten).
     */
    override val innerOneScreenColumnCount = 4f
    override val innerSortEnabled = true

    /**
     * These event names are passed to the base page as they stand.
     */
    override val exposureEventName = "hq.gegu_xiangqingye.fundtab_topfund_brow"
    override val innerFundClickEventName = "hangqing.geguye.xiangguanjijin_changneixiangqingyeclick"
    override val innerFundTitleClickEventName = "hangqing.geguye.zhishuchangneijijinerjiye_click"

    override fun buildInnerHeaderColumns(): List<QSSortItemConfig> = listOf(
        QSSortItemConfig(title = "基金名称", sortable = false, tag = "name", widthFactor = 1.5f),
        QSSortItemConfig(title = "成分股占比", sortable = false, tag = "cfgzb", widthFactor = 1f),
        QSSortItemConfig(title = "涨跌幅", sortable = false, tag = "zdf", widthFactor = 1f),
        QSSortItemConfig(title = "成交额", sortable = false, tag = "turnover", widthFactor = 1f),
        QSSortItemConfig(title = "溢折率", sortable = false, tag = "premium", widthFactor = 1f),
        QSSortItemConfig(title = "规模", sortable = false, tag = "gm", widthFactor = 1f),
        QSSortItemConfig(title = "最新价", sortable = false, tag = "zxj", widthFactor = 1f),
        QSSortItemConfig(title = "成交量(手)", sortable = false, tag = "volume", widthFactor = 1f),
        QSSortItemConfig(title = "5日涨跌幅", sortable = false, tag = "zdf_d5", widthFactor = 1f),
        QSSortItemConfig(title = "20日涨跌幅", sortable = false, tag = "zdf_d20", widthFactor = 1f),
        QSSortItemConfig(title = "年初至今", sortable = false, tag = "zdf_y", widthFactor = 1f)
    )

    /**
     * Keep the order and width factors the same as buildInnerHeaderColumns, or cells will sit
     * under the wrong headers. Change and premium columns set coloredValue, while the other
     * columns set the plain value.
     */
    override fun buildInnerRowColumns(item: FundItem): List<QSRankListColumnConfig> = listOf(
        QSRankListColumnConfig(1.5f) {
            QSRankListStockTitle {
                attr {
                    name = item.name
                    code = item.code
                    stockType = item.stockType
                    tagText = item.tagText
                }
            }
        },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { value = item.cfgzb } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { coloredValue = item.zdf } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { value = item.turnover } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { coloredValue = item.premium } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { value = item.gm } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { value = item.zxj } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { value = item.volume } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { coloredValue = item.zdfD5 } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { coloredValue = item.zdfD20 } } },
        QSRankListColumnConfig(1f) { QSRankListValue { attr { coloredValue = item.zdfY } } }
    )

    /**
     * Each rank item becomes one FundItem in the same order, so an empty input gives an empty
     * list.
     */
    override fun mapInnerRankItems(items: List<InnerRankItem>): List<FundItem> =
        items.map { it.toFundItem() }

    override fun onInnerSortChanged(tag: String, sortType: QSSortType) {
        // 指数内系排序切换后按所选列的原始数值重排
        if (sortType == QSSortType.NORMAL) {
            // NORMAL leaves the current order as it is, so the order from before the last sort is
            // not restored.
            return
        }
        // Items are keyed by the raw value for the tag. Any other tag, such as "name", gives every
        // item 0.0, and because sortedWith is stable the order stays the same. Example with zdfRaw
        // values 1.2, -0.5 and 3.0: ascending gives -0.5, 1.2, 3.0, and DESC gives 3.0, 1.2, -0.5.
        val comparator = compareBy<FundItem> { item ->
            when (tag) {
                "cfgzb" -> item.cfgzbRaw
                "zdf" -> item.zdfRaw
                "turnover" -> item.turnoverRaw
                "premium" -> item.premiumRaw
                "gm" -> item.gmRaw
                "zxj" -> item.zxjRaw
                "volume" -> item.volumeRaw
                "zdf_d5" -> item.zdfD5Raw
                "zdf_d20" -> item.zdfD20Raw
                "zdf_y" -> item.zdfYRaw
                else -> 0.0
            }
        }.let { baseComparator ->
            if (sortType == QSSortType.DESC) {
                baseComparator.reversed()
            } else {
                baseComparator
            }
        }
        // sortedWith returns a new list, so clearing innerFundList afterwards does not empty
        // sorted. The list is refilled rather than reassigned, so it stays the same object.
        val sorted = innerFundList.toMutableList().sortedWith(comparator)
        innerFundList.clear()
        innerFundList += sorted
    }
}
