/*
 * Builds a fixed-width share card for one flash-news item, layered as a full-size gradient, a top
 * background picture, a header image, the publish time, a white content box and a logo/QR-code
 * footer. All visible data comes from `attr.newsToShare` and `attr.qrCode`. `body` calls
 * `shareTime` and `shareContent` to turn the raw model fields into display text. The `ShareImg`
 * extension at the end is how a parent container adds this view and configures it.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

import java.time.DayOfWeek

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class KuaiXunShareImgView : QSBaseComposeView<KuaiXunShareImgViewAttr, KuaiXunShareImgViewEvent>() {

    companion object {
        const val TAG: String = "KuaiXunShareImgView"
    }

    override fun createEvent(): KuaiXunShareImgViewEvent {
        return KuaiXunShareImgViewEvent()
    }

    override fun createAttr(): KuaiXunShareImgViewAttr {
        return KuaiXunShareImgViewAttr()
    }

    /**
     * `ctx` holds this view, because inside the returned builder lambda `this` is the child
     * container. The attrs and the two text helpers are reached through `ctx`.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                width(ctx.scaleForDensity(300f))
                val paddingLeft = ctx.scaleForDensity(32f)
                val paddingTop = ctx.scaleForDensity(12f)
                val paddingRight = ctx.scaleForDensity(13f)
                val paddingBottom = ctx.scaleForDensity(12f)
                padding(paddingLeft, paddingBottom, paddingRight, paddingTop)
                alignItemsCenter()
            }

            // 背景渐变
            addImage {
                attr {
                    // Absolute positioning with all four edges at 0 stretches the gradient over
                    // the whole card, padding included, behind the later children.
                    positionAbsolute()
                    src(ImageUri.b("gradient-img.png"))
                    left(0f)
                    right(0f)
                    top(0f)
                    bottom(0f)
                }
            }

            // 背景图
            addImage {
                attr {
                    // Pinned to the top-left at the card's full 300 width, so it covers only the
                    // upper 188 units and draws over the gradient.
                    positionAbsolute()
                    src(ImageUri.b("flash-share-back.png"))
                    left(0f)
                    top(0f)
                    size(ctx.scaleForDensity(300f), ctx.scaleForDensity(188f))
                }
            }

            // 头部图
            addImage {
                attr {
                    src(ImageUri.b("flash-head.png"))
                    size(ctx.scaleForDensity(180.5f), ctx.scaleForDensity(27.5f))
                    marginBottom(ctx.scaleForDensity(8f))
                }
            }

            // 时间
            addText {
                attr {
                    fontSize(ctx.scaleForView(12f))
                    color(Color(0xFF7A8499L))
                    marginBottom(ctx.scaleForDensity(24f))
                    text(ctx.shareTime(ctx.attr.newsToShare))
                }
            }

            // 内容
            View {
                attr {
                    backgroundColor(Color(0xFFFFFFFFL))
                    width(ctx.scaleForDensity(276f))
                    borderRadius(ctx.scaleForDensity(4f))
                    val color = Color(0xE614305DL)
                    val paddingLeft = ctx.scaleForDensity(4f)
                    BoxShadow(0f, 0f, paddingLeft, color)
                    val padding1 = ctx.scaleForDensity(20f)
                    val padding3 = ctx.scaleForDensity(20f)
                    padding(padding1, ctx.scaleForDensity(12f), padding3, ctx.scaleForDensity(12f))
                    flexDirectionColumn()
                    alignItemsCenter()
                }

                // The title text is created only when the item has a non-empty title, so
                // title-less items start directly with the body text.
                vif({ ctx.attr.newsToShare.newTitle.isNotEmpty() }) {
                    addText {
                        attr {
                            lines(2)
                            text(ctx.attr.newsToShare.newTitle)
                            color(Color(0xFF262E40L))
                            fontSize(ctx.scaleForView(16f))
                            marginBottom(ctx.scaleForDensity(6f))
                            fontWeight500()
                        }
                    }
                }

                addText {
                    attr {
                        // Body text is capped at 8 lines to bound the card's height.
                        lines(8)
                        text(ctx.shareContent(ctx.attr.newsToShare))
                        fontSize(ctx.scaleForView(14f))
                        color(Color(0xFF7A8499L))
                    }
                }
            }

            // logo二维码
            View {
                attr {
                    flexDirectionRow()
                    width(ctx.scaleForDensity(276f))
                    alignItemsCenter()
                    justifyContentSpaceBetween()
                    val padding1 = ctx.scaleForDensity(19f)
                    val padding3 = ctx.scaleForDensity(19f)
                    padding(padding1, ctx.scaleForDensity(12f), padding3, ctx.scaleForDensity(12f))
                }

                View {
                    attr {
                        flexDirectionColumn()
                    }

                    addImage {
                        attr {
                            size(ctx.scaleForDensity(120f), ctx.scaleForDensity(24.5f))
                            src(ImageUri.b("app-logo.png"))
                            marginBottom(ctx.scaleForDensity(4f))
                        }
                    }
                    addText {
                        attr {
                            size(ctx.scaleForDensity(190f), ctx.scaleForDensity(14f))
                            fontSize(ctx.scaleForView(10f))
                            color(Color(0xFF475166L))
                            opacity(0.5f)
                            text("长按二维码，看更多内容和评论")
                        }
                    }
                }
                // The QR image is added only for a non-empty `qrCode`. Otherwise the footer row
                // holds just the logo column.
                vif({ ctx.attr.qrCode.isNotEmpty() }) {
                    addImage {
                        attr {
                            size(ctx.scaleForDensity(47f), ctx.scaleForDensity(47f))
                            src(ctx.attr.qrCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts epoch milliseconds to a local date in the device's default time zone and maps its
     * day of week to a Chinese weekday label.
     */
    private fun getWeekdayFromTimestamp(timestamp: Long): String {
        val instant = Instant.fromEpochMilliseconds(timestamp)
        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        return when (localDateTime.dayOfWeek) {
            DayOfWeek.MONDAY -> "星期一"
            DayOfWeek.TUESDAY -> "星期二"
            DayOfWeek.WEDNESDAY -> "星期三"
            DayOfWeek.THURSDAY -> "星期四"
            DayOfWeek.FRIDAY -> "星期五"
            DayOfWeek.SATURDAY -> "星期六"
            DayOfWeek.SUNDAY -> "星期天"
            else -> "未知"
        }
    }

    /**
     * `publishTime` is a string of epoch seconds. An empty string yields an empty time line. Text
     * that is not numeric makes `toLong` throw.
     */
    fun shareTime(newsToShare: KuaiXunItemModel): String {
        if (newsToShare.publishTime.isEmpty()) {
            return ""
        }

        // Multiplies by 1000 because both the calendar module call and `getWeekdayFromTimestamp`
        // are given milliseconds, e.g. "1700000000" becomes 1700000000000.
        val publishTime = (newsToShare.publishTime.toLong()) * 1000
        val timeArr = (acquireModule<CalendarModule>("KRCalendarModule"))
            .formatTime(publishTime, "yyyy-MM-dd HH:mm:ss").split(" ")
        val weekDay = getWeekdayFromTimestamp(publishTime)
        return "${timeArr[0]} $weekDay ${timeArr[1]}"
    }

    /**
     * Unwraps `<a>` and `<span>` tags by replacing each match with its inner text, e.g. "<a
     * href=x>AAPL</a> up" becomes "AAPL up". A tag matches only when its inner text is non-empty
     * and contains no '<'. Empty pairs and tags wrapping other markup stay as they are. Other tag
     * types are left untouched.
     */
    fun shareContent(newsToShare: KuaiXunItemModel): String {
        var plainText = newsToShare.newContent.replace(Regex("<a[^>]*>([^<]+)</a>")) { match ->
            match.groupValues[1]
        }

        // This runs after link removal, so a span that wrapped a link now has plain inner text and
        // also matches. For example, "<span><a>x</a></span>" ends as "x". In the reverse order,
        // that span would be skipped.
        plainText = plainText.replace(Regex("<span[^>]*>([^<]+)</span>")) { match ->
            match.groupValues[1]
        }

        return plainText
    }
}

/**
 * Creates a new share view, adds it as a child of this container and applies `init` to it.
 */
fun ViewContainer<*, *>.ShareImg(init: KuaiXunShareImgView.() -> Unit) {
    addChild(KuaiXunShareImgView(), init)
}
