/*
 * Builds the left part of the mock-trade board title inside a DivView: an image, an optional "|
 * 本期" label, and then either a date range or a rest-week notice. Each piece reads its state from
 * the MockTradeHome it is given.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Because it implements (DivView) -> Unit, an instance can be passed anywhere a DivView builder
 * block is expected.
 */
class BoardTitleDivContent(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(DivView: DivView) {
        DivView.attr(BoardTitleLeftAttr)
        DivView.addImage {
            BoardTitleImage(home)(this)
        }
        DivView.vif(BoardTitleHasConfig(home)) {
            addText {
                attr {
                    text("| 本期")
                }
            }
        }

        //排行数据存在且状态不为 2：显示本期起止日期
        DivView.vif({ home.isLogin && !home.inAct && home.rankHome != null && home.rankHome?.optString("status","") != "2" }) {
            addText {
                attr {
                    // A missing date key falls back to an empty string, which is still passed to
                    // substrPointDate.
                    val startStr = home.rankHome?.optString("date_begin", "") ?: ""
                    val endStr = home.rankHome?.optString("date_end", "") ?: ""
                    text("| 本期${ToolUtils.substrPointDate(startStr)}-${ToolUtils.substrPointDate(endStr)}")
                    fontSize(home.scaleForDensity(12f))
                    color(Color(0xFF7A8499))
                    marginLeft(home.scaleForDensity(8f))
                }
            }
        }

        //无排行数据或状态为 2：显示休赛提示
        DivView.vif({ home.isLogin && !home.inAct && (home.rankHome == null || home.rankHome?.optString("status","") == "2")}) {
            addText {
                attr {
                    text("| 本周休赛,下周再战")
                    fontSize(home.scaleForDensity(12f))
                    color(Color(0xFF7A8499))
                    marginLeft(home.scaleForDensity(8f))
                }
            }
        }
    }
}
