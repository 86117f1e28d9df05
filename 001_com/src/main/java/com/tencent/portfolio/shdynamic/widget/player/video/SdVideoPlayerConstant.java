/*
 * Holds the player's snapshot file path, built once by TPPathUtil.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import com.tencent.foundation.utility.TPPathUtil;

class SdVideoPlayerConstant {

    static final String snapshotPath = TPPathUtil.getFullPath("sd_video_player_snapshot.png", 8577924);

}
