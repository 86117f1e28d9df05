/*
 * Holds the chart's current geometry and data snapshot and answers time and index queries against
 * that data. update stores every field in one call, and the lookups then branch on the runtime
 * type of graphData. Kline data is read from klines between currentIndex()+1 and endIndex(),
 * minute data from points in 0 until pointCount, and other types get defaults. Kline date matching
 * either compares the item's date fields directly or asks whether the target day falls inside the
 * item's week, month, season or year. Those span checks use the shared calendar as scratch space.
 */
package com.tencent.portfolio.graphics.paint.config

import android.graphics.RectF
import com.tencent.foundation.utility.TPDateTimeUtil
import com.tencent.portfolio.common.data.TTime
import com.tencent.portfolio.graphics.data.GFundLineData
import com.tencent.portfolio.graphics.data.GKlineItem
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.data.GMinuteData
import com.tencent.portfolio.graphics.data.GMinutePoint
import java.util.Calendar

class GraphCoordinate {
	/**
	 * GKlinesData, GMinuteData and GFundLineData are the types the getters recognize; any other
	 * object, or null, makes them return their defaults.
	 */
	var graphData: Any? = null
	var rect: RectF? = null
	var stepX = 0f
	var fullCnt = 0
	var showCnt = 0
	var startPointIndex = 0
	var startPointCenterX = 0f
	var klineHighestValue = 0.0
	var klineLowestValue = 0.0
	var highestPrice = 0.0
	var lowestPrice = 0.0
	/**
	 * Scratch calendar reused by every span check; each check overwrites it, so its fields are
	 * only valid until the next check runs.
	 */
	val calendar: Calendar = Calendar.getInstance()

	/**
	 * Replaces the whole snapshot at once. Lookups made before the first call see a null graphData
	 * and return their defaults.
	 */
	fun update(graphData: Any, rect: RectF, stepX: Float, fullCnt: Int, showCnt: Int, startPointIndex: Int, startPointCenterX: Float, klineHighestValue: Double, klineLowestValue: Double, highestPrice: Double, lowestPrice: Double) {
		this.graphData = graphData
		this.rect = rect
		this.stepX = stepX
		this.fullCnt = fullCnt
		this.showCnt = showCnt
		this.startPointIndex = startPointIndex
		this.startPointCenterX = startPointCenterX
		this.klineHighestValue = klineHighestValue
		this.klineLowestValue = klineLowestValue
		this.highestPrice = highestPrice
		this.lowestPrice = lowestPrice
	}

	val graphState: Int
		get() {
			// Stays 0 when graphData is null or of a type not listed below.
			var state = 0
			if (graphData is GKlinesData) {
				state = (graphData as GKlinesData).state.toInt()
			} else if (graphData is GMinuteData) {
				state = (graphData as GMinuteData).state
			} else if (graphData is GFundLineData) {
				state = (graphData as GFundLineData).state
			}
			return state
		}

	val qtDotRightBits: Int
		get() {
			// Every type except kline data gets 2; kline data returns its horizontalPosMode byte
			// instead.
			var bit: Byte = 2
			if (graphData is GKlinesData) {
				bit = (graphData as GKlinesData).horizontalPosMode
			}
			return bit.toInt()
		}

	/**
	 * Returns null for fund-line or unknown data, for an index outside the readable range, and for
	 * an empty slot.
	 */
	fun getItemTime(idx: Int): TTime? {
		var time: TTime? = null
		if (graphData is GKlinesData) {
			val klineData = graphData as GKlinesData?
			time = getItemTimeForKline(klineData, idx)
		} else if (graphData is GMinuteData) {
			val minuteData = graphData as GMinuteData?
			time = getItemTimeForMinuteData(minuteData, idx)
		}
		return time
	}

	/**
	 * klines.currentIndex() is exclusive: the first readable kline slot is one past it, matching the bounds
	 * used by the lookups below.
	 */
	val oldestDataIndex: Int
		get() {
			var index = 0
			if (graphData is GKlinesData) {
				val klineData = graphData as GKlinesData
				index = klineData.klines.currentIndex() + 1
			}
			return index
		}

	//返回tmpIndex及其以左最近的data非null的index
	fun getNearestLeftIndex(tmpIndex: Int): Int? {
		var i: Int? = null
		if (graphData is GKlinesData) {
			val klineData = graphData as GKlinesData?
			i = getNearestLeftIndexForKline(klineData, tmpIndex)
		}
		return i
	}

