/*
 * Shows a bottom share panel over a translucent full-screen mask and turns a tapped share target
 * into a screenshot plus a callback. Callers chain the setters, then call prepare(), which fills
 * the grid from the stock's item list and sizes the window, and then call show(), which adds the
 * mask under the anchor's window token before showing the popup. A grid tap maps the item name to
 * a destination code, composes and saves the share bitmap, and passes the code to the
 * IPaintShareCallback in a Bundle. dismiss() removes the mask, clears the shared shot bitmap once,
 * and releases the adapter.
 */
package com.tencent.portfolio.share.ui

import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.IBinder
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.ShareItemDataDefaultList
import com.tencent.portfolio.common.utils.HStockScreenShotShareUtils
import com.tencent.portfolio.graphics.paint.board.share.IPaintShareCallback
import com.tencent.portfolio.share.CShareScreenShot
import com.tencent.portfolio.share.data.ShareItemData

class HSharePopupWindow @JvmOverloads constructor(
        val context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : PopupWindow(context, attrs, defStyleAttr, defStyleRes)
{

    val TAG = "HShareAnimationSelectorActivity"
    /**
     * Used as a sentinel destination: notifyShareToWhere returns on it without building a bitmap
     * or calling the callback.
     */
    val K_SHARE_CANCEL_ACTION = -10000 // 关闭
    val PORTRAIT_TO_LANDSCAPE = "portrait_to_lanscape"
    val INTENT_KEY_BASESTOCKDATA = "BaseStockData"
    val INTENT_KEY_SHARE_CODE_STR = "ShareCodeStr"
    val INTENT_KEY_SHARE_TIP = "shareTips"
    val PARAM_SHARE_TYPE = "param_share_type"// 分享类型的intent key

    val INTENT_KEY_SHARE_COIN_ICON = "share_coin_icon"// "加金币"的图片

    /**
     * Only these two share types trigger bitmap composition in generateShareViewBitmap and
     * clearing in recycleShotResource; any other value skips both.
     */
    val SHARE_STOCK_DETAIL : Int = 1001 // 分享的是 个股详情
    val SHARE_STOCK_GLOBAL : Int = 1004 // 分享的是 环球市场

    private var mShareType = SHARE_STOCK_DETAIL

    // 分享控件
    private lateinit var mShareToGridView: GridView
    private lateinit var mShareCancelImage: TextView
    private lateinit var mShareMenuPanel: LinearLayout

    private var anchor: View? = null
    private var mBaseStockData: BaseStockData? = null
    private var mShareCodeStr: String? = null
    private var mShareTip: String? = null
    private var shareCallback: IPaintShareCallback? = null

    /**
     * Stays -1 until prepare() measures the menu panel and copies its height into the popup
     * height.
     */
    private var mSharePanelHeight = -1
    /**
     * Guards recycleShotResource so the shared shot bitmap is cleared on the first dismiss only;
     * later dismisses leave it alone.
     */
    private var destroyed = false
    /**
     * Set by generateShareViewBitmap on OutOfMemoryError and read right after by
     * notifyShareToWhere to suppress the callback.
     */
    private var mShotFailed = false

    private var maskView: View? = null

    /**
     * The three views are looked up once here, so prepare() and dismiss() can use them without
     * null checks.
     */
    init {
        var contentView = LayoutInflater.from(context)
                .inflate(R.layout.horizontal_stockdetails_share_popup, null)
        setContentView(contentView)

        // 分享控件
        mShareToGridView = contentView.findViewById(R.id.share_menu_grid) as GridView
        mShareToGridView.setClipChildren(false)
        mShareCancelImage = contentView.findViewById(R.id.stock_detail_share_cancel_text) as TextView
        mShareMenuPanel  = contentView.findViewById(R.id.share_menu_panel) as LinearLayout
    }

    fun setAnchor(anchor: View) : HSharePopupWindow {
        this.anchor = anchor
        return this
    }

    fun setBaseStockData(stockData: BaseStockData) : HSharePopupWindow {
        mBaseStockData = stockData
        return this
    }

    fun setShareType(shareType: Int) : HSharePopupWindow{
        mShareType = shareType
        return this
    }

    fun setShareCodeStr(shareCodeStr : String) : HSharePopupWindow {
        mShareCodeStr = shareCodeStr
        return this
    }

    fun setShareTip(shareTip : String) : HSharePopupWindow {
        mShareTip = shareTip
        return this
    }

    fun setShareCallback(callback: IPaintShareCallback) : HSharePopupWindow {
        shareCallback = callback
        return this
    }

    /**
     * Must run after setBaseStockData and before show(); it installs the adapter and listeners and
     * fixes the window size, so calling it again replaces both listeners and the adapter.
     */
    @Throws(RuntimeException::class)
    fun prepare() : HSharePopupWindow {
        if (mBaseStockData == null) {
            throw RuntimeException("Must call setBaseStockData() first before prepare()")
        }

        // 沪深港通的股票使用类型 4, 其他使用类型 1
        val currentStockType = if (mBaseStockData!!.isHSPT) 4 else 1
        var shareItemList = ShareItemDataDefaultList.getShareItemDataList(currentStockType)
        var adapter = ShareListAdapter(context, shareItemList)
        mShareToGridView.setAdapter(adapter)
        mShareToGridView.setHorizontalSpacing(0)
        // Each tap maps the item name to a destination code, reports a click event for most names,
        // and always dismisses. For example, "mShareToSinaWB" sends code 3 with no report. Any
        // unrecognised name is treated as a cancel.
        mShareToGridView.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val si: ShareItemData = adapter.getItem(position) as ShareItemData
                when (si.name) {
                    "mShareToWinxin" -> {
                        notifyShareToWhere(4)
                        mBaseStockData?.let {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.horizontal_share_weixin_clicked",
                                    "stockid", it.stockCodeStr)
                        }
                    }

                    "mShareToPengYouQuan" -> {
                        notifyShareToWhere(5)
                        mBaseStockData?.let {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.horizontal_share_weixin_circle_clicked",
                                    "stockid", it.stockCodeStr)
                        }
                    }

                    "mShareToSinaWB" -> {
                        notifyShareToWhere(3)
                    }

                    "mShareToShouQQ" -> {
                        notifyShareToWhere(6)
                        mBaseStockData?.let {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.horizontal_share_qq_clicked",
                                    "stockid", it.stockCodeStr)
                        }
                    }

                    "mShareToQZone" -> {
                        notifyShareToWhere(1)
                        mBaseStockData?.let {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.horizontal_share_qzone_clicked",
                                    "stockid", it.stockCodeStr)
                        }
                    }

                    "mShareToCIRCLE" -> {
                        notifyShareToWhere(7)
                        mBaseStockData?.let {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.horizontal_share_circle_clicked",
                                    "stockid", it.stockCodeStr)
                        }
                    }

                    else -> {
                        notifyShareToWhere(K_SHARE_CANCEL_ACTION)
                    }
                }
                dismiss()
            }
        })

        mShareCancelImage.setOnClickListener {
            notifyShareToWhere(K_SHARE_CANCEL_ACTION)
            dismiss()
        }

        // Both specs are UNSPECIFIED with size 0, so the panel measures at its natural size and
        // that height becomes the popup height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        mShareMenuPanel.measure(widthSpec, heightSpec)
        mSharePanelHeight = mShareMenuPanel.measuredHeight

        height = mSharePanelHeight
        width = JarEnv.sScreenHeight.toInt()

        // A focusable popup receives key events, and outside touches are delivered, so the popup
        // can be dismissed without a grid tap.
        isOutsideTouchable = true
        isFocusable = true

        return this
    }

    /**
     * These checks only confirm that state was set. They do not verify that prepare() ran, so a
     * caller that skips prepare() gets a popup with no adapter and no size.
     */
    fun show() {
        if (mBaseStockData == null) {
            throw RuntimeException("Must call prepare() first before prepare()")
        }
        if (anchor == null) {
            throw RuntimeException("Must call setAnchor() first before show()")
        }
        if (shareCallback == null) {
            throw RuntimeException("Must call setShareCallback() first before show()")
        }

        var token = anchor!!.getWindowToken()
        // The mask is added before showAtLocation. Because both windows hang off the same token,
        // the popup, added later, is stacked above the dim layer.
        addMask(token)

        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    // 在弹窗下方加一层半透明遮罩
    private fun addMask(token: IBinder) {
        val wlp = WindowManager.LayoutParams()
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.format = PixelFormat.TRANSLUCENT
        // A panel window attached to the anchor's token covers its parent window with 40% black
        // (alpha 0x66).
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        wlp.token = token

        maskView = View(context)
        maskView?.setBackgroundColor(0x66000000)
        maskView?.setFitsSystemWindows(false)
        // Back on the mask removes only the mask. It does not dismiss the popup, and dismiss()
        // then finds maskView null and skips removal.
        maskView?.setOnKeyListener{ v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK){
                removeMask()
                true
            }else{
                false
            }
        }
        var wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.addView(maskView, wlp)
    }

    private fun removeMask() {
        if (maskView != null) {
            var wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Immediate removal keeps the mask from lingering for a frame after the popup
            // disappears. Nulling the field afterwards makes repeat calls no-ops.
            wm.removeViewImmediate(maskView)
            maskView = null
        }
    }

    /**
     * Order matters here: the bitmap must be composed and saved before onShare fires, and a failed
     * shot returns early so no share starts without an image.
     */
    private fun notifyShareToWhere(toWhere: Int)
    {
        if (toWhere == K_SHARE_CANCEL_ACTION) {
            return // 取消了分享
        }
        // Reset before each attempt so a failure from an earlier tap cannot block this one.
        mShotFailed = false
        generateShareViewBitmap(toWhere)
        if (mShotFailed) {
            return
        }

        // The callback receives only the destination code under "toWhere". It has to find the
        // image through whatever saveScreenShot stored.
        val bundle = Bundle()
        bundle.putInt("toWhere", toWhere)
        shareCallback?.onShare(bundle)
    }

    /**
     * Clears the static shot held by HStockScreenShotShareUtils. For other share types it only
     * sets the flag.
     */
    private fun recycleShotResource() {
        if (destroyed) return

        if ((mShareType == SHARE_STOCK_DETAIL) || (mShareType == SHARE_STOCK_GLOBAL)) {
            HStockScreenShotShareUtils.setShotBitmap(null, null)
        }

        destroyed = true
    }

    /**
     * Composes the cached body screenshot, looked up by stock code, with a generated footer, then
     * saves the result. Only OutOfMemoryError is caught. For share types other than these two,
     * nothing is saved and the callback still fires.
     */
    private fun generateShareViewBitmap(toWhere : Int) {
        if ((mShareType == SHARE_STOCK_DETAIL) || (mShareType == SHARE_STOCK_GLOBAL)) {
            try {
                val bmShare_footer = HStockScreenShotShareUtils.getFooterBitmap(context,
                        "", mBaseStockData, toWhere,
                        mShareCodeStr, mShareType == SHARE_STOCK_GLOBAL);

                val bmShare_body = HStockScreenShotShareUtils.getShotBitmap(mBaseStockData!!.stockCodeStr)
                CShareScreenShot().saveScreenShot(HStockScreenShotShareUtils.composeBitmap(bmShare_body, bmShare_footer),
                        80, 11)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                mShotFailed = true
            }
        }

    }

    /**
     * Runs on every close path, whether grid tap, cancel text or outside touch. It removes the
     * mask, frees the shot bitmap once, and releases the grid's ShareListAdapter.
     */
    override fun dismiss() {
        super.dismiss()

        removeMask()
        recycleShotResource()

        var adapter = mShareToGridView.adapter
        if (adapter is ShareListAdapter) {
            adapter.release()
        }
    }

}
