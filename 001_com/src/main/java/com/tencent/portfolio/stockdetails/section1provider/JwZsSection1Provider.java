/*
 * Builds the section header for an index stock's detail page. The tab names, bar data and
 * tab-name-to-index map all come from Section1ProviderIndexHelper for this stock. The same toolbar
 * layout is inflated twice, for the main view and the header, and each copy holds a toolbar with
 * the same tabs; ToolBarUtils links the two. Tab changes reach selectedIndexChanged, which sends a
 * click report when the related-fund tab is chosen on an index whose board supports related funds.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.utils.ResourceUtil;

import java.util.ArrayList;

public class JwZsSection1Provider extends CommonSection1Provider {

    public JwZsSection1Provider(Context context, int type, IGroupBtnSelectedListener listener, BaseStockData baseStockData) {
        super(context, type, listener, baseStockData);

        // True only when the board derived from the stock code (format 12) is non-empty; it gates
        // the fund-tab click report below.
        mIsRelatedFundIndex = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(mBaseStockData.getStockCodeStr(12)));

        //先获取指标列表
        ArrayList<String> tabs = Section1ProviderIndexHelper.getJwZsTabNames(mBaseStockData);
        Section1ProviderIndexHelper.fillJwZsBarData(mBaseStockData, mBarData);

        //属性index<->tabName对应
        mTabNameIndexMap = Section1ProviderIndexHelper.getJwZsTabNameIndexMap(mBaseStockData);

        //将arrayList 转为字符串数组
        String tabsString[] = new String[tabs.size()];
        // toArray fills the presized array, so its length equals the number of tabs.
        tabsString = tabs.toArray(tabsString);

        // The layout is inflated twice so the main view and the header each get their own toolbar
        // root.
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_jw_index_section1_toolbar, null, false);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_jw_index_section1_toolbar, null, false);
        //二级指标 上下的toolbars
        LinearLayout mTopScrollableBarLayout = (LinearLayout) mMainView.findViewById(R.id.stock_details_toolbar_root);
        LinearLayout mSocialBarLayout = (LinearLayout) mHeaderView.findViewById(R.id.stock_details_toolbar_root);
        mToolsBar = new ToolsBar.Builder(mContext)
                .setColorListId(R.color.stockdetails_toolbar_color)
                .setSelectedIndex(0)
                .setTextArray(tabsString)
                .build();
        mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        mToolsBar.setPadding(JarEnv.dip2pix(4), 0, JarEnv.dip2pix(4), 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(30));
        mTopScrollableBarLayout.addView(mToolsBar, params);

        // The header toolbar is a clone with the same tabs. Only mToolsBar gets this provider as
        // its selection listener.
        mToolsBar2 = mToolsBar.cloneToolsBar();
        mToolsBar2.setPadding(JarEnv.dip2pix(4), 0, JarEnv.dip2pix(4), 0);
        mToolsBar2.setLayoutParams(params);
        mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        mSocialBarLayout.addView(mToolsBar2, params);
        if (mToolsBar != null) {
            mToolsBar.setOnSelectedChangedListener(this);
        }

        //生成BarHeaderView上下toolbars count 辅助方法调用
        ToolBarUtils.syncToolBars(mMainView, mToolsBar, mToolsBar2);

        // 这里只需要处理一个tab的情况
        if (mBarData.size() <= 1) {
            // With one tab or none, both bars are hidden.
            mToolsBar.setVisibility(View.GONE);
            mToolsBar2.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean selectedIndexChanged(View oldView, int newIndex) {
        // The base class handles the switch first. The report is sent only once mViewCreate is
        // set, so selections made before that are not reported.
        super.selectedIndexChanged(oldView, newIndex);

        if (mViewCreate) {
            //相关基金 tab mdmg上报
            if (mIsRelatedFundIndex && (newIndex == getTabIndex("基金"))) {
                MDMG.getBossReportComponent().reportEvent("hangqing.geguye.zhishuxiangguanjijintab_click", "stockid", mBaseStockData.mStockCode.toString(4));
            }
        }

        // Always returns true.
        return true;
    }

    @Override
    public int getGroupCount() {
        // A fixed 13 groups, independent of how many tabs were built.
        return 13;
    }
}
