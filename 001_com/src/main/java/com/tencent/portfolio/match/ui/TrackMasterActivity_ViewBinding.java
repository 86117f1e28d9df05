/*
 * Wires TrackMasterActivity's annotated fields and click handlers to the views under a given root
 * view, and undoes this on unbind. The constructor looks up each id as a required view, casts it
 * to the field type, and attaches debouncing click listeners that forward to initRankView, onBack
 * and initMyOrderView. unbind clears every field and listener and drops the target, so it can run
 * only once.
 */
package com.tencent.portfolio.match.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;

public class TrackMasterActivity_ViewBinding<T extends TrackMasterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach its listener; the same view also fills the mTrackMasterRankView
     * field.
     */
    private View rankChooseBarView;

    private View cancelView;

    private View myOrderChooseBarView;

    @UiThread
    public TrackMasterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes these lookups throw, and the quoted text names the
        // field or method in that error.
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.ll_match_mysubscribe, "field 'mMainView'", RelativeLayout.class);
        rankChooseBarView = Utils.findRequiredView(source, R.id.match_trackmaster_rank_choosebar, "field 'mTrackMasterRankView' and method 'initRankView'");
        target.mTrackMasterRankView = Utils.castView(rankChooseBarView, R.id.match_trackmaster_rank_choosebar, "field 'mTrackMasterRankView'", LinearLayout.class);
        // DebouncingOnClickListener ignores a click that follows closely after another, so a
        // double tap does not start two rank loads.
        rankChooseBarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initRankView();
            }
        });
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_nodata_layout, "field 'mNoDataView'", LinearLayout.class);
        target.mRankViewTitle = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_rank_view, "field 'mRankViewTitle'", TextView.class);
        target.mRankViewDivider = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_rank_view_divider, "field 'mRankViewDivider'", TextView.class);
        target.mMyOrderViewTitle = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_myorder_view, "field 'mMyOrderViewTitle'", TextView.class);
        target.mMyOrderViewDivider = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_myorder_view_divider, "field 'mMyOrderViewDivider'", TextView.class);
        target.mMatchRankingListView = Utils.findRequiredViewAsType(source, R.id.match_ranking_listview, "field 'mMatchRankingListView'", PullToRefreshListView.class);
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_listview, "field 'mRefreshListView'", PullToRefreshListView.class);

        // The cancel and my-order bars fill no field; only the view is kept, so its listener can
        // be removed later.
        cancelView = Utils.findRequiredView(source, R.id.match_trackmaster_cancel, "method 'onBack'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        myOrderChooseBarView = Utils.findRequiredView(source, R.id.match_trackmaster_myorder_choosebar, "method 'initMyOrderView'");
        myOrderChooseBarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initMyOrderView();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainView = null;
        target.mTrackMasterRankView = null;
        target.mNoDataView = null;
        target.mRankViewTitle = null;
        target.mRankViewDivider = null;
        target.mMyOrderViewTitle = null;
        target.mMyOrderViewDivider = null;
        target.mMatchRankingListView = null;
        target.mRefreshListView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        rankChooseBarView.setOnClickListener(null);
        rankChooseBarView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        myOrderChooseBarView.setOnClickListener(null);
        myOrderChooseBarView = null;

        this.target = null;
    }
}
