/*
 * Shows a full-width popup below the status bar, the title bar and a caller-supplied offset,
 * listing three affiliated sector entries above a dimmed area that closes it when tapped. The
 * constructor works out the offset and the height, fills the entry list, asks HSProfilesAdapter
 * for the sector view and wraps it in a height-capped MaxHeightScrollView. refreshData rebuilds
 * that view from new data and keeps the adapter's open state. dismiss restores the caller's arrow
 * and label look. The height leaves out a navigation bar, which is detected from system resources,
 * a system property and a gesture setting chosen by device brand.
 */
package com.tencent.portfolio.stockdetails.stockquotezone

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.hangye.HSSimplePlateInfoData
import com.tencent.portfolio.stockdetails.profiles.HSProfilesAdapter
import com.tencent.portfolio.stockdetails.profiles.ProfilesCorpListItem
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.OrientationDetectPopupWindow
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

/**
 * 描述：行情区跟随行情实时刷新的弹框类
 */
class StockQuoteZonePopupWindow(
    mHsPlateInfoData: HSSimplePlateInfoData, val context: Activity, val offsetY: Int,
    //底部导航栏的Y坐标
    val mBottomBarY: Float, val blockArrow: IconfontTextView, val blockTv: DesignSpecificationTextView
) : OrientationDetectPopupWindow() {
    /**
     * Root view of the activity: the anchor for showAtLocation and the source of measuredHeight,
     * used for the popup height and for navigation-bar detection.
     */
    private val decorView: ViewGroup

    //所属板块
    private var affiliatedBlockItems = ArrayList<ProfilesCorpListItem?>()

    //默认显示在状态栏下方的偏移
    private var mOffsetY = 0

    //所属板块的view
    private lateinit var mAffiliatedBlockView: View

    //弹框最顶层容器
    private lateinit var contentViewGroup: LinearLayout

    //弹框所需要的适配器
    private lateinit var mHSProfilesAdapter: HSProfilesAdapter

    //所属板块的view区，需要向内滚动
    private lateinit var scrollView: MaxHeightScrollView

    //展开后的背景，透明度0.4，黑色 点击只能关闭弹框
    private lateinit var backgroundView: LinearLayout

    companion object {
        //弹框整体可占屏幕最大高度
        private val MAX_HEIGHT_RATIO = 0.48

        //背景区透明度
        private val BACKGROUND_ALPHA = 0.4f
        private val COMMON_STATE_BAR_HEIGHT = 20.0f
    }

    init {
        decorView = context.window.decorView as ViewGroup
        // Top of the popup in pixels: caller offset plus title-bar dimen plus status-bar height,
        // e.g. 100 + 132 + 72 = 304.
        mOffsetY =
            this.offsetY + context.resources.getDimensionPixelOffset(R.dimen.common_navigationbar_height) + this.getStateBarHeight()

        contentViewGroup = LinearLayout(this.context)
        contentViewGroup.orientation = LinearLayout.VERTICAL
        this.contentView = contentViewGroup

        width = JarEnv.getScreenWidth(this.context)
        // Fills from mOffsetY down to just above any navigation bar, e.g. 2400 - 304 - 126 = 1970.
        height =
            decorView.measuredHeight - mOffsetY - this.getNavigationBarHeight()
        isOutsideTouchable = true
        isFocusable = true

        //增加板块信息
        updateAffiliatedBlockItem(mHsPlateInfoData)
        val screenWidth = JarEnv.getScreenWidth(this.context)
        // Cap for the sector list, e.g. 2400 px screen × 0.48 = 1152 px; taller content scrolls
        // inside it.
        val maxHeight = JarEnv.getScreenHeight(this.context) * MAX_HEIGHT_RATIO
        scrollView = MaxHeightScrollView(this.context, screenWidth, maxHeight.toInt())
        mHSProfilesAdapter = HSProfilesAdapter(this.context, null, 0)
        // Must run after updateAffiliatedBlockItem, since the adapter builds the view from
        // affiliatedBlockItems; `this` is passed in along with it.
        mAffiliatedBlockView = mHSProfilesAdapter.getPopupAffiliatedBlockView(affiliatedBlockItems, 0, null, contentViewGroup, this)
        (mAffiliatedBlockView.findViewById(R.id.affiliated_block_bottom_divider_line) as LinearLayout?)!!.visibility =
            View.GONE
        scrollView.addView(mAffiliatedBlockView)
        val scrollViewParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Weight 0 keeps the list at its wrapped (capped) height, so the weight-1 background below
        // takes all the remaining space.
        scrollViewParams.weight = 0F
        contentViewGroup.addView(scrollView, scrollViewParams)

        //底部点击关闭的容器
        backgroundView = LinearLayout(this.context)
        backgroundView.setOnClickListener { v: View? -> this.dismiss() }
        val backgroundParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        )
        backgroundParams.weight = 1F
        contentViewGroup.addView(backgroundView, backgroundParams)
        // On these older platforms a PopupWindow needs some background for outside touches to
        // dismiss it.
        if (Build.VERSION.SDK_INT < 23) {
            //API 23以下设置空背景
            this.setBackgroundDrawable(BitmapDrawable())
        }
    }

    /**
     * 展示弹框
     */
    fun showPopupWindow() {
        // The dim color and alpha are applied only here, when the popup is shown, not when it is
        // built.
        showAtLocation(decorView, Gravity.TOP, 0, mOffsetY)
        backgroundView.setBackgroundColor(Color.BLACK)
        backgroundView.alpha = BACKGROUND_ALPHA
    }

    /**
     * Besides closing, sets the caller's arrow back to the down glyph and both the arrow and the
     * label to light gray.
     */
    override fun dismiss() {
        super.dismiss()
        blockArrow.setText(R.string.arrow_down)
        blockArrow.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray))
        blockTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray))
    }

    /**
     * Always holds exactly three entries, any of which may be null. It is cleared first so that
     * repeated calls replace the entries and do not append to them.
     */
    fun updateAffiliatedBlockItem(hsPlateInfoData: HSSimplePlateInfoData) {
        affiliatedBlockItems.clear()
        affiliatedBlockItems.add(hsPlateInfoData.firstBlockItem)
        affiliatedBlockItems.add(hsPlateInfoData.secondBlockItem)
        affiliatedBlockItems.add(hsPlateInfoData.thirdBlockItem)
    }

    /**
     * 更新所属板块数据
     */
    fun refreshData(hsPlateInfoData: HSSimplePlateInfoData) {
        // The open state is read before the view is rebuilt and set again afterward, so a data
        // refresh keeps the user's expanded or collapsed choice.
        val isOpenBlock = mHSProfilesAdapter.isBlockOpen()
        updateAffiliatedBlockItem(hsPlateInfoData)
        mAffiliatedBlockView = mHSProfilesAdapter.getPopupAffiliatedBlockView(affiliatedBlockItems, 0, null, contentViewGroup, this)
        (mAffiliatedBlockView.findViewById(R.id.affiliated_block_bottom_divider_line) as LinearLayout?)!!.visibility =
            View.GONE
        mHSProfilesAdapter.setBlockOpen(isOpenBlock)
        // The old view is removed first so the scroll view holds only the freshly built one.
        scrollView.removeAllViews()
        scrollView.addView(mAffiliatedBlockView)
    }

    /**
     * 获取状态栏高度，偏移点距离
     */
    private fun getStateBarHeight(): Int {
        // Looks up the platform's dimen by name. A result of 0 means it was not found, and then 20
        // dp converted to pixels is used instead.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else JarEnv.dip2px(
            context, COMMON_STATE_BAR_HEIGHT
        )
    }

    /**
     * 获取底部导航栏高度
     */
    fun getNavigationBarHeight(): Int {
        var result = 0
        // A navigation-bar height is counted only when a bar exists and gesture navigation is off;
        // otherwise the result is 0.
        if (commonHasNavBars() && !navigationGestureEnabled()) {
            // If the bottom bar's Y equals the decor height, nothing sits below it and the result
            // stays 0.
            if (mBottomBarY.toInt() != decorView.measuredHeight) {
                val res = context.resources
                val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId)
                }
                if (result == 0) {
                    // Fallback when the dimen is missing or zero: the gap below the bottom bar,
                    // e.g. 2400 - 2274 = 126.
                    result = decorView.measuredHeight - mBottomBarY.toInt()
                }
            }
        }
        return result
    }

    /**
     * 是否有虚拟导航栏
     * @return true 有，false 没有
     */
    fun commonHasNavBars(): Boolean {
        var haveNav = false
        //获取是否有导航键
        val res = context.resources
        // Both resources must exist before the config boolean is trusted; otherwise haveNav starts
        // false.
        val hasNaveBars = res.getIdentifier("config_showNavigationBar", "bool", "android")
        val navBarOverride = res.getIdentifier("navigation_bar_height", "dimen", "android")
        if (hasNaveBars > 0 && navBarOverride > 0) {
            haveNav = res.getBoolean(hasNaveBars)
        }
        try {
            // 判断是否有虚拟按键，有的话进一步判断虚拟按键是否开启
            val clzz = Class.forName("android.os.SystemProperties")
            val method = clzz.getMethod("get", String::class.java)

            // The property overrides the config value: "1" means no bar, "0" means a bar, and any
            // other value keeps the config result.
            val navPathV2Bar = ReflectMonitor.invoke(method, clzz, "qemu.hw.mainkeys") as String
            haveNav = if ("1" == navPathV2Bar) {
                false
            } else if ("0" == navPathV2Bar) {
                true
            } else {
                haveNav
            }
        } catch (e: Exception) {
            // A failed reflective lookup leaves haveNav at the config value.
            e.stackTrace
        }
        // A hardware menu key always means no virtual bar, whatever was found above.
        return if (ViewConfiguration.get(context).hasPermanentMenuKey()) false else haveNav
    }

    /**
     * 是否开启手势导航
     * @return true 开启 false 未开启
     */
    private fun navigationGestureEnabled(): Boolean {
        // Reads a global setting under a brand-specific key. A missing key yields the default 0,
        // which counts as gesture navigation off.
        val `object` = Settings.Global.getInt(context.contentResolver, getDeviceInfo(), 0)
        return `object` != 0
    }

    /**
     * Picks the settings key from Build.BRAND; an empty or unmatched brand falls to the same key
     * as the else branch.
     */
    private fun getDeviceInfo(): String {
        var brand = Build.BRAND
        return when {
            TextUtils.isEmpty(brand) -> {
                "navigationbar_is_min"
            }
            brand.equals("HUAWEI", ignoreCase = true) -> {
                "navigationbar_is_min"
            }
            "HONOR" == brand -> {
                "navigationbar_is_min"
            }
            brand.equals("XIAOMI", ignoreCase = true) -> {
                "force_fsg_nav_bar"
            }
            brand.equals("VIVO", ignoreCase = true) -> {
                "navigation_gesture_on"
            }
            brand.equals("OPPO", ignoreCase = true) -> {
                "navigation_gesture_on"
            }
            brand.equals("samsung", ignoreCase = true) -> {
                "navigationbar_hide_bar_enabled"
            }
            else -> {
                "navigationbar_is_min"
            }
        }
    }
}
