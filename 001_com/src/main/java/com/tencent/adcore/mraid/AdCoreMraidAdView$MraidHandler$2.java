/*
 * Carries the arguments of an expand request from MraidHandler: width, height, the custom-close
 * and modal flags, and a URL. When run, it replays them into AdCoreMraidAdView.expand on the
 * handler's view.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$MraidHandler$2
  implements Runnable
{
  final AdCoreMraidAdView.MraidHandler handler;
  final int width;
  final int height;
  final boolean useCustomClose;
  final boolean isModal;
  final String url;
  
  AdCoreMraidAdView$MraidHandler$2(AdCoreMraidAdView.MraidHandler handler, int width, int height, boolean useCustomClose, boolean isModal, String url)
  {
    this.handler = handler;
    this.width = width;
    this.height = height;
    this.useCustomClose = useCustomClose;
    this.isModal = isModal;
    this.url = url;
  }
  
  public void run()
  {
    AppMethodBeat.i(65930);
    // Arguments are forwarded in constructor order, and the final fields keep the values captured
    // at creation.
    AdCoreMraidAdView.expand(this.handler.adView, this.width, this.height, this.useCustomClose, this.isModal, this.url);
    AppMethodBeat.o(65930);
  }
}
