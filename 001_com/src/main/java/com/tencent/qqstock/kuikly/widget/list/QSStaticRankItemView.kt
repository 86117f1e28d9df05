/*
 * Renders one static rank-list row from a JSON object, reading fixed keys and showing "--" for
 * missing fields. The header row swaps in smaller grey text, a tinted background and a shorter
 * height. Only the change column colours data rows by sign.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.withAlpha

/**
 * 静态排行榜的一行：dataObject 为行数据（name/code/zxj/zdf/turnover），index 为 -1 时是表头行；
 * valueTag 为当前排序列，addr 为所属板块代码
 */
class QSStaticRankItem(
    val dataObject: JSONObject,
    val index: Int,
    val valueTag: String,
    val addr: String,
)

/**
 * 按 QSStaticRankItem 建一行：名称列（表头行附列表总数 count）加 最新价、涨跌幅、成交额 三列；
 * 表头行用浅主色底、28 高，数据行 50 高
 */
fun ViewContainer<*, *>.QSStaticRankItemView(pager: IPager, item: QSStaticRankItem, count: Int) {
    val theme = (pager as BasePager).theme
    val data = item.dataObject
    /**
     * Any negative index counts as the header, not only -1.
     */
    val isHeader = item.index < 0
    View {
        attr {
            paddingLeft(15f)
            paddingRight(15f)
            height(if (isHeader) 28f else 50f)
            alignSelfStretch()
            flexDirectionRow()
            alignItemsCenter()
            backgroundColor(if (isHeader) withAlpha(theme.primary, 0.2) else theme.contentLayer)
        }
        View {
            attr {
                flex(1.5f)
                flexDirectionColumn()
            }
            Text {
                attr {
                    // The header name gets the count in parentheses; for example, name "Name" with
                    // count 20 gives "Name(20)".
                    text(data.optString("name", "--") + if (isHeader) "($count)" else "")
                    fontSize(if (isHeader) 12f else 15f)
                    lines(1)
                    color(if (isHeader) theme.lightGray else theme.heavyGray)
                }
            }
            // Only data rows get the code line under the name.
            if (!isHeader) {
                Text {
                    attr {
                        text(data.optString("code", "--"))
                        fontSize(11f)
                        color(theme.lightGray2)
                    }
                }
            }
        }
        listOf("zxj", "zdf", "turnover").forEach { key ->
            val value = data.optString(key, "--")
            // Only zdf is parsed, after trailing percent signs are stripped, so "-1.25%" gives
            // -1.25. Text that doesn't parse, such as "--", gives 0.0 and the neutral colour.
            // Other columns keep 0.0 and stay neutral.
            val change = if (key == "zdf") value.trimEnd('%').toDoubleOrNull() ?: 0.0 else 0.0
            Text {
                attr {
                    flex(1f)
                    textAlignRight()
                    text(value)
                    fontSize(if (isHeader) 12f else 15f)
                    lines(1)
                    color(
                        when {
                            // The header check comes first, so header cells stay grey even if
                            // their zdf text parses as a number.
                            isHeader -> theme.lightGray
                            change < 0 -> theme.priceDown
                            change > 0 -> theme.priceUp
                            else -> theme.heavyGray
                        }
                    )
                }
            }
        }
    }
}
