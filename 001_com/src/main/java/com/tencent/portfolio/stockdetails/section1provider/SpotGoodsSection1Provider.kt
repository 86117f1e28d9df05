/*
 * Builds the spot-goods stock detail section: picks its tabs for the stock, creates a tab bar in
 * the main view and a copy of it in a header view, and reports tab changes to this provider. Tab
 * names, bar data and the name-to-index map all come from Section1ProviderIndexHelper with the
 * same arguments, so they describe the same tab set. The layout is inflated twice because the
 * header needs its own view tree. Both bars are hidden when there is at most one bar entry.
 */
package com.tencent.portfolio.stockdetails.section1provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.ToolsBar
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper
import com.tencent.portfolio.utils.ResourceUtil

class SpotGoodsSection1Provider(internal val context: Context, internal val groupId: Int, internal val listener: IGroupBtnSelectedListener, internal val stockData: BaseStockData,
                                internal val expandableListView: ExpandableListView?, internal val hasNewsTab: Boolean) : CommonSection1Provider(context, groupId, listener, stockData) {

    init {
        // Stays null if there is no header view; the cloned bar is then built but never attached.
        var headerRootContainer :LinearLayout?=null
        mExpandableListView = expandableListView
        val tabNames = Section1ProviderIndexHelper.getTabNames(hasNewsTab, stockData)
        // mBarData is filled in place; its size later decides whether the bars are shown.
        Section1ProviderIndexHelper.fillBarData(hasNewsTab, stockData, mBarData)
        mTabNameIndexMap = Section1ProviderIndexHelper.getTabNameIndexMap(hasNewsTab, stockData)
        // Throws NullPointerException if the helper returns no tab names for this stock.
        val tabData = tabNames!!.toTypedArray()

        mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_spotgoods_section1_provider, null, false)
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_spotgoods_section1_provider, null, false)
        val stockDetailToolbarRoot = mMainView.findViewById<LinearLayout>(R.id.stock_details_toolbar_root)
        if (mHeaderView != null) {
            headerRootContainer = mHeaderView.findViewById(R.id.stock_details_toolbar_root)
        }
        //主图 toolBar
        mToolsBar = ToolsBar.Builder(mContext).setColorListId(R.color.stockdetails_toolbar_color).setSelectedIndex(0).setTextArray(tabData).build()
        mToolsBar.tag = ResourceUtil.getString(R.string.stockdetail_maintab)
        mToolsBar.setPadding(JarEnv.dip2px(mContext, 4f), 0, JarEnv.dip2px(mContext, 4f), 0)
        val viewLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2px(mContext, 30f))
        stockDetailToolbarRoot.addView(mToolsBar, viewLayoutParams)
        // A view can have only one parent, so the header needs a separate copy of the bar.
        mToolsBar2 = mToolsBar.cloneToolsBar()
        if (mToolsBar2 != null) {
            mToolsBar2.setPadding(JarEnv.dip2px(mContext, 4f), 0, JarEnv.dip2px(mContext, 4f), 0)
        }
        if (mToolsBar2 != null) {
            mToolsBar2.layoutParams = viewLayoutParams
        }
        if (mToolsBar2 != null) {
            mToolsBar2.tag = ResourceUtil.getString(R.string.stockdetail_maintab)
        }
        headerRootContainer?.addView(mToolsBar2, viewLayoutParams)
        // Only the main bar reports selection to this provider; the copy is passed together with
        // it to syncToolBars.
        mToolsBar.setOnSelectedChangedListener(this)
        ToolBarUtils.syncToolBars(mMainView, mToolsBar, mToolsBar2)
        // With one entry or none there is nothing to switch, e.g. mBarData of size 1 hides both
        // bars.
        if (mBarData.size <= 1) {
            mToolsBar.visibility = View.GONE
            mToolsBar2?.visibility = View.GONE
        }
    }

    /**
     * Fixed at 14 groups whatever tabs were chosen.
     */
    override fun getGroupCount(): Int {
        return 14
    }
}
