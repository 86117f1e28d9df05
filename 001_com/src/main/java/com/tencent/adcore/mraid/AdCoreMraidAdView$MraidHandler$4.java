/*
 * Downloads the image at the given url on its own thread, writes it to a file whose path comes
 * from that url, then hands the file to the media scanner with a callback. If no file path can be
 * made, nothing is written or reported; a failure while writing or scanning is sent back through
 * the bridge as a "storePicture" error.
 */
package com.tencent.adcore.mraid;

import android.media.MediaScannerConnection;

import java.io.File;
import java.io.InputStream;

class AdCoreMraidAdView$MraidHandler$4
  extends Thread
{
  final AdCoreMraidAdView.MraidHandler handler;
  final String url;
  
  AdCoreMraidAdView$MraidHandler$4(AdCoreMraidAdView.MraidHandler paramMraidHandler, String paramString)
  {
    this.handler = paramMraidHandler;
    this.url = paramString;
  }
  
  @Override
  public void run()
  {
    InputStream localInputStream = AdCoreMraidUtils.fetchUrl(this.url);
    File localFile = AdCoreMraidUtils.generateImageFilePath(this.url);
    if (localFile != null) {
      try
      {
        AdCoreMraidUtils.writeToDisk(localInputStream, localFile);
        MediaScannerConnection.scanFile(this.handler.this$0.getContext(), new String[] { localFile.toString() }, null, new AdCoreMraidAdView$MraidHandler$4$1(this));
        return;
      }
      catch (Exception localException)
      {
        // The error message carries the url that failed, so the page can tell which of several
        // stores broke.
        this.handler.this$0.mraidBridge.sendErrorMessage("Storing picture failed for: " + this.url, "storePicture");
      }
    }
  }
}
