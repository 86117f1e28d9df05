/*
 * Builds the top tab section of a stock detail page for a plate code. It picks one of two tab
 * sets, inflates the same toolbar layout twice, and puts a toolbar in the main view and a clone of
 * it in the header view. A GPSectionProviderHelper then gets both bars and is refreshed. Tab
 * changes reach selectedIndexChanged from the main bar only.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.utils.ResourceUtil;

import java.util.ArrayList;

public class HSPlateSection1Provider extends CommonSection1Provider implements ScrollableToolsBar.SelectChangedListener, HsIndicatorTitleItemHeader.OnTitleItemClickListener {
    /**
     * True when the string from toString(11) starts with "01". It is fixed at construction and
     * chooses the report tab set over the capital one.
     */
    private boolean isSectorPlate;

    public HSPlateSection1Provider(Context context, int groupId, IGroupBtnSelectedListener listener, BaseStockData data, ExpandableListView expandableListView, StockDetailsFragment stockDetailsFragment) {
        super(context, groupId, listener, data);
        this.mExpandableListView = expandableListView;
        this.mStockDetailsFragment = stockDetailsFragment;
        String stockCode = this.mBaseStockData.getStockCodeStr(12);
        boolean isFundCodeEmpty = TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(stockCode));
        // This is the negation of the emptiness test. An empty result from filterSupportedBoard
        // gives false and a non-empty one gives true. The flag shapes the tab set and gates the
        // fund-tab click report.
        this.mIsRelatedFundIndex = (isFundCodeEmpty ^ true);
        String tempSCode = this.mBaseStockData.mStockCode.toString(11);
        // A null code string counts as not a sector plate. For example, "01…" takes the report
        // branch and "00…" takes the capital branch.
        this.isSectorPlate = (tempSCode != null && tempSCode.startsWith("01"));
        final ArrayList tabTitles;
        // Both branches pass the same flag to the titles, to the ids added to mBarData and to the
        // index map, so positions line up. The map is set before any getTabIndex lookup below.
        if (this.isSectorPlate) {
            tabTitles = Section1ProviderIndexHelper.getTabNamesWithReport(this.mIsRelatedFundIndex);
            Section1ProviderIndexHelper.addTabIdsWithReport(this.mIsRelatedFundIndex, this.mBarData);
            this.mTabNameIndexMap = Section1ProviderIndexHelper.getTabIndexMapWithReport(this.mIsRelatedFundIndex);
        } else {
            tabTitles = Section1ProviderIndexHelper.getTabNamesWithCapital(this.mIsRelatedFundIndex);
            this.mTabNameIndexMap = Section1ProviderIndexHelper.getTabIndexMapWithCapital(this.mIsRelatedFundIndex);
            Section1ProviderIndexHelper.addTabIdsWithCapital(this.mIsRelatedFundIndex, this.mBarData);
        }

        /* create Toolbar data */
        String[] tabTitleArr = (String[]) tabTitles.toArray(new String[0]);

        // The layout is inflated twice so the main and header views each own a toolbar root, since
        // one View cannot sit in two parents.
        this.mMainView = LayoutInflater.from(this.mContext).inflate(R.layout.stockdetails_hs_pt_section1_provider, null, false);
        this.mHeaderView = LayoutInflater.from(this.mContext).inflate(R.layout.stockdetails_hs_pt_section1_provider, null, false);

        LinearLayout mainContainer = this.mMainView.findViewById(R.id.stock_details_toolbar_root);
        LinearLayout headerContainer = this.mHeaderView.findViewById(R.id.stock_details_toolbar_root);

        this.mToolsBar = new ToolsBar.Builder(this.mContext).setColorListId(R.color.stockdetails_toolbar_color).setSelectedIndex(0).setTextArray(tabTitleArr).build();
        this.mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        this.mToolsBar.setPadding(JarEnv.dip2px(this.mContext, 4.0f),0,JarEnv.dip2px(this.mContext, 4.0f),0);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                JarEnv.dip2px(this.mContext, 30.0f)
        );

        mainContainer.addView(this.mToolsBar, layoutParams);
        // The clone reuses the same full-width, 30dp params. Only the main bar gets the listener,
        // and both bars are passed to syncToolBars once attached.
        this.mToolsBar2 = this.mToolsBar.cloneToolsBar();
        this.mToolsBar2.setPadding(JarEnv.dip2px(this.mContext, 4.0f),0,JarEnv.dip2px(this.mContext, 4.0f),0);
        this.mToolsBar2.setLayoutParams(layoutParams);
        this.mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        headerContainer.addView(this.mToolsBar2, layoutParams);

        if (this.mToolsBar != null)
            this.mToolsBar.setOnSelectedChangedListener(this);

        ToolBarUtils.syncToolBars(this.mMainView, this.mToolsBar, this.mToolsBar2);

        // refreshSection runs once at the end of construction, after the toolbars and mBarData are
        // in place.
        this.mProviderHelper = new GPSectionProviderHelper(context, this.mGroupID, getTabIndex("新闻"), this.mToolsBar,this.mToolsBar2, listener,this.mBaseStockData);
        this.mProviderHelper.refreshSection();
    }

    /**
     * The base handling runs first, then the news popup is updated for the new index. The fund
     * click is reported only if a "基金" tab exists, the view has been created, the flag is set, and
     * that tab is the one chosen. This method always returns true.
     */
    @Override
    public boolean selectedIndexChanged(View view, int index) {
        super.selectedIndexChanged(view, index);
        updateNewsItemPopup(index, getTabIndex("新闻"));
        int tabIndex = getTabIndex("基金");
        if ((tabIndex >= 0) && (this.mViewCreate == true)) {
            if (this.mIsRelatedFundIndex && index == tabIndex){
                MDMG.getBossReportComponent().reportEvent("hangqing.geguye.zhishuxiangguanjijintab_click","stockid",this.mBaseStockData.mStockCode.toString(4));
            }
        }
        return true;
    }

    @Override
    public int getGroupCount() {
     return 2;
   }
}