	/**
	 * Parses strTime with the flag from timeFlag and returns the slot whose item matches it.
	 * Returns -1 when nothing matches or graphData is not kline data.
	 */
	fun getIndex(strTime: String): Int {
		var index = -1
		if (graphData is GKlinesData) {
			val klineData = graphData as GKlinesData?
			val time = TTime.stringToDate(strTime, timeFlag(graphData))
			index = getIndexForKline(klineData, time)
		}
		return index
	}

	/**
	 * Scans from endIndex() down to currentIndex()+1 and returns the first match, so newer items
	 * win. The loop also stops at the first null slot, which hides any older items behind it.
	 * Example: currentIndex()=9 and endIndex()=12 check slots 12, 11 and 10, then return -1.
	 */
	private fun getIndexForKline(klineData: GKlinesData?, dataTime: TTime?): Int {
		var i = klineData!!.klines.endIndex()
		val iEnd = klineData.klines.currentIndex() + 1
		// No readable slots, because currentIndex()+1 is already past endIndex().
		if (iEnd > i) {
			return -1
		}
		var data: GKlineItem?
		while (klineData.klines.get(i).also { data = it } != null) {
			val eTimeType = timeFlag(klineData)
			if (klineTimeEqual(data, dataTime, eTimeType) || klineTimeContains(klineData.klineType, data, dataTime, eTimeType)) {
				return i
			}
			if (i == iEnd) {
				return -1
			}
			i--
		}
		return -1
	}

	/**
	 * Example: currentIndex()=4 gives iEnd=5; with tmpIndex=8, slots 8 and 7 empty and slot 6
	 * filled, the result is 6. Only the lower bound is checked here.
	 */
	private fun getNearestLeftIndexForKline(klineData: GKlinesData?, tmpIndex: Int): Int? {
		var i: Int? = tmpIndex
		val iEnd = klineData!!.klines.currentIndex() + 1
		if (iEnd > tmpIndex) {
			return null
		}
		while (klineData.klines.get(i!!) == null) {
			// Reached the oldest readable slot and it is still empty, so no filled slot lies to
			// the left.
			if (i == iEnd) {
				return null
			}
			i = i!! - 1
		}
		return i
	}

	private fun getItemTimeForKline(klineData: GKlinesData?, idx: Int): TTime? {
		var timeres: TTime? = null
		// The lower bound is strict because currentIndex() is not itself a valid item slot.
		if (klineData!!.klines.currentIndex() < idx && klineData.klines.endIndex() >= idx) {
			val klineItem = klineData.klines.get(idx)
			if (klineItem != null) {
				// monthKey, dayKey and hourKey fill the same constructor slots that minute data
				// fills with hour, minute and 0. That is why klineTimeEqual compares monthKey with
				// time.hour and dayKey with time.minute.
				timeres = TTime(klineItem.getYear().toShort(), klineItem.getMonth().toByte(), klineItem.getDay().toByte(), klineItem.monthKey, klineItem.dayKey, klineItem.hourKey, timeFlag(klineData))
			}
		}
		return timeres
	}

	private fun getItemTimeForMinuteData(minuteData: GMinuteData?, idx: Int): TTime? {
		var timeres: TTime? = null
		// pointCount, not the size of points, bounds the valid indexes.
		if (idx in 0 until minuteData!!.pointCount) {
			val pointItem = minuteData.points[idx]
			if (pointItem != null) {
				timeres = TTime(pointItem.year, pointItem.month, pointItem.day, pointItem.hour, pointItem.minute, 0.toByte(), timeFlag(minuteData))
			}
		}
		return timeres
	}

	/**
	 * Acts only for flags 70 and 94. Kline types 1 to 4 select the week, month, season and year
	 * spans; any other type never matches by span.
	 */
	private fun klineTimeContains(klineType: Int, klineData: GKlineItem?, targetTime: TTime?, tType: Int): Boolean {
		var res = false
		if (tType == 70 || tType == 94) {
			res = when (klineType) {
				1 -> targetWeekContainsDate(klineData, targetTime)
				2 -> targetMonthContainsDate(klineData, targetTime)
				3 -> targetSeasonContainsDate(klineData, targetTime)
				4 -> targetYearContainsDate(klineData, targetTime)
				else -> false
			}
		}
		return res
	}

	/**
	 * Returns 0 when t falls on Y-M-D, -1 when t is earlier and 1 when it is later. Example: same
	 * year and month with t.day = D-1 gives -1, while t.year = Y+1 falls through to 1.
	 */
	private fun compareTime(Y: Int, M: Int, D: Int, t: TTime?): Int {
		return if (t!!.year == Y.toShort() && t.month == M.toByte() && t.day == D.toByte()) {
			0
		} else if (t.year < Y) {
			-1
		} else if (t.year <= Y && (t.month < M || t.month <= M && t.day < D)) {
			-1
		} else {
			1
		}
	}

