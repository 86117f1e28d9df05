/*
 * Builds a rank-list demo page: a column holding a navigation bar, a rank-list header, two thin
 * strips and a list that fills the rest, backed by an observable list of twenty mock stock rows
 * loaded in created(). Each row holds its figures as display text. sortData turns the text for the
 * chosen column into a numeric key by stripping '+' and '%' signs or scaling 万, 亿 and 万亿 units
 * through parseTurnover and parseMarketCap. It then refills the same observable list in the new
 * order. The reactive sort tag and type start at priceRatio descending, but sortData takes its tag
 * and type as arguments.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.annotations.Page
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * 排行榜列表页 Demo
 *
 * 展示自定义 QSRankList 组件的功能 Demo，包含 20 条股票 mock 数据，
 * 支持排序
 */
@Page("qs_rank_list_demo")
internal class QSRankListDemoPage : BasePager() {

    // ========== 响应式数据 ==========

    /**
     * 股票列表数据
     * 使用 observableList 支持响应式更新
     */
    var stockList: ObservableList<StockItem> by observableList()

    /**
     * 当前排序的 tag 标识
     */
    internal var currentSortTag by observable("priceRatio")

    /**
     * 当前排序类型
     */
    internal var currentSortType by observable(QSSortType.DESC)

    internal val syncState = QSSyncScrollState()

    // 一屏展示的列数
    internal val oneScreenColumnCount = 4f

    /**
     * Calls the base created() first and then fills stockList, so the list holds the 20 rows in
     * the order they are declared; no sort runs here, so the starting order does not follow the
     * priceRatio/DESC defaults.
     */
    override fun created() {
        super.created()
        // 初始化 mock 数据（20 条）
        initMockData()
    }

    override fun body(): ViewBuilder {
        // The builder blocks below run with their own receivers (attr and each child view), so the
        // page is captured as ctx to reach its theme from inside them.
        val ctx = this
        return {
            // Column direction stacks the children top to bottom in the order declared below:
            // navigation bar, strip, header, strip, list.
            attr {
                backgroundColor(ctx.theme.contentLayer)
                // 顶部导航栏 + RankList Header + 内容区域
                flexDirectionColumn()
            }
            // alignSelfStretch widens the bar across the column whatever its content; the title
            // and back icon are set on the same attr.
            NavigationBarView {
                // 顶部导航栏配置
                attr {
                    alignSelfStretch()
                    title = "排行榜列表 Demo"
                    showBackIcon = true
                }
            }

            // A child with only a 0.5 height and no other attributes, leaving a thin strip between
            // the navigation bar and the header; the one after the header does the same above the
            // list.
            View {
                attr {
                    height(0.5f)
                }
            }

            // The header gets no attributes or children here, so it runs on its own defaults.
            QSRankListHeader {
            }

            View {
                attr {
                    height(0.5f)
                }
            }

            List {
                attr {
                    // flex(1f) gives the list whatever height the column has left after the bar,
                    // header and strips, so it takes up the rest of the page.
                    flex(1f)
                }
            }
        }
    }

