/*
 * Callback for a media scan that, when the scan completes, ignores the path and URI and schedules
 * the confirmation toast through the ad view.
 */
package com.tencent.adcore.mraid;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tencent.matrix.trace.core.AppMethodBeat;

class AdCoreMraidAdView$MraidHandler$4$1
  implements MediaScannerConnection.OnScanCompletedListener
{
  final AdCoreMraidAdView$MraidHandler$4 storeThread;
  
  AdCoreMraidAdView$MraidHandler$4$1(AdCoreMraidAdView$MraidHandler$4 storeThread)
  {
    this.storeThread = storeThread;
  }
  
  public void onScanCompleted(String path, Uri uri)
  {
    AppMethodBeat.i(65920);
    // Media scanner callbacks can arrive off the main thread, so the toast is handed to the view's
    // runOnUiThread rather than shown directly.
    this.storeThread.handler.adView.runOnUiThread(new AdCoreMraidAdView$MraidHandler$4$1$1(this));
    AppMethodBeat.o(65920);
  }
}