	/**
	 * True when targetTime lies on or between the first and last day of the week that holds the
	 * item's date. The first-day bound is checked before the calendar is reset to the last day.
	 */
	private fun targetWeekContainsDate(klineData: GKlineItem?, targetTime: TTime?): Boolean {
		TPDateTimeUtil.setToFirstDayOfWeek(calendar, klineData!!.getYear(), klineData.getMonth(), klineData.getDay())
		// Calendar.MONTH counts from 0, so +1 turns it into the month number compared with
		// targetTime.
		if (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) < 0) {
			return false
		}
		TPDateTimeUtil.setToLastDayOfWeek(calendar, klineData.getYear(), klineData.getMonth(), klineData.getDay())
		// 0 or -1 means targetTime is on or before the week's last day.
		return (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) <= 0)
	}

	/**
	 * Same two-step range check as the week version, over the item's month.
	 */
	private fun targetMonthContainsDate(klineData: GKlineItem?, targetTime: TTime?): Boolean {
		TPDateTimeUtil.setToFirstDayOfMonth(calendar, klineData!!.getYear(), klineData.getMonth(), klineData.getDay())
		if (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) < 0) {
			return false
		}
		TPDateTimeUtil.setToLastDayOfMonth(calendar, klineData.getYear(), klineData.getMonth(), klineData.getDay())
		return (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) <= 0)
	}

	/**
	 * Same range check, over the item's season.
	 */
	private fun targetSeasonContainsDate(klineData: GKlineItem?, targetTime: TTime?): Boolean {
		TPDateTimeUtil.setToFirstDayOfSeason(calendar, klineData!!.getYear(), klineData.getMonth(), klineData.getDay())
		if (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) < 0) {
			return false
		}
		TPDateTimeUtil.setToLastDayOfSeason(calendar, klineData.getYear(), klineData.getMonth(), klineData.getDay())
		return (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) <= 0)
	}

	/**
	 * Same range check, over the item's year.
	 */
	private fun targetYearContainsDate(klineData: GKlineItem?, targetTime: TTime?): Boolean {
		TPDateTimeUtil.setToFirstDayOfYear(calendar, klineData!!.getYear(), klineData.getMonth(), klineData.getDay())
		if (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) < 0) {
			return false
		}
		TPDateTimeUtil.setToLastDayOfYear(calendar, klineData.getYear(), klineData.getMonth(), klineData.getDay())
		return (compareTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], targetTime) <= 0)
	}

	/**
	 * Flag 70 compares year, month and day only. Flag 94 also requires monthKey and dayKey to
	 * equal the hour and minute slots. Any other flag never matches.
	 */
	private fun klineTimeEqual(klineData: GKlineItem?, time: TTime?, tType: Int): Boolean {
		return if (tType == 70) {
			klineData!!.getYear() == time!!.year.toInt() && klineData.getMonth() == time.month.toInt() && klineData.getDay() == time.day.toInt()
		} else if (tType == 94) {
			klineData!!.getYear() == time!!.year.toInt() && klineData.getMonth() == time.month.toInt() && klineData.getDay() == time.day.toInt()
					&& klineData.monthKey.toInt() == time.hour.toInt() && klineData.dayKey.toInt() == time.minute.toInt()
		} else {
			false
		}
	}

	/**
	 * Flag 24 compares only hour and minute; flag 94 compares the full date as well.
	 */
	private fun minuteTimeEqual(klineData: GMinutePoint?, time: TTime?, tType: Int): Boolean {
		return if (tType == 24) {
			klineData!!.hour.toInt() == time!!.hour.toInt() && klineData.minute.toInt() == time.minute.toInt()
		} else if (tType == 94) {
			klineData!!.year.toInt() == time!!.year.toInt() && klineData.month.toInt() == time.month.toInt() && klineData.day.toInt() == time.day.toInt()
					&& klineData.hour.toInt() == time.hour.toInt() && klineData.minute.toInt() == time.minute.toInt()
		} else {
			false
		}
	}

	private fun klineIsMinuteKline(k: Int): Boolean {
		return k == 6 || k == 7
	}

	/**
	 * Ignores its argument and returns 94 for every data type, so the 94 branches of the matchers
	 * are the ones taken.
	 */
	private fun timeFlag(graphData: Any?): Int {
		return 94
	}
}
