/*
 * ButterKnife binding for QueryOfNewStockWinActivity. It looks up the five annotated views in the
 * activity's window and assigns them to its fields. It also wires the navigation-bar cancel button
 * to back() through a debouncing listener. unbind clears the fields and the click listener and can
 * run only once.
 */
package com.tencent.portfolio.transaction.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;

public class QueryOfNewStockWinActivity_ViewBinding implements Unbinder {
  private QueryOfNewStockWinActivity target;

  private View backView;

  public QueryOfNewStockWinActivity_ViewBinding(QueryOfNewStockWinActivity target) {
    // The window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public QueryOfNewStockWinActivity_ViewBinding(final QueryOfNewStockWinActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // description goes into the error message.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.transaction_newstock_win_listview, "field 'mRefreshListView'", PullToRefreshListView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.navigationbar_newstock_win_page_title, "field 'mTitleView'", TextView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.newstock_win_mainview, "field 'mMainView'", RelativeLayout.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.transaction_newstock_win_mask, "field 'mMaskView'", RelativeLayout.class);
    target.mMaskTitleView = Utils.findRequiredViewAsType(source, R.id.transaction_newstock_mask_text, "field 'mMaskTitleView'", TextView.class);
    // The cancel button is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.navigationbar_newstock_win_page_navi_bar_cancel, "method 'back'");
    backView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so back() is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    QueryOfNewStockWinActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mTitleView = null;
    target.mMainView = null;
    target.mMaskView = null;
    target.mMaskTitleView = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
