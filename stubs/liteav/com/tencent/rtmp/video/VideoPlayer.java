// Stand-in for the LiteAV SDK (the maker's): the player that decodes a video file into a texture. The
// stand-in decodes nothing, so it cannot start a video.
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;

public class VideoPlayer {
    public boolean start(PlayerOptions options) {
        TXLog.w("VideoPlayer", "no decoder for " + options.path);
        return false;
    }

    public void stop() {
    }
}
