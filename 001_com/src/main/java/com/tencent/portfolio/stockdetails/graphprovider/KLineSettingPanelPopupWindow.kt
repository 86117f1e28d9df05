/*
 * Builds and runs a bottom popup of K-line chart settings for the stock detail page, shown over
 * the host activity's decor view. The constructor inflates and measures the layout, and initViews
 * reads each option from the StockPageRunningStatus singleton, paints the controls and wires
 * listeners that write changes back to it. After a change, the current StockDetailsFragment is
 * asked either to redraw or to reload graph data. Entry, swipe and exit motion all move
 * contentViewGroup by translationY while changeWindowAlpha dims the activity window between 0.5
 * and 1. MA edits are stored locally while the panel is open and uploaded once when dismiss runs;
 * callers create the window, then call showPopupWindow.
 */
package com.tencent.portfolio.stockdetails.graphprovider

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.funcshymodule.utils.SHYUrlConstant
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.foundation.JarEnv
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.floatoperation.AdBubbleId
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr
import com.tencent.portfolio.groups.util.GroupJumpPageUtils
import com.tencent.portfolio.settings.kline.IndicatorListAdapter
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.IStockDetailsOp
import com.tencent.portfolio.stockdetails.StockDetailsActivity
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.stockpage.data.StockGraphType
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.utils.GlobalCacheServiceImpl
import com.tencent.portfolio.utils.ResourceUtil
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.OrientationDetectPopupWindow
import com.tencent.portfolio.widget.widget.TPSeekBar
import com.tencent.sd.core.model.WebPageBean

import java.util.HashMap

