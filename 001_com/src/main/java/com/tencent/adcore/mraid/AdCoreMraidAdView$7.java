/*
 * Second click listener with the same effect as the other close listener: it ignores its argument
 * and calls AdCoreMraidAdView.close on the captured view.
 */
package com.tencent.adcore.mraid;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$7
  implements View.OnClickListener
{
  final AdCoreMraidAdView adView;
  
  AdCoreMraidAdView$7(AdCoreMraidAdView view)
  {
    this.adView = view;
  }
  
  public void onClick(View view)
  {
    AppMethodBeat.i(65929);
    AdCoreMraidAdView.close(this.adView);
    AppMethodBeat.o(65929);
  }
}
