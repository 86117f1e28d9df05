/*
 * Connects the activity's six @BindView fields to views found by id in the given source view;
 * Utils.findRequiredViewAsType fails when a view is missing or has another type. unbind nulls
 * those fields and forgets the activity.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.CommonNavigationView;

public class HKRightsDetailActivity_ViewBinding implements Unbinder {
  private HKRightsDetailActivity target;

  /**
   * Runs when ButterKnife.bind is called on the activity, before any of these fields are read.
   */
  public HKRightsDetailActivity_ViewBinding(HKRightsDetailActivity target, View source) {
    this.target = target;

    target.mNavView = Utils.findRequiredViewAsType(source, R.id.hk_rights_detail_nav, "field 'mNavView'", CommonNavigationView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.hk_rights_detail_listview, "field 'mListView'", PullToRefreshPinnedListView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.hk_rights_detail_mainview, "field 'mMainView'", RelativeLayout.class);
    target.mErrorLy = Utils.findRequiredViewAsType(source, R.id.hk_rights_detail_nodata_layout, "field 'mErrorLy'", RelativeLayout.class);
    target.mErrorTxt = Utils.findRequiredViewAsType(source, R.id.hk_rights_detail_nodata_txt, "field 'mErrorTxt'", TextView.class);
    target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.hk_rights_detail_nodata_img, "field 'mErrorImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HKRightsDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so code that runs later must not rely on
    // them.
    target.mNavView = null;
    target.mListView = null;
    target.mMainView = null;
    target.mErrorLy = null;
    target.mErrorTxt = null;
    target.mErrorImg = null;
  }
}
