package com.tencent.portfolio.news2.ui;

import butterknife.ButterKnife;

import com.tencent.portfolio.R;

public class NewsSubclassActivity$$ViewInjector{
  /**
   * Binds views by id; findRequiredView fails if an id is missing from the inflated layout, so
   * each layout id must exist.
   */
  public static void inject(final ButterKnife.Finder finder, final NewsSubclassActivity target, Object source) {
    target.listView = (android.widget.ListView)finder.findRequiredView(source, R.id.news_subclass_list, "field 'mListView'");
    target.noDataView = (android.widget.LinearLayout)finder.findRequiredView(source, R.id.news_subclass_nodata, "field 'mNoDataView'");
    target.mainView = (android.widget.RelativeLayout)finder.findRequiredView(source, R.id.news_subclass_main, "field 'mMainView'");
    // The back view is only given a listener, never stored in a field.
    finder.findRequiredView(source, R.id.title_tips_back, "method 'goBack'").setOnClickListener(new NewsSubclassActivity$$ViewInjector$1(target));
  }  public static void reset(NewsSubclassActivity target) {        target.listView = null;    
        target.noDataView = null;    
        target.mainView = null;    
  }
}
