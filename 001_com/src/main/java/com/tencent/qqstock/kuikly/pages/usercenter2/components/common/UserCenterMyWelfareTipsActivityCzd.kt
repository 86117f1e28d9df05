/*
 * Renders a card whose outer column holds a header box sized from attr.viewwidth and
 * attr.viewheight, and that box shows the lookresult.png image only while a visibility rule allows
 * it. Computed properties scale design units of 238 wide by 262 tall to the actual view size, and
 * text properties derive percentages, subtitles and button labels from the guessinfo, userinfo and
 * activityad JSON. handleClick reports a click event and then either routes to jump_url or starts
 * login. body() links small function classes: HeaderAttr sizes the box, GuessVisibility gates it,
 * and ConditionBlock leads to ImageBlock and then ImageStyle.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.ICalendar
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * DSL entry point that builds the guess activity card and adds it as a child using init.
 */
fun ViewContainer<*, *>.renderCzd(init: UserCenterMyWelfareTipsActivityCzd.() -> Unit) {
    // Each call builds a fresh card and applies init to it before it is attached.
    addChild(UserCenterMyWelfareTipsActivityCzd(), init)
}

class UserCenterMyWelfareTipsActivityCzd :
    QSBaseComposeView<UserCenterMyWelfareTipsActivityCzdAttr, UserCenterMyWelfareTipsActivityCzdEvent>() {

    /**
     * Delegates to newAttr, so the attr instance the base view uses is whatever newAttr returns.
     */
    override fun createAttr(): UserCenterMyWelfareTipsActivityCzdAttr {
        return newAttr()
    }

    override fun createEvent(): UserCenterMyWelfareTipsActivityCzdEvent {
        return newEvent()
    }

    fun newAttr(): UserCenterMyWelfareTipsActivityCzdAttr {
        return UserCenterMyWelfareTipsActivityCzdAttr()
    }

    fun newEvent(): UserCenterMyWelfareTipsActivityCzdEvent {
        return UserCenterMyWelfareTipsActivityCzdEvent()
    }

    /**
     * The click is reported before any branch, so it is counted even when nothing opens. A missing
     * userinfo type defaults to "none", which leads to login with an empty callback; an empty
     * jump_url returns silently.
     */
    internal fun handleClick(json: JSONObject) {
        ((pager.acquireModule("KuiklyBridgeReportModule")) as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.activity_click")
        if (attr.userinfo.optString("type", "none") != "none") {
            val jumpUrl = json.optString("jump_url", "")
            if (jumpUrl.length <= 0) {
                return
            }
            ((pager.acquireModule("KuiklyBridgeRouterModule")) as TPRouterModule).openPage(jumpUrl)
        } else {
            ((pager.acquireModule("KuiklyBridgeLoginModule")) as LoginModule).login { }
        }
    }

    /**
     * Height-based values scale by n/262; for example, viewheight 131 gives topPadding 131*20/262
     * = 10.
     */
    internal val topPadding: Float
        get() = (attr.viewheight * 20.0f) / 262.0f

    internal val horizontalPadding: Float
        get() = (attr.viewwidth * 24.0f) / 238.0f

    internal val gapSmall: Float
        get() = (attr.viewheight * 28.0f) / 262.0f

    internal val titleHeight: Float
        get() = (attr.viewheight * 40.0f) / 262.0f

    internal val topMargin: Float
        get() = (attr.viewheight * 20.0f) / 262.0f

    internal val gapMedium: Float
        get() = (attr.viewheight * 28.0f) / 262.0f

    /**
     * Width-based values scale by n/238; with viewwidth 238, the left column is 66 and
     * rightColumnWidth is 172.
     */
    internal val leftColumnWidth: Float
        get() = (attr.viewwidth * 66.0f) / 238.0f

    internal val rightColumnWidth: Float
        get() = attr.viewwidth - leftColumnWidth

    internal val buttonWidth: Float
        get() {
            // The 238 factors cancel, so this is windowWidth*137/750; windowWidth 375 gives 68.5.
            // It is capped at viewwidth minus rightPanelOffset, which is 238-72 = 166 for a
            // 238-wide view.
            val calculated = ((pager.screenSetting.windowWidth) * 137.0f * 238.0f) / 750.0f / 238.0f
            val maxWidth = attr.viewwidth - rightPanelOffset
            return if (calculated > maxWidth) maxWidth else calculated
        }

    internal val rightPanelOffset: Float
        get() = (attr.viewwidth * 72.0f) / 238.0f

    internal val contentWidth: Float
        get() = innerWidth

    internal val zeroOffset: Float
        get() = 0.0f

    internal val riseBarWidth: Float
        get() {
            // The ratio is read as a whole percent of contentWidth. "60" with viewwidth 238 gives
            // innerWidth 190 and a bar of 114. A value that does not parse as an Int, such as
            // "60.5", gives 0.
            val rate = attr.guessinfo.optString("global_rise_ratio", "")
            return if (rate.length > 0) {
                val percentage = rate.toIntOrNull() ?: 0
                (contentWidth * percentage) / 100.0f
            } else {
                0.0f
            }
        }

    internal val imageTop: Float
        get() = (attr.viewheight * 218.0f) / 262.0f

    internal val rightWidth: Float
        get() = attr.viewwidth - horizontalPadding

    internal val innerWidth: Float
        get() = attr.viewwidth - horizontalPadding * 2

    internal val iconHeight: Float
        get() = (attr.viewheight * 60.0f) / 262.0f

    internal val badgeTop: Float
        get() = (attr.viewheight * 178.0f) / 262.0f

    internal val badgeWidth: Float
        get() = (attr.viewwidth) - horizontalPadding * 2

    internal val riseColor: Color
        get() = Color(4293276981L)

    internal val fallColor: Color
        get() = Color(4280068668L)

    /**
     * Appends the raw string, while fallText parses it. "60" yields 60%看涨 and 40%看跌; a non-numeric
     * ratio shows as is here but counts as 0 there, giving 100%看跌.
     */
    internal val riseText: String
        get() = attr.guessinfo.optString("global_rise_ratio", "0") + "%看涨"

    internal val fallText: String
        get() {
            val value = attr.guessinfo.optString("global_rise_ratio", "0").toIntOrNull() ?: 0
            return (100 - value).toString() + "%看跌"
        }

    internal val subTitle: String
        get() {
            // show_type "1" overrides the activity ad's sub_title with a fixed label.
            return if (attr.guessinfo.optString("show_type", "") == "1") {
                "您已猜"
            } else attr.activityad.optString("sub_title", "")
        }

    // True from 13:00 until 15:15 of the server time
    private val isWithinGuessWindow: Boolean
        get() {
            // servertime is read as seconds and multiplied by 1000 for the calendar. An empty or
            // unparsable value makes the window check false.
            val timestamp = attr.guessinfo.optString("servertime", "")
            if (timestamp.length > 0) {
                val time = timestamp.toLongOrNull()
                if (time != null) {
                    val millis = (time * 1000L)
                    val calendar = ((pager.acquireModule("KRCalendarModule")) as CalendarModule).newCalendarInstance(millis)
                    val hour = calendar.get(ICalendar.Field.HOUR_OF_DAY)
                    val minute = calendar.get(ICalendar.Field.MINUS)
                    // Hours 13 and 14 pass whole, and hour 15 passes only for minutes 0 through
                    // 14.
                    return hour in 13..14 || (hour == 15 && minute < 15)
                }
            }
            return false
        }

    /**
     * Checks run in priority order: show_type "2", then show_type "1" with the result time, then
     * an empty label when logged out, and only then the time window.
     */
    internal val guessButtonText: String
        get() {
            val json = attr.guessinfo
            if (json.optString("show_type", "") == "2") {
                return "去看看是否猜对？"
            }
            if (json.optString("show_type", "") == "1") {
                return formatResultTime() + "公布结果"
            }
            if (!isLoggedIn) {
                return ""
            }
            return if (isWithinGuessWindow) "您当前未竞猜" else ""
        }

    private fun formatResultTime(): String {
        // T_resultts is in seconds, like servertime; a missing or unparsable value makes the label
        // just 公布结果.
        val timestamp = attr.guessinfo.optString("T_resultts", "")
        if (timestamp.length > 0) {
            val time = timestamp.toLongOrNull()
            if (time != null) {
                val millis = (time * 1000L)
                val calendar = ((pager.acquireModule("KRCalendarModule")) as CalendarModule).newCalendarInstance(millis)
                // Month index 2, day 7, hour 14 and minute 30 produce "3/7 14:30".
                return (calendar.get(ICalendar.Field.MONTH) + 1).toString() + "/" + calendar.get(ICalendar.Field.DAY_OF_MONTH) + " " + calendar.get(ICalendar.Field.HOUR_OF_DAY) + ":" + calendar.get(ICalendar.Field.MINUS)
            }
        }
        return ""
    }

    /**
     * Both the time window and login must hold, so a logged-out user is never active.
     */
    internal val isGuessActive: Boolean
        get() = isWithinGuessWindow && isLoggedIn

    private val isLoggedIn: Boolean
        get() {
            // An empty openid or the literal "anonymous" both count as logged out.
            val openid = attr.userinfo.optString("openid", "")
            return openid.length > 0 && openid != "anonymous"
        }

    /**
     * ctx keeps a reference to the card, because inside the builder lambdas the receiver is the
     * DSL view, not this component.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr(ColumnAttr)
                View {
                    attr(HeaderAttr(ctx))
                    // vif evaluates GuessVisibility, and the image is added only while it returns
                    // true.
                    vif(GuessVisibility(ctx), ConditionBlock(ctx))
                }
            }
        }
    }

    /**
     * Width and height come from attr and are scaled for density, while the right margin is a
     * fixed 24 design units.
     */
    private class HeaderAttr(val czd: UserCenterMyWelfareTipsActivityCzd) : (DivAttr) -> Unit {
        override fun invoke(divAttr: DivAttr) {
            divAttr.width(czd.scaleForDensity(czd.attr.viewwidth.toFloat()))
            divAttr.height(czd.scaleForDensity(czd.attr.viewheight.toFloat()))
            divAttr.flexDirectionColumn()
            divAttr.alignItemsFlexStart()
            divAttr.justifyContentSpaceBetween()
            divAttr.marginRight(czd.scaleForDensity(24.0f))

        }

    }

    private class ImageStyle(val czd: UserCenterMyWelfareTipsActivityCzd) : (ImageAttr) -> Unit {
        override fun invoke(imageAttr: ImageAttr) {
            // The image is positioned absolutely inside the header. With viewheight 262, it starts
            // at 178 and is 60 tall, so it ends at 238.
            imageAttr.src(czd.theme.pageSkinImageAsset("lookresult.png"), false)
            imageAttr.marginLeft(czd.scaleForDensity(czd.horizontalPadding))
            imageAttr.marginTop(czd.scaleForDensity(czd.badgeTop))
            imageAttr.width(czd.scaleForDensity(czd.badgeWidth))
            imageAttr.height(czd.scaleForDensity(czd.iconHeight))
            imageAttr.positionAbsolute()
            imageAttr.resizeContain()

        }

    }

    private class ImageBlock(val czd: UserCenterMyWelfareTipsActivityCzd) : (ImageView) -> Unit {
        override fun invoke(QSImage: ImageView) {
            // ImageBlock only applies ImageStyle, so all image layout stays in one place.
            QSImage.attr(ImageStyle(czd))

        }

    }

    private class ConditionBlock(val czd: UserCenterMyWelfareTipsActivityCzd) : (ConditionView) -> Unit {
        override fun invoke(vif: ConditionView) {
            vif.addImage(ImageBlock(czd))

        }

    }

    /**
     * Logged-out users always see the image. Logged-in users see it only when show_type is "0" and
     * the time is outside the guess window; a logged-in user at 14:00 with show_type "0" sees
     * nothing.
     */
    private class GuessVisibility(val czd: UserCenterMyWelfareTipsActivityCzd) : () -> Boolean {
        override fun invoke(): Boolean {
            if (!czd.isLoggedIn) {
                return true
            }
            return (czd.attr.guessinfo.optString("show_type", "") == "0") && !czd.isGuessActive

        }

    }

    /**
     * A single shared object, since it captures no per-card state.
     */
    private object ColumnAttr : (DivAttr) -> Unit {
        override fun invoke(divAttr: DivAttr) {
            divAttr.flexDirectionColumn()

        }

    }


}
