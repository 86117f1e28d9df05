package com.tencent.adcore.mraid;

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
    // Posted as a Runnable so the view becomes visible on whichever thread runs it; 0 is
    // View.VISIBLE.
    this.adView.setVisibility(0);
  }
}
