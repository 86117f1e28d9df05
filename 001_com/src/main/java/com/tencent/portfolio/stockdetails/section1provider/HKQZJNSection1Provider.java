/*
 * Builds the toolbar group for one stock's section, taking tab names, bar data and a name-to-index
 * map from Section1ProviderIndexHelper for that stock. The same toolbar layout is inflated twice,
 * once as the main view and once as the header view, and each holds a ToolsBar. The second bar is
 * a clone, tied to the first by ToolBarUtils.syncToolBars. Tab changes pass through
 * selectedIndexChanged, which also updates news popups and read marks, looking tabs up by name.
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

public class HKQZJNSection1Provider extends CommonSection1Provider {
    public HKQZJNSection1Provider(Context context, int i, IGroupBtnSelectedListener iGroupBtnSelectedListener, BaseStockData baseStockData) {
        super(context, i, iGroupBtnSelectedListener, baseStockData);
        ArrayList<String> s = Section1ProviderIndexHelper.getHKQZJNTabNames(this.mBaseStockData);
        Section1ProviderIndexHelper.initHKQZJNBarData(this.mBaseStockData, this.mBarData);
        this.mTabNameIndexMap = Section1ProviderIndexHelper.getHKQZJNTabNameIndexMap(this.mBaseStockData);
        String[] strArr = (String[]) s.toArray(new String[0]);
        this.mMainView = LayoutInflater.from(this.mContext).inflate(R.layout.stockdetails_qz_section1_toolbar, (ViewGroup) null, false);
        this.mHeaderView = LayoutInflater.from(this.mContext).inflate(R.layout.stockdetails_qz_section1_toolbar, (ViewGroup) null, false);
        LinearLayout linearLayout = (LinearLayout) this.mMainView.findViewById(R.id.stock_details_toolbar_root);
        LinearLayout linearLayout2 = (LinearLayout) this.mHeaderView.findViewById(R.id.stock_details_toolbar_root);
        // Starts on tab 0, with one label per name from the helper's list.
        this.mToolsBar = new ToolsBar.Builder(this.mContext).setColorListId(R.color.stockdetails_toolbar_color).setSelectedIndex(0).setTextArray(strArr).build();
        this.mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        this.mToolsBar.setPadding(JarEnv.dip2pix(4.0f), 0, JarEnv.dip2pix(4.0f), 0);
        // The height is 30 dp.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(30.0f));
        linearLayout.addView(this.mToolsBar, layoutParams);
        // The clone shares the same LayoutParams instance as the first bar and gets its own
        // padding and tag.
        this.mToolsBar2 = this.mToolsBar.cloneToolsBar();
        this.mToolsBar2.setPadding(JarEnv.dip2pix(4.0f), 0, JarEnv.dip2pix(4.0f), 0);
        this.mToolsBar2.setLayoutParams(layoutParams);
        this.mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
        linearLayout2.addView(this.mToolsBar2, layoutParams);
        if (this.mToolsBar != null) {
            // Only the first bar registers this provider as its selection listener.
            this.mToolsBar.setOnSelectedChangedListener(this);
        }
        ToolBarUtils.syncToolBars(this.mMainView, this.mToolsBar, this.mToolsBar2);
        // The helper gets both bars and the toolbar position of the 新闻 tab, and refreshSection
        // runs once during construction.
        this.mProviderHelper = new GPSectionProviderHelper(context, this.mGroupID, getTabIndex("新闻"), this.mToolsBar, this.mToolsBar2, iGroupBtnSelectedListener, this.mBaseStockData);
        this.mProviderHelper.refreshSection();
    }

    @Override
    public View getGroupView(View view) {
        super.getGroupView(view);
        // Each time the group view is fetched, the indicator for the 公告 tab is updated with "0".
        updateGGYBIndex(getTabIndex("公告"), "0");
        return this.mMainView;
    }

    @Override
    public boolean selectedIndexChanged(View view, int i) {
        super.selectedIndexChanged(view, i);
        updateNewsItemPopup(i, getTabIndex("新闻"));
        setGGYBMessageRead(i, getTabIndex("公告"), "0");
        // Always reports the change as handled.
        return true;
    }

    @Override
    public int getGroupCount() {
        // Fixed at 9, whatever number of tabs the helper returned.
        return 9;
    }
}
