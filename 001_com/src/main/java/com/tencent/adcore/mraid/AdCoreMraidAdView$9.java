/*
 * Matches the ad view's height to its parent's and then reports the size change. It returns early
 * when the view is detached. Otherwise it may change the FrameLayout height, then calls
 * updateSizeChanged followed by afterSizeChanged.
 */
package com.tencent.adcore.mraid;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$9
  implements Runnable
{
  final AdCoreMraidAdView adView;
  
  AdCoreMraidAdView$9(AdCoreMraidAdView view)
  {
    this.adView = view;
  }
  
  public void run()
  {
    AppMethodBeat.i(65934);
    // With no parent there is nothing to match, and reading the parent's height would throw on
    // null.
    if (this.adView.getParent() == null)
    {
      AppMethodBeat.o(65934);
      return;
    }
    // Stretch the view to the parent's height if they differ
    int height = ((ViewGroup)this.adView.getParent()).getHeight();
    if (height != this.adView.getHeight())
    {
      // The cast assumes the view sits in a FrameLayout. If the params are null, the height stays
      // as it is, but both size callbacks still run.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.adView.getLayoutParams();
      if (layoutParams != null)
      {
        // For example, a parent 800 pixels high and a view 600 high gives a params height of 800,
        // and requestLayout applies it.
        layoutParams.height = height;
        this.adView.requestLayout();
      }
    }
    // Both callbacks run even when the heights already match.
    this.adView.updateSizeChanged();
    AdCoreMraidAdView.afterSizeChanged(this.adView);
    AppMethodBeat.o(65934);
  }
}
