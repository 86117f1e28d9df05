// Stand-in for the LiteAV SDK (the maker's): the handler of the GL render thread, with the contexts the
// filters load their files through.
package com.tencent.rtmp.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RenderHandler extends Handler {
    private final Context mContext;

    public RenderHandler(Looper looper, Context context) {
        super(looper);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        return mContext.getApplicationContext();
    }
}
