/*
 * Connects HotBangDetailListActivity's bound view fields and its back-button handler to views
 * found under the given root. The constructor looks up each required view by id and stores it in
 * the target, failing if a view is missing or has the wrong type. unbind clears them again and may
 * run only once.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;

public class HotBangDetailListActivity_ViewBinding<T extends HotBangDetailListActivity> implements Unbinder {
	protected T target;
	/**
	 * Kept so unbind can detach the click listener installed on it.
	 */
	private View backView;

	public HotBangDetailListActivity_ViewBinding(final T target, View source) {

		this.target = target;

		// Each lookup names its field in the failure message, so a missing or mistyped id reports
		// which field could not be bound.
		target.mListView = Utils.findRequiredViewAsType(source, R.id.hotlist_listview, "field 'mListView'", PullToRefreshListView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.hotlist_title, "field 'mTitle'", TextView.class);
		target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.hotlist_subtitle, "field 'mSubTitle'", TextView.class);
		target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.hotlist_refresh_btn, "field 'mRefreshBtn'", RefreshButton.class);
		target.mMainView = Utils.findRequiredViewAsType(source, R.id.app_mainview, "field 'mMainView'", RelativeLayout.class);
		target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.markethotlist_no_data_view, "field 'mNoDataView'", LinearLayout.class);
		target.mDataTitle = Utils.findRequiredViewAsType(source, R.id.markethotlist_data_title, "field 'mDataTitle'", LinearLayout.class);
		backView = Utils.findRequiredView(source, R.id.hotlist_back, "method 'onBack'");
		// The debouncing listener drops rapid repeat clicks before forwarding to onBack.
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onBack();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mListView = null;
		target.mTitle = null;
		target.mSubTitle = null;
		target.mRefreshBtn = null;
		target.mMainView = null;
		target.mNoDataView = null;
		target.mDataTitle = null;

		backView.setOnClickListener(null);
		backView = null;

		// Clearing target last makes any later unbind throw instead of running again.
		this.target = null;
	}
}