    /**
     * 初始化 20 条 mock 数据
     */
    private fun initMockData() {
        // Every figure is stored as text carrying its sign, percent mark or 万/亿/万亿 unit, and
        // sortData depends on that format: a value that still fails to parse after its stripping
        // sorts as 0.0.
        val mockData = listOf(
            StockItem().apply {
                name = "贵州茅台"
                code = "sh600519"
                tag = "沪股通"
                price = "1688.00"
                priceRatio = "+2.35%"
                priceChange = "+38.72"
                turnover = "35.6亿"
                turnoverRate = "+0.28%"
                volumeRatio = "1.25"
                totalMarketCap = "2.12万亿"
                peRatio = "28.63"
                pbRatio = "8.12"
            },
            StockItem().apply {
                name = "宁德时代"
                code = "sz300750"
                tag = "深股通"
                price = "198.50"
                priceRatio = "+3.12%"
                priceChange = "+6.00"
                turnover = "48.2亿"
                turnoverRate = "+1.96%"
                volumeRatio = "1.82"
                totalMarketCap = "8638亿"
                peRatio = "22.15"
                pbRatio = "5.36"
            },
            StockItem().apply {
                name = "中国平安"
                code = "sh601318"
                // An empty tag marks a row with no tag label; sortData never reads this field, so
                // it has no effect on row order.
                tag = ""
                price = "46.80"
                priceRatio = "-0.85%"
                priceChange = "-0.40"
                turnover = "22.1亿"
                turnoverRate = "-0.43%"
                volumeRatio = "0.88"
                totalMarketCap = "8540亿"
                peRatio = "9.52"
                pbRatio = "1.18"
            },
            StockItem().apply {
                name = "招商银行"
                code = "sh600036"
                tag = "沪股通"
                price = "35.20"
                priceRatio = "+1.15%"
                priceChange = "+0.40"
                turnover = "18.9亿"
                turnoverRate = "+0.55%"
                volumeRatio = "1.05"
                totalMarketCap = "8872亿"
                peRatio = "6.28"
                pbRatio = "0.95"
            },
            StockItem().apply {
                name = "比亚迪"
                code = "sz002594"
                tag = "深股通"
                price = "265.80"
                priceRatio = "+4.56%"
                priceChange = "+11.60"
                turnover = "62.3亿"
                turnoverRate = "+2.13%"
                volumeRatio = "2.15"
                totalMarketCap = "7730亿"
                peRatio = "18.72"
                pbRatio = "4.58"
            },
            StockItem().apply {
                name = "腾讯控股"
                code = "hk00700"
                tag = ""
                price = "388.20"
                priceRatio = "+1.88%"
                priceChange = "+7.16"
                turnover = "108.5亿"
                turnoverRate = "+0.36%"
                volumeRatio = "1.42"
                totalMarketCap = "3.72万亿"
                peRatio = "24.35"
                pbRatio = "6.82"
            },
            StockItem().apply {
                name = "美团-W"
                code = "hk03690"
                tag = ""
                price = "128.60"
                priceRatio = "-1.23%"
                priceChange = "-1.60"
                turnover = "45.6亿"
                turnoverRate = "-0.72%"
                volumeRatio = "0.76"
                totalMarketCap = "7980亿"
                peRatio = "35.68"
                pbRatio = "5.12"
            },
            StockItem().apply {
                name = "中国中免"
                code = "sh601888"
                tag = ""
                price = "88.35"
                priceRatio = "+0.68%"
                priceChange = "+0.60"
                turnover = "12.8亿"
                turnoverRate = "+0.15%"
                volumeRatio = "0.92"
                totalMarketCap = "1826亿"
                peRatio = "32.15"
                pbRatio = "4.25"
            },
            StockItem().apply {
                name = "隆基绿能"
                code = "sh601012"
                tag = "沪股通"
                price = "22.15"
                priceRatio = "-2.41%"
                priceChange = "-0.55"
                turnover = "28.6亿"
                turnoverRate = "-1.85%"
                volumeRatio = "1.68"
                totalMarketCap = "1676亿"
                peRatio = "15.82"
                pbRatio = "2.08"
            },
            StockItem().apply {
                name = "阳光电源"
                code = "sz300274"
                tag = ""
                price = "98.60"
                priceRatio = "+5.23%"
                priceChange = "+4.90"
                turnover = "32.1亿"
                turnoverRate = "+3.42%"
                volumeRatio = "2.56"
                totalMarketCap = "1463亿"
                peRatio = "20.35"
                pbRatio = "3.92"
            },
            StockItem().apply {
                name = "药明康德"
                code = "sh603259"
                tag = "沪股通"
                price = "52.80"
                priceRatio = "-0.56%"
                priceChange = "-0.30"
                turnover = "15.2亿"
                turnoverRate = "-0.38%"
                volumeRatio = "0.95"
                totalMarketCap = "1564亿"
                peRatio = "25.60"
                pbRatio = "3.45"
            },
            StockItem().apply {
                name = "东方财富"
                code = "sz300059"
                tag = "深股通"
                price = "16.88"
                priceRatio = "+1.92%"
                priceChange = "+0.32"
                turnover = "42.5亿"
                turnoverRate = "+1.15%"
                volumeRatio = "1.35"
                totalMarketCap = "2618亿"
                peRatio = "30.12"
                pbRatio = "4.68"
            },
            StockItem().apply {
                name = "三一重工"
                code = "sh600031"
                tag = ""
                price = "18.25"
                priceRatio = "+0.33%"
                priceChange = "+0.06"
                turnover = "8.6亿"
                turnoverRate = "+0.12%"
                volumeRatio = "0.72"
                totalMarketCap = "1547亿"
                peRatio = "12.85"
                pbRatio = "1.92"
            },
            StockItem().apply {
                name = "迈瑞医疗"
                code = "sz300760"
                tag = "深股通"
                price = "288.50"
                priceRatio = "+2.08%"
                priceChange = "+5.88"
                turnover = "9.8亿"
                turnoverRate = "+0.82%"
                volumeRatio = "0.85"
                totalMarketCap = "3496亿"
                peRatio = "38.25"
                pbRatio = "10.15"
            },
            StockItem().apply {
                name = "恒瑞医药"
                code = "sh600276"
                tag = "沪股通"
                price = "48.90"
                priceRatio = "-1.61%"
                priceChange = "-0.80"
                turnover = "18.3亿"
                turnoverRate = "-0.98%"
                volumeRatio = "1.12"
                totalMarketCap = "3121亿"
                peRatio = "56.32"
                pbRatio = "8.75"
            },
            StockItem().apply {
                name = "海天味业"
                code = "sh603288"
                tag = ""
                price = "38.50"
                priceRatio = "+0.52%"
                priceChange = "+0.20"
                turnover = "6.2亿"
                turnoverRate = "+0.22%"
                volumeRatio = "0.65"
                totalMarketCap = "1796亿"
                peRatio = "42.18"
                pbRatio = "9.35"
            },
            StockItem().apply {
                name = "中信证券"
                code = "sh600030"
                tag = "沪股通"
                price = "22.65"
                priceRatio = "+3.88%"
                priceChange = "+0.85"
                turnover = "55.8亿"
                turnoverRate = "+2.36%"
                volumeRatio = "2.08"
                totalMarketCap = "3365亿"
                peRatio = "16.52"
                pbRatio = "1.85"
            },
            StockItem().apply {
                name = "紫金矿业"
                code = "sh601899"
                tag = ""
                price = "15.28"
                priceRatio = "+1.46%"
                priceChange = "+0.22"
                turnover = "25.6亿"
                turnoverRate = "+0.88%"
                volumeRatio = "1.18"
                totalMarketCap = "4028亿"
                peRatio = "14.65"
                pbRatio = "3.28"
            },
            StockItem().apply {
                name = "长江电力"
                code = "sh600900"
                tag = ""
                price = "28.90"
                priceRatio = "+0.17%"
                priceChange = "+0.05"
                turnover = "10.2亿"
                turnoverRate = "+0.07%"
                volumeRatio = "0.58"
                totalMarketCap = "7063亿"
                peRatio = "22.80"
                pbRatio = "4.15"
            },
            StockItem().apply {
                name = "万华化学"
                code = "sh600309"
                tag = "沪股通"
                price = "86.50"
                priceRatio = "-0.92%"
                priceChange = "-0.80"
                turnover = "14.5亿"
                turnoverRate = "-0.56%"
                volumeRatio = "0.82"
                totalMarketCap = "2716亿"
                peRatio = "15.38"
                pbRatio = "3.62"
            }
        )

        // addAll appends instead of replacing, so a second run would leave 40 rows; this private
        // method is called only from created().
        stockList.addAll(mockData)
    }

