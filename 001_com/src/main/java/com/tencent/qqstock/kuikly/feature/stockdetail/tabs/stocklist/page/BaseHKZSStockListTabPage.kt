/*
 * Builds the Hong Kong index constituent list: four header columns, one row of name, price, change
 * and turnover cells per JSON item, and a "see more" footer whose click goes to the subclass's
 * onMoreClick. The hkLv2 flag is seeded from page params in initExtraParams, then replaced by the
 * asynchronous Level-2 permission query on each pageDidAppear, and shouldAutoRefresh reads it.
 * formatTurnover scales amounts to 万, 亿 or 万亿 and relies on toFixed for two-decimal output with
 * half-to-even rounding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getIapModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue
import kotlin.math.abs
import kotlin.math.pow
import kotlin.text.padStart

/**
 * 港股指数成分股列表页 Base 类
 */
abstract class BaseHKZSStockListTabPage : BaseZSStockListTabPage() {
    override val marketKind: QSMarketStateKind = QSMarketStateKind.HK

    /**
     * 港股二级行情开关（"1" = 开启，"0" = 关闭）。
     * 影响 shouldAutoRefresh()。
     */
    protected var hkLv2: String by observable("0")

    /**
     * Only the exact string "1" enables auto refresh; any other value, including the default "0",
     * disables it.
     */
    override fun shouldAutoRefresh(): Boolean = hkLv2 == "1"

    // ===== BaseZSStockListTabPage 扩展钩子 =====

    override fun buildSortColumns(): List<QSSortItemConfig> =
        listOf(
            QSSortItemConfig("股票名称", sortable = false, tag = "name", widthFactor = 1f),
            QSSortItemConfig("最新价", sortable = true, tag = "price", widthFactor = 1f),
            QSSortItemConfig("涨跌幅", sortable = true, tag = "priceRatio", widthFactor = 1f).apply {
                // The change-ratio column starts selected in descending order, so it is the
                // initial sort key.
                sortType = QSSortType.DESC
                selected = true
            },
            QSSortItemConfig("成交额", sortable = true, tag = "turnover", widthFactor = 1f),
        )

    /**
     * Missing fields fall back to "--" for displayed numbers, an empty code and stock type "GP";
     * turnover goes through formatTurnover before display.
     */
    override fun buildRowColumns(item: JSONObject): List<QSRankListColumnConfig> =
        listOf(
            QSRankListColumnConfig(widthFactor = 1f) {
                QSRankListStockTitle {
                    attr {
                        this.name = item.optString("name", "--")
                        this.code = item.optString("code", "")
                        this.stockType = item.optString("stock_type", "GP")
                    }
                }
            },
            QSRankListColumnConfig(widthFactor = 1f) {
                QSRankListValue {
                    attr {
                        value = item.optString("zxj", "--")
                    }
                }
            },
            QSRankListColumnConfig(widthFactor = 1f) {
                QSRankListValue {
                    attr {
                        coloredValue = formatZdf(item.optString("zdf", "--"))
                    }
                }
            },
            QSRankListColumnConfig(widthFactor = 1f) {
                QSRankListValue {
                    attr {
                        value = formatTurnover(item.optString("turnover", "--"))
                    }
                }
            },
        )

    override fun onSortHeaderClick(tag: String) {
        // An absent stockCode param is reported as an empty stockid; the event is still sent.
        val stockCode = pagerData.params.optString("stockCode", "")
        // The name column and any unknown tag send no tracking event.
        when (tag) {
            "priceRatio" -> trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_zdf_click", "stockid" to stockCode)
            "price" -> trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_zxj_click", "stockid" to stockCode)
            "turnover" -> trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_cje_click", "stockid" to stockCode)
        }
    }

    // ===== 生命周期 =====

    override fun initExtraParams() {
        // Gives hkLv2 its starting value before the permission query answers; an absent param
        // means "0".
        hkLv2 = pagerData.params.optString("hkLv2", "0")
    }

    override fun pageDidAppear() {
        // Base behaviour runs first, then the query starts; its callback may arrive later and
        // overrides the value set in initExtraParams, with a null or false result mapping to "0".
        super.pageDidAppear()
        // 查询港股二级行情权限，完成后更新 hkLv2。
        getIapModule().getHKLevel2Enable { enabled ->
            hkLv2 = if (enabled == true) "1" else "0"
        }
    }

    // ===== 更多视图 =====

    override fun buildMoreView(): (ViewContainer<*, *>.() -> Unit) = {
        View {
            attr {
                alignSelfStretch()
                height(50f)
                flexDirectionRow()
                alignItemsCenter()
                justifyContentCenter()
                marginLeft(15f)
                marginRight(15f)
                borderBottom(Border(0.5f, BorderStyle.SOLID, theme.lightDivider))
            }
            event {
                click {
                    onMoreClick()
                }
            }
            addText {
                attr {
                    text("点击查看更多股票")
                    fontSize(scaleForDensity(14f))
                    color(theme.lightGray2)
                    textAlignCenter()
                }
            }
        }
    }

    /**
     * 点击"查看更多股票"按钮的回调。
     */
    protected abstract fun onMoreClick()

    // ===== 工具方法 =====

    protected fun formatTurnover(turnover: String): String {
        // The placeholder "--", an empty string and any text that does not parse as a Double all
        // yield "--".
        if (turnover == "--" || turnover.isEmpty()) return "--"
        val value = turnover.toDoubleOrNull() ?: return "--"
        val absValue = abs(value)
        // Scaling works on the absolute value and the sign is put back in front, so -25000 becomes
        // "-2.50万".
        val sign = if (value < 0) "-" else ""
        return when {
            // Thresholds are checked from largest down, so 123456789 meets the 亿 branch first and
            // 1.23456789 formats as "1.23亿"; values under 10000 keep their sign and are only
            // formatted to two decimals.
            absValue >= 1_0000_0000_0000.0 -> "${sign}${toFixed(absValue / 1_0000_0000_0000.0, 2)}万亿"
            absValue >= 1_0000_0000.0 -> "${sign}${toFixed(absValue / 1_0000_0000.0, 2)}亿"
            absValue >= 1_0000.0 -> "${sign}${toFixed(absValue / 1_0000.0, 2)}万"
            else -> toFixed(value, 2)
        }
    }

    /**
     * Splits the value into its truncated integer part and the scaled absolute fraction, rounds
     * the fraction, and carries into the integer when rounding reaches the scale: 1.996 with two
     * digits gives fraction 99.6, rounded 100, carry 1, result "2.00". Negative values carry
     * downward, so -1.996 gives "-2.00".
     */
    private fun toFixed(
        value: Double,
        digits: Int,
    ): String {
        // With zero digits the value is truncated toward zero rather than rounded, so 2.9 gives
        // "2".
        if (digits == 0) return value.toLong().toString()
        val integer = value.toLong()
        val fraction = abs((value - integer) * 10.0.pow(digits))
        val roundedFraction = fraction.roundToLong()
        val scale = 10.0.pow(digits).toLong()
        val carry = if (roundedFraction >= scale) 1L else 0L
        val carriedInteger = if (value < 0) integer - carry else integer + carry
        val carriedFraction = roundedFraction - carry * scale
        // A zero integer part would drop the minus sign, so it is added explicitly: -0.5 gives
        // "-0.50". padStart restores leading zeros, turning a fraction of 5 into "05".
        return "${if (carriedInteger == 0L && value < 0) "-" else ""}$carriedInteger" +
            ".${carriedFraction.toString().padStart(digits, '0')}"
    }

    // 四舍六入五取偶
    private fun Double.roundToLong(): Long = Math.rint(this).toLong()
}
