package com.tencent.portfolio.news2.ui;

import butterknife.ButterKnife;

import com.tencent.portfolio.R;

public class NewsSubclassDetailListActivity$$ViewInjector{
  /**
   * Binds views by id; findRequiredView fails if an id is missing, so onCreate must inject before
   * parseIntent's branch uses the views.
   */
  public static void inject(final ButterKnife.Finder finder, final NewsSubclassDetailListActivity target, Object source) {
    target.mainView = (android.widget.RelativeLayout)finder.findRequiredView(source, R.id.news_subclass_detail_list_main, "field 'mMainView'");
    target.noDataView = (android.widget.LinearLayout)finder.findRequiredView(source, R.id.news_subclass_detail_nodata, "field 'mNoDataView'");
    target.titleView = (android.widget.TextView)finder.findRequiredView(source, R.id.news_subclass_detail_list_title, "field 'mTitleView'");
    target.refreshListView = (com.handmark.pulltorefresh.library.PullToRefreshListView)finder.findRequiredView(source, R.id.news_subclass_detail_list, "field 'mRefreshListView'");
    // The back view is only given a listener, never stored in a field.
    finder.findRequiredView(source, R.id.tips_back, "method 'goBack'").setOnClickListener(new NewsSubclassDetailListActivity$$ViewInjector$1(target));
  }  public static void reset(NewsSubclassDetailListActivity target) {        target.mainView = null;    
        target.noDataView = null;    
        target.titleView = null;    
        target.refreshListView = null;    
  }
}
