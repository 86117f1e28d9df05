/*
 * Shows a short toast confirming that a picture was stored. It reaches the ad view through the
 * scan listener, then its store thread, then that thread's handler.
 */
package com.tencent.adcore.mraid;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$MraidHandler$4$1$1
  implements Runnable
{
  final AdCoreMraidAdView$MraidHandler$4$1 scanListener;
  
  AdCoreMraidAdView$MraidHandler$4$1$1(AdCoreMraidAdView$MraidHandler$4$1 scanListener)
  {
    this.scanListener = scanListener;
  }
  
  public void run()
  {
    AppMethodBeat.i(65989);
    // The cast requires the view's context to be an Activity. The 0 is Toast.LENGTH_SHORT.
    Toast.makeText((Activity)this.scanListener.storeThread.handler.adView.getContext(), "Store picture done.", 0).show();
    AppMethodBeat.o(65989);
  }
}
