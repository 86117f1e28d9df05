/*
 * Shows a dropdown list next to a view chosen by its tag, when the Kuikly bridge asks for it, and
 * sends the index of the tapped row back through the callback. call passes showSelectorView to a
 * method that parses the JSON params and collects the dataList strings. It then builds a
 * SelectorPopupWindow paired with a PopupItemClickListener. The popup measures the screen, the
 * anchor's position and the list height while it is constructed. show() then places it above or
 * below the anchor and dims the screen behind it.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import com.tencent.foundation.JarEnv
import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.func_kuiklymodule.R
import com.tencent.portfolio.widget.OrientationDetectPopupWindow
import com.tencent.portfolio.widget.SpinnerPopupWindowAdapter
import org.json.JSONObject

class KRTPListSelectorModule : KuiklyRenderBaseModule() {
    companion object {
        const val MODULE_NAME = "KuiklyBridgeListSelectorModule"
        const val METHOD_SHOW_SELECTOR_VIEW = "showSelectorView"
    }

    /**
     * Only showSelectorView is handled here, and every other method name goes to the base class;
     * for this method the result is Unit.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            METHOD_SHOW_SELECTOR_VIEW -> {
                showSelectorView(params, callback)
            }
            else -> super.call(method, params, callback)
        }
    }

    private fun showSelectorView(params: String?, callback: KuiklyRenderCallback?) {
        // When params are missing, nothing is shown and the callback is never invoked.
        if (params.isNullOrEmpty()) {
            return
        }
        val paramsJsonObj = params.toJSONObjectSafely()
        // optInt gives 0 for an absent key, so a missing selectedIndex highlights the first row
        // and a missing targetViewTag looks up tag 0.
        val targetViewTag = paramsJsonObj.optInt("targetViewTag")
        val selectedIndex = paramsJsonObj.optInt("selectedIndex")
        val jsonArray = paramsJsonObj.optJSONArray("dataList")
        val targetView = viewWithTag(targetViewTag)
        val ctx = context
        // Any missing piece, or an empty dataList, ends the call quietly, again without invoking
        // the callback.
        if (ctx == null || targetView == null || jsonArray == null || jsonArray.length() == 0) {
            return
        }
        val list = mutableListOf<String>()
        val len = jsonArray.length()
        for (i in 0 until len) {
            // optString turns non-string entries into text, so each array slot becomes one row in
            // the same order.
            val str = jsonArray.optString(i)
            list.add(str)
        }
        // The popup needs the listener when it is constructed, and the listener needs the popup to
        // dismiss it, so the popup is attached to the listener only after both exist.
        val popupItemClickListener = PopupItemClickListener(callback)
        val popupWindow = SelectorPopupWindow(ctx, popupItemClickListener, list, targetView, selectedIndex)
        popupItemClickListener.popup = popupWindow
        popupWindow.show()
    }

    /**
     * Sends {"selectedIndex": position} once per tap and then closes the popup; if popup was never
     * set, the tap is still reported but nothing is dismissed.
     */
    class PopupItemClickListener(private val callback: KuiklyRenderCallback?) : AdapterView.OnItemClickListener {
        var popup: PopupWindow? = null
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val paramOj = JSONObject().apply { put("selectedIndex", position) }
            callback?.invoke(paramOj)
            popup?.dismiss()
        }
    }

    /**
     * All layout numbers are fixed during init, and show() reads mLocation and isNeedShowUp from
     * that step, so the anchor's position is taken at construction time, not when show() is
     * called.
     */
    class SelectorPopupWindow(
        context: Context,
        onItemClickListener: AdapterView.OnItemClickListener,
        items: List<String>,
        clickView: View,
        currentIndicatorPos: Int,
    ) : OrientationDetectPopupWindow() {
        companion object {
            private const val TAG = "SelectorPopupWindow"
        }

        private lateinit var mContext: Context
        private lateinit var mPopupLinearLayout: LinearLayout
        private lateinit var mUpView: ImageView
        private lateinit var mDownView: ImageView
        private lateinit var mMainListView: ListView
        private lateinit var mSpinnerAdapter: SpinnerPopupWindowAdapter
        private val mainPopupView: View
        private val mClickView: View
        private val myTrendModeItems: List<String>
        private val myOnItemClickListener: AdapterView.OnItemClickListener
        /**
         * Holds the anchor's screen x and y, filled in setupScreenPixels and reused by show() for
         * placement.
         */
        private val mLocation = IntArray(2)
        private var myWidth = 0
        private var myHeight = 0
        private val mCurrentTrendModePos: Int
        /**
         * True when the list would not fit below the anchor, which makes show() open the popup
         * upward.
         */
        private var isNeedShowUp = false

        init {
            mContext = context
            val mPopupInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mainPopupView = mPopupInflater.inflate(R.layout.selector_popup_window_layout, null)
            mClickView = clickView
            myTrendModeItems = items
            mCurrentTrendModePos = currentIndicatorPos
            myOnItemClickListener = onItemClickListener
            // The order matters: initWidget creates the adapter that setupScreenPixels and
            // setPopup both measure through measureListViewHeight.
            initWidget()
            setupScreenPixels()
            setPopup()
        }

        private fun initWidget() {
            mMainListView = mainPopupView.findViewById(R.id.spinner_popup_window_list_view)
            mPopupLinearLayout = mainPopupView.findViewById(R.id.spinner_popup_widow_list_view_layout)
            mUpView = mainPopupView.findViewById(R.id.spinner_popup_window_triangle_up_iv)
            mDownView = mainPopupView.findViewById(R.id.spinner_popup_window_triangle_down_iv)
            mMainListView.onItemClickListener = myOnItemClickListener
            mSpinnerAdapter = SpinnerPopupWindowAdapter(mContext, myTrendModeItems, mCurrentTrendModePos)
            mMainListView.adapter = mSpinnerAdapter
            // The list starts scrolled so that the current row is in view when it opens.
            mMainListView.setSelection(mCurrentTrendModePos)
        }

        private fun setupScreenPixels() {
            val mScreenSize = DisplayMetrics()
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(mScreenSize)
            myWidth = mScreenSize.widthPixels
            myHeight = mScreenSize.heightPixels
            mClickView.getLocationOnScreen(mLocation)
            // The popup opens upward when the space below the anchor's top, less 80dp, is smaller
            // than the list height. Example: on a 2000px screen with the anchor top at 1700 and
            // 80dp = 240px, 60px remain, so a 600px list opens upward.
            isNeedShowUp = myHeight - mLocation[1] - JarEnv.dip2pix(80f) < measureListViewHeight()
        }

        private fun getPopupWidth(): Int {
            // The popup is two fifths of the screen width; a 1080px screen gives 432px.
            return (myWidth * (2.0f) / 5).toInt()
        }

        private fun setPopup() {
            contentView = mainPopupView
            width = getPopupWidth()
            // The window is the measured list height plus 40dp of extra room.
            height = measureListViewHeight() + JarEnv.dip2pix(40f)
            // Being focusable lets the popup take touches and the back key while it is open.
            isFocusable = true
            // set TouchListener
            mainPopupView.setOnTouchListener { _, event ->
                val bottom = mPopupLinearLayout.bottom
                val left = mPopupLinearLayout.left
                val right = mPopupLinearLayout.right
                // 得到点击的坐标
                val y = event.getY().toInt()
                val x = event.getX().toInt()
                if (event.action == MotionEvent.ACTION_UP) {
                    // Lifting a finger below the list or outside its left or right edge closes the
                    // popup. Returning true consumes every touch on the root view.
                    if (y > bottom || x < left || x > right) {
                        dismiss()
                    }
                }
                true
            }
        }

        private fun measureListViewHeight(): Int {
            //最多计算6行的高度
            var totalHeight = 0
            val count = mSpinnerAdapter.count
            for (i in 0 until count) {
                val temp = mSpinnerAdapter.getView(i, null, mMainListView)
                temp.measure(0, 0)
                val temHeight = temp.measuredHeight
                // Every row is inflated and measured unconstrained, but only the first six add to
                // the total, which caps the window at six rows of height.
                if (i < 6) {
                    totalHeight += temHeight
                }
            }
            return totalHeight
        }

        fun show() {
            // The popup's right edge lines up with the anchor's right edge: x = anchor left +
            // anchor width − popup width.
            val width = mClickView.measuredWidth
            if (isNeedShowUp) {
                // When opening upward, the popup's bottom meets the anchor's top, and the
                // down-pointing arrow is shown.
                showAtLocation(mClickView, Gravity.NO_GRAVITY,
                    mLocation[0] + width - getPopupWidth(), mLocation[1] - height + 0)
                mUpView.visibility = View.GONE
                mDownView.visibility = View.VISIBLE
            } else {
                // When opening downward, the popup starts 20dp below the anchor's top, and the
                // up-pointing arrow is shown.
                showAtLocation(mClickView, Gravity.NO_GRAVITY,
                    mLocation[0] + width - getPopupWidth(), mLocation[1] + JarEnv.dip2pix(20f))
                mUpView.visibility = View.VISIBLE
                mDownView.visibility = View.GONE
            }

            // show半透明背景
            try {
                // The content's parent is the popup's window root; adding FLAG_DIM_BEHIND with 0.3
                // darkens the screen behind it. Any exception here, such as a cast failure, is
                // only logged, and the popup stays open without the dim.
                val container: View =  contentView.parent as View
                val wm = (mContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
                val layoutParams = container.layoutParams as WindowManager.LayoutParams
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                layoutParams.dimAmount = 0.3f
                wm.updateViewLayout(container, layoutParams)
            } catch (e: Exception) {
                QLog.de(TAG, "Show IndicatorPopupWindow cause exception: $e")
            }
        }
    }

}
