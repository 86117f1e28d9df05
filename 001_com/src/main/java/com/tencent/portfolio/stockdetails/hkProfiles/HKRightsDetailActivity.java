/*
 * Shows a paged list of shareholding changes for the stock code passed in the intent, loading 20
 * rows per page from the quote server. onCreate binds views, reads the code, sets up
 * pull-to-refresh, the error panel and a tap-to-load footer, then requests page 1. Pull-to-refresh
 * resets to page 1 and a footer tap moves to the next page. Results arrive in onRequestComplete or
 * onReqeustFailed, which update the list, the footer status and the error panel through
 * finishLoading and then drop the request. The fields page, totalPage, listItem and requestSuccess
 * are state shared between the request methods and these callbacks.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.news2.ui.NewsListViewGetMoreFooter;
import com.tencent.portfolio.stockdetails.hkRights.CPortfolioHKRightsRequest;
import com.tencent.portfolio.stockdetails.hkRights.HKRRListItem;
import com.tencent.portfolio.widget.CommonNavigationView;

import java.util.Locale;

/**
 * 港股持股变动详情页，分页加载持股变动列表
 */
public class HKRightsDetailActivity extends TPBaseActivity implements TPAsyncRequest.TPAsyncRequestCallback {

	public static final String INTENT_KEY_DATA_STOCKCODE = "stockcode";

	/**
	 * Stays null when the intent carries no extras or no "stockcode" entry.
	 */
	private String stockCode;

	@BindView(R.id.hk_rights_detail_nav)
	CommonNavigationView mNavView;
	@BindView(R.id.hk_rights_detail_listview)
	PullToRefreshPinnedListView mListView;
	@BindView(R.id.hk_rights_detail_nodata_img)
	ImageView mErrorImg;
	@BindView(R.id.hk_rights_detail_nodata_txt)
	TextView mErrorTxt;
	@BindView(R.id.hk_rights_detail_nodata_layout)
	RelativeLayout mErrorLy;
	@BindView(R.id.hk_rights_detail_mainview)
	RelativeLayout mMainView;


	/**
	 * Holds only the request in flight; it is null between callbacks.
	 */
	private CPortfolioHKRightsRequest request;
	/**
	 * Holds the outcome of the last callback; updateEmptyView reads it to choose between the
	 * no-data message and the load-failed message.
	 */
	private boolean requestSuccess = false;
	private NewsListViewGetMoreFooter footer = null;
	private ProgressBar footerProgressBar;
	/**
	 * The 1-based page number sent to the server; it is incremented before a footer-driven request
	 * and rolled back if that request fails.
	 */
	private int page = 1;
	/**
	 * Set only from a page-1 response, so later pages never change it.
	 */
	private int totalPage = 0;

