/*
 * Renders a ranking table from a list of JSON rows: a header row, then one row per entry with its
 * position, avatar and nickname, and a colored score followed by a percent sign. When the list has
 * no entries, an empty-state tip is shown instead. RankList takes all of its input from
 * RankListAttr: data drives the rows, order offsets the displayed positions, listType picks the
 * header label, and emptyText and showIcon feed the empty state. Each score is divided by 10000
 * and formatted through formatDecimal, which delegates rounding and sign handling to
 * toFixedString. addRankList lets a parent container add one and configure it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 添加 RankList 子组件
 */
fun ViewContainer<*, *>.addRankList(init: RankList.() -> Unit) {
    // Creates a new RankList on each call and hands it to addChild with the caller's init block,
    // which is where the caller sets the attributes.
    addChild(RankList(), init)
}

/**
 * 浮点数格式化工具：保留 digits 位小数
 */
fun Double.formatDecimal(digits: Int): String {
  // Public entry point for the package; all rounding and sign handling is in toFixedString.
  // RankList calls it with 2 on the score divided by 10000.
  return this.toFixedString(digits)
}

/**
 * 将 Double 转为定点字符串（小数部分四舍五入；digits 为 0 时截断取整）
 */
private fun Double.toFixedString(digits: Int): String {
  // A negative digit count throws IllegalArgumentException before any work is done.
  require(digits >= 0)
  // With 0 digits the value is truncated toward zero, not rounded: 2.9 gives "2" and -2.9 gives
  // "-2".
  if (digits == 0) return this.toInt().toString()
  // toInt truncates toward zero, so for -1.25 the integer part is -1 and the remainder (this -
  // intPart) is -0.25, which keeps the sign.
  var intPart = this.toInt()
  val scale = 10.0.pow(digits)
  // The fraction digits are rounded and made positive, because the sign is carried by intPart or
  // by the prefix. For -1.25 with 2 digits, -25.0 rounds to -25 and becomes 25, which gives
  // "-1.25".
  var fraction = kotlin.math.abs(((this - intPart) * scale).roundToInt())
  // 小数部分进位到整数部分
  if (fraction >= scale.toInt()) {
    // Rounding can reach a full unit: 1.996 with 2 digits yields 100, so the fraction drops to 0
    // and the integer part moves one step away from zero to 2, which gives "2.00".
    fraction -= scale.toInt()
    intPart += if (this < 0.0) -1 else 1
  }
  // Leading zeros are put back because the fraction is held as an integer: 5 with 2 digits becomes
  // "05", so 1.05 prints as "1.05" and not "1.5".
  val fracStr = fraction.toString().padStart(digits, '0')
  // An integer part of 0 prints without a minus sign, so values between -1 and 0 need one added:
  // -0.5 with 2 digits gives intPart 0, fraction 50 and "-0.50".
  val prefix = if (intPart == 0 && this < 0.0) "-" else ""
  return prefix + intPart.toString() + "." + fracStr
}

/**
 * The generic parameters tie this view to RankListAttr for its inputs and RankListEvent for
 * events; createAttr and createEvent supply new instances of each.
 */
class RankList : QSBaseComposeView<RankListAttr, RankListEvent>() {

    companion object {
        private const val TAG = "RankList"
        /**
         * Used when a row's decoded headimgurl is empty.
         */
        private const val DEFAULT_AVATAR = "https://cdn.example/resources/mocktrade/default_avatar.png"

        // 颜色定义
        private val COLOR_WHITE = Color(0xFFFFFFFF)
        private val COLOR_BORDER = Color(0xFFE9EBF0)
        private val COLOR_TEXT_GRAY = Color(0xFF98A0B3)
        private val COLOR_TEXT_BLACK = Color(0xFF262E40)
        private val COLOR_RED = Color(0xFFE64340)
        private val COLOR_GREEN = Color(0xFF09BB07)
    }
    override fun createAttr(): RankListAttr = RankListAttr()

    override fun createEvent(): RankListEvent = RankListEvent()

