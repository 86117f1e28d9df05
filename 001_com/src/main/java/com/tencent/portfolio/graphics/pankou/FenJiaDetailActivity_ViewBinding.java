/*
 * Binds the activity's annotated fields and its back() handler to views found under a given root
 * view, and undoes this on unbind. The constructor fills every bound field and attaches a
 * debouncing click listener to the cancel button that calls back(). unbind nulls the same fields,
 * removes that listener, and can be called only once.
 */
package com.tencent.portfolio.graphics.pankou;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;

public class FenJiaDetailActivity_ViewBinding implements Unbinder {
  private FenJiaDetailActivity target;

  private View cancelButtonView;

  public FenJiaDetailActivity_ViewBinding(FenJiaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the stated type;
    // the quoted text names the field in that error.
    target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_refresh, "field 'mRefreshButton'", RefreshButton.class);
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_listview, "field 'mRefreshListView'", PullToRefreshPinnedListView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_question, "field 'mQuestionView'", ImageView.class);
    target.mTitleBarStockNameView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_stock_name, "field 'mTitleBarStockNameView'", TextView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_detail_nodata_view, "field 'mNoDataView'", TextView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.pankou_fenjia_details_container_view, "field 'mMainView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pankou_fenjia_detail_cancel, "method 'back'");
    cancelButtonView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a double tap closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FenJiaDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshButton = null;
    target.mRefreshListView = null;
    target.mQuestionView = null;
    target.mTitleBarStockNameView = null;
    target.mNoDataView = null;
    target.mMainView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
