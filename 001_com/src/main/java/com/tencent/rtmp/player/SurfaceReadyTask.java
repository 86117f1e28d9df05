package com.tencent.rtmp.player;

import android.view.Surface;

/**
 * Hands the surface texture the view made ready to the native player, on the player's message thread.
 */
class SurfaceReadyTask implements Runnable {
    private final TXFFPlayer player;

    SurfaceReadyTask(TXFFPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mSurfaceTexture != null) {
            player.native_setVideoSurface(new Surface(player.mSurfaceTexture));
        }
    }
}
