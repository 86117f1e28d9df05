/*
 * Wraps another Runnable so that any Exception it throws is caught and discarded rather than
 * propagated to whoever runs the wrapper.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$2
  implements Runnable
{
  final AdCoreMraidAdView adView;
  final Runnable runnable;
  
  AdCoreMraidAdView$2(AdCoreMraidAdView view, Runnable runnable)
  {
    this.adView = view;
    this.runnable = runnable;
  }
  
  public void run()
  {
    AppMethodBeat.i(65878);
    try
    {
      this.runnable.run();
      AppMethodBeat.o(65878);
      return;
    }
    catch (Exception e)
    {
      // The trace exit call is repeated here so the earlier i call is matched by an o call on the
      // failure path as well.
      AppMethodBeat.o(65878);
    }
  }
}
