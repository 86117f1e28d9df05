/*
 * Click handler that calls goBack on the held NewsSubclassActivity whenever its view is clicked,
 * closing that screen.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

final class NewsSubclassActivity$$ViewInjector$1 implements View.OnClickListener{
  final NewsSubclassActivity target;    NewsSubclassActivity$$ViewInjector$1(NewsSubclassActivity p) {      this.target = p;    }    
    public void onClick(View view){
      target.goBack();
    }
}