	private HKRightsDetailAdapter adapter;
	private HKRRListItem listItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_profile_rights_detail_activity);
		// ButterKnife must bind before initViews and initFooter touch the view fields.
		ButterKnife.bind(this);
		readIntentExtras();
		initViews();
		// initFooter also creates the adapter, so it must run before the first response can
		// arrive.
		initFooter();
		requestData();
		// finishLoading dismisses this indicator in either callback.
		showCommonLoading("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending request and stops its worker thread once the activity is gone.
		cancelRequest();
	}

	private void initViews() {
		this.mNavView.setTitle("持股变动", 2);
		this.mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the page is reset; the page-1 response then replaces listItem and totalPage
                // instead of appending to them.
                page = 1;
                requestData();
            }
        });



		this.mErrorLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network a tap only shows a toast; otherwise it retries the current page.
                if(!TPNetworkMonitor.isNetworkAvailable()){
                	showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                	
                }else{
					requestData();
                }


            }
        });
        this.mErrorLy.setVisibility(View.GONE);
	}

	private void readIntentExtras() {
		if (this.getIntent() != null) {
			Bundle dataBundle = this.getIntent().getExtras();
			if (dataBundle != null) {
				this.stockCode = dataBundle.getString(INTENT_KEY_DATA_STOCKCODE);
			}
		}
	}

	private void requestData() {
		// Always requests 20 rows per page, the same size the footer tap uses.
		requestHKRightsList(stockCode, page, 20);
	}

	public int requestHKRightsList(String stockCode,int page,int pageSize) {
		// Only follow-up pages switch the footer to status 1 while loading; a page-1 request
		// leaves the footer as it is.
		if(page != 1){
			this.setFooterStatus(1);
		}
		// The server host is prepended to the format string, and symbol, page and page size fill
		// the three %s slots; for example symbol X, page 2 and size 20 give
		// rightDetail?symbol=X&page=2&n=20.
		String urlString = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer()+ "/stock/corp/hkmoney/rightDetail?symbol=%s&page=%s&n=%s",
				stockCode, page,pageSize);
		QLog.v("hkrights_log", urlString);

		TPAsyncRequest.AsyncRequestStruct req = new TPAsyncRequest.AsyncRequestStruct();
		req.url = PMIGReport.combineUrl(urlString);
		req.reqHashCode = 257;

		// Each call cancels the previous request and creates a new request and worker thread.
		// Only the latest is held, and cancelRequest clears it after every callback.
		cancelRequest();
		this.request = new CPortfolioHKRightsRequest(this);
		this.request.startHttpThread("portfilio_rights_request");
		this.request.doRequest(req);
		return 0;
	}

	public void cancelRequest() {
		if (this.request != null) {
			this.request.cancelRequest();
			this.request.stop_working_thread();
			this.request = null;
		}
	}

	private void initFooter() {
		footer = (NewsListViewGetMoreFooter) LayoutInflater.from(this).inflate(R.layout.news2_listview_getmore_footer, null);
		footer.initViews();
		footerProgressBar = (ProgressBar) footer.findViewById(R.id.footer_more_waiting);
		footerProgressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.pullingheadview_progressbar_white_drawable));

		// The footer is added to the inner ListView before any adapter is set on it.
		this.mListView.getRefreshableView().addFooterView(footer);

		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Only status 0 starts a next-page request, so taps in any other status are
                // ignored.
                int currentStatus = ((NewsListViewGetMoreFooter) v).getGetMoreStatus();
				if (currentStatus == 0) {
					page++;
					requestHKRightsList(stockCode, page, 20);
				}
			}
		});

		adapter = new HKRightsDetailAdapter(this);
	}

	/**
	 * Maps the paging state to a footer status. For example, with totalPage 3, pages 1 and 2 give
	 * 0 and page 3 gives 2, while totalPage 0 gives 4. When page exceeds totalPage no branch runs
	 * and the footer keeps its current status.
	 */
	private void updateFooterStatus() {
		if (totalPage == 0) {
			setFooterStatus(4);
		} else if (page == totalPage) {
			setFooterStatus(2);
		} else if (page < totalPage) {
			setFooterStatus(0);
		}
	}

	public void setFooterStatus(int status) {
        if(this.footer!=null){
            this.footer.setGetMoreStatus(status);

            // Footer dividers are hidden only for status 4.
            if(status == 4){
                this.mListView.getRefreshableView().setFooterDividersEnabled(false);
            }else{
                this.mListView.getRefreshableView().setFooterDividersEnabled(true);
            }
        }
	}

	private void finishLoading() {
		dissmissCommonLoading();
		updateFooterStatus();
		updateEmptyView();

		// Ends the pull-to-refresh animation only when one is running.
		if (this.mListView.isRefreshing()) {
			this.mListView.onRefreshComplete();
		}
	}
	private void updateEmptyView(){
		// A null listItem, before any successful page-1 response, counts as an empty list.
		int listSize = (listItem!= null)?listItem.getRights().size():0;

		// Any loaded rows hide the error panel, even after a failed request. Only an empty list
		// shows the panel: with the no-data image if the last request succeeded, or the retry
		// prompt if it failed.
		if(requestSuccess){
			if(listSize>0){
				this.mErrorLy.setVisibility(View.GONE);
			}else{
				this.mErrorLy.setVisibility(View.VISIBLE);
				this.mErrorImg.setImageResource(R.drawable.live_no_data_img);
				this.mErrorTxt.setText("暂无数据");
			}
		}else{
			if(listSize>0){
				this.mErrorLy.setVisibility(View.GONE);
			}else{
				this.mErrorLy.setVisibility(View.VISIBLE);
				this.mErrorImg.setImageResource(R.drawable.news_hottopics_error);
				this.mErrorTxt.setText("加载失败\n请检查网络后点击重试");
			}
		}
	}
	private void showToast(String message){
		// Skips the toast when the main view is not bound or the message is null or empty.
		if(this.mMainView!=null&&message!=null&&message.length()>0){
			DesignSpecificationToast.INSTANCE.showToast(this, message);
		}

	}

	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct req) {
		if (req != null) {
			// A result that is not an HKRRListItem leaves the list and requestSuccess unchanged,
			// but finishLoading still runs.
			if (req.reqResultObj instanceof HKRRListItem) {
				requestSuccess = true;

				if (this.page != 1) {
					// Later pages are appended into the list held by listItem, whose size
					// adapter.getCount reads, and that list is then passed to the adapter. This
					// relies on a page-1 response having set listItem first.
					this.listItem.getRights().addAll(((HKRRListItem) req.reqResultObj).getRights());
					this.adapter.setRights(this.listItem.getRights());

				} else {
					// Page 1, from start-up or from a pull, replaces the whole list and is the
					// only place totalPage is read.
					this.listItem = (HKRRListItem) req.reqResultObj;
					this.totalPage = this.listItem.totalPage;
					this.mListView.setAdapter(this.adapter);
					this.adapter.setListItem(this.listItem);
				}
			}
		}
		finishLoading();
		cancelRequest();
	}

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct req) {
		requestSuccess = false;
		// Rolls back the page that a footer tap advanced, so the same page can be retried; for
		// example, a failed page 3 of 5 leaves page at 2 and the footer returns to status 0.
		if(this.page!=1){
			this.page -=1;
		}
		// A connection failure takes precedence over a request-code failure; when both codes are 0
		// no toast is shown.
		if (req.connectionCode != 0) {// 网络请求失败
			showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));

		} else if (req.requestCode != 0) {// 请求数据失败
			showToast("获取数据失败");
		}
		finishLoading();
		cancelRequest();
	}

}
