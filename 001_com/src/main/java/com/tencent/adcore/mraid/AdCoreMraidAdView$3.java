/*
 * Defers a content load by capturing a base URL and a content string at construction. When run, it
 * passes both to AdCoreMraidAdView.loadContent for the captured view.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$3
  implements Runnable
{
  final AdCoreMraidAdView adView;
  final String baseUrl;
  final String content;
  
  AdCoreMraidAdView$3(AdCoreMraidAdView view, String baseUrl, String content)
  {
    this.adView = view;
    this.baseUrl = baseUrl;
    this.content = content;
  }
  
  public void run()
  {
    AppMethodBeat.i(65923);
    // Because the fields are final, the values fixed at creation are used, however late run
    // executes.
    AdCoreMraidAdView.loadContent(this.adView, this.baseUrl, this.content);
    AppMethodBeat.o(65923);
  }
}