/** K线设置面板弹窗，布局为kline_popup_setting_panel_layout.xml */
class KLineSettingPanelPopupWindow(
    val context: Activity,
    val type: Int, // K 线类型
    val baseStockData: BaseStockData? // 进入详情传递的stockData
) : OrientationDetectPopupWindow() {
    private var addMyStockStatus = false // 添加自选股
    private var companyBigEventStatus = false // 公司大事
    private var tiaokaiStatus = false // 跳空缺口
    private var zxjStatus = false // 最新价
    private var noticeStatus = false // 提醒价
    private var showSectionZdfEntry = false // 涨跌幅统计入口
    private var curSelectedLabelIndex = 0 // MA颜色选择指标下标 0-> 默认MAOne
    /**
     * Visibility flag for each of the ten MA lines, indexed like maValueArray and
     * maLabelViewArray. The literal defaults are replaced from StockPageRunningStatus in initViews
     * before any listener can read them.
     */
    private val maShowableArray = booleanArrayOf(true, true, true, true, false, false, false, false, false, false)
    /**
     * Period of each MA line, with index 0 being the first line. It is overwritten from stored
     * settings in initViews, then changed by the seek bar and the plus and minus buttons for the
     * label at curSelectedLabelIndex.
     */
    private val maValueArray = intArrayOf(5, 10, 20, 30, 60, 120, 250, 1, 1, 1)
    /**
     * Filled with the ten label views in initViews. Later code unwraps entries with !!, so every
     * slot must be set before updateMaLabelArea or a label click runs.
     */
    private val maLabelViewArray = arrayOfNulls<TextView>(10) // MA指标
    /**
     * Local mirror of the Jetton view state. It is seeded from JettonViewStatus.isNewTipsShown and
     * flipped on each tap before the fragment is asked to toggle its view.
     */
    private var arrangeStatus = false // 排列分布开关
    /**
     * Switch text that always describes the currently selected MA label, not a fixed line;
     * updateMaLabelArea repaints it on every MA change.
     */
    private lateinit var maShowableText // MA显示隐藏文案
            : TextView
    private lateinit var maShowableIcon // MA显示隐藏Icon
            : ImageView
    /**
     * Its progress is the period of the selected label. It is both written by code (label switch,
     * plus, minus) and read back, so its range bounds every period the panel can store.
     */
    private lateinit var maSeekBar // MA指标设置seekBar
            : TPSeekBar
    /**
     * Becomes true once any MA setter of StockPageRunningStatus reports a change and is never
     * reset in this instance. syncMaSettingToServer reads it to decide whether to upload.
     */
    private var maSettingChanged = false
    /**
     * Shared by the entry animation and both swipe-release animations. innerAnimateLogic cancels a
     * running one before replacing it, so only one of them moves the panel at a time.
     */
    private var commonAnimator: ValueAnimator? = null

    /**
     * Exit animation, kept in a field so a second dismiss call can see that one is already
     * running.
     */
    private var dismissAnimator: ValueAnimator? = null
    /**
     * Inflated root of the panel. A translationY of 0 means fully shown, and a value equal to
     * contentViewGroupHeight means pushed one full height down, off its place.
     */
    private var contentViewGroup: ViewGroup
    /**
     * Its screen bounds define the strip where a touch may not start a swipe, so dragging the
     * slider never drags the panel.
     */
    private lateinit var seekBarLayout // SeekBar父布局

            : LinearLayout
    /**
     * Host window root. The panel is inflated against it, measured with its height as the upper
     * bound and shown at its bottom.
     */
    private val decorView // 窗口根布局
            : ViewGroup = context.window.decorView as ViewGroup


    // SeekBar父布局顶部在屏幕上的Y坐标
    private var seekBarLayoutTopLocationOnScreen = -1f

    // SeekBar父布局底部在屏幕上的Y坐标
    private var seekBarLayoutBottomLocationOnScreen = -1f
    /**
     * Height measured in init and copied here by showPopupWindow. While it stays at or below 0, no
     * entry animation runs, swipe handling in the touch interceptor is off and dismiss closes
     * without animating.
     */
    private var contentViewGroupHeight = -1

    // 触摸区域半径(用于判断触摸时滑动的距离)
    private val touchSlop = JarEnv.dip2px(context, 4f)
    /**
     * Reset to -1 on every down and set only when the touch starts outside the seek bar strip, so
     * the MOVE and UP branches ignore gestures that begin on the slider.
     */
    private var touchY = -1f // ACTION_DOWN y

    // 正常关闭
    private var isNormalClose = true
    /**
     * Finishes a swipe that passed the close threshold by sliding the panel the rest of the way
     * down while window alpha returns to 1, then dismissing. isNormalClose is cleared first so
     * that the dismiss fired at the end skips its own exit animation and closes at once. For
     * example, released at translationY 300 on a 900 px panel, it animates 300 to 900, then
     * closes. Nothing happens when translationY is already 0 or at least the panel height.
     */
    private fun animateToCollapseTouchUp() {
        // 定义开始的值
        val startY = contentViewGroup.translationY
        // Alpha starts from the host window's current value, so the dimming continues from
        // wherever the drag left it instead of jumping.
        val startAlpha = context.window.attributes.alpha
        // 完全收起
        if (startY.toInt() == 0) {
            return
        }
        if (contentViewGroupHeight > startY) {
            isNormalClose = false
            innerAnimateLogic(startY, contentViewGroupHeight.toFloat(), startAlpha, 1.0f, true)
        }
    }

    /**
     * Springs the panel back to fully open after a short swipe, animating translationY to 0 and
     * window alpha back to 0.5 without dismissing. Returns early when the panel is already at 0.
     */
    private fun animateToExpandTouchUp() {
        // 定义开始的值
        val startY = contentViewGroup.translationY
        val startAlpha = context.window.attributes.alpha
        // 完全展开
        if (startY.toInt() == 0) {
            return
        }
        innerAnimateLogic(startY, 0f, startAlpha, 0.5f, false)
    }


    /**
     * Drives translationY from startY to endY and the activity window alpha from startAlpha to
     * endAlpha with one 0-to-1 ValueAnimator at its default duration. Each frame maps the animated
     * fraction linearly with FloatEvaluator, so position and alpha stay in step. With autoDismiss
     * set, dismiss is called from onAnimationEnd, which ValueAnimator also calls after a cancel.
     */
    private fun innerAnimateLogic(
        startY: Float,
        endY: Float,
        startAlpha: Float,
        endAlpha: Float,
        autoDismiss: Boolean
    ) {
        // Cancelling first keeps two animators from writing translationY and alpha on alternating
        // frames.
        if (commonAnimator?.isRunning == true) {
            commonAnimator?.cancel()
        }
        val mEvaluator = FloatEvaluator()
        commonAnimator = ValueAnimator.ofFloat(0f, 1f)
        commonAnimator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val fraction = valueAnimator.animatedFraction
            val animateY = mEvaluator.evaluate(fraction, startY, endY)
            val animateAlpha = mEvaluator.evaluate(fraction, startAlpha, endAlpha)
            changeWindowAlpha(animateAlpha)
            contentViewGroup.translationY = animateY
        })
        if (autoDismiss) {
            commonAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    dismiss()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        commonAnimator?.start()
    }

    private fun initViews(contentView: View) {
        // 点击面板外的区域关闭
        contentView.findViewById<View>(R.id.kline_root_layout).setOnClickListener {
            // Taps on the outer root close the panel. The empty listener on kline_view_layout
            // below consumes taps inside the panel so they stop there.
            dismiss()
        }
        // 拦截面板内的点击，避免关闭
        contentView.findViewById<View>(R.id.kline_view_layout).setOnClickListener {
        }

        // view find definition
        val closeBtn: IconfontTextView = contentView.findViewById(R.id.close_btn)
        val topNormalLayout: LinearLayout = contentView.findViewById(R.id.top_normal_layout)
        val aiDrawTitle: LinearLayout = contentView.findViewById(R.id.ai_draw_layout)
        val aiDrawImg: IconfontTextView = contentView.findViewById(R.id.ai_draw_icon)
        val aiDrawText: DesignSpecificationTextView = contentView.findViewById(R.id.ai_draw_text)
        val klinePlotting: LinearLayout = contentView.findViewById(R.id.draw_layout)
        val sectionEntry: LinearLayout = contentView.findViewById(R.id.section_stat_layout)
        val arrangeBtn: LinearLayout = contentView.findViewById(R.id.arrange_layout)
        val arrangeBtnImg: IconfontTextView = contentView.findViewById(R.id.arrange_icon)
        val arrangeBtnTxt: TextView = contentView.findViewById(R.id.arrange_text)

        // AI画线
        val topSpecialLayout: LinearLayout = contentView.findViewById(R.id.top_special_layout)
        val aiDrawVerticalLayout: LinearLayout = contentView.findViewById(R.id.ai_draw_selected_layout)
        val aiDrawVerticalImg: IconfontTextView = contentView.findViewById(R.id.ai_draw_selected_icon)
        val aiDrawVerticalText: DesignSpecificationTextView = contentView.findViewById(R.id.ai_draw_selected_text)
        val trendLine: LinearLayout = contentView.findViewById(R.id.trend_line_layout)
        val trendLineImg: ImageView = contentView.findViewById(R.id.trend_line_icon)
        val supportingPressureLines: LinearLayout = contentView.findViewById(R.id.support_pressure_layout)
        val supportingPressureLinesImg: ImageView = contentView.findViewById(R.id.support_pressure_icon)

        // Four zone-count buttons; the button at index i stands for a count of i + 1.
        val klinePlottingSettingBtnArray = arrayOfNulls<TextView>(4)
        klinePlottingSettingBtnArray[0] = contentView.findViewById(R.id.sub_zone_count_1)
        klinePlottingSettingBtnArray[1] = contentView.findViewById(R.id.sub_zone_count_2)
        klinePlottingSettingBtnArray[2] = contentView.findViewById(R.id.sub_zone_count_3)
        klinePlottingSettingBtnArray[3] = contentView.findViewById(R.id.sub_zone_count_4)
        // These four views drive HskLineMode: linearFuquan is mode 0, fuquanNormal mode 1,
        // fuquanPost mode 2, and fuquanHelp opens a help page.
        val fuquanHelp = contentView.findViewById<View>(R.id.fuquan_teach_tips) as TextView
        val linearFuquan = contentView.findViewById<View>(R.id.no_fq) as TextView
        val fuquanNormal = contentView.findViewById<View>(R.id.before_fq) as TextView
        val fuquanPost = contentView.findViewById<View>(R.id.after_fq) as TextView
        val addMyStock: LinearLayout = contentView.findViewById(R.id.add_mystock_layout)
        val addMystockCheckBoxBtnImg: ImageView = contentView.findViewById(R.id.add_mystock_icon)
        val addMystockCheckBoxBtnTxt: TextView = contentView.findViewById(R.id.add_mystock_text)
        val companyEvents: LinearLayout = contentView.findViewById(R.id.company_bigevent_layout)
        val companyCheckBoxBtnImg: ImageView = contentView.findViewById(R.id.company_bigevent_icon)
        val companyCheckBoxBtnTxt: TextView = contentView.findViewById(R.id.company_bigevent_text)
        val jumpInfoLayout: LinearLayout = contentView.findViewById(R.id.tiaokai_gap_layout)
        val jumpInfoButton: LinearLayout = contentView.findViewById(R.id.tiaokai_gap_area)
        val jumpCheckBoxBtnImg: ImageView = contentView.findViewById(R.id.tiaokai_gap_icon)
        val jumpCheckBoxBtnTxt: TextView = contentView.findViewById(R.id.tiaokai_gap_text)
        val jumpInfoHelp: TextView = contentView.findViewById(R.id.tiaokai_gap_tips)
        val highestPriceButton: LinearLayout = contentView.findViewById(R.id.zxj_layout)
        val highestPriceCheckBoxBtnImg: ImageView = contentView.findViewById(R.id.zxj_icon)
        val highestPriceCheckBoxBtnTxt: TextView = contentView.findViewById(R.id.zxj_text)
        val baojiaButton: LinearLayout = contentView.findViewById(R.id.notice_layout)
        val baojiaCheckBoxBtnImg: ImageView = contentView.findViewById(R.id.notice_icon)
        val baojiaCheckBoxBtnTxt: TextView = contentView.findViewById(R.id.notice_text)
        val sectionZdfButton: LinearLayout = contentView.findViewById(R.id.section_zdf_layout)
        val sectionZdfCheckBoxBtnImg: ImageView = contentView.findViewById(R.id.section_zdf_icon)
        val sectionZdfCheckBoxBtnTxt: TextView = contentView.findViewById(R.id.section_zdf_text)
        val axiangDuanxianBtn = contentView.findViewById<LinearLayout>(R.id.ma_indicator_title_area)
        // MA教程
        axiangDuanxianBtn.setOnClickListener {
            // Closes the panel first, then routes to the MA tutorial page 400 ms later with
            // request codes 102 and 101. The delay is longer than the default animator duration,
            // so the exit animation finishes before the next screen opens.
            dismiss()
            TPThreadService.getInst().postDelayed({
                val bundle = Bundle()
                bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
                bundle.putString(
                    "shyPageFrameUrl",
                    SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu")
                )
                bundle.putString(
                    "shyRouterUrl",
                    SHYUrlConstant.fullTeachUrl("SN20210106145122798a4f80") + SHYUrlConstant.pathnameSuffix()
                )
                RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://SHY", bundle, 102, 101)
            }, 400)
            // The click is reported right away, before the delayed jump runs.
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.kline_setting_pop_jiaocheng_entry_click")
        }
        val ma1Label: TextView = contentView.findViewById(R.id.ma_n1_label)
        val ma2Label: TextView = contentView.findViewById(R.id.ma_n2_label)
        val ma3Label: TextView = contentView.findViewById(R.id.ma_n3_label)
        val ma4Label: TextView = contentView.findViewById(R.id.ma_n4_label)
        val ma5Label: TextView = contentView.findViewById(R.id.ma_n5_label)
        val ma6Label: TextView = contentView.findViewById(R.id.ma_n6_label)
        val ma7Label: TextView = contentView.findViewById(R.id.ma_n7_label)
        val ma8Label: TextView = contentView.findViewById(R.id.ma_n8_label)
        val ma9Label: TextView = contentView.findViewById(R.id.ma_n9_label)
        val ma10Label: TextView = contentView.findViewById(R.id.ma_n10_label)
        // This switch toggles visibility of whichever MA label is selected, not of a fixed line.
        val maShowableBtn: LinearLayout = contentView.findViewById(R.id.ma_showable_layout)


        // These lateinit fields must be assigned here, before updateMaLabelArea, the MA listeners
        // or showPopupWindow touch them.
        maShowableIcon = contentView.findViewById(R.id.ma_showable_icon)
        maShowableText = contentView.findViewById(R.id.ma_showable_text)
        val minusBtn: ImageView = contentView.findViewById(R.id.minus_button)
        maSeekBar = contentView.findViewById(R.id.ma_seekbar)
        seekBarLayout = contentView.findViewById(R.id.seek_bar_layout)
        val addBtn: ImageView = contentView.findViewById(R.id.add_button)
        val allSettingBtn: LinearLayout = contentView.findViewById(R.id.all_indicator_setting) // 全部设置button
        val klineTeaching: LinearLayout = contentView.findViewById(R.id.kline_teaching)


        /*
        closeBtn点击事件
         */
        closeBtn.setOnClickListener {
            dismiss()
        }

        /*
        AI画线
         */
        updateAiDrawLayoutUi(aiDrawTitle, aiDrawText, aiDrawImg)
        // Swaps the normal top row for the AI draw row and repaints the row's title from the
        // current trend and pressure-support states.
        aiDrawTitle.setOnClickListener { view: View? ->
            showAiDrawPanelClick(
                topNormalLayout,
                topSpecialLayout,
                this,
                aiDrawVerticalLayout,
                aiDrawVerticalText,
                aiDrawVerticalImg,
                view,
            )
        }
        // Tapping the highlighted title in the AI draw row brings the normal top row back; no
        // setting changes.
        aiDrawVerticalLayout.setOnClickListener { v: View? ->
            topNormalLayout.setVisibility(View.VISIBLE)
            topSpecialLayout.setVisibility(View.GONE)
        }
        // Trend line toggle, handled in onTrendLineSwitchClick so it can repaint both AI draw
        // titles.
        trendLine.setOnClickListener { view: View? ->
            onTrendLineSwitchClick(
                this,
                trendLineImg,
                aiDrawTitle,
                aiDrawText,
                aiDrawImg,
                aiDrawVerticalLayout,
                aiDrawVerticalText,
                aiDrawVerticalImg,
                view,
            )
        }
        // Both switch icons are painted from stored state at setup, before any click.
        setCheckBtnDrawable(trendLineImg, StockPageRunningStatus.getInstance().isKlineTrendOn())
        // Flips the pressure-support setting. Turning it on reloads graph data through the
        // fragment adapter, and turning it off only redraws. Both AI draw titles are then
        // repainted, since either one is highlighted when trend line or pressure support is on.
        supportingPressureLines.setOnClickListener { view: View? ->
            StockPageRunningStatus.getInstance()
                .setKlinePressSupportOn(!StockPageRunningStatus.getInstance().isKlinePressSupportOn(), true)
            setCheckBtnDrawable(supportingPressureLinesImg, StockPageRunningStatus.getInstance().isKlinePressSupportOn())
            // Read after the write, so the report carries the new state as "1" or "0".
            val anotherState = StockPageRunningStatus.getInstance().isKlinePressSupportOn()
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.indicator_support_pressure_line_switch_state", "yy_public_str1", if (anotherState) "1" else "0")
            if (StockPageRunningStatus.getInstance().isKlinePressSupportOn()) {
                refreshGraphData()
            } else {
                requestRender()
            }
            updateAiDrawLayoutUi(aiDrawTitle, aiDrawText, aiDrawImg)
            updateAiDrawLayoutUi(aiDrawVerticalLayout, aiDrawVerticalText, aiDrawVerticalImg)
        }
        setCheckBtnDrawable(supportingPressureLinesImg, StockPageRunningStatus.getInstance().isKlinePressSupportOn())

        // 画图
        klinePlotting.setOnClickListener {
            // Reports, closes, then opens the stock page in paint mode 400 ms later. splitK is
            // true when the current graph type is a period K-line or a minute chart, and
            // init_type_kline_day is sent as its negation. The "current" key is put only when
            // currentGraphType is not -1.
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.draw_click")
            dismiss()
            TPThreadService.getInst().postDelayed({
                val splitK = (StockGraphType.isPeriodKline(StockGraphType.currentGraphType)
                        || StockGraphType.isMinute(StockGraphType.currentGraphType))
                val bundle = Bundle()
                bundle.putSerializable("BaseStockData", baseStockData)
                if (StockGraphType.currentGraphType != -1) {
                    bundle.putInt("current", StockGraphType.currentGraphType)
                }
                if (context is IStockDetailsOp) {
                    val stockList = context.stockList
                    // Hosts that implement IStockDetailsOp hand over their stock list through
                    // GlobalCacheServiceImpl, keyed by the list's hashCode as a string, and only
                    // that key travels in the bundle. Other hosts send no list key.
                    GlobalCacheServiceImpl.getInstance().put(stockList.hashCode().toString() + "", stockList)
                    bundle.putString("simpledatalist_cache_key", stockList.hashCode().toString() + "")
                }
                // These three extras are added for every host, after the optional list key.
                bundle.putInt("page_from", 0)
                bundle.putBoolean("init_type_kline_day", !splitK)
                bundle.putBoolean("open_paint_mode", true)
                GroupJumpPageUtils.openStockPage(baseStockData, context, bundle)
            }, 400)
        }

        // 统计配置
        sectionEntry.setOnClickListener {
            // Reports the entry click, then broadcasts intent_open_stat_view with the vertical
            // orientation and the stock code, but only when baseStockData is non-null. The panel
            // closes in both cases.
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.interval_statistics_setting_enter_click")
            if (baseStockData != null) {
                val intent = Intent()
                intent.putExtra(
                    "intent_data_key_orientation",
                    SectionStatCfgMgr.ORIENTATION.VERTICAL.ordinal
                )
                intent.putExtra("intent_data_key_stockcode", baseStockData.stockCodeStr)
                intent.action = "intent_open_stat_view"
                val localBroadcastManager =
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                // A LocalBroadcastManager broadcast reaches only receivers registered with it
                // inside this process.
                localBroadcastManager.sendBroadcast(intent)
            }
            dismiss()
        }

        // 筹码分布
        arrangeStatus = JettonViewStatus.getInstance().isNewTipsShown()
        // The arrangement button shows the stored Jetton state at setup. A tap flips and repaints
        // the local flag first, then asks the fragment's graph view to toggle, and reports the new
        // state as "1" or "0".
        setComposeBtnStatus(arrangeStatus, arrangeBtn, arrangeBtnTxt, arrangeBtnImg)
        arrangeBtn.setOnClickListener {
            arrangeStatus = !arrangeStatus
            setComposeBtnStatus(arrangeStatus, arrangeBtn, arrangeBtnTxt, arrangeBtnImg)
            requestToggleJettonViewStatus()
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.arrange_switch_state", "yy_public_str1", if (arrangeStatus) "1" else "0")
        }


        // 无复权/前复权/后复权
        var boostNum = StockPageRunningStatus.getInstance().getHskLineMode()
        // 这些类型隐藏后复权
        val isWeek =
            (type == 2 || type == 9 || type == 10 || type == 11 || type == 14)
        // For K-line types 2, 9, 10, 11 and 14 the mode-2 option is hidden and fuquanNormal is
        // pinned to the parent's end to take its place. A stored mode of 2 is shown as mode 1
        // here, but only boostNum changes. The stored value stays 2 until a button is clicked.
        if (isWeek) {
            fuquanPost.visibility = View.GONE
            val mLayoutParams = fuquanNormal.layoutParams
            val mRelativeLayoutParams = mLayoutParams as RelativeLayout.LayoutParams
            mRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            fuquanNormal.setLayoutParams(mRelativeLayoutParams)
            if (boostNum == 2) {
                boostNum = 1
            }
        }
        // Exactly one option is marked for modes 0, 1 and 2. Any other value matches no branch and
        // leaves the three views as inflated.
        when (boostNum) {
            0 -> {
                linearFuquan.isSelected = true
                fuquanNormal.isSelected = false
                fuquanPost.isSelected = false
            }

            1 -> {
                linearFuquan.isSelected = false
                fuquanNormal.isSelected = true
                fuquanPost.isSelected = false
            }

            2 -> {
                linearFuquan.isSelected = false
                fuquanNormal.isSelected = false
                fuquanPost.isSelected = true
            }
        }
        // Opens the help page without dismissing the panel.
        fuquanHelp.setOnClickListener { v ->
            IndicatorListAdapter.openShyFuquanPage(context)
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.popup_fuquan_setting_info_click")
        }
        // Each option acts only when the stored mode differs, so re-tapping the current one does
        // nothing. The "before" value is taken from getSelectedFuquanType while the views still
        // show the old selection, which is why the report comes before the isSelected updates.
        // Then the mode is stored, any open stat view for this stock is closed by broadcast, graph
        // data reloads and the fuquan dialog is shown.
        linearFuquan.setOnClickListener {
            if (StockPageRunningStatus.getInstance().getHskLineMode() != 0) {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.setting_fuquan_change",
                    "type",
                    "0",
                    "before",
                    IndicatorListAdapter.getSelectedFuquanType(linearFuquan, fuquanNormal, fuquanPost)
                )
                linearFuquan.isSelected = true
                fuquanNormal.isSelected = false
                fuquanPost.isSelected = false
                StockPageRunningStatus.getInstance().setHskLineMode(0, true)
                notifyToCloseStatView(baseStockData)
                refreshGraphData()
                IndicatorListAdapter.showFuquanSettingDialog(context)
            }
        }
        fuquanNormal.setOnClickListener {
            // Same sequence for mode 1. With the type-based display above, a stored 2 shown as 1
            // still counts as different here, so tapping the already highlighted button stores 1
            // and reloads.
            if (StockPageRunningStatus.getInstance().getHskLineMode() != 1) {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.setting_fuquan_change",
                    "type",
                    "1",
                    "before",
                    IndicatorListAdapter.getSelectedFuquanType(linearFuquan, fuquanNormal, fuquanPost)
                )
                linearFuquan.isSelected = false
                fuquanNormal.isSelected = true
                fuquanPost.isSelected = false
                StockPageRunningStatus.getInstance().setHskLineMode(1, true)
                notifyToCloseStatView(baseStockData)
                refreshGraphData()
                IndicatorListAdapter.showFuquanSettingDialog(context)
            }
        }
        fuquanPost.setOnClickListener {
            // Same sequence for mode 2, reachable only while the button is visible, that is for
            // types other than 2, 9, 10, 11 and 14.
            if (StockPageRunningStatus.getInstance().getHskLineMode() != 2) {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.setting_fuquan_change",
                    "type",
                    "2",
                    "before",
                    IndicatorListAdapter.getSelectedFuquanType(linearFuquan, fuquanNormal, fuquanPost)
                )
                linearFuquan.isSelected = false
                fuquanNormal.isSelected = false
                fuquanPost.isSelected = true
                StockPageRunningStatus.getInstance().setHskLineMode(2, true)
                notifyToCloseStatView(baseStockData)
                refreshGraphData()
                IndicatorListAdapter.showFuquanSettingDialog(context)
            }
        }


        // 指标分区
        val zoneNum = StockPageRunningStatus.getInstance().getSubIndicatorZoneCount()
        // Highlights the button whose count equals the stored zone count. A stored count outside 1
        // to 4 highlights none.
        updateSubZoneBtns(klinePlottingSettingBtnArray, zoneNum)
        for (i in klinePlottingSettingBtnArray.indices) {
            val item = klinePlottingSettingBtnArray[i]
            // Button i stores zone count i + 1 when it differs from the stored one; the second
            // button gives 2. It then updates the highlight, sends sub_indicator_zone_changed as a
            // local broadcast and reports one of four event ids. Tapping the current count does
            // nothing.
            item?.setOnClickListener {
                val num = i + 1
                if (num != StockPageRunningStatus.getInstance().getSubIndicatorZoneCount()) {
                    StockPageRunningStatus.getInstance().setSubIndicatorZoneCount(num, true)
                    updateSubZoneBtns(klinePlottingSettingBtnArray, num)
                    val localIntent = Intent("sub_indicator_zone_changed")
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                        .sendBroadcast(localIntent)
                    // The when covers every index of the four-button array, so evId is non-null
                    // for these buttons; the check only matters for the else branch.
                    val evId: String? = when (i) {
                        0 -> "hq.kline_setting.setting_indicator_cnt_click_one"
                        1 -> "hq.kline_setting.setting_indicator_cnt_click_two"
                        2 -> "hq.kline_setting.setting_indicator_cnt_click_three"
                        3 -> "hq.kline_setting.setting_indicator_cnt_click_four"
                        else -> null
                    }
                    if (evId != null && !TextUtils.isEmpty(evId)) {
                        MDMG.getBossReportComponent().reportEvent(evId)
                    }
                }
            }
        }

        // 添加自选股
        addMyStockStatus = StockPageRunningStatus.getInstance().isAddMystockShown()
        // The option checkboxes below share one shape. A field mirrors the stored flag, and a tap
        // flips the field, repaints icon and text, and stores the new value in
        // StockPageRunningStatus. All but the section zdf entry then request a redraw.
        setCheckBoxStatus(addMyStockStatus, addMystockCheckBoxBtnImg, addMystockCheckBoxBtnTxt)
        addMyStock.setOnClickListener {
            addMyStockStatus = !addMyStockStatus
            setCheckBoxStatus(addMyStockStatus, addMystockCheckBoxBtnImg, addMystockCheckBoxBtnTxt)
            StockPageRunningStatus.getInstance().setAddMystockShown(addMyStockStatus, true)
            requestRender()
        }

        // 公司大事
        companyBigEventStatus = StockPageRunningStatus.getInstance().isBigEventShown()
        setCheckBoxStatus(companyBigEventStatus, companyCheckBoxBtnImg, companyCheckBoxBtnTxt)
        companyEvents.setOnClickListener {
            companyBigEventStatus = !companyBigEventStatus
            setCheckBoxStatus(companyBigEventStatus, companyCheckBoxBtnImg, companyCheckBoxBtnTxt)
            StockPageRunningStatus.getInstance().setBigEventShown(companyBigEventStatus, true)
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.big_event_switch_click", "yy_public_str1", if (companyBigEventStatus) "1" else "0")
            requestRender()
        }

        // 跳空缺口
        tiaokaiStatus = StockPageRunningStatus.getInstance().isGapShown()
        setCheckBoxStatus(tiaokaiStatus, jumpCheckBoxBtnImg, jumpCheckBoxBtnTxt)
        // Only the inner tiaokai_gap_area toggles the gap flag. The help text in the same layout
        // opens a tutorial instead.
        jumpInfoButton.setOnClickListener {
            tiaokaiStatus = !tiaokaiStatus
            setCheckBoxStatus(tiaokaiStatus, jumpCheckBoxBtnImg, jumpCheckBoxBtnTxt)
            StockPageRunningStatus.getInstance().setGapShown(tiaokaiStatus, true)
            requestRender()
        }
        // Closes the panel and routes immediately, without the 400 ms delay used by the other
        // jumps, then reports the click.
        jumpInfoHelp.setOnClickListener {
            dismiss()
            val extraMap = Bundle()
            extraMap.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"))
            extraMap.putString("shyRouterUrl", SHYUrlConstant.fullTeachUrl("SN2021010711220379af9766"))
            extraMap.putString("shyAppID", "com.tencent.shy.news_zixuangu")
            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://SHY?", extraMap)
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.gap_info_click")
        }

        // 最新价
        zxjStatus = StockPageRunningStatus.getInstance().isLatestPriceShown()
        setCheckBoxStatus(zxjStatus, highestPriceCheckBoxBtnImg, highestPriceCheckBoxBtnTxt)
        highestPriceButton.setOnClickListener {
            zxjStatus = !zxjStatus
            setCheckBoxStatus(zxjStatus, highestPriceCheckBoxBtnImg, highestPriceCheckBoxBtnTxt)
            StockPageRunningStatus.getInstance().setLatestPriceShown(zxjStatus, true)
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.least_price_switch_click", "yy_public_str1", if (zxjStatus) "1" else "0")
            requestRender()
        }

        // 提醒价
        noticeStatus = StockPageRunningStatus.getInstance().isAlertPriceShown()
        setCheckBoxStatus(noticeStatus, baojiaCheckBoxBtnImg, baojiaCheckBoxBtnTxt)
        baojiaButton.setOnClickListener {
            noticeStatus = !noticeStatus
            setCheckBoxStatus(noticeStatus, baojiaCheckBoxBtnImg, baojiaCheckBoxBtnTxt)
            StockPageRunningStatus.getInstance().setAlertPriceShown(noticeStatus, true)
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.alert_price_switch_click", "yy_public_str1", if (noticeStatus) "1" else "0")
            requestRender()
        }

        // 区间涨跌幅
        showSectionZdfEntry = StockPageRunningStatus.getInstance().isSectionZdfShown()
        setCheckBoxStatus(showSectionZdfEntry, sectionZdfCheckBoxBtnImg, sectionZdfCheckBoxBtnTxt)
        sectionZdfButton.setOnClickListener {
            showSectionZdfEntry = !showSectionZdfEntry
            setCheckBoxStatus(showSectionZdfEntry, sectionZdfCheckBoxBtnImg, sectionZdfCheckBoxBtnTxt)
            // Unlike the toggles above, this one stores the flag without reporting or asking the
            // chart to redraw.
            StockPageRunningStatus.getInstance().setSectionZdfShown(showSectionZdfEntry, true)
        }
        val loginComponent =
            MDMG.getComponent(LoginComponent::class.java)
        // When logged out, the add-my-stock option is hidden and the remaining five are moved to
        // start offsets of 0, 119 and 238 dp. companyEvents and baojiaButton go to 0,
        // jumpInfoLayout and sectionZdfButton to 119 dp, and highestPriceButton to 238 dp.
        if (!loginComponent.isLoggedIn) { // 未登录状态
            addMyStock.visibility = View.GONE // 未登录时隐藏添加自选股
            val companyBigEventLayoutParams =
                companyEvents.layoutParams as RelativeLayout.LayoutParams
            companyBigEventLayoutParams.marginStart = 0
            val tiaokaiLayoutParams =
                jumpInfoLayout.layoutParams as RelativeLayout.LayoutParams
            tiaokaiLayoutParams.marginStart = JarEnv.dip2px(context, 119f)
            val zxjLayoutParams =
                highestPriceButton.layoutParams as RelativeLayout.LayoutParams
            zxjLayoutParams.marginStart = JarEnv.dip2px(context, 238f)
            zxjLayoutParams.setMargins(JarEnv.dip2px(context, 238f), 0, 0, 0)
            val noticeParams =
                baojiaButton.layoutParams as RelativeLayout.LayoutParams
            noticeParams.marginStart = 0
            val layoutParams =
                sectionZdfButton.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = JarEnv.dip2px(context, 119f)
            // Assigning layoutParams back makes each view request a new layout with the changed
            // margins.
            companyEvents.layoutParams = companyBigEventLayoutParams
            jumpInfoLayout.layoutParams = tiaokaiLayoutParams
            highestPriceButton.layoutParams = zxjLayoutParams
            baojiaButton.layoutParams = noticeParams
        }

        // MA指标
        val ma1 = StockPageRunningStatus.getInstance().getMa1Mode()
        // Periods of lines one to five come from the Ma*Mode getters and lines six to ten from the
        // MA*Value getters, matching the two setter families used in onMaValChangeded.
        val ma2 = StockPageRunningStatus.getInstance().getMa2Mode()
        val ma3 = StockPageRunningStatus.getInstance().getMa3Mode()
        val ma4 = StockPageRunningStatus.getInstance().getMa4Mode()
        val ma5 = StockPageRunningStatus.getInstance().getMa5Mode()
        val ma6 = StockPageRunningStatus.getInstance().getMASixValue()
        val ma7 = StockPageRunningStatus.getInstance().getMASevenValue()
        val ma8 = StockPageRunningStatus.getInstance().getMAEightValue()
        val ma9 = StockPageRunningStatus.getInstance().getMANineValue()
        val ma10 = StockPageRunningStatus.getInstance().getMATenValue()
        val ma1Showable = StockPageRunningStatus.getInstance().isMAOneShown()
        val ma2Showable = StockPageRunningStatus.getInstance().isMATwoShown()
        val ma3Showable = StockPageRunningStatus.getInstance().isMAThreeShown()
        val ma4Showable = StockPageRunningStatus.getInstance().isMAFourShown()
        val ma5showable = StockPageRunningStatus.getInstance().isMAFiveShown()
        val ma6Showable = StockPageRunningStatus.getInstance().isMASixShown()
        val ma7Showable = StockPageRunningStatus.getInstance().isMASevenShown()
        val ma8Showable = StockPageRunningStatus.getInstance().isMAEightShown()
        val ma9Showable = StockPageRunningStatus.getInstance().isMANineShown()
        val ma10Showable = StockPageRunningStatus.getInstance().isMATenShown()
        maValueArray[0] = ma1
        maValueArray[1] = ma2
        maValueArray[2] = ma3
        maValueArray[3] = ma4
        maValueArray[4] = ma5
        maValueArray[5] = ma6
        maValueArray[6] = ma7
        maValueArray[7] = ma8
        maValueArray[8] = ma9
        maValueArray[9] = ma10
        maShowableArray[0] = ma1Showable
        maShowableArray[1] = ma2Showable
        maShowableArray[2] = ma3Showable
        maShowableArray[3] = ma4Showable
        maShowableArray[4] = ma5showable
        maShowableArray[5] = ma6Showable
        maShowableArray[6] = ma7Showable
        maShowableArray[7] = ma8Showable
        maShowableArray[8] = ma9Showable
        maShowableArray[9] = ma10Showable
        // Label order matches the colour order in setMaLabelStyle, so label i is drawn with
        // graph_line_(i + 1).
        maLabelViewArray[0] = ma1Label
        maLabelViewArray[1] = ma2Label
        maLabelViewArray[2] = ma3Label
        maLabelViewArray[3] = ma4Label
        maLabelViewArray[4] = ma5Label
        maLabelViewArray[5] = ma6Label
        maLabelViewArray[6] = ma7Label
        maLabelViewArray[7] = ma8Label
        maLabelViewArray[8] = ma9Label
        maLabelViewArray[9] = ma10Label
        // Labels read "MA " plus the period; for example, a period of 20 gives "MA 20".
        // updateMaLabelArea rebuilds them in the same format.
        ma1Label.text = "MA $ma1"
        ma2Label.text = "MA $ma2"
        ma3Label.text = "MA $ma3"
        ma4Label.text = "MA $ma4"
        ma5Label.text = "MA $ma5"
        ma6Label.text = "MA $ma6"
        ma7Label.text = "MA $ma7"
        ma8Label.text = "MA $ma8"
        ma9Label.text = "MA $ma9"
        ma10Label.text = "MA $ma10"
        // Initial styles mirror updateMaLabelArea with curSelectedLabelIndex at 0. Label 0 is
        // highlighted if visible, every other visible label is drawn unselected, and hidden labels
        // get the grey style.
        var style = if (ma1Showable) MALabelStyle.SELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(0, style, ma1Label)
        style = if (ma2Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(1, style, ma2Label)
        style = if (ma3Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(2, style, ma3Label)
        style = if (ma4Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(3, style, ma4Label)
        style = if (ma5showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(4, style, ma5Label)
        style = if (ma6Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(5, style, ma6Label)
        style = if (ma7Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(6, style, ma7Label)
        style = if (ma8Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(7, style, ma8Label)
        style = if (ma9Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(8, style, ma9Label)
        style = if (ma10Showable) MALabelStyle.UNSELECTED_VISIBLE else MALabelStyle.INVISIBLE
        setMaLabelStyle(9, style, ma10Label)
        // The switch starts from label 0's state because label 0 is the selected label when the
        // panel opens.
        if (ma1Showable) {
            // 当前MA明亮色
            maShowableIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view))
            maShowableText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray))
        } else {
            // 当前MA淹没色
            maShowableIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view))
            maShowableText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2))
        }
        // Set before the change listener is attached below, so this initial value triggers none of
        // its logic.
        maSeekBar.progress = ma1
        // Tapping a label selects it. A hidden label is made visible at the same time, and storing
        // that visibility also reloads graph data through onMaShowableChangeded. Tapping an
        // already visible label only moves the selection and repaints.
        for (i in maLabelViewArray.indices) {
            val tv = maLabelViewArray[i]
            tv!!.setOnClickListener { v ->
                curSelectedLabelIndex = i
                var needCallMaShowableCb = !maShowableArray[curSelectedLabelIndex]
                maShowableArray[curSelectedLabelIndex] = true
                updateMaLabelArea()
                if (needCallMaShowableCb) {
                    onMaShowableChangeded()
                }
            }
        }
        // Toggles the selected label's visibility and always stores it, which also reloads graph
        // data.
        maShowableBtn.setOnClickListener { v ->
            maShowableArray[curSelectedLabelIndex] = !maShowableArray[curSelectedLabelIndex]
            updateMaLabelArea()
            onMaShowableChangeded()
        }
        // Steps the selected period down by one. SeekBar clamps progress to its range, and the
        // value is read back from progress, so at the lower limit the stored period stays
        // unchanged. A hidden label becomes visible. Exactly one reload follows:
        // onMaShowableChangeded reloads when visibility changed, otherwise refreshGraphData is
        // called here.
        minusBtn.setOnClickListener { v ->
            maSeekBar.progress = maSeekBar.progress - 1
            maValueArray[curSelectedLabelIndex] = maSeekBar.progress
            var needCallMaShowableCb = !maShowableArray[curSelectedLabelIndex]
            maShowableArray[curSelectedLabelIndex] = true
            updateMaLabelArea()
            onMaValChangeded()
            if (needCallMaShowableCb) {
                onMaShowableChangeded()
            } else {
                refreshGraphData()
            }
        }
        // Same sequence as the minus button, stepping the period up by one and clamping at the top
        // of the seek bar range.
        addBtn.setOnClickListener { v ->
            maSeekBar.progress = maSeekBar.progress + 1
            maValueArray[curSelectedLabelIndex] = maSeekBar.progress
            var needCallMaShowableCb = !maShowableArray[curSelectedLabelIndex]
            maShowableArray[curSelectedLabelIndex] = true
            updateMaLabelArea()
            onMaValChangeded()
            if (needCallMaShowableCb) {
                onMaShowableChangeded()
            } else {
                refreshGraphData()
            }
        }
        // Only user-driven changes are handled. updateMaLabelArea sets progress itself, and the
        // fromUser check keeps that programmatic change from running this logic again. The period
        // is stored on every step, but graph data reloads only when the drag ends, unless the drag
        // made a hidden label visible, which reloads at once.
        maSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    maValueArray[curSelectedLabelIndex] = progress
                    var needCallMaShowableCb = !maShowableArray[curSelectedLabelIndex]
                    maShowableArray[curSelectedLabelIndex] = true
                    updateMaLabelArea()
                    onMaValChangeded()
                    if (needCallMaShowableCb) {
                        onMaShowableChangeded()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                refreshGraphData()
            }
        })
        // Reports, closes, and opens the full K-line settings page 400 ms later through
        // startKlineSetActivity.
        allSettingBtn.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.total_setting_click")
            dismiss()
            TPThreadService.getInst().postDelayed(
                { startKlineSetActivity() }, 400
            )
        }
        // Closes and routes immediately. The route carries webPageBean serialized to JSON and
        // encoded by RouterUtil as the info parameter, then the click is reported.
        klineTeaching.setOnClickListener {
            dismiss()
            val webPageBean = WebPageBean()
            webPageBean.p_key = "courseBroadcast"
            webPageBean.p_title = "教程"
            webPageBean.p_showNav = false
            webPageBean.p_preferredThemeStyle = "light"
            webPageBean.p_param = HashMap<String, Any>()
            webPageBean.p_param["p_preferredStatusBarStyle"] = "light"
            webPageBean.p_param["news_id"] = "VD2022051211530779c99fe5"
            webPageBean.p_param["course_id"] = "TN202207181353318325505a"

            RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()))
            MDMG.getBossReportComponent().reportEvent("hq.gegu_kxian_shezhiye.kline_teaching_click")
        }

        // fq bubble
        showFqBubble(context, fuquanHelp)
    }

    /**
     * Hides the normal top row, shows the AI draw row, and repaints the given title from the
     * combined trend and pressure-support state before reporting the click.
     */
    private fun showAiDrawPanelClick(
        topNormalLayout: LinearLayout,
        topSpecialLayout: LinearLayout,
        klineSettingPanelPopupWindow: KLineSettingPanelPopupWindow,
        aiDrawLayoutTitle: LinearLayout,
        aiDrawLayoutTxt: DesignSpecificationTextView,
        aiDrawLayoutBtn: IconfontTextView,
        view: View?
    ) {
        topNormalLayout.visibility = View.GONE
        topSpecialLayout.visibility = View.VISIBLE
        klineSettingPanelPopupWindow.updateAiDrawLayoutUi(
            aiDrawLayoutTitle,
            aiDrawLayoutTxt,
            aiDrawLayoutBtn
        )
        MDMG.getBossReportComponent().reportEvent("hq.kline_setting.ai_draw_click")
    }

    /**
     * Flips the stored trend-line setting, repaints its icon and reports the new state. Turning it
     * on reloads graph data and turning it off only redraws. Both AI draw titles are then
     * repainted, since their highlight depends on trend line or pressure support being on.
     */
    private fun onTrendLineSwitchClick(
        klineSettingPanelPopupWindow: KLineSettingPanelPopupWindow,
        trendLineImg: ImageView,
        aiDrawTitle: LinearLayout,
        aiDrawText: DesignSpecificationTextView,
        aiDrawImg: IconfontTextView,
        aiDrawVerticalLayout: LinearLayout,
        aiDrawVerticalText: DesignSpecificationTextView,
        aiDrawVerticalImg: IconfontTextView,
        view: View?
    ) {
        StockPageRunningStatus.getInstance()
            .setKlineTrendOn(!StockPageRunningStatus.getInstance().isKlineTrendOn(), true)
        klineSettingPanelPopupWindow.setCheckBtnDrawable(
            trendLineImg,
            StockPageRunningStatus.getInstance().isKlineTrendOn()
        )
        val anotherState = StockPageRunningStatus.getInstance().isKlineTrendOn()
        MDMG.getBossReportComponent()
            .reportEvent("hq.kline_setting.indicator_trendline_switch_state", "yy_public_str1", if (anotherState) "1" else "0")
        if (StockPageRunningStatus.getInstance().isKlineTrendOn()) {
            klineSettingPanelPopupWindow.refreshGraphData()
        } else {
            klineSettingPanelPopupWindow.requestRender()
        }
        klineSettingPanelPopupWindow.updateAiDrawLayoutUi(aiDrawTitle, aiDrawText, aiDrawImg)
        klineSettingPanelPopupWindow.updateAiDrawLayoutUi(aiDrawVerticalLayout, aiDrawVerticalText, aiDrawVerticalImg)
    }

    /**
     * Shows the fuquan tip bubble anchored to targetView inside contentViewGroup, using offsets of
     * -0.8 dp and 2 dp. Nothing happens when either argument is null, the target is not visible,
     * or TPBannerBubbleManager reports that the bubble may not be shown. initViews calls it before
     * the panel is on screen.
     */
    fun showFqBubble(activity: Activity?, targetView: View?) {
        if (activity != null && targetView != null) {
            if (targetView.visibility == View.VISIBLE) {
                if (TPBannerBubbleManager.getInstance()
                        .canShowBubble(activity, AdBubbleId.kline_settings_fuquan_bubble)
                ) {
                    TPBannerBubbleManager.getInstance().showBubbleInContainer(
                        activity,
                        contentViewGroup,
                        AdBubbleId.kline_settings_fuquan_bubble,
                        targetView,
                        -JarEnv.dip2px(context, 0.8f),
                        JarEnv.dip2px(context, 2f),
                        false
                    )
                }
            }
        }
    }

    /**
     * Marks button i selected exactly when i + 1 equals selectedNum; for example, selectedNum 3
     * selects only index 2. Null slots are skipped.
     */
    private fun updateSubZoneBtns(subZoneArray: Array<TextView?>, selectedNum: Int) {
        for (i in subZoneArray.indices) {
            val anInt = i + 1
            val selected = anInt == selectedNum
            val curBtn = subZoneArray[i]
            curBtn?.isSelected = selected
        }
    }

    /**
     * An AI draw title is highlighted when trend line, pressure support, or both are on, and shown
     * in grey otherwise.
     */
    private fun updateAiDrawLayoutUi(
        aiDrawLayoutTitle: LinearLayout,
        aiDrawLayoutTxt: DesignSpecificationTextView,
        aiDrawLayoutBtn: IconfontTextView
    ) {
        setComposeBtnStatus(
            (StockPageRunningStatus.getInstance().isKlineTrendOn() || StockPageRunningStatus.getInstance().isKlinePressSupportOn()),
            aiDrawLayoutTitle,
            aiDrawLayoutTxt,
            aiDrawLayoutBtn
        )
    }

    /**
     * Marks rootLayout selected and colours text and icon with the primary colour when selected,
     * or heavy grey otherwise.
     */
    private fun setComposeBtnStatus(
        selected: Boolean,
        rootLayout: LinearLayout,
        btnTxt: TextView,
        img: IconfontTextView
    ) {
        val mainColor: Int = if (selected) {
            SkinResourcesUtils.getColor(R.color.tp_color_primary)
        } else {
            SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        }
        rootLayout.isSelected = selected
        btnTxt.setTextColor(mainColor)
        img.setTextColor(mainColor)
    }

    /**
     * Routes to the full settings page with this panel's type under "mType" and request codes 102
     * and 110.
     */
    private fun startKlineSetActivity() {
        val bundle = Bundle()
        bundle.putInt("mType", type)
        RouterFactory.getInstance().jumpToSchemeWithCodes(
            context,
            "qqstock://klinesetting",
            bundle,
            102,
            110
        )
    }

    /**
     * Repaints the MA area from the arrays. The visibility switch follows the selected label, and
     * every label text is rebuilt. The selected label gets SELECTED_VISIBLE or INVISIBLE, the
     * others UNSELECTED_VISIBLE or INVISIBLE, and the seek bar moves to the selected period.
     */
    private fun updateMaLabelArea() {
        setCheckBoxStatus(
            maShowableArray[curSelectedLabelIndex],
            maShowableIcon,
            maShowableText
        )
        for (i in maLabelViewArray.indices) {
            val tv = maLabelViewArray[i]
            tv?.text = "MA " + maValueArray[i]
            if (i == curSelectedLabelIndex) {
                if (maShowableArray[i]) {
                    setMaLabelStyle(i, MALabelStyle.SELECTED_VISIBLE, maLabelViewArray[i]!!)
                } else {
                    setMaLabelStyle(i, MALabelStyle.INVISIBLE, maLabelViewArray[i]!!)
                }
            } else {
                if (maShowableArray[i]) {
                    setMaLabelStyle(i, MALabelStyle.UNSELECTED_VISIBLE, maLabelViewArray[i]!!)
                } else {
                    setMaLabelStyle(i, MALabelStyle.INVISIBLE, maLabelViewArray[i]!!)
                }
            }
        }
        // This programmatic change reaches onProgressChanged with fromUser false, which the
        // listener ignores.
        maSeekBar.progress = maValueArray[curSelectedLabelIndex]
    }

    /**
     * Colours label index with graph_line_N and graph_line_bg_N, where N is index + 1; an index
     * outside 0 to 9 falls back to N = 1. Selected labels show line-coloured text on a 4 dp
     * rounded fill of the bg colour with a stroke of width 1 in the line colour. Unselected
     * visible labels keep the line colour on the divider-coloured rounded drawable. Invisible
     * labels use light grey text on that same drawable.
     */
    private fun setMaLabelStyle(index: Int, maLabelStyle: MALabelStyle, labelView: TextView) {
        val color: Int =
            when (index) {
                0 -> context.resources.getColor(R.color.graph_line_1)
                1 -> context.resources.getColor(R.color.graph_line_2)
                2 -> context.resources.getColor(R.color.graph_line_3)
                3 -> context.resources.getColor(R.color.graph_line_4)
                4 -> context.resources.getColor(R.color.graph_line_5)
                5 -> context.resources.getColor(R.color.graph_line_6)
                6 -> context.resources.getColor(R.color.graph_line_7)
                7 -> context.resources.getColor(R.color.graph_line_8)
                8 -> context.resources.getColor(R.color.graph_line_9)
                9 -> context.resources.getColor(R.color.graph_line_10)
                else -> context.resources.getColor(R.color.graph_line_1)
            }
        val bgColor: Int =
            when (index) {
                0 -> context.resources.getColor(R.color.graph_line_bg_1)
                1 -> context.resources.getColor(R.color.graph_line_bg_2)
                2 -> context.resources.getColor(R.color.graph_line_bg_3)
                3 -> context.resources.getColor(R.color.graph_line_bg_4)
                4 -> context.resources.getColor(R.color.graph_line_bg_5)
                5 -> context.resources.getColor(R.color.graph_line_bg_6)
                6 -> context.resources.getColor(R.color.graph_line_bg_7)
                7 -> context.resources.getColor(R.color.graph_line_bg_8)
                8 -> context.resources.getColor(R.color.graph_line_bg_9)
                9 -> context.resources.getColor(R.color.graph_line_bg_10)
                else -> context.resources.getColor(R.color.graph_line_bg_1)
            }
        val invisibleColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2)
        val strokeColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyDivider)
        when (maLabelStyle) {
            MALabelStyle.SELECTED_VISIBLE -> {
                labelView.setTextColor(color)
                labelView.background =
                    ResourceUtil.createRoundedDrawableWithStroke(
                        JarEnv.dip2pix(4f),
                        bgColor,
                        color,
                        1
                    )
            }

            MALabelStyle.UNSELECTED_VISIBLE -> {
                labelView.setTextColor(color)
                labelView.background =
                    ResourceUtil.createRoundedDrawable(
                        JarEnv.dip2pix(4f),
                        strokeColor,
                        false, 1
                    )
            }

            MALabelStyle.INVISIBLE -> {
                labelView.setTextColor(invisibleColor)
                labelView.background =
                    ResourceUtil.createRoundedDrawable(
                        JarEnv.dip2pix(4f),
                        strokeColor,
                        false, 1
                    )
            }
        }
    }

    /**
     * Sets the host activity window's alpha. FLAG_DIM_BEHIND is cleared only at exactly 1 and
     * added for any other value. The attributes object is assigned back to the window, because
     * edits to it take effect only when set again.
     */
    private fun changeWindowAlpha(alpha: Float) {
        val lp = context.window.attributes
        lp.alpha = alpha
        if (alpha == 1f) {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        context.window.attributes = lp
    }

    /**
     * Shows the panel at the bottom of the decor view and starts the slide-up. The panel starts
     * one full height below its place and animates to 0 while window alpha goes from 1 to 0.5. If
     * the measured height is 0 or less, it appears without animation.
     */
    fun showPopupWindow() {
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0)
        // Taken from the measure call in init, since the popup has not been laid out yet at this
        // point.
        contentViewGroupHeight = contentViewGroup.measuredHeight
        // 600 ms after showing, the seek bar strip's screen top and bottom are recorded. Until
        // then both stay -1 and the touch interceptor tracks no swipe.
        contentViewGroup.postDelayed({
            val location = IntArray(2)
            seekBarLayout.getLocationOnScreen(location)
            seekBarLayoutTopLocationOnScreen = location[1].toFloat()
            seekBarLayoutBottomLocationOnScreen = seekBarLayoutTopLocationOnScreen + seekBarLayout.measuredHeight
        }, 600L)
        if (contentViewGroupHeight > 0) {
            contentViewGroup.translationY = contentViewGroupHeight.toFloat()
            innerAnimateLogic(
                contentViewGroup.translationY,
                0f, 1f, 0.5f, false
            )
        }
    }

    /**
     * First runs syncMaSettingToServer, which uploads if needed and redraws. It then slides the
     * panel from 0 to its full height while window alpha goes from 0.5 to 1, and calls the base
     * dismiss only at the end. When the height is unknown, or isNormalClose is false after a swipe
     * collapse has already moved the panel down, it restores alpha and closes at once.
     */
    override fun dismiss() {
        // A repeated dismiss (for example, a tap during the exit animation) is ignored, so only
        // one exit animation runs at a time.
        if (dismissAnimator?.isRunning == true) {
            return
        }
        syncMaSettingToServer()
        if (contentViewGroupHeight > 0 && isNormalClose) {
            val mEvaluator = FloatEvaluator()
            dismissAnimator = ValueAnimator.ofFloat(0f, 1f)
            dismissAnimator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedFraction
                val translationY = mEvaluator.evaluate(
                    fraction,
                    0,
                    contentViewGroupHeight
                )
                // FloatEvaluator.evaluate takes Number arguments, so the mixed literals 0.5 and 1
                // still yield a Float alpha.
                val alpha = mEvaluator.evaluate(fraction, 0.5, 1)
                changeWindowAlpha(alpha)
                contentViewGroup.translationY = translationY
            })
            dismissAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Alpha is set to exactly 1 so FLAG_DIM_BEHIND is cleared whatever the last
                    // frame wrote.
                    changeWindowAlpha(1f)
                    // The qualified super call closes the window directly; calling this override
                    // again would run the sync and start another exit animation.
                    super@KLineSettingPanelPopupWindow.dismiss()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            dismissAnimator?.start()
        } else {
            // Even without animation, alpha is reset to 1 so the activity is not left dimmed.
            changeWindowAlpha(1f)
            super.dismiss()
        }
    }

    private fun setCheckBtnDrawable(checkBox: ImageView, selected: Boolean) {
        if (selected) {
            checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view))
        } else {
            checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view))
        }
    }

    private fun setCheckBtnTxtColor(checkBtnTxt: TextView, selected: Boolean) {
        if (selected) {
            checkBtnTxt.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        } else {
            checkBtnTxt.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2))
        }
    }

    /**
     * Paints one checkbox pair: the select or unselect drawable on the icon, and heavy grey or
     * light grey text.
     */
    private fun setCheckBoxStatus(
        selected: Boolean,
        checkBtnImg: ImageView,
        checkBtnTxt: TextView
    ) {
        setCheckBtnDrawable(checkBtnImg, selected)
        setCheckBtnTxtColor(checkBtnTxt, selected)
    }

    /**
     * Each setter stores the value locally only (no sync). Its result is ORed into
     * maSettingChanged, so once any change is reported the flag stays true until close, when
     * syncMaSettingToServer pushes all ten keys.
     */
    private fun onMaValChangeded() {
        // The setter is called on the left of a non-short-circuit or, so it runs even when
        // maSettingChanged is already true. Indices 0 to 4 pass the Int period with false, and
        // indices 5 to 9 pass it as a string.
        when (curSelectedLabelIndex) {
            0 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMa1Mode(maValueArray[curSelectedLabelIndex], false) or maSettingChanged
            1 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMa2Mode(maValueArray[curSelectedLabelIndex], false) or maSettingChanged
            2 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMa3Mode(maValueArray[curSelectedLabelIndex], false) or maSettingChanged
            3 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMa4Mode(maValueArray[curSelectedLabelIndex], false) or maSettingChanged
            4 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMa5Mode(maValueArray[curSelectedLabelIndex], false) or maSettingChanged
            5 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMASixValue(maValueArray[curSelectedLabelIndex].toString()) or maSettingChanged
            6 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMASevenValue(maValueArray[curSelectedLabelIndex].toString()) or maSettingChanged
            7 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMAEightValue(maValueArray[curSelectedLabelIndex].toString()) or maSettingChanged
            8 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMANineValue(maValueArray[curSelectedLabelIndex].toString()) or maSettingChanged
            9 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMATenValue(maValueArray[curSelectedLabelIndex].toString()) or maSettingChanged
            else -> {}
        }
    }

    /**
     * Stores "YES" or "NO" for the selected label's visibility and folds the result into
     * maSettingChanged the same way. It then always reloads graph data; the MA listeners rely on
     * that reload instead of calling refreshGraphData themselves.
     */
    private fun onMaShowableChangeded() {
        when (curSelectedLabelIndex) {
            0 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMAOneShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            1 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMATwoShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            2 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMAThreeShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            3 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMAFourShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            4 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMAFiveShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            5 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMASixShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            6 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMASevenShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            7 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMAEightShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            8 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMANineShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            9 -> maSettingChanged = StockPageRunningStatus.getInstance()
                .setMATenShown(if (maShowableArray[curSelectedLabelIndex]) "YES" else "NO") or maSettingChanged
            else -> {}
        }
        // This reload also serves as the MA listeners' refresh; calling refreshGraphData again
        // after this would request a second reload.
        refreshGraphData()
    }

    /**
     * 同步MA设置到服务器
     */
    private fun syncMaSettingToServer() {
        // The upload of the ten listed keys under GLOBAL is requested only when some setter
        // reported a change. requestRender runs in both cases.
        if (maSettingChanged) {
            MDMG.getComponent(
                SettingComponent::class.java
            )
                .synAppConfigToServer(
                    "GLOBAL", listOf(
                        "KLinesMAOne", "KLinesMATwo", "KLinesMAThree",
                        "KLinesMAFour", "KLinesMAFive", "KLinesMASix", "KLinesMASeven",
                        "KLinesMAEight", "KLinesMANine", "KLinesMATen"
                    ),
                    null
                )
        }
        requestRender()
    }

    // 切换筹码分布视图
    private fun requestToggleJettonViewStatus() {
        // The host must be a StockDetailsActivity, otherwise this cast throws ClassCastException.
        // Only a StockDetailsFragment's graph view is asked; other fragment types and a null graph
        // view are skipped.
        val fragment = (context as StockDetailsActivity)._getCurrentFragment()
        if (fragment is StockDetailsFragment) {
            fragment.verticalGraphView?.onJettonSwitchClick()
        }
    }

    private fun requestRender() {
        // Same host cast as above; the redraw message goes to the fragment's graph view when that
        // view exists.
        val fragment = (context as StockDetailsActivity)._getCurrentFragment()
        if (fragment is StockDetailsFragment) {
            fragment.verticalGraphView?.sendRedrawMessage()
        }
    }

    private fun refreshGraphData() {
        // Same host cast. The reload goes through the fragment's adapter, and a null adapter skips
        // it.
        val fragment = (context as StockDetailsActivity)._getCurrentFragment()
        if (fragment is StockDetailsFragment) {
            fragment.adapter?.refreshData(false, true, false)
        }
    }

    /**
     * Broadcasts intent_close_stat_view with the vertical orientation and the stock code, the same
     * extras the section entry button uses to open the view. Nothing is sent when stockData is
     * null.
     */
    private fun notifyToCloseStatView(stockData: BaseStockData?) {
        if (stockData != null) {
            val intent = Intent()
            intent.putExtra(
                "intent_data_key_orientation",
                SectionStatCfgMgr.ORIENTATION.VERTICAL.ordinal
            )
            intent.putExtra("intent_data_key_stockcode", stockData.stockCodeStr)
            intent.action = "intent_close_stat_view"
            val localBroadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * The layout is inflated with decorView as parent so its layout params resolve, but it is not
     * attached. It is measured at exactly the screen width and at most the decor view's measured
     * height, which becomes contentViewGroupHeight on show; if the decor view has not been
     * measured yet, that bound is 0. initViews runs before contentView is assigned, so all
     * listeners exist before the popup can be shown.
     */
    init {
        contentViewGroup = LayoutInflater.from(context)
            .inflate(R.layout.kline_popup_setting_panel_layout, decorView, false) as ViewGroup
        contentViewGroup.measure(
            MeasureSpec.makeMeasureSpec(
                JarEnv.sScreenWidth.toInt(),
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(decorView.measuredHeight, MeasureSpec.AT_MOST)
        )
        initViews(contentViewGroup)
        contentView = contentViewGroup
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // API 23 以下设置空背景
            setBackgroundDrawable(BitmapDrawable())
        }
        // Sees each touch on the popup window before its views. Down records touchY only when the
        // height is known, y is positive, the seek bar bounds are measured and rawY lies outside
        // them. Move lets the panel follow the finger once the downward distance reaches touchSlop
        // (4 dp), with alpha (1 + diffY / height) * 0.5; for example, 300 px on a 900 px panel
        // gives about 0.67. Up beyond 40 dp collapses and dismisses, and between slop and 40 dp
        // springs back; both consume the event.
        setTouchInterceptor { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cleared on every down so a Y from an earlier gesture never starts a swipe.
                    touchY = -1f
                    if (contentViewGroupHeight > 0 && event.y > 0) {
                        // 在SeekBar区域不拦截
                        if (seekBarLayoutTopLocationOnScreen > 0 && seekBarLayoutBottomLocationOnScreen > 0
                            && (event.rawY < seekBarLayoutTopLocationOnScreen || event.rawY > seekBarLayoutBottomLocationOnScreen)
                        ) {
                            // event.y is relative to the popup window while the seek bar bounds
                            // are raw screen Y, so the strip check uses rawY and the swipe
                            // distance uses y.
                            touchY = event.y
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> if (contentViewGroupHeight > 0 && event.y > 0 && touchY > 0) {
                    // Upward movement gives a negative diffY and fails the slop check, so the
                    // panel never moves above its resting place.
                    val diffY = event.y - touchY
                    if (diffY >= touchSlop) {
                        val alphaDiff = diffY / contentViewGroupHeight
                        contentViewGroup.translationY = diffY
                        changeWindowAlpha((1 + alphaDiff) * 0.5f)
                    }
                }

                MotionEvent.ACTION_UP -> if (contentViewGroupHeight > 0 && event.y > 0 && touchY > 0) {
                    val diffY = event.y - touchY
                    // The 40 dp threshold separates closing from snapping back; any release
                    // between touchSlop and 40 dp springs the panel back open.
                    if (diffY > JarEnv.dip2px(context, 40f)) {
                        animateToCollapseTouchUp()
                        return@setTouchInterceptor true
                    } else if (diffY >= touchSlop) {
                        animateToExpandTouchUp()
                        return@setTouchInterceptor true
                    }
                }
            }
            // Returning false lets the views handle the event, so ordinary taps and the slider
            // keep working.
            false
        }
    }

    /**
     * Display states for MA labels: SELECTED_VISIBLE for the selected label of a visible line,
     * UNSELECTED_VISIBLE for the other visible lines, and INVISIBLE for hidden lines whether
     * selected or not.
     */
    enum class MALabelStyle {
        SELECTED_VISIBLE, UNSELECTED_VISIBLE, INVISIBLE
    }
}
