/*
 * A header row for one Level-2 delegate queue entry. It inflates its layout once, binds five child
 * views, and wires the tip icon to report an event and open an article page through a router
 * scheme. Callers then either pass a BuySellOrderResp.OrderQueue to updateUi, which fills in the
 * average size, the turnover and the big-order ratio, or reset everything with setFIeldToDefault.
 * Missing, non-normal or near-zero numbers fall back to DEFAULT_STR and an empty ratio bar. The
 * bar colours and the tip visibility are set on their own.
 */
package com.tencent.portfolio.stockdetails.graphprovider.delegatequeue

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt

import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil
import com.tencent.portfolio.market.ui.RatioFlatView
import com.tencent.portfolio.stockdetails.delegatequeue.hs.data.BuySellOrderResp
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil
import com.tencent.portfolio.widget.IconfontTextView

class HsLevelTwoDelegateQueueItemHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The lateinit views are assigned in initView, which init calls, so they are set before any
     * public method can run.
     */
    private lateinit var avgAmountTv: DesignSpecificationTextView
    private lateinit var buyAllValueTv: DesignSpecificationTextView
    private lateinit var dadanRatioValueTv: DesignSpecificationTextView
    private lateinit var dadanRatioView: RatioFlatView
    private lateinit var tipIcon: IconfontTextView
    init {
        initView(context)
    }
    private fun initView(context: Context) {
        // Because attachToRoot is true, the returned view is this layout, and findViewById
        // searches its inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.stock_details_hs_level2_delegate_queue_item_header, this, true)
        avgAmountTv = view.findViewById<DesignSpecificationTextView>(R.id.average_amount_tv)
        dadanRatioValueTv = view.findViewById<DesignSpecificationTextView>(R.id.dadan_ratio_value_tv)
        buyAllValueTv = view.findViewById<DesignSpecificationTextView>(R.id.buy_all_value_tv)
        dadanRatioView = view.findViewById<RatioFlatView>(R.id.ratio_flat_view)
        tipIcon = view.findViewById(R.id.buy_all_tip_icon)
        // On each tap, the event is reported first, and then a Bundle with the package path,
        // router URL and app ID is handed to the router with this view's context.
        tipIcon.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.delegate_queue_index_info");
            var params = Bundle()
            params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"))
            params.putString("shyRouterUrl", "index?articleStyle=fullTeach&id=SN20240131093456790d9f6e&anchorTitle=委托队列")
            params.putString("shyAppID", "com.tencent.shy.news_zixuangu")
            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://SHY?", params)
        }
    }

    /**
     * The left colour is applied before the right colour; the values drawn in each part come from
     * setValues in updateUi.
     */
    fun setBigOrderRatioViewColor(@ColorInt leftColor:Int, @ColorInt rightColor:Int) {
        dadanRatioView.setLeftPartColor(leftColor)
        dadanRatioView.setRightPartColor(rightColor)
    }

    fun setTipIconVisible(visible: Boolean) {
        tipIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 界面更新
     */
    fun updateUi(orderQueue: BuySellOrderResp.OrderQueue) {
        val denominator: Long

        val avgAmountBuilder = StringBuilder()
        // An empty list or a zero orderCount shows only "--", with no order-count suffix.
        if (orderQueue.orderList.isNullOrEmpty() || orderQueue.orderCount == 0) {
            avgAmountBuilder.append(DEFAULT_STR)
        } else {
            val avgVolume = orderQueue.avgVolume
            if (avgVolume != null) {
                if (avgVolume.isNormal) {
                    avgAmountBuilder.append(FormatCjlUtil.formatAmount(avgVolume.doubleValue, 0))
                            .append("手")
                } else {
                    avgAmountBuilder.append(DEFAULT_STR)
                }
            } else {
                avgAmountBuilder.append(DEFAULT_STR)
            }
            // The count suffix is added even when the average is a placeholder, so a null
            // avgVolume with orderCount 12 shows "--(12单)".
            avgAmountBuilder.append("(").append(orderQueue.orderCount).append("单)")
        }
        avgAmountTv.text = avgAmountBuilder

        val bigOrderAmount = orderQueue.allPosTurnover
        if (bigOrderAmount == null) {
            buyAllValueTv.text = DEFAULT_STR
        } else {
            if (bigOrderAmount.isNormal) {
                // Turnover within 0.000001 of zero, such as 0.0, is shown as "--" rather than a
                // formatted zero.
                if (Math.abs(bigOrderAmount.doubleValue) < 0.000001f) {
                    buyAllValueTv.text = DEFAULT_STR
                } else {
                    // Turnover is formatted with 1 decimal place, while the average volume uses 0.
                    buyAllValueTv.text = FormatCjlUtil.formatAmount(bigOrderAmount.doubleValue, 1)
                }
            } else {
                buyAllValueTv.text = DEFAULT_STR
            }
        }

        val bigOrderVolume = orderQueue.bigOrderVolume
        if (bigOrderVolume == null) {
            // Setting 0 out of 100 leaves the ratio bar empty.
            dadanRatioView.setValues(1 * 0F, 1 * 100F)
            dadanRatioValueTv.text = DEFAULT_STR
        } else {
            // The big-order volume is converted to Long as the numerator of the percentage.
            denominator = bigOrderVolume.toLong()
            val dividend = orderQueue.totalVolume
            if (dividend == null) {
                dadanRatioView.setValues(1 * 0F, 1 * 100F)
                dadanRatioValueTv.text = DEFAULT_STR
            } else {
                // This guard prevents division by zero or by a non-normal total.
                if (dividend.isNormal && Math.abs(dividend.doubleValue) >= 0.000001f) {
                    // For example, bigOrderVolume 2500 and totalVolume 10000 give percent 25.0,
                    // the text "25.00%(…手)" and a bar at 25 out of 100.
                    val percent = 100 * denominator / dividend.doubleValue
                    val bigOrderVolumeStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(bigOrderVolume.toString())
                    val percentStr = String.format("%.2f%%(%s手)", percent, bigOrderVolumeStr)
                    dadanRatioValueTv.text = percentStr
                    dadanRatioView.setValues(percent.toFloat() * 1, 1 * 100F)
                } else {
                    dadanRatioView.setValues(1 * 0F, 1 * 100F)
                    dadanRatioValueTv.text = DEFAULT_STR
                }
            }
        }
        // Redraw the bar after every update, since every branch above calls setValues on it.
        dadanRatioView.invalidate()
    }

    /**
     * Unlike updateUi, this method does not call invalidate on the ratio bar after resetting its
     * values.
     */
    fun setFIeldToDefault() {
        avgAmountTv.text = DEFAULT_STR
        buyAllValueTv.text = DEFAULT_STR
        dadanRatioValueTv.text = DEFAULT_STR
        dadanRatioView.setValues(1 * 0F, 1 * 100F)
    }

    companion object {
        /**
         * This is the placeholder text shown for every absent or unusable value.
         */
        const val DEFAULT_STR: String = "--"
    }
}
