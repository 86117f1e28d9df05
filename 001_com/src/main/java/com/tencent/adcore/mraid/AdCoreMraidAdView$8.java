package com.tencent.adcore.mraid;

import android.view.View;

class AdCoreMraidAdView$8
  implements Runnable
{
  final AdCoreMraidAdView adView;
  
  AdCoreMraidAdView$8(AdCoreMraidAdView paramAdCoreMraidAdView)
  {
    this.adView = paramAdCoreMraidAdView;
  }
  
  @Override
  public void run()
  {
    // Posted as a Runnable so the view becomes visible on whichever thread runs it.
    this.adView.setVisibility(View.VISIBLE);
  }
}
