// Stand-in for the LiteAV SDK (the maker's): told when a video player has stopped for good.
package com.tencent.rtmp.video;

public interface PlayerDestroyListener {
    void onPlayerDestroy();
}
