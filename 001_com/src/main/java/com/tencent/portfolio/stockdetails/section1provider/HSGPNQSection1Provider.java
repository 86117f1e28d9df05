/*
 * Builds a stock-details section toolbar from the stock's basic tab names and keeps two copies of
 * it, one in the main view and one in a header view, each inflated from the same layout. The first
 * ToolsBar is configured, then cloned, the pair is synced, and both are handed to a
 * GPSectionProviderHelper together with the index of one tab found by name. Tab selections go
 * through the superclass first, then update per-tab indicators for two tabs looked up by name.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;
import com.tencent.portfolio.utils.ResourceUtil;

import java.util.ArrayList;

public class HSGPNQSection1Provider extends CommonSection1Provider {
    public HSGPNQSection1Provider(Context context, int groupID, IGroupBtnSelectedListener groupBtnSelectedListener, BaseStockData stockData) {
        super(context, groupID, groupBtnSelectedListener, stockData);
        // Tab names, tab ids in mBarData and the name-to-index map all come from the same
        // stockData, so they describe the same tab set.
        ArrayList basicTabNameList = Section1ProviderIndexHelper.getStockBasicTabNames(stockData);
        Section1ProviderIndexHelper.addStockBasicTabIds(stockData, mBarData);
        mTabNameIndexMap = Section1ProviderIndexHelper.getStockBasicTabIndexMap(stockData);
        // The list is a raw ArrayList, so the cast is needed; the zero-length array argument makes
        // toArray allocate one sized to the list.
        String[] basicTabNames = (String[]) basicTabNameList.toArray(new String[0]);
        // Inflating with a null parent gives two independent view trees, so each can hold its own
        // toolbar.
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_hsgpnq_section1_toolbar, null, false);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_hsgpnq_section1_toolbar, null, false);
        LinearLayout rootView1 = (LinearLayout) mMainView.findViewById(R.id.stock_details_toolbar_root);
        LinearLayout rootView2 = (LinearLayout) mHeaderView.findViewById(R.id.stock_details_toolbar_root);

        mToolsBar = new ToolsBar.Builder(mContext)
                .setColorListId(R.color.stockdetails_toolbar_color)
                .setSelectedIndex(0)
                .setTextArray(basicTabNames)
                .build();
        mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        mToolsBar.setPadding(JarEnv.dip2pix(4), 0, JarEnv.dip2pix(4), 0);
        // One LayoutParams instance, full width and 30dp high, is shared by both bars.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(30));
        rootView1.addView(mToolsBar, layoutParams);

        // The clone is made after the first bar is configured; padding and tag are applied to it
        // again explicitly.
        mToolsBar2 = mToolsBar.cloneToolsBar();
        mToolsBar2.setPadding(JarEnv.dip2pix(4), 0, JarEnv.dip2pix(4), 0);
        mToolsBar2.setLayoutParams(layoutParams);
        mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        rootView2.addView(mToolsBar2, layoutParams);

        if (mToolsBar != null) {
            // Only the first bar registers this provider as its selection listener.
            mToolsBar.setOnSelectedChangedListener(this);
            Resources resources = context.getResources();
            if (resources != null) {
                // getDimension returns pixels as a float; the int cast truncates it, and the same
                // value goes to both bars.
                int martinLeft = (int) resources.getDimension(R.dimen.dimen_dp_4);
                mToolsBar.setMartinLeft(martinLeft);
                mToolsBar2.setMartinLeft(martinLeft);
            }
        }

        ToolBarUtils.syncToolBars(mMainView, mToolsBar, mToolsBar2);

        // The index of the tab named by this escaped string is passed to the helper as its right
        // tab index.
        int rightTabIndex = getTabIndex("\u65b0\u95fb");
        mProviderHelper = new GPSectionProviderHelper(context, mGroupID, rightTabIndex, mToolsBar, mToolsBar2, groupBtnSelectedListener, mBaseStockData);
        mProviderHelper.refreshSection();
    }

    @Override
    public View getGroupView(View headerView) {
        // The superclass builds the group view first; then the indicator for the second named tab
        // is updated with "0".
        super.getGroupView(headerView);
        int indexGGYB = getTabIndex("\u516c\u544a");
        updateGGYBIndex(indexGGYB, "0");
        return mMainView;
    }

    @Override
    public boolean selectedIndexChanged(View v, int nItemIndex) {
        // Superclass handling runs before the per-tab popup and read-state updates.
        super.selectedIndexChanged(v, nItemIndex);
        int indexRingNews = getTabIndex("\u65b0\u95fb");
        updateNewsItemPopup(nItemIndex, indexRingNews);
        int indexGGYB = getTabIndex("\u516c\u544a");
        setGGYBMessageRead(nItemIndex, indexGGYB, "0");
        // Returns true for every index.
        return true;
    }

    @Override
    public int getGroupCount() {
        // Fixed at two groups whatever the tab count.
        return 2;
    }
}