    /**
     * 排序数据
     * @param tag 排序字段标识
     * @param sortType 排序类型
     */
    internal fun sortData(tag: String, sortType: QSSortType) {
        // NORMAL returns with the list untouched, so choosing it does not restore the declared
        // order. For other types each row gets one key from the tag: plain numeric text is
        // stripped and parsed, unit text goes through the parse helpers, and any other tag falls
        // back to the code string, so all keys in one call share a type. DESC reverses the
        // comparator. Example: priceRatio DESC puts 阳光电源 (5.23) first, then 比亚迪 (4.56) and 中信证券
        // (3.88). Rows with equal keys keep their current relative order because sortedWith is
        // stable.
        if (sortType == QSSortType.NORMAL) {
            // 普通类型不排序
            return
        }

        // 根据字段标识取排序值，降序时反转比较器
        val sortedList = stockList.toMutableList().sortedWith(
            compareBy<StockItem> {
                // The key is a Double for the listed numeric tags and the code string for any
                // other tag.
                when (tag) {
                    "price" -> it.price.toDoubleOrNull() ?: 0.0
                    "priceChange" -> it.priceChange.replace("+", "").toDoubleOrNull() ?: 0.0
                    "priceRatio" -> it.priceRatio.replace("%", "").replace("+", "").toDoubleOrNull() ?: 0.0
                    "turnover" -> parseTurnover(it.turnover)
                    "turnoverRate" -> it.turnoverRate.replace("%", "").replace("+", "").toDoubleOrNull() ?: 0.0
                    "volumeRatio" -> it.volumeRatio.toDoubleOrNull() ?: 0.0
                    "totalMarketCap" -> parseMarketCap(it.totalMarketCap)
                    "peRatio" -> it.peRatio.toDoubleOrNull() ?: 0.0
                    "pbRatio" -> it.pbRatio.toDoubleOrNull() ?: 0.0
                    else -> it.code
                }
            }.let { if (sortType == QSSortType.DESC) it.reversed() else it }
        )

        // sortedList is a separate list built from a copy, so clearing stockList does not empty
        // it. The observable list is cleared and refilled instead of reassigned, so anything
        // observing this same list receives the new order.
        stockList.clear()
        stockList.addAll(sortedList)
    }

