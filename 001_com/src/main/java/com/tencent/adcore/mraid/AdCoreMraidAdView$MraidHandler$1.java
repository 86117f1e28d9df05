/*
 * Runnable built by MraidHandler that closes the handler's ad view through AdCoreMraidAdView.close
 * when executed.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$MraidHandler$1
  implements Runnable
{
  final AdCoreMraidAdView.MraidHandler handler;
  
  AdCoreMraidAdView$MraidHandler$1(AdCoreMraidAdView.MraidHandler handler)
  {
    this.handler = handler;
  }
  
  public void run()
  {
    AppMethodBeat.i(65879);
    AdCoreMraidAdView.close(this.handler.adView);
    AppMethodBeat.o(65879);
  }
}
