/*
 * Renders the trading-time header of the half-screen trade panel: a quote line, limit-up and
 * limit-down prices, and a trading-status area with either state tags or a broker description.
 * updateUI is the only entry point. It always refreshes the quote views first, then hides the
 * status area for some stock kinds, or routes on mStockStatus to the open, suspended or other
 * handler. The open path takes the later of quote time and server time as "now" and converts it to
 * seconds since midnight. It matches that against the tables in the companion object to get tags,
 * and falls back to a broker text built from config when no range matches.
 */
package com.tencent.portfolio.stockdetails.halfscreentrade

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.solution.urlconnection.ServerTimeUtils
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.MarketsStatus
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.common.data.TTime
import com.tencent.portfolio.stockpage.data.RealtimeLongHS
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.utils.CalendarUtils
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * 无极半屏交易头部，交易时间状态组件
 */
class HalfScreenTradeTimeStatusView  : RelativeLayout {


    private lateinit var hqTv: DesignSpecificationTextView // 行情

    private lateinit var zhangTingLabelTv: DesignSpecificationTextView // 涨停价文字 港股时隐藏
    private lateinit var dieTingLabelTv: DesignSpecificationTextView // 跌停价文字 港股时隐藏
    private lateinit var zhangTingTv: DesignSpecificationTextView // 涨停价 港股时隐藏
    private lateinit var dieTingTv: DesignSpecificationTextView // 跌停价 港股时隐藏

    private lateinit var statusLayout: View // 交易时间状态view
    private lateinit var statusTv: DesignSpecificationTextView // 交易状态，例如交易日/休市
    private lateinit var timeTv: DesignSpecificationTextView // 状态对应的时间
    private lateinit var descTv: DesignSpecificationTextView // 状态对应的描述，例如当前经纪配置描述
    private lateinit var tagRoot: LinearLayout // 状态对应的tag列表


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout. The
        // findViewById lookups that follow rely on this.
        LayoutInflater.from(context)
            .inflate(
                R.layout.stockdetails_halfscreen_trade_time_status_view,
                this,
                true,
            )

        hqTv = findViewById(R.id.hq_data_tv)
        zhangTingLabelTv = findViewById(R.id.zhangting_price_label_tv)
        dieTingLabelTv = findViewById(R.id.dieting_price_label_tv)
        zhangTingTv = findViewById(R.id.zhangting_price_value_tv)
        dieTingTv = findViewById(R.id.dieting_price_value_tv)

