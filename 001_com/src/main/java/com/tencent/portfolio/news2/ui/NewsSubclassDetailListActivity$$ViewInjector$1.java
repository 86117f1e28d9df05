/*
 * Click handler that holds a NewsSubclassDetailListActivity and calls its goBack on any click of
 * its view, closing that screen.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

final class NewsSubclassDetailListActivity$$ViewInjector$1 implements View.OnClickListener{
  final NewsSubclassDetailListActivity target;    NewsSubclassDetailListActivity$$ViewInjector$1(NewsSubclassDetailListActivity p) {      this.target = p;    }    
    public void onClick(View view){
      target.goBack();
    }
}
