/*
 * Builds the toolbar header for a stock section whose tab names, tab ids and name-to-index map all
 * come from Section1ProviderIndexHelper for the current stock. The same toolbar layout is inflated
 * twice, once as the group's main view and once as a header, and each copy holds a ToolsBar. Only
 * the first bar gets the selection listener, and ToolBarUtils.syncToolBars ties the two bars
 * together. A GPSectionProviderHelper built with the news tab index is refreshed at the end of
 * construction.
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

public class QZSection1Provider extends CommonSection1Provider {

	public QZSection1Provider(Context context, int groupID, IGroupBtnSelectedListener listener, BaseStockData baseStockData) {
		super(context, groupID, listener, baseStockData);
		// Tab names and the index map are read first because the bar's labels and every
		// getTabIndex call below depend on them.
		ArrayList<String> warrantTabNamesList = Section1ProviderIndexHelper.getWarrantTabNames(mBaseStockData);
		Section1ProviderIndexHelper.addWarrantTabIds(mBaseStockData, mBarData);
		mTabNameIndexMap = Section1ProviderIndexHelper.getWarrantTabIndexMap(mBaseStockData);
		String[] warrantTabNames = warrantTabNamesList.toArray(new String[0]);

		mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_qz_section1_toolbar, null, false);
		mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_qz_section1_toolbar, null, false);
		LinearLayout main_root = (LinearLayout) mMainView.findViewById(R.id.stock_details_toolbar_root);
		LinearLayout header_root = (LinearLayout) mHeaderView.findViewById(R.id.stock_details_toolbar_root);

		mToolsBar = new ToolsBar.Builder(mContext)
				.setColorListId(R.color.stockdetails_toolbar_color)
				.setSelectedIndex(0)
				.setTextArray(warrantTabNames).build();

		mToolsBar.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
		mToolsBar.setPadding(JarEnv.dip2pix(4), 0, JarEnv.dip2pix(4), 0);

		// The height is 30 dp converted to pixels and the width fills the parent; both bars share
		// these params.
		ViewGroup.LayoutParams mToolsBar_lc = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(30));
		main_root.addView(mToolsBar, mToolsBar_lc);

        // The second bar is cloned from the first so it shows the same labels, then given the same
        // padding, params and tag.
        mToolsBar2 = mToolsBar.cloneToolsBar();
        mToolsBar2.setPadding(JarEnv.dip2pix(4), 0, JarEnv.dip2pix(4), 0);
        mToolsBar2.setLayoutParams(mToolsBar_lc);
        mToolsBar2.setTag(ResourceUtil.getString(R.string.stockdetail_maintab));
		header_root.addView(mToolsBar2,mToolsBar_lc);
		
		if(mToolsBar != null){
			mToolsBar.setOnSelectedChangedListener(this);
			
		}

		// Syncing runs after both bars are attached to their roots.
		ToolBarUtils.syncToolBars(mMainView, mToolsBar, mToolsBar2);
		
		// The news tab index here comes from the mTabNameIndexMap assigned above.
		mProviderHelper = new GPSectionProviderHelper(mContext,mGroupID , getTabIndex("新闻"), mToolsBar, mToolsBar2, mListener, mBaseStockData);
		mProviderHelper.refreshSection();
		
	}

	@Override
	public View getGroupView(View convertView) {
		super.getGroupView(convertView);
		
		// Each time the group view is drawn, the marker for the announcement tab's index is
		// updated with "0".
		updateGGYBIndex(getTabIndex("公告"), "0");
		return mMainView;
	}
	
	@Override
	public boolean selectedIndexChanged(View group, int checkedId) {
		super.selectedIndexChanged(group, checkedId);
		
		// After the base handling, the selected id is compared with the news and announcement tab
		// indices to update the popup and the read state.
		updateNewsItemPopup(checkedId, getTabIndex("新闻"));
		
		setGGYBMessageRead(checkedId, getTabIndex("公告"), "0");
		return true;
	}
	

	
	@Override
	public int getGroupCount() {
		// The group count is fixed at 9.
		return 9;
	}
}