    /**
     * 解析成交额字符串（如 "35.6亿" -> 3560000000.0）
     */
    internal fun parseTurnover(value: String): Double {
        // Checks the unit suffix, strips it and scales the number: "35.6亿" becomes 35.6 ×
        // 100000000 = 3560000000.0, "5万" becomes 50000.0, and a bare number parses as it is.
        // Numeric keys keep "108.5亿" (10850000000.0) above "9.8亿" (980000000.0), an order that
        // comparing the raw text would invert.
        return when {
            // times is reached through ?. so a failed parse stays null and the elvis turns it into
            // 0.0 instead of throwing.
            value.endsWith("亿") -> value.removeSuffix("亿").toDoubleOrNull()?.times(100000000) ?: 0.0
            value.endsWith("万") -> value.removeSuffix("万").toDoubleOrNull()?.times(10000) ?: 0.0
            else -> value.toDoubleOrNull() ?: 0.0
        }
    }

    /**
     * 解析总市值字符串（如 "2.12万亿" -> 2120000000000.0）
     */
    internal fun parseMarketCap(value: String): Double {
        // The 万亿 branch must come before the 亿 branch, because "2.12万亿" also ends with 亿. In the
        // other order only 亿 would be stripped, leaving "2.12万", which fails to parse and gives
        // 0.0. In this order "2.12万亿" becomes 2.12 × 1E12 = 2120000000000.0.
        return when {
            value.endsWith("万亿") -> value.removeSuffix("万亿").toDoubleOrNull()?.times(1E12) ?: 0.0
            // "8638亿" becomes 8638 × 100000000.0 = 863800000000.0, so 宁德时代 sorts below 贵州茅台
            // (2.12万亿) and 腾讯控股 (3.72万亿) on market cap.
            value.endsWith("亿") -> value.removeSuffix("亿").toDoubleOrNull()?.times(100000000.0) ?: 0.0
            else -> value.toDoubleOrNull() ?: 0.0
        }
    }
}
