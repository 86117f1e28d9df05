/*
 * An overlay layout that inflates a tip layout into itself and switches among three states. These
 * are loading with a spinner, no data with an icon, and a network error whose click calls the
 * registered retry listener. showViewForType makes the view visible and rewrites the spinner,
 * icon, text, color, size and click handler for the chosen state. hideTipView hides it again.
 */
package com.tencent.portfolio.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class CommonTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    enum class CmnTipViewType {
        VIEW_REFRESHING,VIEW_NOWNODATA,VIEW_CLICKRETRY
    }

    /**
     * 点击重试接口回调
     */
    interface RetryListener {
        fun clickToRetry()
    }

    private var retryListener: RetryListener? = null

    // tip view，覆盖图表界面时拦截点击
    private val view:View = LayoutInflater.from(context).inflate(R.layout.qqstock_common_tip_view_layout,this,true)

    private val progressBar:ProgressBar
    private val textTips:TextView
    private val nodataView:ImageView
    init {
        // Because inflate with attachToRoot true returns the root, view is this layout itself. The
        // lookups here and the click listeners below therefore apply to the whole tip view.
        progressBar = view.findViewById(R.id.stockdetail_loading_waiting)
        textTips = view.findViewById(R.id.stockdetail_loading_tips)
        nodataView = view.findViewById(R.id.nodata_icon)
    }

    /**
     * 设置重试单击接口回调
     *
     * @param listener
     */
    fun setRetryListener(listener: RetryListener?) {
        retryListener = listener
    }

    /**
     * 显示此view
     *
     * @param mType 根据传入的参数决定显示的内容
     */
    fun showViewForType(mType: CmnTipViewType) {
        // 设置view可见
        visibility = VISIBLE
        when (mType) {
            CmnTipViewType.VIEW_REFRESHING -> {
                // 正在加载数据
                progressBar.visibility = VISIBLE
                nodataView.visibility = GONE
                textTips.text = "数据加载中..."
                textTips.setTextColor(SkinResourcesUtils.a(R.color.stockdetail_section_jiankuang_table_content_textcolor))
                textTips.setTextSize(16f)
                // Clearing the listener stops a retry click left over from an earlier error state.
                // Each branch sets every element, so the states can follow one another in any
                // order.
                view.setOnClickListener(null)
            }

            CmnTipViewType.VIEW_NOWNODATA -> {
                // 暂无数据
                progressBar.visibility = GONE
                nodataView.visibility = VISIBLE
                nodataView.setImageDrawable(SkinResourcesUtils.b(R.drawable.common_tip_view_nodata))
                textTips.text = "暂无相关数据"
                textTips.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2))
                textTips.setTextSize(14f)
                view.setOnClickListener(null)
            }

            CmnTipViewType.VIEW_CLICKRETRY ->                 // 点击重试
                {
                progressBar.visibility = GONE
                nodataView.visibility = VISIBLE
                nodataView.setImageDrawable(
                    SkinResourcesUtils.b(R.drawable.common_error_layout_no_network_image))
                textTips.text = "网络错误,请点击重试"
                textTips.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2))
                textTips.setTextSize(14f)
                // The listener is read at click time, so it may be registered after this state is
                // shown. With none set, the click does nothing.
                view.setOnClickListener {
                    retryListener?.clickToRetry()
                }
            }
        }
    }

    /**
     * 隐藏此view
     */
    fun hideTipView() {
        // Only the outer visibility changes here. The children and click handler from the last
        // state stay set until the next showViewForType call.
        visibility = GONE
    }
}
