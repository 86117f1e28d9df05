// Stand-in for the TVK player SDK (the maker's): a logger that writes to android.util.Log under the context's tag.
package com.tencent.qqlive.tvkplayer.tools.log;

import android.util.Log;

import com.tencent.qqlive.tvkplayer.context.TVKContext;

public class TVKLogger {
    private final String mTag;

    public TVKLogger(TVKContext context, String name) {
        mTag = (context == null || context.getTag() == null ? "TVKPlayer" : context.getTag()) + "-" + name;
    }

    public void info(String msg) {
        Log.i(mTag, msg);
    }

    public void warn(String msg) {
        Log.w(mTag, msg);
    }

    public void error(String msg) {
        Log.e(mTag, msg);
    }
}
