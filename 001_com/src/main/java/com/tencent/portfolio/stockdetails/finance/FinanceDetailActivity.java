/*
 * Shows one financial statement of one stock as swipeable pages, with one fragment per item of the
 * loaded data list. onCreate reads the stock and statement type from the intent. If all are
 * present, it builds the views and requests the "all" reporting period. The result comes back
 * through onFinanceDetailCompleted, which builds the period tab bar once, rebuilds the pages and
 * dot indicators, and stores the list in the shared FinanceDetailDataModel under a tab number. A
 * period tab click looks in that cache first and sends a request only on a miss. Only the visible
 * fragment is given the data and the year-on-year flag; other pages get them when selected.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceDetailCallCenter;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;
import java.util.List;

public class FinanceDetailActivity extends TPBaseFragmentActivity
		implements FinanceDetailViewNew.FinanceDeailViewCallBack, CPortfolioFinanceDetailCallCenter.CPortfolioFinanceDetailDelegate {

	/**
	 * Bundle keys that createFragment uses to pass the page index and market type to each
	 * FinanceFragment.
	 */
	private static final String POS = "pos";
	private static final String MARKET_TYPE = "marketType";

	// ---全局UI控件---

	// 返回按钮
	private ImageView backButton;
	// 标题
	private TextView titleView;
	// 同比
	private View tongbiLayout;
	// 同比标记
	private ImageView tongbiDot;
	// nav tab
	private FinanceDetailViewNew navigationBar;
	// 指示器容器
	private LinearLayout pointLayout;
	// 加载、失败、无数据文字提示
	private LinearLayout loadingLayout;
	private LinearLayout failedLayout;
	private LinearLayout noDataLayout;
	// viewpager
	private GestureViewPager viewPager;
	private FinanceFragmentPagerAdapter pagerAdapter;

	// ---界面所需数据---

	// stock数据
	private int financeType;
	private String stockType;
	private String stockName;
	private String stockCode = null;
	// 数据
	public ArrayList<Object> mObjList = new ArrayList<>();

	// ---其他---

	// 同比标记
	private boolean tongbiSelected = false;
	// 是否已收到首次数据（首次数据回来时初始化nav tab）
	private boolean dataLoaded = false;

	// 报告期
	public String mReportingType = "all";
	/**
	 * Tab number of the last period clicked: 1 for "all", otherwise the period index plus 2. It
	 * starts at 1 to match the "all" request made in onCreate, and cacheFinanceData files each
	 * response under it.
	 */
	private int pendingTab = 1;

	// 指示器的引用，用于根据fragment的index，更换指示器图标
	private ArrayList<ImageView> indicatorViews = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_detail_layout);
		// 从intent中获取数据
		Intent i = getIntent();
		financeType = i.getIntExtra("financeType", 0);
		stockCode = i.getStringExtra("financeStockCode");
		stockType = i.getStringExtra("financeStockType");
		stockName = i.getStringExtra("financeStockName");
		// Without a code, a market and a nonzero statement type, the screen stays empty: no views
		// are bound and no request is sent.
		if (stockCode == null || stockType == null || financeType == 0) {
			return;
		}
		// 初始化界面
		initViews();
		// 报告期
		requestFinanceData("all");
	}

	@Override
	protected void onDestroy() {
		// Outstanding requests are cancelled before the fragment list is dropped and the shared
		// model that the tab cache reads from is cleared.
		CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
		this.fragments.clear();
		this.fragments = null;
		FinanceDetailDataModel.getInstance().clearAll();
		super.onDestroy();
	}

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.finance_detail_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TPActivityHelper.closeActivity(FinanceDetailActivity.this);
			}
		});
		// 标题
		titleView = (TextView) findViewById(R.id.finance_detail_title);
		// 同比
		tongbiLayout = findViewById(R.id.finance_detail_tongbi_layout);
		tongbiDot = (ImageView) findViewById(R.id.finance_detail_btn_tongbi_dot);
		tongbiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the year-on-year flag and swaps the dot drawable to match.
				if (tongbiSelected) {
					tongbiSelected = false;
					tongbiDot.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.finance_tongbi_button_unselected));
				} else {
					tongbiSelected = true;
					tongbiDot.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.finance_tongbi_button));
					// Usage events are reported only when the flag is switched on, and only for
					// the codes 769 to 771.
					switch (financeType) {
						case 769:
							MDMG.getBossReportComponent().reportEvent("hq.HS.profit_statement_compare");
							break;
						case 770:
							MDMG.getBossReportComponent().reportEvent("hq.HS.balance_sheet_compare");
							break;
						case 771:
							MDMG.getBossReportComponent().reportEvent("hq.HS.cash_flow_statement_compare");
							break;
						default:
							break;
					}
				}
				// Re-renders only when data exists; before the first response there is no page to
				// update.
				if (mObjList != null && mObjList.size() > 0) {
					showContent();
				}
			}
		});
		// 指示器容器
		pointLayout = (LinearLayout) findViewById(R.id.finance_detail_point);

		// nav tab
		navigationBar = (FinanceDetailViewNew) findViewById(R.id.finance_navigationbar);
		navigationBar.setFdv(this);

		// 加载、失败、无数据文字
		loadingLayout = (LinearLayout) findViewById(R.id.finance_detail_loading);
		failedLayout = (LinearLayout) findViewById(R.id.finance_detail_failed);
		// Retrying after a failure repeats the last requested period, because mReportingType is
		// set by initTab.
		failedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initTab(mReportingType);
			}
		});
		noDataLayout = (LinearLayout) findViewById(R.id.finance_detail_nodata);

		// viewpager
		rebuildFragments();
		viewPager = (GestureViewPager)findViewById(R.id.finance_detail_viewpager);
		pagerAdapter = new FinanceFragmentPagerAdapter(getSupportFragmentManager());
		// 第一次进入界面，默认显示第一个fragment
		currentPosition = 0;
		// mObjList is still empty here, so rebuildFragments left no pages and the adapter starts
		// with a count of zero. Pages appear once refreshData runs.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to three pages alive on each side of the current one, so nearby pages are not
		// recreated while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new FinanceViewPagerChangeListener());
		// 设置标题
		setFinanceDetailTitle();
	}

	// 设置标题
	public void setFinanceDetailTitle() {
		// Maps the statement type code to a title, for example 769 to the profit statement and 773
		// to the comprehensive income statement. Both 771 and 772 give the cash flow title, and an
		// unknown code leaves the title unchanged.
		switch (this.financeType) {
		case 769:
			titleView.setText("利润表");
			break;
		case 770:
			titleView.setText("资产负债表");
			break;
		case 771:
			titleView.setText("现金流量表");
			break;
		case 772:
			titleView.setText("现金流量表");
			break;
		case 773:
			titleView.setText("综合损益表");
			break;
		case 774:
			titleView.setText("资产负债表");
			break;
		case 775:
			titleView.setText("利润表");
			break;
		case 776:
			titleView.setText("资产负债表");
			break;
		case 777:
			titleView.setText("现金流量表");
			break;
		default:
			break;
		}
	}

	/**
	 * 设置被选中界面的指示器
	 *
	 * @param position 被选中界面的position
	 */
	private void highlightIndicator(int position) {
		// Returns early when no dots exist, which is the case with a single page or before any
		// data. Otherwise position must be below the dot count, or get throws.
		if (indicatorViews == null || indicatorViews.size() <= 0) {
			return;
		}
		indicatorViews.get(position).setBackground(SkinResourcesUtils.getDrawable(R.drawable.finance_detail_indicator_selected));
		int size = indicatorViews.size();
		for (int index = 0; index < size; ++index) {
			if (index != position) {
				indicatorViews.get(index).setBackground(SkinResourcesUtils.getDrawable(R.drawable.finance_detail_indicator_unselected));
			}
		}
	}


	/**
	 * 同步指示器的数量和对应fragment的数量
	 */
	private void rebuildIndicators() {
		// 清空原有数据
		if (indicatorViews != null && indicatorViews.size() > 0) {
			indicatorViews.clear();
			pointLayout.removeAllViews();
		}
		// 添加indicator
		if (mObjList != null && mObjList.size() > 0) {
			// One page needs no indicator, so the row is hidden and the dot list stays empty,
			// which makes highlightIndicator do nothing. For example, four items give four dots
			// that share the row by equal weight.
			if (mObjList.size() == 1) {
				pointLayout.setVisibility(View.GONE);
			} else {
				pointLayout.setVisibility(View.VISIBLE);
				int size = mObjList.size();
				for (int i = 0; i < size; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The weight makes the indicators share the row evenly.
					layoutParams.weight = 1f;
					indicatorViews.add(imageView);
					pointLayout.addView(imageView, layoutParams);
				}
			}

		}
	}

	/**
	 * 显示加载提示
	 */
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		failedLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示内容
	 */
	private void showContent() {
		loadingLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);

		// Only the visible page gets the data and the current year-on-year flag; other pages are
		// filled when onPageSelected picks them. The bound check covers an empty fragment list.
		if (currentPosition < fragments.size()) {
			fragments.get(currentPosition).setShowZdf(tongbiSelected);
			fragments.get(currentPosition).setDataList(mObjList);
			fragments.get(currentPosition).refresh();
		}
	}

	/**
	 * 显示请求失败提示
	 */
	private void showFailed() {
		loadingLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示无数据提示
	 */
	private void showNoData() {
		loadingLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}

	private class FinanceViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The page is recorded first because showContent fills the fragment at
			// currentPosition.
			currentPosition = position;
			showContent();
			highlightIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	/*********************************请求回调******************************************/

	@Override
	public void onFinanceDetailCompleted(String reportType, ArrayList<Object> dataList) {
		// The tab bar is built once, from the detail types of the first item of the first inner
		// list, if that list is not empty. Its items must be FinanceDetailContentItem, or the cast
		// fails.
		if (!dataLoaded) {
			navigationBar.setVisibility(View.VISIBLE);

			if (dataList != null && dataList.size() > 0 && ((List) dataList.get(0)).size() > 0) {
				FinanceDetailContentItem tempItem = (FinanceDetailContentItem) ((List) dataList.get(0)).get(0);
				ArrayList<String> typeDate = tempItem.getDetailType();
				navigationBar.setupNavigation(stockType, typeDate);
			}
			dataLoaded = true;
		}
		refreshData(dataList);
		// Caching uses pendingTab, the last tab clicked, not the reportType of the response. Every
		// tab click cancels the request in flight, so the response belongs to that tab.
		cacheFinanceData(dataList, pendingTab);
	}

	@Override
	public void onFinanceDetailFailed(int reportingTypeFlag, int errorCode) {
		// The failure view stays until it is tapped, and a tap retries the same period.
		showFailed();
	}

	/***************************ViewPager********************************/

	private List<FinanceFragment> fragments = new ArrayList<>();

	public class FinanceFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public FinanceFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop every page on notifyDataSetChanged and call
			// getItem again, so the rebuilt fragment list is shown instead of the old pages.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			// Both methods accept a null list, which is what onDestroy leaves behind.
			return (fragments != null) ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			QLog.dd("jordan", "getItem() -- index = " + position);
			return (fragments != null && position < fragments.size()) ? fragments.get(position) : null;
		}

	}

	private int currentPosition = 0;
	/**
	 * 根据数据重新创建fragment ArrayList
	 */
	private void rebuildFragments() {
		// Builds one fresh fragment per item of mObjList; an empty list leaves no pages.
		fragments.clear();
		if (mObjList != null && mObjList.size() > 0) {
			for (int i=0; i<mObjList.size(); ++i) {
				FinanceFragment fragment = createFragment(i);
				fragments.add(fragment);
			}
		}
	}

	/**
	 * 创建fragment
	 * @param pos index
	 * @return fragment
	 */
	private FinanceFragment createFragment(int pos) {
		// Code, name and year-on-year flag are set directly on the fragment, while the index and
		// market go into the arguments bundle.
		FinanceFragment detailFragment = new FinanceFragment();
		// 公司代码和名称
		detailFragment.setFragmentTitle(stockCode);
		detailFragment.setShowZdf(tongbiSelected);
		detailFragment.setSectionTitle(stockName);
		// position和marketType
        Bundle bundle = new Bundle();
        bundle.putInt(POS, pos);
        bundle.putString(MARKET_TYPE, stockType);
        detailFragment.setArguments(bundle);
        return detailFragment;
	}

	/**
	 * 数据回来后，刷新数据
	 * @param list 请求回来的数据
	 */
	private void refreshData(ArrayList<Object> list) {
        // An empty or null result shows the no-data view and keeps the previous mObjList and
        // pages, so period clicks stay enabled if data was shown before.
        if (list == null || list.size() == 0) {
			showNoData();
            return;
        }
        mObjList = list;
		if (pagerAdapter != null) {
			// Fragments are rebuilt before notifyDataSetChanged so that the adapter counts the new
			// list.
			rebuildFragments();
			pagerAdapter.notifyDataSetChanged();
		}
		// 切换到第一页
		currentPosition = 0;
		viewPager.setCurrentItem(currentPosition);
		rebuildIndicators();
		highlightIndicator(0);
		showContent();
	}

	/**
	 * 报告期点击事件
	 *
	 * @param tabIndex 报告期按钮
	 */
	@Override
	public void financeDetailViewOnClicked(String tabIndex) {
		// Clicks are ignored until some data is held.
		if (this.mObjList == null || this.mObjList.size() <= 0) {
			return;
		}
		int tabPosition = 1;
		if ("all".equals(tabIndex)) {
			tabPosition = 1;
		} else {
			// Any value other than "all" must be numeric, or parseInt throws. For example, "0"
			// maps to tab 2 and "3" to tab 5, while "4" gives 6, which has no cache slot and so
			// always sends a request.
			tabPosition = Integer.parseInt(tabIndex) + 2;
		}
		this.pendingTab = tabPosition;

		// 先加载缓存数据
		if (!loadCachedData(tabPosition)) {
			initTab(tabIndex);
		} else {
			// On a cache hit, any request in flight is cancelled, then the pager is rebuilt from
			// the cached list the same way refreshData does it.
			CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
			rebuildFragments();
			pagerAdapter.notifyDataSetChanged();
			currentPosition = 0;
			viewPager.setCurrentItem(currentPosition);
			rebuildIndicators();
			highlightIndicator(0);
			showContent();
		}
	}

	private void requestFinanceData(String tabIndex) {
		// 沪市
		if ("sh".equals(stockType)) {
			String zhType = CPortfolioFinanceDetailCallCenter.getInstance().getEnterpriseReportType(financeType);
			if (stockCode != null) {
				showLoading();
				CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(521, stockCode, zhType, tabIndex, this);
			}
		}
		// 港股
		else if ("hk".equals(stockType)) {
			String zhType = CPortfolioFinanceDetailCallCenter.getInstance().getBankReportType(financeType);
			if (stockCode != null) {
				showLoading();
				CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(518, stockCode, zhType, tabIndex, this);
			}
		}
		// 美股
		else if ("us".equals(stockType)) {
			String enType = CPortfolioFinanceDetailCallCenter.getInstance().getStatementTypeKey(financeType);
			if (stockCode != null) {
				showLoading();
				CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(529, stockCode, enType, tabIndex, this);
			}
		}
		// 英股
		else if ("uk".equals(stockType)) {
			String enType = CPortfolioFinanceDetailCallCenter.getInstance().getStatementTypeKey(financeType);
			if (stockCode != null) {
				showLoading();
				CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(531, stockCode, enType, tabIndex, this);
			}
		}
	}

	/**
	 * tab点击后切换tab
	 * @param tabIndex tab index
	 */
	public void initTab(String tabIndex) {
		// Hides the dots until the new data decides how many are needed, and saves the period so
		// that the failure view can retry it.
		CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
		pointLayout.setVisibility(View.GONE);
		mReportingType = tabIndex;
		requestFinanceData(mReportingType);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen only when isValidKeyUp accepts it; the menu key is consumed and
		// does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
			finish();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private boolean loadCachedData(int tabPosition) {
		// Tabs 1 to 5 map to the model's first to fifth lists. A slot counts as cached only when
		// its list is non-null and non-empty; then mObjList takes that list and true is returned.
		// Any other tab number returns false.
		switch (tabPosition) {
		case 1: {
			ArrayList<Object> bList = FinanceDetailDataModel.getInstance().getFirstList();
			if (bList != null && bList.size() > 0) {
				mObjList = FinanceDetailDataModel.getInstance().getFirstList();
				return true;
			} else {
				return false;
			}
		}
		case 2: {
			ArrayList<Object> dList = FinanceDetailDataModel.getInstance().getSecondList();
			if (dList != null && dList.size() > 0) {
				mObjList = FinanceDetailDataModel.getInstance().getSecondList();
				return true;
			} else {
				return false;
			}
		}
		case 3: {
			ArrayList<Object> fList = FinanceDetailDataModel.getInstance().getThirdList();
			if (fList != null && fList.size() > 0) {
				mObjList = FinanceDetailDataModel.getInstance().getThirdList();
				return true;
			} else {
				return false;
			}
		}
		case 4: {
			ArrayList<Object> hList = FinanceDetailDataModel.getInstance().getFourthList();
			if (hList != null && hList.size() > 0) {
				mObjList = FinanceDetailDataModel.getInstance().getFourthList();
				return true;
			} else {
				return false;
			}
		}
		case 5: {
			ArrayList<Object> jList = FinanceDetailDataModel.getInstance().getFifthList();
			if (jList != null && jList.size() > 0) {
				mObjList = FinanceDetailDataModel.getInstance().getFifthList();
				return true;
			} else {
				return false;
			}
		}
		default:
			break;
		}
		return false;
	}

	private void cacheFinanceData(ArrayList<Object> cacheList, int tabPosition) {
		// A slot is written only while its list is non-null and empty, so the first response for a
		// tab is kept and later ones are not added to it. Tab numbers outside 1 to 5 are not
		// cached.
		switch (tabPosition) {
		case 1: {
			ArrayList<Object> bList = FinanceDetailDataModel.getInstance().getFirstList();
			if (bList != null && bList.size() == 0) {
				FinanceDetailDataModel.getInstance().addFirstList(cacheList);
			}
			break;
		}
		case 2: {
			ArrayList<Object> dList = FinanceDetailDataModel.getInstance().getSecondList();
			if (dList != null && dList.size() == 0) {
				FinanceDetailDataModel.getInstance().addSecondList(cacheList);
			}
			break;
		}
		case 3: {
			ArrayList<Object> fList = FinanceDetailDataModel.getInstance().getThirdList();
			if (fList != null && fList.size() == 0) {
				FinanceDetailDataModel.getInstance().addThirdList(cacheList);
			}
			break;
		}
		case 4: {
			ArrayList<Object> hList = FinanceDetailDataModel.getInstance().getFourthList();
			if (hList != null && hList.size() == 0) {
				FinanceDetailDataModel.getInstance().addFourthList(cacheList);
			}
			break;
		}
		case 5: {
			ArrayList<Object> jList = FinanceDetailDataModel.getInstance().getFifthList();
			if (jList != null && jList.size() == 0) {
				FinanceDetailDataModel.getInstance().addFifthList(cacheList);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onThemeUpdate() {
		super.onThemeUpdate();
		// Skin changes swap drawables, so the dots are redrawn for the current page. Before
		// initViews the pager is null and index 0 is used, which the empty-dots check absorbs.
		if (viewPager != null) {
			highlightIndicator(viewPager.getCurrentItem());
		} else {
			highlightIndicator(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// MethodMonitor is notified before the framework handles the result here and the new
		// intent below.
		MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		MethodMonitor.beforeActivityOnNewIntent(this, intent);
		super.onNewIntent(intent);
	}
}
