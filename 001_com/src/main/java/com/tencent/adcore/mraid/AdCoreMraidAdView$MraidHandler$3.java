/*
 * Carries the arguments of a resize request from MraidHandler: width, height, the x and y offsets,
 * a custom close position string and an off-screen flag. When run, it passes them unchanged to
 * AdCoreMraidAdView.resize on the handler's view.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$MraidHandler$3
  implements Runnable
{
  final AdCoreMraidAdView.MraidHandler handler;
  final int width;
  final int height;
  final int offsetX;
  final int offsetY;
  final String customClosePosition;
  final boolean allowOffscreen;
  
  AdCoreMraidAdView$MraidHandler$3(AdCoreMraidAdView.MraidHandler handler, int width, int height, int offsetX, int offsetY, String customClosePosition, boolean allowOffscreen)
  {
    this.handler = handler;
    this.width = width;
    this.height = height;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.customClosePosition = customClosePosition;
    this.allowOffscreen = allowOffscreen;
  }
  
  public void run()
  {
    AppMethodBeat.i(65912);
    // The parameter order here must match resize's signature exactly, since the four int arguments
    // could be swapped without any compile error.
    AdCoreMraidAdView.resize(this.handler.adView, this.width, this.height, this.offsetX, this.offsetY, this.customClosePosition, this.allowOffscreen);
    AppMethodBeat.o(65912);
  }
}
