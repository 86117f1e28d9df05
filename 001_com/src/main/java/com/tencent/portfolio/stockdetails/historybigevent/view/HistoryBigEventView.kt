/*
 * Shows, under a stock's K-line chart, the historical event or news item for the day under the
 * crosshair, and opens that item's page or a detail popup when tapped. Touch callbacks arrive in
 * currentTouchedItem, which looks the day up in HistoryBigEventCache by stock code and
 * "yyyy-MM-dd" date. On a miss it requests a window of about 100 days either side, caches every
 * returned day plus no-event placeholders for the rest, and then re-renders the touched day. mBsd,
 * mTouchedDateStr, curItem and reqHandle carry state between touches, the request callback and
 * clicks. onDestroy cancels the request still tracked by reqHandle.
 */
package com.tencent.portfolio.stockdetails.historybigevent.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.funcshymodule.utils.SHYUrlConstant
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.view.VerticalGraphTouch
import com.tencent.portfolio.graphics.view.VerticalTouchDataCallback
import com.tencent.portfolio.hkwarrants.MaxHeightScrollView
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.social.common.SocialKeyWordsSpan
import com.tencent.portfolio.stockdetails.historybigevent.data.BigEventBean
import com.tencent.portfolio.stockdetails.historybigevent.data.HistoryBigEventCache
import com.tencent.portfolio.stockdetails.historybigevent.data.HistoryBigEventItem
import com.tencent.portfolio.stockdetails.historybigevent.data.HistoryBigEventPopupCache
import com.tencent.portfolio.stockdetails.historybigevent.data.HistoryBigEventResp
import com.tencent.portfolio.stockdetails.historybigevent.data.PromotionBean
import com.tencent.portfolio.stockdetails.historybigevent.request.HistoryBigEventCallCenter
import com.tencent.portfolio.stockdetails.historybigevent.request.HistoryBigEventCallback
import com.tencent.portfolio.stockpage.data.StockGraphType
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.utils.ReflectHelper
import com.tencent.portfolio.utils.TPActivityCheck
import com.tencent.portfolio.widget.JustifyGGTextView
import com.tencent.portfolio.widget.OrientationDetectPopupWindow
import com.tencent.sd.core.model.WebPageBean
import java.io.Serializable
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Acts as the chart's touch-data listener and as the callback for event requests, so both chart
 * touches and network replies drive the same cache lookup and UI update.
 */
class HistoryBigEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0): LinearLayout(context, attrs, defStyle, defStyleRes), VerticalTouchDataCallback, HistoryBigEventCallback {

    /**
     * 对应的VerticalGraphTouch
     */
    var touchView: VerticalGraphTouch? = null

    /**
     * Stock of the latest accepted touch; click reporting, popups and request completion all read
     * it, and most paths return early while it is null.
     */
    private var mBsd: BaseStockData? = null

    /**
     * A view whose alpha is set by the current skin in changeTopShadowAlpha.
     */
    private var topShadow: View

    private var dateTv: DesignSpecificationTextView

    private var contentTv: DesignSpecificationTextView

    /**
     * Handle of the only request this view tracks; each new fetch cancels the previous handle
     * before storing the new one.
     */
    private var reqHandle = 0

    init {
        orientation = VERTICAL
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.stockdetail_history_bigevent_view, this, true)
        topShadow = rootView.findViewById(R.id.top_shadow)
        dateTv = rootView.findViewById(R.id.event_date)
        contentTv = rootView.findViewById(R.id.event_content)

        // The click acts on curItem, not on what is shown, so it does nothing while the touched
        // day has no cached item yet.
        setOnClickListener {
            curItem ?.let {
                onViewClick(context, it)
                MDMG.getBossReportComponent().reportAction("news.geguye.kline_history_news_click", "stockid", mBsd?.stockCodeStr ?: "")
            }
        }

