/*
 * Builds the US index stock detail section, with tabs chosen only by the news and configuration
 * flags, both true by default. It inflates one layout twice, for the main view and a header view.
 * It builds a tab bar in the main view and places a copy of it in the header. Tab changes on the
 * main bar are reported to this provider. It also keeps the stock data and the optional fragment
 * for use through CommonSection1Provider's fields. Unlike the spot-goods provider, the bars are
 * never hidden here.
 */
package com.tencent.portfolio.stockdetails.section1provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.ToolsBar
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.utils.ResourceUtil

class UsIndexSection1Provider(internal val context: Context, internal val groupId: Int, internal val listener: IGroupBtnSelectedListener, internal val stockData: BaseStockData,
                              internal val expandableListView: ExpandableListView?, internal val stockDetailsFragment: StockDetailsFragment?, internal var hasNewsTab: Boolean = true, internal var hasCfgTab :Boolean = true) : CommonSection1Provider(context, groupId, listener, stockData) {

    init {
        var headerRootContainer :LinearLayout?=null
        // Also stored on the base field directly, alongside passing stockData to the superclass
        // constructor.
        mBaseStockData = stockData
        mExpandableListView = expandableListView
        // May be null when no fragment is given.
        mStockDetailsFragment = stockDetailsFragment
        // The tab set depends only on the two flags, not on stockData.
        val tabNames = Section1ProviderIndexHelper.getTabNames(hasNewsTab, hasCfgTab)
        Section1ProviderIndexHelper.fillBarData(hasNewsTab, hasCfgTab, mBarData)
        // Built from the same flags as the names, so map indices line up with the bar's tab order.
        mTabNameIndexMap = Section1ProviderIndexHelper.getTabNameIndexMap(hasNewsTab, hasCfgTab)
        val tabData = tabNames!!.toTypedArray()

        mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_us_zs_section1_provider, null, false)
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_us_zs_section1_provider, null, false)
        val stockDetailToolbarRoot = mMainView.findViewById<LinearLayout>(R.id.stock_details_toolbar_root)
        if (mHeaderView != null) {
            // Stays null if there is no header view, and the copied bar is then left detached.
            headerRootContainer = mHeaderView.findViewById(R.id.stock_details_toolbar_root)
        }
        //主图 toolBar
        mToolsBar = ToolsBar.Builder(mContext).setColorListId(R.color.stockdetails_toolbar_color).setSelectedIndex(0).setTextArray(tabData).build()
        mToolsBar.tag = ResourceUtil.getString(R.string.stockdetail_maintab)
        mToolsBar.setPadding(JarEnv.dip2px(mContext, 4f), 0, JarEnv.dip2px(mContext, 4f), 0)
        val viewLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2px(mContext, 30f))
        // If the layout lacks the toolbar root, the bar is still built and wired but not attached.
        stockDetailToolbarRoot?.addView(mToolsBar, viewLayoutParams)
        // A second bar is cloned because one view cannot sit in two parents.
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
        // Only the main bar reports selection here; the copy is passed together with it to
        // syncToolBars.
        mToolsBar.setOnSelectedChangedListener(this)
        // No visibility check follows, so the bars stay shown even with a single tab.
        ToolBarUtils.syncToolBars(mMainView, mToolsBar, mToolsBar2)
    }

    /**
     * Fixed at 8 groups regardless of which tabs are enabled.
     */
    override fun getGroupCount(): Int {
        return 8
    }
}
