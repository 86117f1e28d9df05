/*
 * Binds NewsSubclassDetailListActivity's main layout, no-data view, title text and pull-to-refresh
 * list from the source view by id, and sets the back button's listener built with the activity;
 * unbind clears those four fields and lets go of the activity.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class NewsSubclassDetailListActivity_ViewBinding implements Unbinder {
  private NewsSubclassDetailListActivity target;

  /**
   * Binds views by id; findRequiredView fails if an id is missing, so onCreate must bind before
   * parseIntent's branch uses the views.
   */
  public NewsSubclassDetailListActivity_ViewBinding(final NewsSubclassDetailListActivity target, View source) {
    this.target = target;
    target.mainView = (android.widget.RelativeLayout)Utils.findRequiredView(source, R.id.news_subclass_detail_list_main, "field 'mMainView'");
    target.noDataView = (android.widget.LinearLayout)Utils.findRequiredView(source, R.id.news_subclass_detail_nodata, "field 'mNoDataView'");
    target.titleView = (android.widget.TextView)Utils.findRequiredView(source, R.id.news_subclass_detail_list_title, "field 'mTitleView'");
    target.refreshListView = (com.handmark.pulltorefresh.library.PullToRefreshListView)Utils.findRequiredView(source, R.id.news_subclass_detail_list, "field 'mRefreshListView'");
    // The back button keeps this listener after unbind, which clears only the four view fields.
    Utils.findRequiredView(source, R.id.tips_back, "method 'goBack'").setOnClickListener(new NewsSubclassDetailListActivity$$ViewInjector$1(target));
  }

  @Override
  public void unbind() {
    NewsSubclassDetailListActivity target = this.target;
    // The field is cleared before the views, so this binding no longer holds the activity.
    this.target = null;
    target.mainView = null;
    target.noDataView = null;
    target.titleView = null;
    target.refreshListView = null;
  }
}
