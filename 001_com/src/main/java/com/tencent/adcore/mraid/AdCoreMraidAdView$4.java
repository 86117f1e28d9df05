/*
 * Click listener that ignores which View was clicked and always closes the captured ad view
 * through AdCoreMraidAdView.close.
 */
package com.tencent.adcore.mraid;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$4
  implements View.OnClickListener
{
  final AdCoreMraidAdView adView;
  
  AdCoreMraidAdView$4(AdCoreMraidAdView view)
  {
    this.adView = view;
  }
  
  public void onClick(View view)
  {
    AppMethodBeat.i(65880);
    AdCoreMraidAdView.close(this.adView);
    AppMethodBeat.o(65880);
  }
}
