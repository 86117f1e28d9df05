/*
 * Builds the tab bar at the top of the Hong Kong index detail section and returns it as the group
 * view. The four constructor flags choose the tab names, the bar data and the name-to-index map,
 * all taken from Section1ProviderIndexHelper with the same arguments, so the three stay aligned.
 * The same layout is inflated twice, once for mMainView and once for mHeaderView, and each copy
 * holds a ToolsBar. The second bar is cloned from the first and passed with it to
 * ToolBarUtils.syncToolBars, while only the first gets this provider as its selection listener.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;
import com.tencent.portfolio.utils.ResourceUtil;

import java.util.ArrayList;

public class HkIndexSection1Provider extends CommonSection1Provider {

    /**
     * 创建港股指数板块一级Provider
     *
     * @param context   上下文context
     * @param stockType 股票类型
     * @param callback  Group点击回调
     * @param stockData 股票信息
     * @param listView  ExpandableListView
     */
    public HkIndexSection1Provider(Context context, int stockType, IGroupBtnSelectedListener callback,
                                   BaseStockData stockData, ExpandableListView listView, boolean isMergeTab,
                                   boolean isSupportHgtTab, boolean isRelateFundAppSiteTab, boolean isRelateFundTab) {

        super(context, stockType, callback, stockData);
        mExpandableListView = listView;

        // The helper calls below read mIsRelatedFundIndex, so it is assigned before them.
        mIsRelatedFundIndex = isRelateFundTab;

        // region 初始化tab数据
        ArrayList<String> barList = Section1ProviderIndexHelper.getTabNameList(
                isMergeTab, isSupportHgtTab, isRelateFundAppSiteTab, mIsRelatedFundIndex);
        Section1ProviderIndexHelper.fillBarData(isMergeTab, isSupportHgtTab, isRelateFundAppSiteTab,
                mIsRelatedFundIndex, mBarData);
        mTabNameIndexMap = Section1ProviderIndexHelper.getTabNameIndexMap(isMergeTab, isSupportHgtTab, isRelateFundAppSiteTab, mIsRelatedFundIndex);
        // endregion

        String[] barName = barList.toArray(new String[0]); // tab的名字

        mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_hk_index_section1_provider, null, false);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_hk_index_section1_provider, null, false);
        LinearLayout linearLayout = (LinearLayout) mMainView.findViewById(R.id.stock_details_toolbar_root);
        LinearLayout headerLayout = (LinearLayout) mHeaderView.findViewById(R.id.stock_details_toolbar_root);

        // The main bar starts on tab 0 and is then cloned; both bars get a 30 dp height, 4 dp side
        // padding and the same tag.
        mToolsBar = new ToolsBar.Builder(mContext)
                .setColorListId(R.color.stockdetails_toolbar_color)
                .setSelectedIndex(0)
                .setTextArray(barName)
                .build();
        mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        mToolsBar.setPadding(JarEnv.dip2pix(4.0F), 0, JarEnv.dip2pix(4.0F), 0);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(30.0F));
        linearLayout.addView(mToolsBar, params);

        mToolsBar2 = mToolsBar.cloneToolsBar();
        mToolsBar2.setPadding(JarEnv.dip2pix(4.0F), 0, JarEnv.dip2pix(4.0F), 0);
        mToolsBar2.setLayoutParams(params);
        mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        headerLayout.addView(mToolsBar2, params);

        if (mToolsBar != null) {
            // Only mToolsBar reports selection changes to this provider; mToolsBar2 is given no
            // listener here.
            mToolsBar.setOnSelectedChangedListener(this);
        }

        ToolBarUtils.syncToolBars(mMainView, mToolsBar, mToolsBar2);
    }

    @Override
    public View getGroupView(View convertView) {
        super.getGroupView(convertView);
        // With a single bar entry, both tab bars are hidden; this method only sets them to GONE
        // and never makes them visible again.
        if (mBarData != null && mBarData.size() == 1) {
            if (mToolsBar != null) {
                mToolsBar.setVisibility(View.GONE);
            }

            if (mToolsBar2 != null) {
                mToolsBar2.setVisibility(View.GONE);
            }
        }
        return mMainView;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }
}
