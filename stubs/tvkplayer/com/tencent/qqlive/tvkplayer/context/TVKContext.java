// Stand-in for the TVK player SDK (the maker's): the player context handed to its parts; holds the app context and a log tag.
package com.tencent.qqlive.tvkplayer.context;

import android.content.Context;

public class TVKContext {
    private final Context mContext;
    private final String mTag;

    public TVKContext(Context context, String tag) {
        mContext = context;
        mTag = tag;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTag() {
        return mTag;
    }
}