        statusLayout = findViewById(R.id.trade_time_status_view_layout)
        statusTv = findViewById(R.id.status_tv)
        timeTv = findViewById(R.id.time_tv)
        descTv = findViewById(R.id.desc_tv)
        tagRoot = findViewById(R.id.tags_root)
    }


    /**
     * Does nothing when either argument is null, so the views keep whatever the previous call
     * left.
     */
    fun updateUI(stockData: BaseStockData?, realTimeData: StockRealtimeData?) {
        if (stockData == null || realTimeData == null) {
            return
        }

        // The quote is refreshed before the early return below, so stocks whose status area is
        // hidden still show their price line.
        this.updateHqView(realTimeData)

        // 这几类股票隐藏交易时间状态
        if (stockData.isGP_TS_A || stockData.isGP_TS_B || stockData.isGP_TS_KZZ || stockData.isHKGP) {
            statusLayout.visibility = GONE
            return
        }

        // 'O' runs the open path and 'S' the suspended path. Every other status char hides the
        // status area.
        when (stockData.mStockStatus) {
            'O' -> this.updateOpenStatusStockUi(stockData, realTimeData)
            'S' -> this.updateSuspensionStatusStockUi(stockData, realTimeData)
            else -> this.updateOtherStatusStockUi()
        }
    }

    /**
     * 根据时间找到对应的状态tag的bean
     */
    private fun mapTimeToStatusTimeBean(
        map: List<StatusTagBean>,
        hour: Int,
        minute: Int,
        second: Int,
    ): StatusTagBean? {
        // Converts wall-clock time to seconds since midnight, the unit of the bean ranges. For
        // 9:20:30 this gives 9*3600 + 20*60 + 30 = 33630.
        val intTime = hour * SECONDS_A_HOUR + minute * SECONDS_A_MINUTE + second
        for (bean in map) {
            // Both ends are inclusive. Each table entry starts one second after the previous entry
            // ends, so at most one bean matches. 33630 falls in 33601..33900, the pre-open auction
            // entry whose tags forbid cancelling.
            var valid = intTime in bean.beginTime..bean.endTIme
            if (valid) {
                return bean
            }
        }
        return null
    }

    private fun updateHqView(realTimeData: StockRealtimeData) {
        // The null check guards the !! below. This block writes the quote line and the limit-up
        // and limit-down values only for HS data.
        if (realTimeData.realtimeLongHS != null) {
            val hsRealtimeData = realTimeData.realtimeLongHS!!
            hqTv.run {
                // Each of the three quote parts falls back to "--" independently when its TNumber
                // is not normal. A missing change value therefore does not blank the price.
                val latestPrice = if (hsRealtimeData.latestPrice.isNormal) {
                    hsRealtimeData.latestPrice.toString()
                } else {
                    "--"
                }
                val diffStr = if (hsRealtimeData.priceUD.isNormal) {
                    hsRealtimeData.priceUD.toPString()
                } else {
                    "--"
                }
                val diffPercent = if (hsRealtimeData.priceUDPercent.isNormal) {
                    hsRealtimeData.priceUDPercent.toPStringP()
                } else {
                    "--"
                }
                // The parts are joined with two spaces between them. The text colour is picked by
                // TextViewUtil from the raw price-change value.
                text = "$latestPrice  $diffStr  $diffPercent"
                setTextColor(TextViewUtil.getColorByValue(hsRealtimeData.priceUD.doubleValue))
            }

            // Limit-up (priceUS) and limit-down (priceDS) go through the same helper. The flag
            // only decides between the up colour and the down colour.
            val risePrice = hsRealtimeData.priceUS
            val risePriceStr = this.strAndColorForMaxMinPrice(risePrice, true)
            zhangTingTv.run {
                text = risePriceStr.first
                setTextColor(risePriceStr.second)
            }

            val declinePrice = hsRealtimeData.priceDS
            val declinePriceStr = this.strAndColorForMaxMinPrice(declinePrice, false)
            dieTingTv.run {
                text = declinePriceStr.first
                setTextColor(declinePriceStr.second)
            }

        }
        // Runs independently of the HS block. If both HS and HK data are present, this HK block
        // overwrites the quote line.
        if (realTimeData.realtimeLongHK != null) {
            val hkRealtimeData = realTimeData.realtimeLongHK!!
            hqTv.run {
                val latestPrice = if (hkRealtimeData.latestPrice.isNormal) {
                    hkRealtimeData.latestPrice.toString()
                } else {
                    "--"
                }
                val diffStr = if (hkRealtimeData.priceUD.isNormal) {
                    hkRealtimeData.priceUD.toPString()
                } else {
                    "--"
                }
                val diffPercent = if (hkRealtimeData.priceUDPercent.isNormal) {
                    hkRealtimeData.priceUDPercent.toPStringP()
                } else {
                    "--"
                }
                text = "$latestPrice  $diffStr  $diffPercent"
                setTextColor(TextViewUtil.getColorByValue(hkRealtimeData.priceUD.doubleValue))
            }

            // 港股没有涨停价，跌停价
            zhangTingLabelTv.visibility = View.GONE
            // Only this HK path hides the limit views. The HS path sets their text but does not
            // touch their visibility.
            zhangTingTv.visibility = View.GONE
            dieTingLabelTv.visibility = View.GONE
            dieTingTv.visibility = View.GONE
        }
    }

    /**
     * Maps a limit price to its display text and colour. Abnormal values, zero and negatives other
     * than -1 become "--" in the no-change colour. -1 becomes "不限" in the up or down colour. Any
     * other value is shown as price.toString().
     */
    private fun strAndColorForMaxMinPrice(
        price: TNumber,
        isZhangTing: Boolean,
    ): Pair<String, Int> {
        if (!price.isNormal) {
            return Pair("--", ColorFontStyle.getNoChangeColor())
        }
        // -1 is detected with a 1e-6 tolerance, not exact equality. For example, a doubleValue of
        // -1.0 gives abs(0.0) < 1e-6 and returns "不限".
        if (abs(price.doubleValue + 1) < 1.0e-6f) {
            return Pair("不限", if (isZhangTing) ColorFontStyle.getUpColor() else ColorFontStyle.getDownColor())
        }
        // This check runs after the -1 case, so it only sees zero and other negative values. A
        // value of -0.5 returns "--".
        if (abs(price.doubleValue) < 1.0e-6f || price.doubleValue < -1.0e-6f) {
            return Pair("--", ColorFontStyle.getNoChangeColor())
        }
        return Pair(price.toString(), if (isZhangTing) ColorFontStyle.getUpColor() else ColorFontStyle.getDownColor())
    }


    /**
     * 股票交易时间状态的UI更新
     */
    private fun updateOpenStatusStockUi(stock: BaseStockData, realTimeData: StockRealtimeData) {
        // Without HS data the method returns early, and the status area keeps its previous
        // visibility.
        val hsRealtimeData = realTimeData.realtimeLongHS ?: return
        // 行情时间早于服务器时间时，以服务器时间为准
        var hsRealtimeCalendar = Calendar.getInstance(Locale.CHINA)
        // Kotlin's indexed-set operator calls Calendar.set(year, month, day, hour, minute,
        // second). The month is reduced by one because Calendar months are zero-based.
        hsRealtimeCalendar[hsRealtimeData.createTime.year.toInt(),
            hsRealtimeData.createTime.month - 1,
            hsRealtimeData.createTime.day.toInt(),
            hsRealtimeData.createTime.hour.toInt(),
            hsRealtimeData.createTime.minute.toInt()] =
            hsRealtimeData.createTime.second.toInt()
        // The effective time is whichever is later, the quote creation time or the server time. A
        // stale quote outside trading hours therefore does not keep an old state on screen.
        val serverCalendar: Calendar =
            CalendarUtils.serverTimeCalInstance(ServerTimeUtils.getServerTime())
        if (hsRealtimeCalendar.before(serverCalendar)) {
            hsRealtimeCalendar = serverCalendar
        }



        // 秒级时间戳
        val utsTimeStamp = hsRealtimeCalendar.timeInMillis / 1000

        // Destructures the array through component1..3, so hour, min and second are the 24-hour
        // fields of the chosen calendar.
        val (hour, min, second) = arrayOf(
            hsRealtimeCalendar[Calendar.HOUR_OF_DAY],
            hsRealtimeCalendar[Calendar.MINUTE],
            hsRealtimeCalendar[Calendar.SECOND],
        )



        // Visibility is written only when it changes. On a non-trading day the method returns
        // before any status text is computed.
        if (CalendarUtils.isHsTradeDay(hsRealtimeCalendar)) {
            if (statusLayout.visibility != View.VISIBLE) {
                statusLayout.visibility = View.VISIBLE
            }
        } else {
            // 非交易日，隐藏这个组件
            if (statusLayout.visibility != GONE) {
                statusLayout.visibility = GONE
            }
            return
        }

        // 根据时间展示交易状态
        val statusBean = this.mapTimeToStatusTimeBean(STATUS_TAG_MAP, hour, min, second)

        // The ?: branch runs when no regular session range matches. The regular table covers
        // 00:00:01 to 15:00:00. updateStatusAndTags returns Unit, so the fallback never runs after
        // a match.
        statusBean?.run { // 展示盘前竞价、交易中 等TAG
            this@HalfScreenTradeTimeStatusView.updateStatusAndTags(stock, hsRealtimeData, this)
        } ?: run {


            // 科创板、创业板有盘后交易时段
            if (stock.isHSGP_A_KCB || stock.isHSGP_A_CYB) {
                // Only the two boards named in the check look at the 15:00:01–15:30:00 after-hours
                // table. Other stocks go straight to the closing description.
                val kccybStatusBean =
                    this.mapTimeToStatusTimeBean(KCB_CYB_STATUS_TAG_MAP, hour, min, second)
                kccybStatusBean?.run {
                    this@HalfScreenTradeTimeStatusView.updateStatusAndTags(
                        stock,
                        hsRealtimeData,
                        this,
                    )
                } ?: run {
                    // 非节前最后一个交易日
                    if (CalendarUtils.isHsTradeDayExceptLastDayBeforeHoliday(hsRealtimeCalendar)) {
                        this@HalfScreenTradeTimeStatusView.updateStatusAndDesc(
                            stock,
                            hsRealtimeData,
                            this@HalfScreenTradeTimeStatusView.checkPlaceHolderForCurBrokerDesc(
                                    utsTimeStamp,
                                    "normal_tradeday_kccy_close",
                                    hour,
                                    min,
                                    second,
                                ),
                        )
                    } else {
                        this@HalfScreenTradeTimeStatusView.updateStatusAndDesc(
                            stock,
                            hsRealtimeData,
                            this@HalfScreenTradeTimeStatusView.checkPlaceHolderForCurBrokerDesc(
                                    utsTimeStamp,
                                    "last_tradeday_kccy_close",
                                    hour,
                                    min,
                                    second,
                                ),
                        )
                    }
                }
            } else {
                // 0:00-9:15 和 15:00-23:59
                // 非节前最后一个交易日
                if (CalendarUtils.isHsTradeDayExceptLastDayBeforeHoliday(hsRealtimeCalendar)) {
                    this.updateStatusAndDesc(
                        stock,
                        hsRealtimeData,
                        this.checkPlaceHolderForCurBrokerDesc(
                                utsTimeStamp,
                                "normal_tradeday_close",
                                hour,
                                min,
                                second,
                            ),
                    )
                } else {
                    this.updateStatusAndDesc(
                        stock,
                        hsRealtimeData,
                        this.checkPlaceHolderForCurBrokerDesc(
                                utsTimeStamp,
                                "last_tradeday_close",
                                hour,
                                min,
                                second,
                            ),
                    )
                }
            }
        }
    }

    /**
     * 当前经纪商 展示文案分支（前后）
     */
    private fun curBrokerDescField(
        field: String,
        clearingTime: String,
        hour: Int,
        minute: Int,
        second: Int,
    ): String {
        // 解析清算时间
        val clearingTimeList = clearingTime.split(":").map { it.toInt() }
        // "HH:mm" and "HH:mm:ss" are converted to seconds since midnight. Any other segment count
        // gives 0, which makes every time compare as "after". A non-numeric segment makes toInt
        // throw NumberFormatException.
        val clearingTimeInt = when (clearingTimeList.size) {
            2 -> clearingTimeList[0] * SECONDS_A_HOUR + clearingTimeList[1] * SECONDS_A_MINUTE
            3 -> clearingTimeList[0] * SECONDS_A_HOUR + clearingTimeList[1] * SECONDS_A_MINUTE + clearingTimeList[2]
            else -> 0
        }

        // Example: with the default "23:00", the clearing time is 82800. At 15:10:00 the local
        // time is 54600, and 54600 < 82800 gives "before". At exactly 23:00:00 the result is
        // "after".
        val localTimeInt = hour * SECONDS_A_HOUR + minute * SECONDS_A_MINUTE + second
        return if (localTimeInt < clearingTimeInt) {
            "before"
        } else {
            "after"
        }
    }

    /**
     * 当前经纪商 展示字段
     */
    private fun curBrokerDesc(field: String, hour: Int, minute: Int, second: Int): String {
        // When no broker config exists, the result is the empty string, and updateStatusAndDesc
        // shows an empty description.
        val localBrokerContentItem = HalfScreenTradeStatusTagUtil.curBrokerCfg()
        return if (localBrokerContentItem != null) {
            // Each of the four known keys selects one config item. Any other key, or a missing
            // item, also yields "".
            val item = when (field) {
                "normal_tradeday_close" -> localBrokerContentItem.normalTradeDayClose
                "normal_tradeday_kccy_close" -> localBrokerContentItem.normalTradeDayKccyClose
                "last_tradeday_close" -> localBrokerContentItem.lastTradeDayClose
                "last_tradeday_kccy_close" -> localBrokerContentItem.lastTradeDayKccyClose
                else -> null
            }

            item?.let {
                // A null or empty clearingTime falls back to DEFAULT_CLEARING_TIME before the
                // before/after split.
                val curBrokerDescField = this.curBrokerDescField(
                    field,
                    localBrokerContentItem.clearingTime?.ifEmpty { DEFAULT_CLEARING_TIME }
                        ?: DEFAULT_CLEARING_TIME,
                    hour,
                    minute,
                    second,
                )
                // The before/after result picks which text of the chosen item to show for the
                // current time.
                when (curBrokerDescField) {
                    "before" -> it.before
                    "after" -> it.after
                    else -> ""
                }
            } ?: ""
        } else {
            ""
        }
    }

    /**
     * 无极半屏，检查关于下个交易日的占位符文案
     * @param timeInSeconds 当前秒级时间戳
     */
    private fun checkPlaceHolderForCurBrokerDesc(timeInSeconds: Long, field: String, hour: Int, minute: Int, second: Int): String {
        // The text is resolved first. Only then is the next-trading-day placeholder filled in,
        // using the seconds timestamp of the effective time.
        val curDesc = this.curBrokerDesc(field, hour, minute, second)
        // 检查占位符
        return if (curDesc.contains("{{placeholder_nexttradedaybefore}}")) {
            // Only the first occurrence of the placeholder is replaced. For
            // "A{{placeholder_nexttradedaybefore}}B", the result is "A" + the CalendarUtils text +
            // "B".
            val startIndex = curDesc.indexOf("{{placeholder_nexttradedaybefore}}")
            val endIndex = startIndex + "{{placeholder_nexttradedaybefore}}".length
            val placeHolderFormatTime = CalendarUtils.dayBeforeNextHsTradeDay(timeInSeconds)
            // 拼文案
            curDesc.substring(0, startIndex) + placeHolderFormatTime + curDesc.substring(endIndex)
        } else {
            // 没有占位符，直接返回
            curDesc
        }
    }

    /**
     * 停牌股票交易时间状态的UI更新
     */
    private fun updateSuspensionStatusStockUi(
        stock: BaseStockData,
        realTimeData: StockRealtimeData,
    ) {
        val hsRealtimeData = realTimeData.realtimeLongHS ?: return
        // A suspended stock with any traded volume (totalBargain > 0) gets the full open-state
        // display. Otherwise the status area is hidden.
        if (hsRealtimeData.totalBargain > 0) {
            this.updateOpenStatusStockUi(stock, realTimeData)
        } else {
            statusLayout.visibility = GONE
        }
    }

    /**
     * 休市、当日无交易股票交易时间状态的UI更新
     */
    private fun updateOtherStatusStockUi() {
        statusLayout.visibility = GONE
    }

    /**
     * 更新tag，状态文字
     */
    private fun updateStatusAndTags(
        stock: BaseStockData,
        realtimeData: RealtimeLongHS,
        statusAndTags: StatusTagBean,
    ) {
        // Tags and description are mutually exclusive. This method shows tags, and
        // updateStatusAndDesc shows the description.
        descTv.visibility = GONE
        tagRoot.visibility = VISIBLE
        // 状态 交易日对应的文字描述
        val tradeStatusDesc = MarketsStatus.shared().getMarketStatuesDescByStock(stock)
        // The status text comes from MarketsStatus for the stock, not from the bean's status
        // field.
        statusTv.text = tradeStatusDesc

        // 时间显示
        if (MarketsStatus.shared().getMarketStatuesByStock(stock)) {
            // The clock is shown only when MarketsStatus reports a true status for the stock. It
            // displays the quote creation time, not the server-adjusted time used for matching.
            timeTv.visibility = VISIBLE
            val time = realtimeData.createTime
            val timeStr = formatQtTimeStr(time)
            timeTv.text = timeStr
        } else {
            timeTv.visibility = GONE
        }

        // 更新tag数组

        // fix extra tag
        if (tagRoot.childCount > statusAndTags.tagList.size) {
            // Tag views are reused. Surplus children are removed from the end, so with 3 children
            // and 2 tags one view is dropped.
            var extraCount = tagRoot.childCount - statusAndTags.tagList.size
            for (i in 1..extraCount) {
                tagRoot.removeViewAt(tagRoot.childCount - 1)
            }
        } else if (tagRoot.childCount < statusAndTags.tagList.size) {
            // childCount tracks the running size so only the very first tag gets no left margin.
            // Starting from 0 children with 2 tags, the first margin is 0 and the second is 6dp.
            var childCount = tagRoot.childCount
            var needAddCount = statusAndTags.tagList.size - tagRoot.childCount
            for (i in 1..needAddCount) {
                val tagView = HalfScreenTradeTagView(context)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // tag之间的左间距，第一个不需要左间距
                params.leftMargin = if (childCount > 0) JarEnv.dip2pix(6F) else 0
                tagRoot.addView(tagView, params)
                childCount++
            }
        }

        // set tag text
        for (i in 0 until tagRoot.childCount) {
            val tagView: HalfScreenTradeTagView = tagRoot.getChildAt(i) as HalfScreenTradeTagView
            tagView.setText(statusAndTags.tagList[i])
        }
    }

    /**
     * 更新描述，状态文字
     */
    private fun updateStatusAndDesc(stock: BaseStockData, realtimeData: RealtimeLongHS, desc: String) {
        // Mirrors updateStatusAndTags but shows the description text and hides the tag row.
        descTv.visibility = VISIBLE
        tagRoot.visibility = GONE
        // 状态 交易日对应的文字描述
        val tradeStatusDesc = MarketsStatus.shared().getMarketStatuesDescByStock(stock)
        statusTv.text = tradeStatusDesc

        // 时间显示
        if (MarketsStatus.shared().getMarketStatuesByStock(stock)) {
            timeTv.visibility = VISIBLE
            val time = realtimeData.createTime
            val timeStr = formatQtTimeStr(time)
            timeTv.text = timeStr
        } else {
            timeTv.visibility = GONE
        }

        // 更新文本
        descTv.text = desc
    }

    /**
     * Zero-pads each field to two digits. Hour 9, minute 5 and second 3 become "09:05:03".
     */
    private fun formatQtTimeStr(qtTime: TTime): String {
        return String.format(
            Locale.CHINA,
            "%02d:%02d:%02d",
            qtTime.hour,
            qtTime.minute,
            qtTime.second,
        )
    }

    // 时间范围数据结构
    data class StatusTagBean(
        val beginTime: Int,
        val endTIme: Int,
        val status: String,
        val tagList: List<String>,
    )

    /**
     * Bean ranges are inclusive seconds since midnight, stored in beginTime and endTIme. Tables
     * are searched in order and the first match wins. DEFAULT_CLEARING_TIME is the fallback used
     * by curBrokerDesc.
     */
    companion object {
        private const val SECONDS_A_MINUTE: Int = 60
        private const val SECONDS_A_HOUR: Int = 60 * 60
        private const val DEFAULT_CLEARING_TIME: String = "23:00"

        /**
         * 交易时段（当天秒数）与状态文字、tag的对应关系
         */
        private val STATUS_TAG_MAP = listOf(
            StatusTagBean(
                1,
                3600 * 9 + 60 * 15 + 0,
                "未开盘",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 9 + 60 * 15 + 0 + 1,
                3600 * 9 + 60 * 20 + 0,
                "盘前竞价",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 9 + 60 * 20 + 0 + 1,
                3600 * 9 + 60 * 25 + 0,
                "盘前竞价",
                listOf("可下单", "不可撤单"),
            ),
            StatusTagBean(
                3600 * 9 + 60 * 25 + 0 + 1,
                3600 * 9 + 60 * 30 + 0,
                "等待开盘",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 9 + 60 * 30 + 0 + 1,
                3600 * 11 + 60 * 30 + 0,
                "交易中",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 11 + 60 * 30 + 0 + 1,
                3600 * 13 + 60 * 0 + 0,
                "午间休市",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 13 + 60 * 0 + 0 + 1,
                3600 * 14 + 60 * 57 + 0,
                "交易中",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 14 + 60 * 57 + 0 + 1,
                3600 * 15 + 60 * 0 + 0,
                "收盘竞价",
                listOf("可下单", "不可撤单"),
            ),
        )

        /**
         * Only consulted after the regular table fails and only for the two board types checked in
         * updateOpenStatusStockUi. It covers 15:00:01 through 15:30:00.
         */
        private val KCB_CYB_STATUS_TAG_MAP = listOf(
            StatusTagBean(
                3600 * 15 + 60 * 0 + 0 + 1,
                3600 * 15 + 60 * 5,
                "等待盘后交易",
                listOf("可下单", "可撤单"),
            ),
            StatusTagBean(
                3600 * 15 + 60 * 5 + 1,
                3600 * 15 + 60 * 30,
                "盘后交易中",
                listOf("可下单", "不可撤单"),
            ),
        )
    }
}
