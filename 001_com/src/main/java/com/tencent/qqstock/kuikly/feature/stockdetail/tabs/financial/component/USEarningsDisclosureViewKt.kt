/*
 * Adds a builder that attaches a new disclosure view to any container. Also formats a "yyyy-MM-dd
 * HH:mm" stamp as a short label by comparing its date part with today and yesterday in the local
 * zone.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ViewContainer
import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun ViewContainer<*, *>.addUSEarningsDisclosureView(init: (USEarningsDisclosureView.() -> Unit)) {
    addChild(USEarningsDisclosureView(), init)
}

/**
 * 格式化展示时间：今天→HH:mm，昨天→「昨天」，同年→MM-DD，非同年→YYYY-MM-DD
 * 输入日期格式为 "yyyy-MM-dd HH:mm"
 */
fun formatDisplayTime(datetime: String): String {
    // Input without a full ten-character date gives an empty label.
    if (datetime.length < 10) return ""
    val datepart = datetime.substring(0, 10)
    // If the system zone can't be read, it falls back to a fixed UTC+8 zone.
    val zone = try { TimeZone.currentSystemDefault() } catch (e: Throwable) { TimeZone.of("UTC+8") }
    val 活跃日 = Clock.System.now().toLocalDateTime(zone)
    val 活跃日字符串 = "${活跃日.year}-${活跃日.monthNumber.toString().padStart(2, '0')}-${活跃日.dayOfMonth.toString().padStart(2, '0')}"
    // Yesterday is found by going back 24 hours from now in the same zone.
    val 昨天 = Clock.System.now().minus(24.hours)
    val 昨日日期 = 昨天.toLocalDateTime(zone)
    val 昨日日期字符串 = "${昨日日期.year}-${昨日日期.monthNumber.toString().padStart(2, '0')}-${昨日日期.dayOfMonth.toString().padStart(2, '0')}"
    val 当前日期年份 = 活跃日字符串.substring(0, 4)
    return when {
        // Today shows only characters 11 to 16 (HH:mm), and an input of 10 to 15 characters gives
        // "".
        datepart == 活跃日字符串 -> if (datetime.length >= 16) datetime.substring(11, 16) else ""
        datepart == 昨日日期字符串 -> "昨天"
        // Within the current year the year is dropped, leaving MM-dd, and other years keep the
        // full date.
        datepart.substring(0, 4) == 当前日期年份 -> datepart.substring(5)
        else -> datepart
    }
}
