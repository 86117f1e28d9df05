/*
 * Builds the body of a popup: a consent paragraph above a wrapping row of rule links drawn from
 * the home page's rule list. Every size goes through home.scaleForDensity, so the literal numbers
 * are scaled for screen density rather than used as raw values. Clicking a link passes that rule
 * object back to home.goRules.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PopupBodyView(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            paddingLeft(home.scaleForDensity(20.0f))
            paddingRight(home.scaleForDensity(20.0f))
            paddingTop(home.scaleForDensity(20.0f))
            paddingBottom(home.scaleForDensity(15.0f))
        }
        view.addText {
            attr {
                text("正在登录示例金融模拟炒股周赛，您授权示例金融使用您的微信昵称和头像、模拟资产/盈亏、模拟持仓、交易记录、周赛收益率、历史收益率、周赛排名，用于模拟炒股周赛、排行榜的展示和分享")
                fontSize(home.scaleForDensity(13.0f))
                color(Color(4280692288L))
                lineHeight(home.scaleForDensity(20.0f))
            }
        }
        view.View {
            attr {
                flexDirectionRow()
                // Wrapping lets several rule titles share a line and move to the next line when
                // they no longer fit the popup's width.
                flexWrapWrap()
                marginTop(home.scaleForDensity(10.0f))
            }
            // Adds one text per entry of home.ruleList; the index and third lambda argument are
            // ignored.
            vforIndex({ home.ruleList }) { rule, _, _ ->
                addText {
                    attr {
                        // A rule with no "name" key shows just the brackets 《》, because optString
                        // falls back to the empty string given here.
                        text("《${rule.optString("name", "")}》")
                        fontSize(home.scaleForDensity(13.0f))
                        color(Color(4281366508L))
                    }
                    event {
                        click {
                            home.goRules(rule)
                        }
                    }
                }
            }
        }
    }
}