        // Set once here, because the skin may already be in effect before any theme update
        // arrives.
        changeTopShadowAlpha()
    }

    /**
     * Must be called on skin changes, since the shadow alpha is not recomputed anywhere else.
     */
    fun onThemeUpdate() {
        changeTopShadowAlpha()
    }

    override fun enterTouchMode() {}

    /**
     * Resets the paired chart touch view, if one has been set, so that its crosshair state matches
     * this view.
     */
    fun cancelTouchMode() {
        touchView ?.resetState()
    }

    private fun changeTopShadowAlpha() {
        // White skin gets a faint shadow (0.05); every other skin gets 0.6.
        if ("skin_state_white" == SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)) {
            topShadow.alpha = 0.05f
        } else {
            topShadow.alpha = 0.6f
        }
    }

    /**
     * News takes precedence: an item that has both news and an event opens only the news.
     */
    private fun onViewClick(context: Context, item: HistoryBigEventItem) {
        item.news?.let {
            onNewsClick(it)
            return
        }

        item.event?.let {
            onEventClick(context, it)
        }
    }

    /**
     * Chooses the target page from jumpType; values other than 2, 5, 6, 7, 9, 10 and 11 do nothing
     * on click.
     */
    private fun onNewsClick(newsItem: PromotionBean) {
        val bundle = Bundle()
        when (newsItem.jumpType) {
            // Types 2 and 5 differ only in the fixed app id and in which URL helper builds the
            // router path from the news id.
            2 -> {
                    bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"))
                    bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(newsItem.id) + SHYUrlConstant.pathnameSuffix())
                    RouterFactory.getInstance().jumpToSchemeWithCodes(
                        getContext(),
                        "qqstock://SHY",
                        bundle,
                        102,
                        101
                    )
            }
            5 -> {
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"))
                    bundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu")
                    bundle.putString("shyRouterUrl", SHYUrlConstant.indexUrl(newsItem.id) + SHYUrlConstant.pathnameSuffix())
                    RouterFactory.getInstance().jumpToSchemeWithCodes(
                        getContext(),
                        "qqstock://SHY",
                        bundle,
                        102,
                        101
                    )
            }
            // Types 6, 7, 9 and 11 serialise a WebPageBean to JSON and URL-encode it into the info
            // query parameter; only the key, nav, colour and title options and the parameter name
            // for the id change.
            6 -> {
                    val pageBean = WebPageBean()
                    pageBean.p_key = "videoRelated"
                    pageBean.p_statusBarColor = "#000000"
                    pageBean.p_showNav = true
                    pageBean.p_preferredThemeStyle = "light"
                    pageBean.p_param = HashMap()
                    pageBean.p_param!!["news_id"] = newsItem.id
                    RouterFactory.getInstance().jumpToScheme(
                        getContext(),
                        "qqstock://Hippy?info=" + RouterUtil.encode(pageBean.toJson())
                    )
            }
            7 -> {
                    val pageBean = WebPageBean()
                    pageBean.p_key = "live"
                    pageBean.p_showNav = false
                    pageBean.p_param = HashMap()
                    pageBean.p_param!!["live_news_id"] = newsItem.id
                    //跳转到直播页，另外传参数给hippy空壳
                    RouterFactory.getInstance().jumpToScheme(
                        getContext(),
                        "qqstock://Hippy?info=" + RouterUtil.encode(pageBean.toJson())
                    )
            }
            9 -> {
                    val pageBean = WebPageBean()
                    pageBean.p_key = "liveSubject"
                    pageBean.p_showNav = true
                    pageBean.p_title = newsItem.title
                    pageBean.p_param = HashMap()
                    pageBean.p_param!!["live_news_id"] = newsItem.id
                    //跳转到直播专题页，另外传参数给hippy空壳
                    RouterFactory.getInstance().jumpToScheme(
                        getContext(),
                        "qqstock://Hippy?info=" + RouterUtil.encode(pageBean.toJson())
                    )
            }
            // Unlike the other cases, this JSON is built by hand, so the id and publishTime are
            // inserted without any escaping.
            10 -> {
                    //live-combine
                    RouterFactory.getInstance().jumpToScheme(
                        getContext(),
                        "qqstock://SHY?info=" + RouterUtil.encode("{\"p_key\":\"com.tencent.shy.live_combine\",\"p_url\":\"live-combine?id=" + newsItem.id + "&date=" + newsItem.publishTime + "\"}")
                    )
            }
            11 -> {
                    val pageBean = WebPageBean()
                    pageBean.p_key = "videoShortform"
                    pageBean.p_showNav = false
                    pageBean.p_statusBarColor = "#000000"
                    pageBean.p_preferredThemeStyle = "light"
                    pageBean.p_param = HashMap()
                    pageBean.p_param!!["live_news_id"] = newsItem.id
                    //跳转到短视频页，另外传参数给hippy空壳
                    RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://Hippy?info=" + RouterUtil.encode(pageBean.toJson()))
            }
        }
    }

    private fun onEventClick(context: Context, eventItem: BigEventBean) {
        showBigEventPopUpWindow(context, eventItem)
    }

    /**
     * The non-null assertions rely on isNews and isEvent meaning the matching field is set; an
     * item that is neither hides the view with a fade.
     */
    private fun updateUI(dateStr: String, data: HistoryBigEventItem) {
        dateTv.text = dateStr

        if (data.isNews()) {
            data.news!!.let {
                updateNewsTitle(it)
            }
        } else if (data.isEvent()) {
            data.event!!.let {
                updateEventTitle(it)
            }
        } else {
            hideEventView()
        }
    }

    private fun updateNewsTitle(newsItem: PromotionBean) {
        contentTv.text = newsItem.title
    }

    private fun updateEventTitle(eventItem: BigEventBean) {
        // Events show as "title | desc", so a null field appears as the text "null".
        contentTv.text = "${eventItem.title} | ${eventItem.desc}"
    }

    /**
     * Entry point for every crosshair move; nothing happens while the history-event feature is not
     * shown on the stock page.
     */
    override fun currentTouchedItem(graphData: Any?, index: Int, stockGraphType: Int) {
        if (!StockPageRunningStatus.getInstance().isHistoryBigEventShown()) {
            return
        }
        // Cleared on every touch, so the show report in checkHistoryBigEventLocal depends on
        // whether the view was visible rather than on an earlier report.
        showEventReported = false

        if (graphData is GKlinesData && StockGraphType.isKline(stockGraphType)) { //K线的十字星
            val gKlinesData = graphData

            val beginIndex = gKlinesData.klines.currentIndex() // 第一个有效数据index
            val endIndex = gKlinesData.klines.endIndex()
            // Indexes up to and including beginIndex, and any past endIndex, are ignored without
            // hiding the view, so it keeps showing the last accepted day.
            if (index < beginIndex + 1 || index > endIndex) {
                return
            }
            val stockKChartData = gKlinesData.klines.get(index) ?: return
            // The check runs before mBsd and mTouchedDateStr are updated below, so on a cache hit
            // it sees the stock from the previous touch.
            checkHistoryBigEvent(gKlinesData.stockData, stockKChartData.yearKey.toInt(), stockKChartData.monthKey.toInt(), stockKChartData.dayKey.toInt())

            // Stored so the request callback can re-check whichever day is touched when the reply
            // arrives, which may differ from the requested day.
            mTouchedDateStr = toDateStr(stockKChartData.yearKey.toInt(), stockKChartData.monthKey.toInt(), stockKChartData.dayKey.toInt())
            mBsd = gKlinesData.stockData
        } else {
            // Touches on non-K-line charts, or with other data, fade the view out.
            hideEventView()
        }
    }

    private fun checkHistoryBigEvent(bsd: BaseStockData, year: Int, month: Int, day: Int) {
        val dateStr = toDateStr(year, month, day)

        // curItem is replaced even on a miss, so a click between the request and its reply does
        // nothing.
        val cachedItem = HistoryBigEventCache.getObject(bsd.stockCodeStr, dateStr) as HistoryBigEventItem?
        curItem = cachedItem
        if (cachedItem == null) {
            // Builds the request window, for example a touch on 2020-03-15 gives start 2019-12-06
            // and end 2020-06-23. An end that is not before the current time is clamped to today,
            // so future days are never requested.
            val qYTime = Calendar.getInstance(Locale.CHINA)
            // Calendar months are zero-based, hence month - 1; the time of day stays at the
            // current time.
            qYTime.set(year, month - 1, day)
            val qStartTime = qYTime.clone() as Calendar
            qStartTime.add(Calendar.DAY_OF_YEAR, -100)
            val qStartTimeStr = toDateStr(qStartTime)
            var qEndTime = qYTime.clone() as Calendar
            qEndTime.add(Calendar.DAY_OF_YEAR, 100)
            if (!qEndTime.before(Calendar.getInstance(Locale.CHINA))) {
                qEndTime = Calendar.getInstance(Locale.CHINA)
            }
            val qEndTimeStr = toDateStr(qEndTime)

            // Only one fetch is in flight: a fast sweep across uncached days cancels each earlier
            // request.
            HistoryBigEventCallCenter.cancelRequest(reqHandle)
            reqHandle = HistoryBigEventCallCenter.requestHistoryBigEvent(bsd, dateStr, qStartTimeStr, qEndTimeStr, this)
        } else {
            checkHistoryBigEventLocal(dateStr, cachedItem)
        }
    }

    /**
     * Re-check used after a reply. It does nothing if the day is still not cached, and it fills
     * curItem only when a touch left it empty, so clicks work once data arrives.
     */
    private fun checkHistoryBigEventLocal(bsd: BaseStockData, dateStr: String) {
        (HistoryBigEventCache.getObject(bsd.stockCodeStr, dateStr) as HistoryBigEventItem?) ?. let {
            if (curItem == null) {
                curItem = it
            }
            checkHistoryBigEventLocal(dateStr, it)
        }
    }

    /**
     * Last touched day, in "yyyy-MM-dd" form; exitTouchMode overwrites it.
     */
    private var mTouchedDateStr: String? = null

    /**
     * Day of the last show report; used with showEventReported to limit duplicate reports.
     */
    private var showEventReportDateStr = ""
    private var showEventReported = false
    /**
     * Renders a cached item. No-event placeholders fade the view out; real items cancel any
     * running fade, so a view that is fading stays visible with its new text.
     */
    private fun checkHistoryBigEventLocal(dateStr: String, bigEvent: HistoryBigEventItem) {
        if (mBsd == null) {
            return
        }
        if (bigEvent.noEvent()) {
            hideEventView()
        } else {
            fadeAnim?.cancel()
            // The layout broadcast and the show report happen only while the view is not visible;
            // this method itself never sets the view visible.
            if (visibility != View.VISIBLE) {
                Intent("layout_history_bigevent_view").apply {
                    putExtra("stockcode", mBsd?.stockCodeStr)
                }.run {
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(this)
                }

                if (!showEventReported || dateStr != showEventReportDateStr) {
                    showEventReported = true
                    showEventReportDateStr = dateStr
                    MDMG.getBossReportComponent().reportAction("news.geguye.kline_history_news_show", "stockid", mBsd?.stockCodeStr ?: "")
                }
            }

            // Text is updated in both branches, including when the view was already visible.
            updateUI(dateStr, bigEvent)
        }
    }

    private var curItem: HistoryBigEventItem? = null

    private fun toDateStr(year: Int, month: Int, day: Int): String {
        // Zero-padded so that strings match the cache keys and the fixed substrings parsed in the
        // request callback, for example (2020, 3, 5) gives "2020-03-05".
        return String.format("%04d-%02d-%02d", year, month, day)
    }

    private fun toDateStr(calendar: Calendar): String {
        // Adds one to the zero-based Calendar month, so it is the inverse of the month - 1 used
        // when building the window.
        return toDateStr(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(
                Calendar.DAY_OF_MONTH))
    }

    /**
     * Leaving touch mode hides the view at once, without the fade, so the alpha listener does not
     * run.
     */
    override fun exitTouchMode(graphData: Any?, stockGraphType: Int) {
        mTouchedDateStr = ""
        hideEventView(false)
    }

    /**
     * The one fade-out in progress, kept so that a show can cancel it.
     */
    private var fadeAnim: ObjectAnimator? = null

    /**
     * Hiding a view that is already not visible does nothing in either mode.
     */
    private fun hideEventView(withAnim: Boolean) {
        if (visibility == View.VISIBLE) {
            if (withAnim) {
                // The fade sets GONE when it ends and restores alpha to 1; a show during the fade
                // cancels it and keeps the view visible. A fade already running is not restarted,
                // so that cancel reaches the only one.
                if (fadeAnim?.isRunning == true) {
                    return
                }
                val alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
                alpha.duration = 250

                alpha.addListener(object : AnimatorListenerAdapter() {
                    private var canceled = false

                    override fun onAnimationCancel(animation: Animator) {
                        canceled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!canceled) {
                            this@HistoryBigEventView.visibility = View.GONE
                        }
                        this@HistoryBigEventView.alpha = 1.0f
                    }
                })
                fadeAnim = alpha
                alpha.start()
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Default hide used by touch and render paths; it fades.
     */
    private fun hideEventView() {
        hideEventView(true)
    }

    /**
     * Replies with a null body, a nonzero code or no event list are dropped without caching, so
     * the same day will be requested again on the next touch.
     */
    override fun onRequestHistoryBigEventComplete(resp: HistoryBigEventResp?, dateStr: String, startDate: String, endDate: String) {
        val data = resp?.data
        if (resp == null || resp.code != 0 || data == null) {
            return
        }
        val historyEventList = data.historyEventList ?: return
        // A reply that arrives while mBsd is null is not cached at all.
        val bsd = mBsd ?: return
        val stockCode = bsd.stockCodeStr

        for (item in historyEventList) {
            // Items without a date are skipped; no-event items are skipped here and come back as
            // placeholders in the fill loop below.
            var date = item.date ?: continue
            if (item.noEvent()) {
                continue
            }
            // Keeps only the first 10 characters, the "yyyy-MM-dd" part, so a date that carries a
            // time still matches the keys built by toDateStr.
            if (date.length > 10) {
                date = date.substring(0, 10)
                item.date = date
            }
            HistoryBigEventCache.putObject(stockCode, date, item)
        }

        // Parses the window bounds from the fixed positions of "yyyy-MM-dd"; other layouts would
        // break these substrings.
        val startQCal = Calendar.getInstance(Locale.CHINA)
        startQCal.set(startDate.substring(0, 4).toInt(), startDate.substring(5, 7).toInt() - 1,
            startDate.substring(8, 10).toInt())
        val endQCal = Calendar.getInstance(Locale.CHINA)
        endQCal.set(endDate.substring(0, 4).toInt(), endDate.substring(5, 7).toInt() - 1,
            endDate.substring(8, 10).toInt())

        // Marks every day in the window that has no real item as no-event, so later touches on
        // those days hit the cache instead of requesting again. The 201-day cap matches a full
        // ±100-day window; a shorter window ends the loop first.
        var i = 0
        while (startQCal <= endQCal && i < 201) {

            val _d = String.format("%04d-%02d-%02d", startQCal[Calendar.YEAR],
                startQCal[Calendar.MONTH] + 1, startQCal[Calendar.DAY_OF_MONTH])
            if (!HistoryBigEventCache.contains(stockCode, _d)) {
                HistoryBigEventCache.putObject(stockCode, _d, HistoryBigEventItem.newNoEventObj(_d))
            }
            startQCal.add(Calendar.DAY_OF_YEAR, 1)
            i++
        }

        // Re-renders the day touched now, not dateStr, because the crosshair may have moved while
        // the request ran.
        mBsd ?. let { bsd ->
            mTouchedDateStr ?. let { touched ->
                checkHistoryBigEventLocal(bsd, touched)
            }
        }
    }

    /**
     * Failures are neither cached nor shown, so the day stays uncached and will be fetched again.
     */
    override fun onRequestHistoryBigEventFailed(connectionErr: Int, dataErr: Int) {}

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Hiding the view also dismisses its popup, which runs the popup's dismiss listener.
        if (visibility != View.VISIBLE) {
            if (mBigEventPopup != null && mBigEventPopup!!.isShowing) {
                mBigEventPopup!!.dismiss()
            }
        }
    }

    /**
     * Should be called when the owner is destroyed, to cancel the request still tracked by
     * reqHandle.
     */
    fun onDestroy() {
        HistoryBigEventCallCenter.cancelRequest(reqHandle)
    }

    /**
     * Last popup shown; used to dismiss it on hide and from the "32" detail link.
     */
    private var mBigEventPopup: OrientationDetectPopupWindow? = null
    private fun showBigEventPopUpWindow(context: Context, bigEventBean: BigEventBean) {
        if (mBsd == null) {
            return
        }
        // Requires an Activity context; the decor view is the measure bound and the parent passed
        // to inflate.
        val parent = (context as Activity).window.decorView as ViewGroup

        val popupView = LayoutInflater.from(context).inflate(R.layout.history_bigevent_popup_window, parent, false)
        val scrollView = popupView.findViewById<MaxHeightScrollView>(R.id.scroll_view)
        val triangleTopUpIv = popupView.findViewById<ImageView>(R.id.top_triangle_up)
        val triangleBottomDownIv = popupView.findViewById<ImageView>(R.id.bottom_triangle_down)

        val contentLayout = popupView.findViewById<LinearLayout>(R.id.scroll_content_layout)

        // Caps the scroll area at half the screen minus 160 px minus 70 dp, for example 2000 px
        // high at density 3 gives 1000 - 160 - 210 = 630 px.
        scrollView.setMaxHeight(
                JarEnv.sScreenHeight.toInt() / 2 - 160 - JarEnv.dip2px(context, 70f))

        // Only one item is added, so the popup always holds just this event.
        val itemView = LayoutInflater.from(context).inflate(R.layout.history_bigevent_popup_item_layout, null)

        val itemTitleLayout = itemView.findViewById<RelativeLayout>(R.id.item_title_layout)
        val lp = itemTitleLayout.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = JarEnv.dip2px(context, 20f)
        itemTitleLayout.layoutParams = lp

        val titleTv = itemView.findViewById<TextView>(R.id.big_event_title)
        val contentTv = itemView.findViewById<JustifyGGTextView>(R.id.item_content)

        titleTv.text = bigEventBean.title
        val content = bigEventBean.desc
        content ?.let {
            // Branches are tried in order: a notice id, then a research id, then types "15", "19"
            // and "32". The first match wins, and any other item shows plain text.
            when {
                !TextUtils.isEmpty(bigEventBean.noticeId) -> {
                    //公告
                    val spanText = SpannableString(it + "【查看公告】")
                    // The span covers only the appended suffix, from desc's length to the end,
                    // while the whole item row handles the click.
                    spanText.setSpan(SocialKeyWordsSpan("【查看公告】", 600f), it.length, spanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    contentTv.text = spanText
                    itemView.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"))
                        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(bigEventBean.noticeId) + SHYUrlConstant.pathnameSuffix())
                        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://SHY", bundle, 102, 101)
                    }
                }
                //研报
                !TextUtils.isEmpty(bigEventBean.researchId) -> {
                    val spanText = SpannableString(it + "【查看研报】")
                    spanText.setSpan(SocialKeyWordsSpan("【查看研报】", 600f), it.length, spanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    contentTv.text = spanText
                    itemView.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"))
                        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(bigEventBean.researchId) + SHYUrlConstant.pathnameSuffix())
                        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://SHY", bundle, 102, 101)
                    }
                }
                "15" == bigEventBean.type -> {
                    val spanText = SpannableString(it + "【查看详情】")
                    spanText.setSpan(SocialKeyWordsSpan("【查看详情】", 600f), it.length, spanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    contentTv.text = spanText
                    itemView.setOnClickListener {
                        val bundle = Bundle()
                        // Passes mStockCode.toString(7) as the stock code; the non-null assertion
                        // holds because the method returned earlier on a null mBsd.
                        bundle.putString("stockcode", mBsd!!.mStockCode.toString(7))
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CompanyExecutives", bundle)
                    }
                }
                "19" == bigEventBean.type -> {
                    val spanText = SpannableString(it)
                    if (!TextUtils.isEmpty(bigEventBean.detail)) {
                        // The link covers the text strictly between the first opening and first
                        // closing curly quote, without the quotes themselves. No span is added if
                        // either quote is missing.
                        val indexStart = it.indexOf("“")
                        val indexEnd = it.indexOf("”")
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                //点击个股文字，进入详情
                                val bsd = BaseStockData()
                                // The target stock is built from detail, and it opens only when
                                // the lookup reports result code 0.
                                bsd.mStockCode = StockCode(bigEventBean.detail)
                                val component = MDMG.getComponent(ISmartBoxComponent::class.java) as ISmartBoxComponent
                                component.queryBaseStockData(bsd) { resultCode, stockData ->
                                    if (resultCode == 0) {
                                        val bundle = Bundle()
                                        val dataList = ArrayList<BaseStockData?>()
                                        dataList.add(stockData)
                                        bundle.putSerializable("simpledatalist", dataList as Serializable)
                                        bundle.putInt("current", 0)
                                        RouterFactory.getInstance().jumpToSchemeWithBundle(
                                            context,
                                            "qqstock://StockDetail?",
                                            bundle
                                        )
                                    }
                                }
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = SkinResourcesUtils.getColor(
                                        R.color.stockdetail_section_gonggao_bigevent_special_content_textcolor)
                                //去掉下划线
                                ds.isUnderlineText = false
                            }
                        }
                        if (indexStart != -1 && indexEnd != -1) {
                            spanText.setSpan(clickableSpan, indexStart + 1, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
                    // highlight hides the tap background.
                    contentTv.setShowAsNormalTextView(true)
                    contentTv.text = spanText
                    contentTv.movementMethod = LinkMovementMethod.getInstance()
                    contentTv.highlightColor = 0x00000000
                }
                "32" == bigEventBean.type -> {
                    // KCB stocks in this group get plain text with no link.
                    if (!mBsd!!.isHSGP_A_KCB) {
                        val spanText = SpannableString("$it【查看详情】")
                        spanText.setSpan(SocialKeyWordsSpan("【查看详情】", 600f), it.length, spanText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        contentTv.text = spanText
                        itemView.setOnClickListener {
                            mBigEventPopup?.dismiss()
                            // Compares the simple class name of the context and calls the method
                            // by reflection, so renaming either the activity or the method
                            // silently disables this link.
                            if ("StockDetailsActivity" == context.javaClass.simpleName) {
                                ReflectHelper.invokeMethod(context, "locationToSection1Provider", arrayOf(BaseStockData::class.java, String::class.java, String::class.java),
                                        arrayOf(mBsd!!, "扫雷", ""))
                            }
                        }
                    } else {
                        contentTv.text = it
                    }
                }
                else -> {
                    contentTv.text = it
                }
            }
        } ?: run {
            // A null desc leaves the content empty, while the title still shows.
            contentTv.text = ""
        }
        contentLayout.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Measures with the same width the popup uses below, so measuredHeight matches what will
        // be shown.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(JarEnv.sScreenWidth.toInt() - JarEnv.dip2px(context, 30f), View.MeasureSpec.EXACTLY)
        val desiredHeight = View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST)
        popupView.measure(desiredWidth, desiredHeight)
        var showUnder = 0

        if (popupView.measuredHeight > 0) {
            val popupHeight = popupView.measuredHeight//popupWindow的高度
            val location = IntArray(2)
            this.getLocationOnScreen(location)

            val yPos = location[1]// 距屏幕顶部的距离
            // If the space from this view's top to the bottom of the screen is at most the popup
            // height, the popup goes above with the bottom arrow; otherwise it drops below with
            // the top arrow. A zero measured height falls back to showing below.
            if (JarEnv.sScreenHeight.toInt() - yPos <= popupHeight) { // 如果下方的空间比较小
                showUnder = 0
                triangleTopUpIv.visibility = View.GONE
                triangleBottomDownIv.visibility = View.VISIBLE
            } else {
                showUnder = 1
                triangleTopUpIv.visibility = View.VISIBLE
                triangleBottomDownIv.visibility = View.GONE
            }
        } else {
            showUnder = 1
            triangleTopUpIv.visibility = View.VISIBLE
            triangleBottomDownIv.visibility = View.GONE
        }

        val popup = OrientationDetectPopupWindow()
        popup.contentView = popupView
        popup.width = JarEnv.sScreenWidth.toInt() - JarEnv.dip2px(context, 30f)
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT

        popup.isOutsideTouchable = true
        // Focusable and outside-touchable, so a tap outside dismisses the popup.
        popup.isFocusable = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popup.setBackgroundDrawable(BitmapDrawable())
        }
        // Dismissing undoes the dim, clears the shared popup flag and broadcasts a cancel of the
        // touch state for this stock code.
        popup.setOnDismissListener {
            changeWindowAlpha(1f)
            HistoryBigEventPopupCache.setPopupShowing(false)
            val cancelIntent = Intent("history_bigevent_cancel_touch_state")
            cancelIntent.putExtra("stockcode", mBsd!!.stockCodeStr)
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(cancelIntent)
        }
        changeWindowAlpha(0.5f)

        //popupWindow与手指距离
        val shouldModifyOffset = shouldPopUpWindowMoveUp()
        val verticalGap = if (shouldModifyOffset) 32 else 0
        if (showUnder == 1) {
            popup.showAsDropDown(
                    this, JarEnv.dip2px(context, 15f),
                    -JarEnv.dip2px(context, (17 + verticalGap).toFloat()))
        } else {
            val location = IntArray(2)
            this.getLocationOnScreen(location)
            // Above placement: the popup's bottom sits 14 dp below this view's top, so the down
            // arrow overlaps the view.
            popup.showAtLocation(this, Gravity.NO_GRAVITY,
                    JarEnv.dip2px(context, 15f),
                    location[1] - popupView.measuredHeight + JarEnv.dip2px(context, 14f))
        }

        // The flag and reference are set after showing; the dismiss listener resets the flag.
        HistoryBigEventPopupCache.setPopupShowing(true)
        mBigEventPopup = popup
    }

    private fun changeWindowAlpha(alpha: Float) {
        // Dims the whole activity window; 1f also clears FLAG_DIM_BEHIND so the window looks
        // normal again after dismissal.
        if (!TPActivityCheck.isActivityInvalid(context)) {
            val lp = (context as Activity).window.attributes
            lp.alpha = alpha
            if (alpha == 1f) {
                (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            (context as Activity).window.attributes = lp
        }
    }

    /**
     * Always false.
     */
    private fun shouldPopUpWindowMoveUp(): Boolean {
        return false
    }


}
