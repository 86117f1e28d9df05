/*
 * A compound view that shows three sub-tabs (news, announcements, research reports) plus a filter
 * label for a stock-detail page. A tab click records the tab for the current stock in
 * SessionOneTabMemory, restyles the tabs, notifies the listener and the child component, and
 * reports an analytics event. A filter click opens a SpinnerPopupWindow. On the news tab it lists
 * two fixed filters. On the announcement tab it lists the group component's tab names. A second
 * instance can be linked with setTwinsView, and this view then writes its filter index and label
 * into that twin. The setters should be called before the user interacts, since the click paths
 * read groupComponent, stockData and the fragment.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.widget.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Section1ZiXunView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private BaseStockData stockData;

    private IChildrenComponetWithZixunTab childrenComponent;
    private IGroupComponentWithZixunTab groupComponent;
	private NewsTypeChangeListener newsTypeChangeListener;
	private IGroupBtnSelectedListener groupBtnSelectedListener;
	private StockDetailsFragment stockDetailFragment;

	/**
	 * Colors and drawables are read once when the view is built. refreshSkin re-reads them and
	 * reapplies them after a skin change.
	 */
	private int selectedTextColor = SkinResourcesUtils.getColor(R.color.tp_color_blue);
	private int normalTextColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
	private Drawable selectedBackground = SkinResourcesUtils.getDrawable(R.drawable.zixun_subtab_selected_bg);
	private Drawable normalBackground = SkinResourcesUtils.getDrawable(R.drawable.zixun_subtab_normal_bg);

	private TextView newsTab;
	private TextView announceTab;
	private TextView researchReportTab;
	private TextView filterTab;
	private ImageView filterIcon;

	/**
	 * 0 is news, 1 is announcements and 2 is research reports. These match the cases in
	 * updateTabSelection and the values stored in SessionOneTabMemory.
	 */
	private int currentTabType = 0;
	/**
	 * The news filter position: 0 shows the all-news label and any other value shows the
	 * important-news label (see setStockNewsTitle).
	 */
	private int filterIndex = 0;
	private String newsFilterTitle = "全部新闻";

	private SpinnerPopupWindow newsFilterPopup ;
	private ArrayList<String> newsFilterList;

	private View toolsBar;
	/**
	 * Written one way only: when this view's filter changes it sets the twin's index and label,
	 * not the reverse.
	 */
	private Section1ZiXunView twinsView;

	private SpinnerPopupWindow announceFilterPopup;
	/**
	 * Index into groupComponent.getZixunTabNames(); it is kept across tab switches and reapplied
	 * by updateFilterFromGroup.
	 */
	private int announceFilterIndex = 0;
	private String announceAllTitle = "全部公告";

    public Section1ZiXunView(Context context) {
        super(context);
        init(context);
    }

    public Section1ZiXunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Section1ZiXunView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	public Section1ZiXunView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Override
	public void onClick(View v) {
		// Each tab branch stores the tab per stock first, so setBaseStockData can restore it later
		// for the same stock. It then restyles, notifies and reports, in that order.
		if (R.id.news_tv == v.getId()) {
			currentTabType = 0;
			SessionOneTabMemory.getInstance().setValue(stockData, 0);
			updateTabSelection(currentTabType);
			notifyTabChanged(currentTabType);
			reportBossEvent("sd_news_tab_click");

		} else if (R.id.gonggao_tv == v.getId()) {
			currentTabType = 1;
			SessionOneTabMemory.getInstance().setValue(stockData, 1);
			updateTabSelection(currentTabType);
			notifyTabChanged(currentTabType);
			reportBossEvent("sd_announce_click");

		} else if (R.id.yanbao_tv == v.getId()) {
			currentTabType = 2;
			SessionOneTabMemory.getInstance().setValue(stockData, 2);
			updateTabSelection(currentTabType);
			notifyTabChanged(currentTabType);
			reportBossEvent("sd_reseach_report_click");

		} else if (R.id.shaixuan_tv == v.getId()) {
			// A new popup is built on every click so that it opens on the current filterIndex. On
			// the research-report tab the filter label is hidden, so neither branch runs.
			if (currentTabType == 0) {
				newsFilterPopup = new SpinnerPopupWindow(context, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 新闻筛选
						SessionOneTabMemory.getInstance().setCurrentTab(position == 0 ? 0 : 1);
						filterIndex = position;
						setStockNewsTitle(position);
						// The twin's field is set directly before its label, so both bars agree on
						// the filter.
						if (twinsView != null) {
							twinsView.filterIndex = position;
							twinsView.setStockNewsTitle(position);
						}
						if (groupBtnSelectedListener != null) {
							groupBtnSelectedListener.onGroupBtnSelectedDetail(2, 0, position, toolsBar);
						}
						newsFilterPopup.dismiss();
						reportBossEvent("hangqing.geguye.news_filter_click");
					}
				}, getNewsFilterList(), filterTab, filterIndex);
				newsFilterPopup.show();
			} else if (currentTabType == 1) {
				// groupComponent must be set by now; its names fill the popup and
				// announceFilterListener handles the choice.
				announceFilterPopup = new SpinnerPopupWindow(context, announceFilterListener,
						groupComponent.getZixunTabNames(), filterTab, announceFilterIndex);
				announceFilterPopup.show();
			}
		}
	}

	private void reportBossEvent(String event) {
		// No event is sent without a stock code, because the stockid parameter comes from it.
		if (stockData == null || stockData.mStockCode == null) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		// A failure while reading the remote report info is caught, so the event is still sent
		// with only stockid.
		try {
			map.put("report_info", AbtInfoCallCenter.getInstance().getResponse().getReportInfo().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("stockid", stockData.mStockCode.toString(4));
		CBossReporter.reportMap(event, map);
	}

	private ArrayList<String> getNewsFilterList() {
		// Built lazily with two entries, and rebuilt if it was emptied; the order matches position
		// 0 and 1 in setStockNewsTitle.
		if (newsFilterList == null || newsFilterList.size() == 0) {
			newsFilterList = new ArrayList<>();
			newsFilterList.add("全部新闻");
			newsFilterList.add("重要新闻");
		}
		return newsFilterList;
	}

	public void setTwinsView(Section1ZiXunView twinsView) {
		this.twinsView = twinsView;
	}

	public void updateTabSelection(int type) {
		// filterIndex is re-read from session memory on every call, so a news filter picked in
		// another instance shows up here too.
		filterIndex = SessionOneTabMemory.getInstance().getCurrentTab();
		switch (type) {
			case 0:
				currentTabType = 0;
				setTabSelected(newsTab, true);
				setTabSelected(announceTab, false);
				setTabSelected(researchReportTab, false);
				// The filter is shown for news and announcements and hidden for research reports.
				// A type outside 0 to 2 changes nothing.
				setFilterVisibility(true);
				updateFilterTextForTab(filterIndex);
				break;
			case 1:
				currentTabType = 1;
				setTabSelected(newsTab, false);
				setTabSelected(announceTab, true);
				setTabSelected(researchReportTab, false);
				setFilterVisibility(true);
				updateFilterFromGroup(announceFilterIndex);
				break;
			case 2:
				currentTabType = 2;
				setTabSelected(newsTab, false);
				setTabSelected(announceTab, false);
				setTabSelected(researchReportTab, true);
				setFilterVisibility(false);
				break;
		}
	}

	/**
	 * Shows or hides a single tab without changing the selection. Unknown types and tabs that were
	 * not inflated are ignored.
	 */
	public void setTabVisible(int type, boolean visible) {
		switch (type) {
			case 0:
				if (newsTab != null) newsTab.setVisibility(visible ? VISIBLE : GONE);
				break;
			case 1:
				if (announceTab != null) announceTab.setVisibility(visible ? VISIBLE : GONE);
				break;
			case 2:
				if (researchReportTab != null) researchReportTab.setVisibility(visible ? VISIBLE : GONE);
				break;
		}
	}

	/**
	 * With no network the choice is refused with a toast, and the popup stays open. Otherwise the
	 * label, index, twin and child component are updated, then the popup closes and the list
	 * scrolls. context must be an Activity for the toast cast.
	 */
	private AdapterView.OnItemClickListener announceFilterListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (NetworkUtil.isNetworkAvailable(context)) {
				setFilterText(groupComponent.getZixunTabNames().get(position));
				announceFilterIndex = position;
				if (twinsView != null) {
					twinsView.setFilterText(groupComponent.getZixunTabNames().get(position));
					twinsView.announceFilterIndex = position;
				}
				if (childrenComponent != null) {
					childrenComponent.setTabIndex(position);
				}
				announceFilterPopup.dismiss();
				scrollListToSelection();
			} else {
				DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
			}
		}
	};

	/**
	 * Finds the flat list position of the announcement section and selects it 200 ms later. All
	 * four lookups must be non-null, or it does nothing.
	 */
	private void scrollListToSelection() {
		if (stockDetailFragment == null || stockDetailFragment.getAdapter() == null
				|| stockDetailFragment.getListView() == null || stockDetailFragment.getListView().getRefreshableView() == null) {
			return;
		}
		final ExpandableListView listView = stockDetailFragment.getListView().getRefreshableView();
		/*
		 * 判断当前哪个tab并跳到指定位置 pos = group.section(0) + group.section(1) + 2
		 * + children.count()
		 */
		int pos = 2;
		// Children of groups 0 and 1 are added only if those groups exist. Example: groups of 3
		// and 4 children plus a tab count of 5 give 2+3+4+5 = 14.
		for (int i = 0; i < 2; i++) {
			if (i < stockDetailFragment.getAdapter().getGroupCount()) {
				pos = pos + stockDetailFragment.getAdapter().getChildrenCount(i);
			}
		}

		final int finalSelectionPos = (childrenComponent != null) ? pos + childrenComponent.getTabCount() : pos;
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(finalSelectionPos);
			}
		}, 200);
	}

	/**
	 * Any index other than 0 gives the important-news label, which is also pushed into the filter
	 * text.
	 */
	public void setStockNewsTitle(int index) {
		if (index == 0) {
			newsFilterTitle = "全部新闻";
		}
		else {
			newsFilterTitle = "重要新闻";
		}
		setFilterText(newsFilterTitle);
	}

	/**
	 * The listener fires only when the index changes and the change came from the user, so
	 * programmatic syncs do not re-trigger a load. The index is stored even when it is unchanged.
	 */
	public void setFilterIndex(int index, boolean user) {
		if (index != filterIndex) {
			if (user) {
				if (groupBtnSelectedListener != null) {
					groupBtnSelectedListener.onGroupBtnSelectedDetail(2, 0, index, toolsBar);
				}
			}
			setStockNewsTitle(index);
		}
		filterIndex = index;
	}

	public void setGroupComponent(IGroupComponentWithZixunTab component) {
		groupComponent = component;
	}

	public void setChildrenComponent(IChildrenComponetWithZixunTab component) {
		childrenComponent = component;
	}

	/**
	 * stockData is assigned first because getSettingForStock looks up the saved tab for this stock
	 * before the tabs are restyled.
	 */
	public void setBaseStockData(BaseStockData data) {
		stockData = data;
		currentTabType = SessionOneTabMemory.getInstance().getSettingForStock(stockData);
		updateTabSelection(currentTabType);
	}

	public void setGroupBtnSelectedListener(IGroupBtnSelectedListener listener) {
		groupBtnSelectedListener = listener;
	}

	public void setToolsBar(View tabBar) {
		toolsBar = tabBar;
	}

	public void setStockDetailFragment(StockDetailsFragment fragment) {
		stockDetailFragment = fragment;
	}

	public interface NewsTypeChangeListener {
		public void onNewsTypeChanged(int type);
	}

	public void setNewsTypeChangeListener(NewsTypeChangeListener listener) {
		newsTypeChangeListener = listener;
	}

	/**
	 * Inflates the layout into this view, marks news as selected until a stock is set, and seeds
	 * filterIndex from session memory.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.section1_provider_zixun_tab_shaixuan, this, true);
		newsTab = (TextView) findViewById(R.id.news_tv);
		announceTab = (TextView) findViewById(R.id.gonggao_tv);
		researchReportTab = (TextView) findViewById(R.id.yanbao_tv);
		filterTab = (TextView) findViewById(R.id.shaixuan_tv);
		filterIcon = (ImageView) findViewById(R.id.shaixuan_imv);
		setTabSelected(newsTab, true); // default

		filterIndex = SessionOneTabMemory.getInstance().getCurrentTab();

		newsTab.setOnClickListener(this);
		announceTab.setOnClickListener(this);
		researchReportTab.setOnClickListener(this);
		filterTab.setOnClickListener(this);
	}

	/**
	 * Null tabs are skipped, so this is safe before inflation or for missing ids.
	 */
	private void setTabSelected(TextView tab, boolean selected) {
		if (tab != null) {
			tab.setTextColor(selected ? selectedTextColor : normalTextColor);
			tab.setBackground(selected ? selectedBackground : normalBackground);
		}
	}

	private void setFilterVisibility(boolean visible) {
		if (visible) {
			filterTab.setVisibility(View.VISIBLE);
			filterIcon.setVisibility(View.VISIBLE);
		} else {
			filterTab.setVisibility(View.GONE);
			filterIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener is told first, then the child gets the new page index. Only when the fragment's
	 * header is visible is the child also sent onRequestFinished(0, true).
	 */
	private void notifyTabChanged(int type) {
		if (newsTypeChangeListener != null) {
			newsTypeChangeListener.onNewsTypeChanged(type);
		}
		if (childrenComponent != null) {
			childrenComponent.setPageIndex(type);
		}
		if (stockDetailFragment != null && stockDetailFragment.isHeaderVisible() && childrenComponent != null) {
			childrenComponent.onRequestFinished(0, true);
		}
	}

	/**
	 * The argument is a news filter index: 0 gives the all-news label and 1 the important-news
	 * label, here and on the twin. Other values leave both labels unchanged.
	 */
	private void updateFilterTextForTab(int tab) {
		if (filterTab == null) return;
		if (tab == 0) {
			setFilterText("全部新闻");
			setTwinsViewFilterText("全部新闻");
		} else if (tab == 1) {
			setFilterText("重要新闻");
			setTwinsViewFilterText("重要新闻");
		}
	}

	private void setFilterText(String text) {
		// A null text is ignored, and text equal to the current label is not set again.
		if (filterTab != null && text != null && !text.contentEquals(filterTab.getText())) {
			filterTab.setText(text);
		}
	}

	private void setTwinsViewFilterText(String text) {
		if (twinsView != null) {
			twinsView.setFilterText(text);
		}
	}

	private void updateFilterFromGroup(int index) {
		// An index at or past the end of the names list leaves both labels as they were.
		if (groupComponent == null || groupComponent.getZixunTabNames() == null) return;
		if (groupComponent.getZixunTabNames().size() > index && filterTab != null) {
			String text = groupComponent.getZixunTabNames().get(index);
			setFilterText(text);
			setTwinsViewFilterText(text);
		}
	}

	/**
	 * Reloads skin resources and restyles all three tabs from currentTabType.
	 */
	public void refreshSkin() {
		selectedTextColor = SkinResourcesUtils.getColor(R.color.tp_color_blue);
		normalTextColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
		selectedBackground = SkinResourcesUtils.getDrawable(R.drawable.zixun_subtab_selected_bg);
		normalBackground = SkinResourcesUtils.getDrawable(R.drawable.zixun_subtab_normal_bg);
		setTabSelected(newsTab, currentTabType == 0);
		setTabSelected(announceTab, currentTabType == 1);
		setTabSelected(researchReportTab, currentTabType == 2);
	}

}
