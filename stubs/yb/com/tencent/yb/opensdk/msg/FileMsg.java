// Stand-in for the Yuanbao OpenSDK (file message): a prompt with one shared file.
package com.tencent.yb.opensdk.msg;

import android.net.Uri;

public class FileMsg extends BaseMsg {
    private Uri fileUri;

    public void a(Uri uri) {
        this.fileUri = uri;
    }
}
