/*
 * Shows a pull-to-refresh list of new-stock (IPO) calendar entries for one market type, which is
 * read from the launching bundle. The code handles the values 0 and 2. onCreate fills the adapter
 * from data already cached in CIPODataManager, then asks CMarketCallCenter for fresh data. On
 * success the callback stores the result in the manager, reloads the adapter, stops the refresh
 * indicators and shows or hides the empty layout. isRefreshing, set in startRefreshAnimation and
 * cleared in finishRefresh, keeps a second request from starting while one is pending. Pending
 * requests are cancelled on pause, on the back button and on the back key.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class IPOListActivity extends TPBaseActivity implements CMarketCallCenter.CIPODetailDataCallback {
	public static final String BUNDLE_MAEKETTAB = "market";

	private String logTag = "IPOListActivity"; // log标签
	private final String timeFormatPattern = " 最后更新 MM/dd HH:mm:ss ";
	
	/**
	 * Stays -1 when the intent has no extras. If extras exist but lack the key, getInt yields 0.
	 */
	private int marketType = -1;//市场类型，0代表沪深，2代表港股。

	private RefreshButton refreshButton = null;//刷新按钮
	private TextView titleView = null;         //标题
	
	private RelativeLayout contentLayout = null;      //内容布局
	private PullToRefreshListView refreshListView = null; //列表视图框架
	private IPOListViewAdapter adapter = null; //列表视图数据
	
	private RelativeLayout noDataLayout = null;       //无数据布局框架
	private TextView noDataTipsView = null;//无数据提示
	
	private String lastUpdatedText = null;

	/**
	 * Guards refreshData so that the refresh button, a pull gesture and onCreate cannot start
	 * overlapping requests.
	 */
	private boolean isRefreshing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before initViews, because the adapter is seeded with
		// marketType. refreshData runs last, since finishRefresh works on the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_ipo_1_view);
		// 读取传入参数
		readIntentExtras();
		// 加载视图
		initViews();
		// 加载数据
		refreshData();
	}

	// 加载视图
	private void initViews() {
		// 返回按钮
		View backButton = findViewById(R.id.Market_v2_List_NaviBtn_Back);
		if (backButton != null)
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelRequests();
					TPActivityHelper.closeActivity(IPOListActivity.this);
				}
			});
		// 刷新按钮
		refreshButton = (RefreshButton) findViewById(R.id.Market_v2_NaviBtn_Refresh);
		if(refreshButton != null){
			refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener(){
				@Override
				public boolean onRefreshButtonClick(View v) {
					refreshData();
					return false;
				}
			});
		}
		//标题内容设置
		titleView = (TextView) findViewById(R.id.Market_v2_List_Navigation_Title);
		titleView.setText("新股日历");
		contentLayout = (RelativeLayout) findViewById(R.id.ipo_rlayout_view);
		//刷新列表
		refreshListView = (PullToRefreshListView) findViewById(R.id.ipo_RefreshListView);
		// Until a refresh succeeds, the label shows the time the screen was built, not when the
		// cached data was fetched.
		lastUpdatedText = formatCurrentTime();
		refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedText);
		adapter = new IPOListViewAdapter(this);
		adapter.setData(marketType, CIPODataManager.getInstance().getDetailData(marketType));
        refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	refreshData();
            }
		});
		refreshListView.setPullToRefreshOverScrollEnabled(false);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Read once, here. ListView click positions count header views, so with one header,
		// position 1 maps to adapter index 0, and a click on the header gives a negative index
		// that is ignored.
		final int headerCount = refreshListView.getRefreshableView().getHeaderViewsCount();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int index = position - headerCount;
				if (index >= 0) {
					Object obj = adapter.getItem(index);
					// Routing depends on which manager list holds the item. Items found by
					// containsSsrqItem open stock details. For market 0 only, items found by
					// containsSgrqItem open the IPO detail with isbuyed true. Anything else opens
					// it with false.
					if(CIPODataManager.getInstance().containsSsrqItem(IPOListActivity.this.marketType, obj)){
						showStockDetails(obj);
					}else if(IPOListActivity.this.marketType == 0 && CIPODataManager.getInstance().containsSgrqItem(0, obj)){
						showIPODetail(obj, true);
					}else{
						showIPODetail(obj, false);
					}
				}
			}
		});
		((ListView)refreshListView.getRefreshableView()).setDivider(null);
		//无数据布局
		noDataLayout = (RelativeLayout)findViewById(R.id.layout_nodata);
		// Returning false leaves touches unconsumed, so they pass on to other handlers.
		noDataLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		//无数据提示视图
		noDataTipsView = (TextView) findViewById(R.id.market_v2_tips_frame);
		noDataTipsView.setText("暂无新股发行或上市");
	}
	
	private void showStockDetails(Object obj){
		String gpmc = "";
		String gpdm = "";
		// The item's class must match marketType or the cast throws. For any other marketType,
		// both the name and the code stay empty.
		if (marketType == 0) {
			CNewStockData.CIPOHSDetailItem detailData = (CNewStockData.CIPOHSDetailItem) obj;
			gpmc = detailData.name;
			gpdm = detailData.symbol;
		} else if(marketType == 2) {
			CNewStockData.CIPOHKDetailItem detailData = (CNewStockData.CIPOHKDetailItem)obj;;
			gpmc = detailData.gpmc;
			// Adds the prefix only when it is absent, e.g. "00700" becomes "hk00700".
			if(detailData.gpdm != null && !detailData.gpdm.startsWith("hk")){
				gpdm = "hk"+detailData.gpdm;
			}
		}

		BaseStockData stockSimpleData = new BaseStockData();
		// Locale.US keeps lower-casing independent of the device locale.
		stockSimpleData.mStockCode = new StockCode(gpdm.toLowerCase(Locale.US));
		stockSimpleData.mStockName = gpmc;
		// The lookup answers through a callback. Only err 0 opens StockDetailsActivity, with a
		// one-element list and index 0 as the current stock. Any other code shows a format-error
		// toast.
		SmartDBDataManager.shared().queryBaseStockData(stockSimpleData,
				new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
					// 查询结果返回
					@Override
					public void result_queryBaseStockData(int err, BaseStockData result) {
						if (err == 0) {
							Bundle bundle = new Bundle();
							ArrayList<BaseStockData> allstocks = new ArrayList<BaseStockData>();
							allstocks.add(result);
							bundle.putSerializable("simpledatalist", allstocks);
							bundle.putInt("current", 0);
							TPActivityHelper.showActivity(IPOListActivity.this, StockDetailsActivity.class,bundle,
									102, 101);
						} else {
							TPToast.showToast(contentLayout,"股票格式不正确", 2.0f);
						}
					}
				});
	}
	
	// 显示新股详情界面
	private void showIPODetail(Object obj, boolean isbuyed) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_MAEKETTAB, marketType);
		// The item is passed inside the bundle, so it must implement Serializable or this cast
		// throws.
		bundle.putSerializable("ipo_detail_data", (Serializable)obj);
		bundle.putBoolean("isbuyed", isbuyed);
		TPActivityHelper.showActivity(this, IPODetailActivity.class, bundle,
				102, 101);
	}

	// 撤消正在进行的请求
	private void cancelRequests() {
		QLog.e("TAG", "cancelRequestBeforeQuit");
		CMarketCallCenter.getInstance().cancelIpoDetail(marketType);
	}

	// 读取上级传递的参数
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			marketType = bundle.getInt(BUNDLE_MAEKETTAB);
		}
	}

	// 刷新数据
	private void refreshData() {
		QLog.e("TAG", "refreshData");
		if(!isRefreshing){
			QLog.e("TAG", "refreshData beg");
			// 刷新按钮转动
			startRefreshAnimation();
			// A false return means no request was issued and no callback will come, so
			// finishRefresh resets the spinner and isRefreshing at once.
			if (!CMarketCallCenter.getInstance().requestIpoDetail(
					marketType, this)) {
				finishRefresh(false);
			}
		}
	}

	// 刷新按钮开始旋转
	private void startRefreshAnimation() {
		QLog.e("TAG", "startAnimation");
		isRefreshing = true;
		if (refreshButton != null) {
			refreshButton.startAnimation();
		}
	}
	
	/**
	 * Only a successful refresh updates the last-updated label. isRefreshing is cleared at the
	 * end, whatever the outcome, so the next refresh can start.
	 */
	private void finishRefresh(boolean isSuccess) {
		QLog.e("TAG", "stopAnimation");
		if (refreshButton != null) {
			refreshButton.stopRefreshAnimation();
		}
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
			if (isSuccess) {
				lastUpdatedText = formatCurrentTime();
				refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
						lastUpdatedText);
			}
		}
		this.isRefreshing = false;
	}

	// 格式化当前时间
	private String formatCurrentTime() {
		Date date = new Date();
		// A new formatter is built on each call. The pattern carries literal text around the date
		// fields, and Locale.CHINA fixes how the fields are formatted.
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormatPattern, Locale.CHINA);
		return sdf.format(date);
	}

	// 设置显示界面
	public void setShowContent() {
		// Must run after the adapter has its new data, so that getCount reflects the latest
		// result.
		if (adapter.getCount() == 0) {// 无数据
			noDataLayout.setVisibility(View.VISIBLE);
		} else {// 有数据
			noDataLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		QLog.e(logTag, "onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		QLog.e(logTag, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		QLog.e(logTag, "onPause");
		super.onPause();
		// Cancelling here stops a response from arriving while the activity is not in the
		// foreground.
		cancelRequests();
	}

	@Override
	protected void onStop() {
		QLog.e(logTag, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		QLog.e(logTag, "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		QLog.e(logTag, "onKeyUp");
		// Returning true consumes the back key after the requests are cancelled and the activity
		// is closed. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
			cancelRequests();
			TPActivityHelper.closeActivity(this);
			return true;
		}
		return false;
	}

	// 新股数据请求返回（0：沪深，2：港股）
	@Override
	public void onIPODetailDataCallComplete(int type, Object data) {
		QLog.e("TAG", "onIPODetailDataCallComplete beg");
		// The response is stored under its own type. The adapter, however, reloads data for this
		// activity's marketType.
		if(type == 0){
			CNewStockData.CIPOHSDetailData ipoData = (CNewStockData.CIPOHSDetailData)data;
			CIPODataManager.getInstance().setHsDetailData(ipoData);
		}else if(type == 2){
			CNewStockData.CIPOHKDetailData ipoData = (CNewStockData.CIPOHKDetailData)data;
			CIPODataManager.getInstance().setHkDetailData(ipoData);
		}

		if (adapter != null) {
			adapter.setData(marketType, CIPODataManager.getInstance().getDetailData(marketType));
			adapter.notifyDataSetChanged();	
		}
		// The spinner stops before the empty-state check and the success toast, which shows the
		// current time as HH:mm:ss.
		finishRefresh(true);
		setShowContent();
		// 显示刷新成功提示
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
		TPToast.showToast(contentLayout, "新股日历数据更新成功" + sdf.format(new Date()), 2.0f);
	}

	@Override
	public void onIPODetailDataCallFailed(int type, int errCode, int err,
			int reqId, String errorStr) {
		QLog.e("TAG", "onIPODetailDataCallFailed beg");
		if (refreshListView != null) {
			// A non-zero errCode shows the generic error toast. Otherwise a non-zero err shows a
			// parse-failure toast. When both are 0, no toast appears.
			if (errCode != 0) {
				TPToast.showErrorToast(contentLayout, 1);
			}else if(err != 0){
				TPToast.showToast(contentLayout, "数据解析失败", 2.0f);
			}
			finishRefresh(false);
		}
		// Runs even on failure, so the empty layout reflects whatever cached data the adapter
		// already holds.
		setShowContent();
	}
}
