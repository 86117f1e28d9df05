/*
 * Feeds a list of convertible-bond indicator rows whose horizontally scrollable value columns
 * follow the scroll position of a title header. The row count comes from the public total field,
 * not from the data array. While the shared running-status flag marks the list as shrunk and total
 * exceeds the cap, the list shows the capped entries followed by a single expand row. Tapping that
 * row reports an event, clears the flag and calls notifyDataSetChanged, so getCount, getItem and
 * getItemViewType all re-evaluate. The indicator strategy fills the cell values, and the adapter
 * itself only chooses which of two badges a row shows.
 */
package com.tencent.portfolio.market.convertible

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.data.AbstractIndicatorStrategy
import com.tencent.portfolio.market.data.AllIndicatorViewHolder
import com.tencent.portfolio.market.data.MarketIndicatorData
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.utils.DateFormatUtil
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ConvertibleAllIndicatorAdapter(
    val mContext: Context?,
    val mTitleLayout: LinearLayout,
    var mDataList: Array<out MarketIndicatorData>?,
    var mIndicatorStrategy: AbstractIndicatorStrategy?
) : BaseAdapter() {

    /**
     * Drives getCount independently of mDataList, and positions below it are passed straight to
     * mDataList.get, so it is expected to match the array size set through setAdapterData.
     */
    var total: Int = 0

    /**
     * Swaps only the array: total and the on-screen rows are left unchanged until the caller
     * updates total and calls notifyDataSetChanged.
     */
    fun setAdapterData(dataList: Array<out MarketIndicatorData>?) {
        mDataList = dataList
    }

    // While the list is shrunk, only the first entries are shown plus one expand row
    override fun getCount(): Int {
        // Example: with total 25 while shrunk the count is 11, where positions 0 to 9 are data and
        // position 10 is the expand row; with total 10 or less the flag changes nothing.
        if (StockPageRunningStatus.getInstance().isHqKzzListShrunk && total > MAX_STOCK_NUM_IN_SHRUNK_STATE) {
            return MAX_STOCK_NUM_IN_SHRUNK_STATE + 1
        }
        return total
    }

    override fun getItem(position: Int): Any? {
        // The same three-part test appears in getItemViewType, and both must stay in step with
        // getCount so that only the final position of the shrunk list maps to the expand row.
        return if (StockPageRunningStatus.getInstance().isHqKzzListShrunk
            && total > MAX_STOCK_NUM_IN_SHRUNK_STATE
            && position == count - 1
        ) {
            null
        } else mDataList?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (StockPageRunningStatus.getInstance().isHqKzzListShrunk
            && total > MAX_STOCK_NUM_IN_SHRUNK_STATE
            && position == count - 1
        ) {
            VIEW_TYPE_EXPAND_VIEW
        } else VIEW_TYPE_ITEM
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        when (getItemViewType(position)) {
            VIEW_TYPE_ITEM -> {
                return getItemView(position, convertView, parent)
            }
            VIEW_TYPE_EXPAND_VIEW -> {
                return getExpandView(position, convertView, parent)
            }
        }
        return null
    }

    fun getExpandView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolderExpandView
        var mConvertView: View? = convertView
        // getViewTypeCount is not overridden, so the list may pass back a recycled data row here;
        // the tag check makes that case inflate a fresh expand row instead of casting the wrong
        // holder.
        if (mConvertView == null || mConvertView.tag !is ViewHolderExpandView) {
            holder = ViewHolderExpandView()
            mConvertView = LayoutInflater.from(mContext).inflate(
                R.layout.market_hs_agu_listview_expand_item, parent, false
            )
            holder.mainView = mConvertView
            mConvertView.tag = holder
        } else {
            holder = convertView?.tag as ViewHolderExpandView
        }
        // The listener is reattached on every bind. After the flag is cleared and the data
        // refreshed, getCount returns the full total and this row is no longer requested.
        mConvertView!!.setOnClickListener {
            MDMG.getBossReportComponent()
                .reportEvent("hq.hangqing_kzz.kzz_list_expand_btn_clicked")
            StockPageRunningStatus.getInstance().setHqKzzListShrunk(false, true)
            notifyDataSetChanged()
        }
        return mConvertView
    }

    private fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: AllIndicatorViewHolder
        var mConvertView: View? = convertView
        // The setup below runs only when a row is inflated. Each inflated row registers one more
        // listener on the title scroll view, and recycled rows keep the listener they already
        // have.
        if (mConvertView == null || mConvertView.tag !is AllIndicatorViewHolder) {
            holder = AllIndicatorViewHolder()
            mConvertView = LayoutInflater.from(mContext).inflate(R.layout.kzz_all_indicators_list_item_all, null)

            holder.rootView = mConvertView.findViewById(R.id.kzz_all_indicators_list_item_root)
            holder.rightText1 = mConvertView.findViewById(R.id.item_right_1tv_item1)
            holder.rightText2 = mConvertView.findViewById(R.id.item_right_1tv_item2)
            holder.rightText3 = mConvertView.findViewById(R.id.item_right_1tv_item3)
            holder.rightText4 = mConvertView.findViewById(R.id.item_right_1tv_item4)
            holder.rightText5 = mConvertView.findViewById(R.id.item_right_1tv_item5)
            holder.rightText6 = mConvertView.findViewById(R.id.item_right_1tv_item6)
            holder.rightText7 = mConvertView.findViewById(R.id.item_right_1tv_item7)
            holder.rightText8 = mConvertView.findViewById(R.id.item_right_1tv_item8)
            holder.rightText9 = mConvertView.findViewById(R.id.item_right_1tv_item9)
            holder.rightText10 = mConvertView.findViewById(R.id.item_right_1tv_item10)
            holder.rightText11 = mConvertView.findViewById(R.id.item_right_1tv_item11)
            holder.rightText12 = mConvertView.findViewById(R.id.item_right_1tv_item12)
            holder.rightText13 = mConvertView.findViewById(R.id.item_right_1tv_item13)
            holder.rightText14 = mConvertView.findViewById(R.id.item_right_1tv_item14)
            holder.rightText15 = mConvertView.findViewById(R.id.item_right_1tv_item15)
            holder.rightText16 = mConvertView.findViewById(R.id.item_right_1tv_item16)
            holder.rightText17 = mConvertView.findViewById(R.id.item_right_1tv_item17)

            holder.stockNameText = mConvertView.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt)
            holder.stockCodeLayout = mConvertView.findViewById(R.id.hs_all_indicators_item_left1_stock_code_layout)
            holder.stockCodeText = mConvertView.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt)
            holder.stockIcon = mConvertView.findViewById(R.id.imageV_listitem_icon)

            holder.zgztTv = mConvertView.findViewById(R.id.zgzt_tv)
            holder.cxgTv = mConvertView.findViewById(R.id.cxg_tv)

            val scrollViewItem = mConvertView.findViewById<ObserverLinkageHScrollView>(
                R.id.item_scroll_container_scrollView)!!
            holder.scrollView = scrollViewItem
            val titleScrollView = mTitleLayout.findViewById<ObserverLinkageHScrollView>(
                R.id.hs_indicators_title_horizontal_view)
            // Header scrolls are forwarded to this row through smoothScrollTo, so the row's
            // columns stay aligned with the titles.
            titleScrollView.addScrollListener(OnScrollChangedListenerImp(scrollViewItem))

            // A freshly inflated row starts at offset 0. If the header has already moved, the row
            // is scrolled after layout via post, using the header's offsets at that later moment
            // rather than previousX.
            val previousX = titleScrollView.scrollX
            if (scrollViewItem.scrollX != previousX) {
                holder.scrollView.post {
                    scrollViewItem.scrollTo(
                        titleScrollView.scrollX,
                        titleScrollView.scrollY
                    )
                    scrollViewItem.requestLayout()
                }
            }
            mConvertView?.tag = holder
        } else {
            holder = mConvertView?.tag as AllIndicatorViewHolder
        }
        // A null item, for example when mDataList is null, skips binding entirely and leaves any
        // recycled row's previous text and badges in place.
        if (getItem(position) != null) {
            val data = getItem(position) as MarketIndicatorData
            mIndicatorStrategy!!.bindValues(holder, data)
            // Badge precedence: zgztTv wins when zgPrice is non-null and equal to zgZtj; otherwise
            // cxgTv shows when ssrq is within the last 30 days; otherwise both are hidden.
            if (data.zgPrice != null && data.zgPrice == data.zgZtj) {
                holder.zgztTv.visibility = View.VISIBLE
                holder.cxgTv.visibility = View.GONE
            } else if (timeWithinDays(data.ssrq, 30)) {
                holder.zgztTv.visibility = View.GONE
                holder.cxgTv.visibility = View.VISIBLE
            } else {
                holder.zgztTv.visibility = View.GONE
                holder.cxgTv.visibility = View.GONE
            }
        }
        return mConvertView!!
    }

    fun setIndicatorStrategy(indicatorStrategy: AbstractIndicatorStrategy) {
        mIndicatorStrategy = indicatorStrategy
    }

    private class ViewHolderExpandView {
        lateinit var mainView: View
    }


    /**
     * Returns true only when targetTime is non-empty, parses as yyyy-MM-dd, and is strictly after
     * midnight of the day withinDays days before today. An empty string returns false without
     * parsing.
     */
    private fun timeWithinDays(targetTime: String?, withinDays: Int): Boolean {
        return try {
            if (TextUtils.isEmpty(targetTime)) {
                false
            } else {
                val target = DateFormatUtil.parseDate("yyyy-MM-dd", targetTime)
                val now = Calendar.getInstance(Locale.CHINA)
                // Going back by DAY_OF_YEAR crosses year boundaries correctly, because Calendar
                // rolls the larger fields.
                now.add(Calendar.DAY_OF_YEAR, -withinDays)

                //minus time from Date which is start from 1900
                //and month is start from 0
                val compareTime = Date(
                    now.get(Calendar.YEAR) - 1900, now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
                )

                target.after(compareTime)
            }
        } catch (e: Exception) {
            // Any parse or comparison failure is printed and treated as not recent, so cxgTv stays
            // hidden for that row.
            e.printStackTrace()
            false
        }
    }

    /**
     * Each instance follows a single row's scroll view. The title scroll view holds the instance,
     * which keeps that row reachable for as long as the header is.
     */
    protected class OnScrollChangedListenerImp(var mScrollViewArg: ObserverLinkageHScrollView) :
        ObserverLinkageHScrollView.OnScrollChangedListener {
        override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {
            mScrollViewArg.smoothScrollTo(l, t)
        }

    }

    companion object {
        /**
         * Number of data rows kept before the expand row while the list is shrunk; getCount adds
         * one to it for that row.
         */
        const val MAX_STOCK_NUM_IN_SHRUNK_STATE = 10
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_EXPAND_VIEW = 1
    }
}
