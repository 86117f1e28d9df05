/*
 * Shows a list of extra entries fetched through MatchCallCenter. Each onStart rebinds the last
 * list to the adapter and fetches again. The two callbacks dismiss the progress dialog and update
 * the error and empty views, and tapping the error view retries. A tapped item opens either the
 * native history screen or the in-app browser.
 */
package com.tencent.portfolio.match.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.MoreInfoData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.match.utils.MatchUserInfoManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.List;

public class MatchMoreListActivity extends MatchBaseFragmentActivity implements
		MatchCallCenter.GetMoreItemsDelegate {

	private ListView listView;
	private MatchMoreListAdapter adapter;
	// Header views -->
	private ImageView cancelBtn;
	// <----

	private View errorContainer;
	private View emptyContainer;

	/**
	 * Set only by onGetMoreItemsComplete. null means nothing has loaded yet, which
	 * updateVisibility shows as an error.
	 */
	private List<MoreInfoData> moreItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_more_activity);

		cancelBtn = (ImageView) findViewById(R.id.match_more_cancel);
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TPActivityHelper.closeActivity(MatchMoreListActivity.this);
				}
			});
		}

		errorContainer = findViewById(R.id.match_more_error_container);
		if (errorContainer != null) {
			errorContainer.setVisibility(View.GONE);
			errorContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMoreItems();
				}
			});
		}
		emptyContainer = findViewById(R.id.match_more_empty_container);
		if (emptyContainer != null)
			emptyContainer.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.match_more_listview);
		// A target of "native", in any case, opens HistoryDealActivity. Any other target is a URL
		// opened in the browser, with the item's type as title. When qtoken is set, the match
		// token is joined straight onto the URL, so a target ending in "t=" and the token "abc"
		// give "t=abc".
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				MoreInfoData itemAt = (MoreInfoData) adapterView.getAdapter().getItem(i);
				if (itemAt != null) {
					if (itemAt.target.equalsIgnoreCase("native")) {
						TPActivityHelper.showActivity(MatchMoreListActivity.this, HistoryDealActivity.class, null, 102, 110);
					} else {
						Bundle bd = new Bundle();
						bd.putString("title", itemAt.type);
						// Some targets need the match token appended to the URL
						if (itemAt.qtoken) {
							bd.putString("url", itemAt.target + MatchUserInfoManager.INSTANCE.getMatchToken());
						} else {
							bd.putString("url", itemAt.target);
						}
						TPActivityHelper.showActivity(MatchMoreListActivity.this, CustomBrowserActivity.class, bd, 102, 110);
					}
				}
			}
		});
		adapter = new MatchMoreListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Binds the current list before fetching again; on the first start that list is null, so
		// the adapter shows zero rows.
		if (adapter != null)
			adapter.setItems(moreItems);
		loadMoreItems();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MatchCallCenter.getInstance().abortMoreItems();
	}

	/**
	 * Aborts any earlier request so only one is pending. The progress dialog appears only when the
	 * request was accepted. If it was refused and the user is logged out, a login dialog is shown
	 * instead.
	 */
	private void loadMoreItems() {
		MatchCallCenter.getInstance().abortMoreItems();
		if (MatchCallCenter.getInstance().requestMoreItems(this))
			showTransactionProgressDialog(0);
		else {

            if (!((PortfolioLogin) ModelService.INSTANCE
                    .getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
	}

	private void updateVisibility() {
		// null shows only the error view, an empty list shows only the empty view, and a non-empty
		// list hides both.
		if (moreItems == null) {
			if (errorContainer != null)
				errorContainer.setVisibility(View.VISIBLE);
			if (emptyContainer != null)
				emptyContainer.setVisibility(View.GONE);
		} else if (moreItems.size() == 0) {
			if (errorContainer != null)
				errorContainer.setVisibility(View.GONE);
			if (emptyContainer != null)
				emptyContainer.setVisibility(View.VISIBLE);
		} else {
			if (errorContainer != null)
				errorContainer.setVisibility(View.GONE);
			if (emptyContainer != null)
				emptyContainer.setVisibility(View.GONE);
		}
	}

	// MatchCallCenter.GetMoreItemsDelegate

	@Override
	public void onGetMoreItemsComplete(List<MoreInfoData> moreItems, boolean sucessed,
			long errorType) {
		dismissTransactionProgressDialog();

		this.moreItems = moreItems;
		if (adapter != null)
			adapter.setItems(this.moreItems);
		updateVisibility();
	}

	@Override
	public void onGetMoreItemsFailed(int requestType, int errorType, int errorCode,
			String errorMessage) {
		dismissTransactionProgressDialog();

		// moreItems is left unchanged, so a failure after an earlier success keeps the old rows,
		// and one before any success shows the error view.
		showRequestFail(requestType, errorType, errorCode, errorMessage, 0, 0);
		updateVisibility();
	}
}
