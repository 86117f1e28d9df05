/*
 * Fills TransactionIPOListActivity's view fields for ButterKnife by looking up each id in the
 * activity's decor view, or in a given root view, and casting it to the field's type.
 * findRequiredViewAsType is used for every field, so a missing id or a view of the wrong type
 * fails at bind time rather than later. unbind clears the target and every field it set. A second
 * unbind call throws IllegalStateException, because the target has already been cleared.
 */
package com.tencent.portfolio.transaction.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;

public class TransactionIPOListActivity_ViewBinding implements Unbinder {
  private TransactionIPOListActivity target;

  public TransactionIPOListActivity_ViewBinding(TransactionIPOListActivity target) {
    // The single-argument form searches the whole window's decor view, so it works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TransactionIPOListActivity_ViewBinding(TransactionIPOListActivity target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.Market_v2_List_Navigation_Title, "field 'mTxtTitle'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.Market_v2_List_NaviBtn_Back, "field 'mBackBtn'", ImageView.class);
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.Market_v2_NaviBtn_Refresh, "field 'mRefreshBtn'", RefreshButton.class);
    target.mRlt = Utils.findRequiredViewAsType(source, R.id.ipo_rlayout_view, "field 'mRlt'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'mNoDataView'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ipo_RefreshListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TransactionIPOListActivity target = this.target;
    // The target reference doubles as the "bound" flag, so a second unbind is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBackBtn = null;
    target.mRefreshBtn = null;
    target.mRlt = null;
    target.mNoDataView = null;
    target.mListView = null;
  }
}