    override fun body(): ViewBuilder {
        // Captures the component because inside the builder lambdas `this` refers to the view
        // being configured; ctx.attr therefore always reaches RankListAttr.
        val ctx = this
        return {
            View {
                attr {
                    flex(1f)
                    flexDirectionColumn()
                }
                // 有数据时显示列表
                vif({ ctx.attr.data.size > 0 }) {
                    // Built only while data has at least one row. With zero rows the velse branch
                    // below renders EmptyTips instead.
                    View {
                        attr {
                            // 列表容器
                            flexDirectionColumn()
                        }

                        // 头部行
                        View {
                            attr {
                                // 列表头
                                flexDirectionRow()
                                alignItemsCenter()
                                // Header padding of 15 on each side matches the 15 margins of each
                                // item row, so the header labels line up over the row columns.
                                height(ctx.scaleForDensity(31f))
                                paddingRight(ctx.scaleForDensity(15f))
                                paddingLeft(ctx.scaleForDensity(15f))
                            }
                            // 排名
                            addText {
                                attr {
                                    text("排名")
                                    // The rank column is 40 wide in both the header and the rows.
                                    width(ctx.scaleForDensity(40f))
                                    // 头部文字：12px
                                    fontSize(ctx.scaleLimitedGear5(12f))
                                    color(COLOR_TEXT_GRAY)
                                }
                            }

                            // 昵称
                            addText {
                                attr {
                                    text("昵称")
                                    flex(1f)
                                    // The 35 left margin equals the row's 25 avatar plus the
                                    // nickname's 10 margin, so this label sits above the nickname
                                    // text and not above the avatar.
                                    marginLeft(ctx.scaleForDensity(35f))
                                    // 头部文字：12px
                                    fontSize(ctx.scaleLimitedGear5(12f))
                                    color(COLOR_TEXT_GRAY)
                                }
                            }

                            // 收益率/收益
                            addText {
                                attr {
                                    // Only the exact string "week" selects the weekly return
                                    // label; any other listType, including the empty default,
                                    // shows the cumulative label.
                                    text(if (ctx.attr.listType == "week") "本周收益率" else "累计收益")
                                    // 110 wide and right-aligned to match the score column, which
                                    // uses the same width with justifyContentFlexEnd.
                                    width(ctx.scaleForDensity(110f))
                                    // 头部文字：12px
                                    textAlignRight()
                                    fontSize(ctx.scaleLimitedGear5(12f))
                                    color(COLOR_TEXT_GRAY)
                                }
                            }
                        }

                        // 列表项
                        vforIndex({ ctx.attr.data }) { rankItem, index, _ ->

                            View {
                                // The separator border is set on this outer wrapper, which has no
                                // margins, so it spans the full width while the inner content
                                // keeps its 15 margins.
                                attr {
                                    // 列表项
                                    borderBottom(
                                        Border(
                                            ctx.scaleForDensity(0.5f),
                                            BorderStyle.SOLID,
                                            COLOR_BORDER
                                        )
                                    )
                                }

                                // 列表项内容
                                View {
                                    attr {
                                        flexDirectionRow()
                                        alignItemsCenter()
                                        // A fixed height of 50 keeps every row the same size; the
                                        // nickname is also held to one line.
                                        height(ctx.scaleForDensity(50f))
                                        marginRight(ctx.scaleForDensity(15f))
                                        marginLeft(ctx.scaleForDensity(15f))
                                    }

                                    // 排名
                                    addText {
                                        attr {
                                            // 序号从0开始，显示时+1
                                            text("${ctx.attr.order + index + 1}")
                                            width(ctx.scaleForDensity(40f))
                                            // 列表项排名：12px
                                            fontSize(ctx.scaleLimitedGear5(12f))
                                            // 数字加粗
                                            fontWeight600()
                                            color(COLOR_TEXT_GRAY)
                                        }
                                    }

                                    // 昵称区域（头像+昵称）
                                    View {
                                        attr {
                                            // 昵称区域（头像+昵称）
                                            flex(1f)
                                            flexDirectionRow()
                                            alignItemsCenter()
                                        }

                                        // 解码头像URL
                                        var avatarUrl = rankItem.optString("headimgurl", "")
                                        // The raw headimgurl goes through
                                        // ToolUtils.decodeHexEscape first, and the empty check
                                        // below runs on the decoded value.
                                        avatarUrl = ToolUtils.decodeHexEscape(avatarUrl)
                                        // 如果没有头像，使用默认头像
                                        if (avatarUrl.isEmpty()) {
                                            avatarUrl = DEFAULT_AVATAR
                                        }

                                        addImage {
                                            attr {
                                                // 头像尺寸：25dp
                                                width(ctx.scaleForDensity(25f))
                                                height(ctx.scaleForDensity(25f))
                                                // 圆形头像
                                                borderRadius(ctx.scaleForDensity(12.5f))
                                                src(avatarUrl)
                                            }
                                        }
                                        // 解码昵称
                                        var nickname = rankItem.optString("nickname", "")
                                        nickname = ToolUtils.decodeHexEscape(nickname)
                                        addText {
                                            attr {
                                                // An empty decoded nickname is shown as a single
                                                // asterisk.
                                                var showNickname = "*"
                                                if (nickname.isNotEmpty()) {
                                                    // A non-empty nickname is passed through
                                                    // ToolUtils.cutStr with 6 and true before it is
                                                    // shown.
                                                    showNickname = ToolUtils.cutStr(nickname, 6, true)
                                                }
                                                text(showNickname)
                                                marginLeft(ctx.scaleForDensity(10f))
                                                // 列表项昵称：12px
                                                fontSize(ctx.scaleLimitedGear5(12f))
                                                color(COLOR_TEXT_BLACK)
                                                // A single line stops long nicknames from wrapping
                                                // inside the fixed-height row.
                                                lines(1)
                                            }
                                        }
                                    }

                                    // 收益率/收益
                                    View {
                                        attr {
                                            // 收益率/收益
                                            width(ctx.scaleForDensity(110f))
                                            flexDirectionRow()
                                            justifyContentFlexEnd()
                                            alignItemsCenter()
                                        }

                                        // A missing score falls back to 0.0.
                                        val score = rankItem.optDouble("score", 0.0)
                                        // The color starts green and switches to red only for
                                        // scores above zero, so a score of exactly 0 is shown
                                        // green, the same as a negative one.
                                        var scoreColor = COLOR_GREEN
                                        //正数红色，负数绿色
                                        if (score > 0) {
                                            scoreColor = COLOR_RED
                                        }
                                        // The score is divided by 10000 and rounded to two
                                        // decimals, and the percent sign is added as separate
                                        // text. For example, 12345 becomes "1.23" and -5000
                                        // becomes "-0.50".
                                        val percentDisplay = (score / 10000.0).formatDecimal(2)

                                        // 数值
                                        addText {
                                            attr {
                                                text(percentDisplay)
                                                // 列表项收益率：15px
                                                fontSize(ctx.scaleLimitedGear5(15f))
                                                fontWeightBold()
                                                // The number and the percent sign share scoreColor,
                                                // so they always match.
                                                color(scoreColor)
                                            }
                                        }
                                        // 百分号
                                        addText {
                                            attr {
                                                text("%")
                                                // The percent sign is set at 12, smaller than the 15
                                                // used for the number beside it.
                                                fontSize(ctx.scaleLimitedGear5(12f))
                                                color(scoreColor)
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }
                }

                // 空状态
                velse {
                    View {
                        attr {
                            height(ctx.scaleForDensity(150f))
                            marginTop(ctx.scaleForDensity(30f))
                            paddingBottom(ctx.scaleForDensity(50f))
                            // The empty state is a 150-high block that centers EmptyTips both
                            // ways.
                            justifyContentCenter()
                            alignItemsCenter()
                        }

                        EmptyTips {
                            attr {
                                text(this@RankList.attr.emptyText)
                                showIcon(this@RankList.attr.showIcon)
                            }
                        }
                    }
                }
            }
        }

    }
}
