/*
 * Handles messages posted by AdLandingPageWrapper on the thread that created the wrapper: message
 * 1 hides the loading dialog, and message 2 delivers the paths of compressed images to whichever
 * upload callback the page is waiting on. It reads the wrapper's progressDialog and adPage fields
 * directly, so the wrapper must have built its page before a message 2 can do anything.
 */
package com.tencent.tads.splash;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.util.ArrayList;

class LandingPageHandler extends Handler {
    final AdLandingPageWrapper wrapper;

    LandingPageHandler(final AdLandingPageWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:    //关闭加载镀层
                if (wrapper.progressDialog != null && wrapper.progressDialog.isShowing()) {
                    wrapper.progressDialog.dismiss();
                }
                // Removing further queued 1s means a single dismissal cancels both the 500 ms and
                // the 3000 ms timers.
                removeMessages(1);
                break;
            case 2:
                // Payload must be a non-empty ArrayList of path strings; anything else is dropped
                // without touching the page's pending upload.
                if (!(msg.obj instanceof ArrayList)) return;
                ArrayList<String> paths = (ArrayList<String>) msg.obj;
                if (paths.isEmpty()) return;
                if (wrapper.adPage == null) return;
                if (wrapper.adPage.getUploadMessage() != null) {
                    // The single-file callback takes only the first path; if that file is missing,
                    // nothing is delivered but the pending upload is still released.
                    String path = paths.get(0);
                    File file = !TextUtils.isEmpty(path) ? new File(path) : null;
                    if (file != null && file.exists()) {
                        SLog.d("AdLandingPageWrapper", "new File:" + file.length());
                        wrapper.adPage.getUploadMessage().onReceiveValue(Uri.fromFile(file));
                    }
                    wrapper.adPage.releaseUploadMsg();
                } else if (wrapper.adPage.getUploadCallbackAboveL() != null) {
                    ArrayList<Uri> list = new ArrayList<Uri>();
                    for (String path : paths) {
                        File file = new File(path);
                        if (file.exists()) {
                            SLog.d("AdLandingPageWrapper", "new File:" + file.length());
                            list.add(Uri.fromFile(file));
                        }
                    }

                    // Missing files are left out, so the multi-file callback may receive an empty
                    // array rather than null.
                    Uri[] uris = new Uri[list.size()];
                    list.toArray(uris);
                    wrapper.adPage.getUploadCallbackAboveL().onReceiveValue(uris);
                    wrapper.adPage.releaseUploadMsg();
                }
                break;
        }
    }
}
