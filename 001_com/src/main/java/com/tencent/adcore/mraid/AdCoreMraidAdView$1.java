/*
 * Runnable that calls AdCoreMraidAdView.performDeferredAction on the view captured at
 * construction, between AppMethodBeat trace calls.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$1
  implements Runnable
{
  final AdCoreMraidAdView adView;
  
  AdCoreMraidAdView$1(AdCoreMraidAdView view)
  {
    this.adView = view;
  }
  
  public void run()
  {
    // The i and o calls share one id and bracket the work, so they must stay paired.
    AppMethodBeat.i(65922);
    AdCoreMraidAdView.performDeferredAction(this.adView);
    AppMethodBeat.o(65922);
  }
}
