/*
 * Binds five views of the details screen into the activity's fields on construction and clears
 * them again in unbind.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LHBDetailsActivity_ViewBinding<T extends LHBDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LHBDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so layout and
    // fields must stay in step.
    target.mHangqingBtn = Utils.findRequiredViewAsType(source, R.id.lhb_details_top_bar_hangqing_txt, "field 'mHangqingBtn'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.detail_top_bar_txt, "field 'mTxtTitle'", TextView.class);
    target.mRlt = Utils.findRequiredViewAsType(source, R.id.lhb_details_top_bar_rlt, "field 'mRlt'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.lhb_details_no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expand_detail_list, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHangqingBtn = null;
    target.mTxtTitle = null;
    target.mRlt = null;
    target.mNoDataView = null;
    target.mListView = null;

    // Dropping the reference lets the activity be released and marks the binding as cleared.
    this.target = null;
  }
}
