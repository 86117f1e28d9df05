/*
 * Binds one hot-stock entry in the search box to an inflated row showing a name, a code, a
 * hot-discussion icon and a market icon. setHotStockItemData builds a BaseStockData from the entry
 * and uses it to choose the code format and whether the market icon shows.
 * setHotStockItemViewEmpty shows a placeholder instead. Each bind sets the visibility of both
 * icons in every branch, so a view first cleared by setHotStockItemViewEmpty shows its icons again
 * once real data arrives.
 */
package com.tencent.portfolio.searchbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.FontGearScaleUtil
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.CHotStockItemData
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.utils.StockMarketIconUtil

class HotStockItemView : LinearLayout {
    private lateinit var mContext: Context
    private lateinit var mHotStockText: TextView
    private lateinit var mHotStockCode: TextView
    private lateinit var mHotStockMarketIcon: ImageView
    private lateinit var mHotStockDiscussIcon: ImageView

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Because attachToRoot is true, inflate returns this view itself, so the lookups below
        // search the children it just attached.
        val v = LayoutInflater.from(mContext).inflate(R.layout.searchbox_hot_block_item_layout, this, true)
        mHotStockText = v.findViewById(R.id.search_box_hot_stock_name_text)
        mHotStockCode = v.findViewById(R.id.hot_bang_item_stockcode)
        mHotStockDiscussIcon = v.findViewById(R.id.search_box_hot_stock_hot_discuss_icon)
        mHotStockMarketIcon = v.findViewById(R.id.hot_bang_stock_info_icon)
    }

    /**
     * Shows "--" for the name and the code and hides both icons, so an empty slot keeps its height
     * without showing stale icons.
     */
    fun setHotStockItemViewEmpty() {
        mHotStockText.text = "--"
        mHotStockCode.text = "--"
        mHotStockDiscussIcon.visibility = GONE
        mHotStockMarketIcon.visibility = GONE
    }

    fun setHotStockItemData(
        hotStockEntity: CHotStockItemData?
    ) {
        // A null entry leaves whatever the view showed before unchanged.
        if (hotStockEntity == null) return
        val baseStockData = BaseStockData(hotStockEntity.name, hotStockEntity.symbol,  hotStockEntity.type)
        val fontScale = FontGearScaleUtil.getDefaultScale()
        // Fits the name into 80dp, starting at 14 and shrinking down to 10, both scaled by the
        // font gear; at scale 1.5 the range becomes 21 to 15.
        TextViewUtil.setAndShrinkTextSize(mHotStockText, JarEnv.dip2pix(80f),
                hotStockEntity.name, (14*fontScale).toInt(),
                (10*fontScale).toInt(), true)
        if (hotStockEntity.isReYi) {
            // An exposure event is reported every time a flagged entry is bound, not once per
            // view.
            MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.hot_talk_expose")
            mHotStockDiscussIcon.visibility = VISIBLE
            mHotStockDiscussIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.searchbox_yi))
        } else {
            mHotStockDiscussIcon.visibility = GONE
        }
        if (baseStockData.mStockCode != null) {
            // FTSE stocks and offsite funds pass 11 to toString, and all other codes pass 6.
            if (baseStockData.isFTSE() || baseStockData.isOffsiteFund()) {
                mHotStockCode.text = baseStockData.mStockCode?.toString(11)
            } else {
                mHotStockCode.text = baseStockData.mStockCode.toString(6)
            }
        } else {
            // A null code clears the text instead of leaving an earlier value.
            mHotStockCode.text = ""
        }
        if (baseStockData.isFund) {
            var iconDrawable =
                StockMarketIconUtil.getMarketIcon(baseStockData)
            mHotStockMarketIcon.setImageDrawable(iconDrawable)
            mHotStockMarketIcon.visibility = VISIBLE
        } else {
            mHotStockMarketIcon.visibility = GONE
        }
    }
}
