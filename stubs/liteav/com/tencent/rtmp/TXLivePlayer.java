// Stand-in for the LiteAV SDK (the maker's): the live player's snapshot callback.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {
    /** Gets the snapshot (null when none could be taken). */
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
