/*
 * Builds the top tab section of a bond detail page. Tab titles, tab ids in mBarData and the
 * name-to-index map all come from Section1ProviderIndexHelper for the given data. One toolbar goes
 * in the main view and a clone of it in the header view. After GPSectionProviderHelper is
 * refreshed, both bars are hidden when there is at most one tab.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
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

public class HSZQSection1Provider extends CommonSection1Provider {
    public HSZQSection1Provider(Context context, int groupId, IGroupBtnSelectedListener listener, BaseStockData data) {
        super(context, groupId, listener, data);
        ArrayList tabTitles = Section1ProviderIndexHelper.getBondTabNames(data);
        Section1ProviderIndexHelper.addBondTabIds(data, this.mBarData);
        this.mTabNameIndexMap = Section1ProviderIndexHelper.getBondTabIndexMap(data);
        String[] tabTitleArr = (String[]) tabTitles.toArray(new String[0]);

        // The layout is inflated twice so the main and header views each hold their own toolbar
        // root for a separate bar.
        this.mMainView = LayoutInflater.from(this.mContext).inflate(R.layout.stockdetails_hszq_section1_toolbar, null, false);
        this.mHeaderView = LayoutInflater.from(this.mContext).inflate(R.layout.stockdetails_hszq_section1_toolbar, null, false);
        LinearLayout toolbarRootContainer = this.mMainView.findViewById(R.id.stock_details_toolbar_root);
        LinearLayout headerToolbarRootContainer = this.mHeaderView.findViewById(R.id.stock_details_toolbar_root);

        this.mToolsBar = new ToolsBar.Builder(this.mContext).setColorListId(R.color.stockdetails_toolbar_color).setSelectedIndex(0).setTextArray(tabTitleArr).build();
        this.mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        this.mToolsBar.setPadding(JarEnv.dip2pix(4.0f),0,JarEnv.dip2pix(4.0f),0);

        // The height is 30dp, converted to pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(30.0f));
        toolbarRootContainer.addView(this.mToolsBar, params);

        // The clone shares the same params. Only the main bar gets the listener, and syncToolBars
        // receives both bars once they are attached.
        this.mToolsBar2 = this.mToolsBar.cloneToolsBar();
        this.mToolsBar2.setPadding(JarEnv.dip2pix(4.0F), 0, JarEnv.dip2pix(4.0F), 0);
        this.mToolsBar2.setLayoutParams(params);
        this.mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        headerToolbarRootContainer.addView(this.mToolsBar2, params);

        if (this.mToolsBar != null)
            this.mToolsBar.setOnSelectedChangedListener(this);

        ToolBarUtils.syncToolBars(this.mMainView, this.mToolsBar, this.mToolsBar2);
        this.mProviderHelper = new GPSectionProviderHelper(context, this.mGroupID, getTabIndex("新闻"), this.mToolsBar, this.mToolsBar2, listener, this.mBaseStockData);
        this.mProviderHelper.refreshSection();
        // This check runs after the helper refresh. For example, one tab id gives size 1, so both
        // bars become GONE, while two ids leave them visible.
        if (this.mBarData.size() <= 1) {
            this.mToolsBar.setVisibility(View.GONE);
            this.mToolsBar2.setVisibility(View.GONE);
        }
    }

    /**
     * Each time the group view is requested, after the base call, the "公告" tab index is passed to
     * updateGGYBIndex with "0". The main view is returned, not the header view.
     */
    @Override
    public View getGroupView(View view) {
        super.getGroupView(view);
        updateGGYBIndex(getTabIndex("公告"), "0");
        return this.mMainView;
    }

    /**
     * Unlike the plate provider, there is no fund-tab report here. Only the news popup is updated,
     * and true is always returned.
     */
    @Override
    public boolean selectedIndexChanged(View view, int index) {
        super.selectedIndexChanged(view, index);
        updateNewsItemPopup(index, getTabIndex("新闻"));
        return true;
    }

    @Override
    public int getGroupCount() {
     return 2;
   }
}
