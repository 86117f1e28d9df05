/*
 * Renders a tappable activity card for the user center. The card has a background image taken from
 * the activityad JSON, an optional "new" badge, and a column with a title, a subtitle and a row
 * that holds a label plus, when mncginfo has today_earn, a formatted signed amount colored by its
 * sign. Every size comes from attr.viewwidth and attr.viewheight by fixed ratios and is passed
 * through scaleForDensity. A click reports an event and then either starts login or opens the
 * activity's jump_url, depending on userinfo.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * DSL entry point that builds the simulated trading activity card and adds it as a child using init.
 */
fun ViewContainer<*, *>.renderMncg(init: UserCenterMyWelfareTipsActivityMncg.() -> Unit) {
    addChild(UserCenterMyWelfareTipsActivityMncg(), init)
}

/**
 * The view keeps no state of its own; all text, colors and sizes are read from attr each time the
 * attr blocks in body run.
 */
class UserCenterMyWelfareTipsActivityMncg :
    QSBaseComposeView<UserCenterMyWelfareTipsActivityMncgAttr, UserCenterMyWelfareTipsActivityMncgEvent>() {
    override fun createAttr(): UserCenterMyWelfareTipsActivityMncgAttr = UserCenterMyWelfareTipsActivityMncgAttr()
    override fun createEvent(): UserCenterMyWelfareTipsActivityMncgEvent = UserCenterMyWelfareTipsActivityMncgEvent()

    private fun navigateToTrade() {
        // The click is reported before the branch, so it is tracked whether the user goes to login
        // or to the page.
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.gerenzhongxin.activity_click")
        val userinfo = attr.userinfo
        // A missing type field defaults to "none", so a userinfo without it is treated like an
        // explicit "none" and starts login.
        val type = userinfo.optString("type", "none")
        if (type == "none") {
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule
            // Login gets an empty callback, so this click does not open jump_url after login
            // finishes.
            loginModule.login(callbackFn = {})
        } else {
            val activityad = attr.activityad
            val jumpUrl = activityad.optString("jump_url", "")
            // With an empty or missing jump_url, the click does nothing beyond the report.
            if (jumpUrl.isNotEmpty()) {
                val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule") as TPRouterModule
                routerModule.openPage(jumpUrl)
            }
        }
    }

    // Sizes below are proportional to a 238 x 262 design layout
    private fun getImageWidth(): Float{
        // Example: a viewwidth of 238 gives 66, so getTextWidth gives 172, which is the left
        // margin that places the badge at the card's right edge.
        return (attr.viewwidth.toFloat() * 66f / 238f)
    }
    private fun getTextWidth(): Float{
        return (attr.viewwidth - getImageWidth())
    }

    /**
     * With a viewheight of 262 this is 28; it is used as the font size of the title and subtitle
     * texts.
     */
    private fun getIconHeight(): Float{
        return (attr.viewheight.toFloat() * 28f / 262f)
    }

    private fun getPaddingLeft(): Float{
        return (attr.viewwidth.toFloat() * 24f / 238f)
    }

    /**
     * With a viewheight of 262 this is 40; it is used as the line height of the title and subtitle
     * texts.
     */
    private fun getInsetTop(): Float{
        return (attr.viewheight.toFloat() * 40f / 262f)
    }

    /**
     * With a viewheight of 262 this is 20; besides its use as a size, it is also the top margin of
     * the text column.
     */
    private fun getTitleFontSize(): Float {
        return (attr.viewheight.toFloat() * 20f / 262f)
    }

    private fun getTitleLineHeight(): Float{
        return (attr.viewheight.toFloat() * 20f / 262f)
    }

    private fun getEarnLineHeight(): Float{
        return (attr.viewheight.toFloat() * 28f / 262f)
    }

    /**
     * With a viewheight of 262 this is 218, the height of the text column.
     */
    private fun getContainerHeight(): Float{
        return (attr.viewheight.toFloat() * 218f / 262f)
    }

    /**
     * Example: a viewwidth of 238 minus 24 of padding gives 214, the width of the text column that
     * starts at the left padding.
     */
    private fun getTrailingX(): Float {
        return (attr.viewwidth - getPaddingLeft())
    }

    /**
     * A non-empty today_earn wins over the ad. An activityad with any entries but no text yields
     * an empty string, and only an activityad with no entries falls back to the fixed invitation
     * text.
     */
    private fun getTitleText(): String {
        val mncginfo = attr.mncginfo
        val todayEarn = mncginfo.optString("today_earn", "")
        if (todayEarn.isNotEmpty()) {
            return "今日盈利"
        }
        
        val activityad = attr.activityad
        return if (activityad.length() > 0) {
            activityad.optString("text", "")
        } else {
            "领取百万体验金！"
        }
    }

    // Strips thousands separators and the sign, then shortens large values with 亿 / 万
    private fun formatTodayEarn(): String {
        val mncginfo = attr.mncginfo
        val todayEarn = mncginfo.optString("today_earn", "")
        // An empty amount gives an empty string; the row also hides this text in that case.
        if (todayEarn.isEmpty()) return ""

        var s = todayEarn.replace(",", "")
        var sign = ""
        when {
            s.startsWith("+") -> { sign = "+"; s = s.substring(1) }
            s.startsWith("-") -> { sign = "-"; s = s.substring(1) }
        }
        // An amount that cannot be parsed becomes 0.0 and prints as the sign plus "0.00".
        val value = s.toDoubleOrNull() ?: 0.0
        val absValue = kotlin.math.abs(value)
        // Example: "+12,345.678" becomes 12345.678 with sign "+". That is at least 10,000, so it
        // becomes 1.2345678 with 万 and is formatted to "+1.23万".
        val (base, unit) = when {
            absValue >= 100_000_000 -> (absValue / 100_000_000) to "亿"
            absValue >= 10_000 -> (absValue / 10_000) to "万"
            else -> absValue to ""
        }
        // base is never negative here, so formatDecimal adds no minus of its own and the sign
        // comes only from the prefix stripped above.
        val numStr = base.formatDecimal(2)
        return sign + numStr + unit
    }

    private fun Double.formatDecimal(decimals: Int): String {
        // decimals must be positive; zero or less throws IllegalArgumentException.
        require(decimals > 0)
        // The whole value is scaled and rounded first, so a fraction that rounds up carries into
        // the integer part; the remainder keeps the sign of the value and abs below drops it.
        val factor = 10.0.pow(decimals.toDouble()).toLong()
        val scaled = (this * factor).roundToLong()
        val integerPart = (scaled / factor).toInt()
        // Example: 1.2345 times 100 rounds to 123, printed "1.23"; 0.05 rounds to 5 and the
        // remainder is padded to "05".
        val decimalPart = kotlin.math.abs(scaled % factor)
            .toString()
            .padStart(decimals, '0')
        // A minus is added by hand only when the integer part is 0, because an Int 0 prints
        // without a sign; other negative values carry the sign in integerPart.
        val head = if (integerPart == 0 && this < 0.0) "-" else ""
        return "$head$integerPart.$decimalPart"
    }

    /**
     * The color is chosen from the raw today_earn string, not from the parsed number.
     */
    private fun getEarnColor(): Color {
        val todayEarnCheck = attr.mncginfo.optString("today_earn", "")
        if (todayEarnCheck.isEmpty()) {
            return theme.priceFlat
        }
        // Only these three exact spellings match here. "0" or "0.0" carry no sign and still reach
        // priceFlat through the prefix check, while "-0.001" gets priceDown.
        return when (todayEarnCheck) {
            "0.00", "+0.00", "-0.00" -> theme.priceFlat
            else -> {
                when {
                    todayEarnCheck.startsWith("-") -> theme.priceDown
                    // An unsigned non-zero amount such as "5.00" also gets priceFlat, since the
                    // color depends only on the leading sign.
                    todayEarnCheck.startsWith("+") -> theme.priceUp
                    else -> theme.priceFlat
                }
            }
        }
    }

    override fun body(): ViewBuilder {
        // ctx captures the component so that the nested DSL blocks, whose receiver is the child
        // view or its attr, can still reach its attr, theme and size helpers.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    alignItemsFlexStart()
                    justifyContentSpaceBetween()
                    marginRight(ctx.scaleForDensity(24f))
                }
                event {
                    // The handler sits on the outermost view, so taps on the image, the badge or
                    // any text all lead to navigateToTrade.
                    click {
                        ctx.navigateToTrade()
                    }
                }
                // This view has the full scaled size; the badge and the text column inside it are
                // positioned absolutely over the background image.
                View {
                    attr {
                        width(ctx.scaleForDensity(ctx.attr.viewwidth.toFloat()))
                        height(ctx.scaleForDensity(ctx.attr.viewheight.toFloat()))
                        flexDirectionColumn()
                        alignItemsFlexStart()
                        justifyContentSpaceBetween()
                    }
                    addImage {
                        attr {
                            val activityad = ctx.attr.activityad
                            val img_url_white = activityad.optString("img_url_white", "")
                            val img_url_black = activityad.optString("img_url_black", "")
                            // Both URL variants are passed to theme.value, which chooses the one
                            // used; a missing key gives an empty string.
                            this.src(ctx.theme.value(img_url_white, img_url_black))
                            width(ctx.scaleForDensity(ctx.attr.viewwidth.toFloat()))
                            height(ctx.scaleForDensity(ctx.attr.viewheight.toFloat()))
                        }
                    }

                    // The badge renders only when activityad's "new" field is exactly the string
                    // "1".
                    vif({ ctx.attr.activityad.optString("new", "") == "1" }) {
                        addImage {
                            attr {
                                src(ImageUri.b("activitynewlogo.png"))
                                width(ctx.scaleForDensity(ctx.getImageWidth()))
                                height(ctx.scaleForDensity(ctx.getImageWidth()))
                                // The badge is getImageWidth wide, so pushing it right by the text
                                // width makes its right edge meet the card's right edge.
                                marginLeft(ctx.scaleForDensity(ctx.getTextWidth()))
                                positionAbsolute()
                            }
                        }
                    }
                    // The text column is placed absolutely, inset by the left padding and a top
                    // margin, and its width ends at getTrailingX.
                    View {
                        attr {
                            width(ctx.scaleForDensity(ctx.getTrailingX()))
                            height(ctx.scaleForDensity(ctx.getContainerHeight()))
                            marginTop(ctx.scaleForDensity(ctx.getTitleFontSize()))
                            marginLeft(ctx.scaleForDensity(ctx.getPaddingLeft()))
                            positionAbsolute()
                            flexDirectionColumn()
                            justifyContentSpaceBetween()
                            alignItemsFlexStart()

                        }
                        View {
                            attr {
                                flexDirectionColumn()
                            }

                            addText {
                                attr {
                                    val activityad = ctx.attr.activityad
                                    this.text(activityad.optString("title", ""))
                                    // A missing color defaults to white. The subtitle and the
                                    // row's label use the same color, but the amount does not.
                                    this.color(toColor(activityad.optString("color", "#FFFFFF")))
                                    this.fontSize(ctx.scaleForDensity(ctx.getIconHeight()))
                                    this.lineHeight(ctx.scaleForDensity(ctx.getInsetTop()))
                                    this.fontWeight500()
                                    this.textAlignLeft()
                                    this.lines(1)
                                }
                            }
                            addText {
                                attr {
                                    val activityad = ctx.attr.activityad
                                    this.text(activityad.optString("sub_title", ""))
                                    this.color(toColor(activityad.optString("color", "#FFFFFF")))
                                    this.fontSize(ctx.scaleForDensity(ctx.getIconHeight()))
                                    this.lineHeight(ctx.scaleForDensity(ctx.getInsetTop()))
                                    this.fontWeight500()
                                    this.textAlignLeft()
                                    this.lines(1)
                                }
                            }
                            View {
                                attr {
                                    flexDirectionRow()
                                    justifyContentFlexStart()
                                    alignItemsCenter()
                                }
                                addText {
                                    attr {
                                        val activityad = ctx.attr.activityad
                                        // getTitleText shows the fixed earnings label whenever
                                        // today_earn is present, so the label and the amount
                                        // beside it appear together.
                                        this.text(ctx.getTitleText())
                                        this.color(toColor(activityad.optString("color", "#FFFFFF")))
                                        this.fontSize(ctx.scaleForDensity(ctx.getTitleLineHeight()))
                                        this.lineHeight(ctx.scaleForDensity(ctx.getEarnLineHeight()))
                                        this.marginTop(ctx.scaleForDensity(ctx.getZeroOffset()))
                                    }
                                }
                                // This condition matches the check in getTitleText, so the amount
                                // appears only next to that label.
                                vif({ ctx.attr.mncginfo.optString("today_earn", "").isNotEmpty() }) {
                                    addText {
                                        attr {
                                            this.text(ctx.formatTodayEarn())
                                            this.color(ctx.getEarnColor())
                                            this.fontSize(ctx.scaleForDensity(ctx.getTitleLineHeight()))
                                            this.lineHeight(ctx.scaleForDensity(ctx.getEarnLineHeight()))
                                            this.marginTop(ctx.scaleForDensity(ctx.getZeroOffset()))
                                            this.marginLeft(ctx.scaleForDensity(4f))
                                            this.fontWeight500()
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always returns 0, so the marginTop calls that use it add no offset.
     */
    private fun getZeroOffset(): Float {
        return 0f
    }
}
