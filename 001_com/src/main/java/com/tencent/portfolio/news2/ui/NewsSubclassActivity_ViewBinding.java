/*
 * Binds NewsSubclassActivity's list, no-data view and main layout from the source view by id, and
 * sets the back button's listener built with the activity; unbind clears those three fields and
 * lets go of the activity.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class NewsSubclassActivity_ViewBinding implements Unbinder {
  private NewsSubclassActivity target;

  public NewsSubclassActivity_ViewBinding(final NewsSubclassActivity target, View source) {
    this.target = target;
    // The quoted names only go into findRequiredView's error message when the id is missing.
    target.listView = (android.widget.ListView)Utils.findRequiredView(source, R.id.news_subclass_list, "field 'mListView'");
    target.noDataView = (android.widget.LinearLayout)Utils.findRequiredView(source, R.id.news_subclass_nodata, "field 'mNoDataView'");
    target.mainView = (android.widget.RelativeLayout)Utils.findRequiredView(source, R.id.news_subclass_main, "field 'mMainView'");
    Utils.findRequiredView(source, R.id.title_tips_back, "method 'goBack'").setOnClickListener(new NewsSubclassActivity$$ViewInjector$1(target));
  }

  @Override
  public void unbind() {
    NewsSubclassActivity target = this.target;
    this.target = null;
    target.listView = null;
    target.noDataView = null;
    target.mainView = null;
  }
}
