/*
 * Connects a Level2FenJiaDetailActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up seven required views by id, stores them in the activity's fields, and wires
 * the cancel view's click to the activity's back method. unbind reverses both steps and may run
 * only once per binding.
 */
package com.tencent.portfolio.graphics.pankou;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;

public class Level2FenJiaDetailActivity_ViewBinding implements Unbinder {
    private Level2FenJiaDetailActivity target;

    /**
     * Each lookup throws if the id is missing from source or the view has another type, so a
     * layout change fails at bind time rather than on first use. The description string names the
     * field in that error.
     */
    public Level2FenJiaDetailActivity_ViewBinding(Level2FenJiaDetailActivity target, View source) {
        this.target = target;

        target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_refresh, "field 'mRefreshButton'", RefreshButton.class);
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_listview, "field 'mRefreshListView'", PullToRefreshListView.class);
        target.mTitleBarStockNameView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_stock_name, "field 'mTitleBarStockNameView'", TextView.class);
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_details_container_view, "field 'mMainView'", RelativeLayout.class);
        target.mSQZGenPrice = Utils.findRequiredViewAsType(source, R.id.sqz_gen_price, "field 'mSQZGenPrice'", TextView.class);
        target.mSQZSubPrice = Utils.findRequiredViewAsType(source, R.id.sqz_sub_price, "field 'mSQZSubPrice'", TextView.class);
        target.mSQZSubPrecent = Utils.findRequiredViewAsType(source, R.id.sqz_sub_precent, "field 'mSQZSubPrecent'", TextView.class);
        // The source parameter is reused to hold the cancel view, so after this line it no longer
        // refers to the root view.
        source = Utils.findRequiredView(source, R.id.pankou_fenjia_detail_cancel, "method 'back'");
        cancelView = source;
        // DebouncingOnClickListener filters quick repeated clicks before it calls doClick.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    /**
     * Kept only so that unbind can detach the click listener set above.
     */
    private View cancelView;

    @Override
    public void unbind() {
        Level2FenJiaDetailActivity target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshButton = null;
        target.mRefreshListView = null;
        target.mTitleBarStockNameView = null;
        target.mMainView = null;
        target.mSQZGenPrice = null;
        target.mSQZSubPrice = null;
        target.mSQZSubPrecent = null;

        // Removing the listener drops the anonymous class, which captured the activity, from the
        // view.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
