package com.tencent.rtmp.player;

/**
 * Runs TXFFPlayer.pauseInternal on the player's message thread.
 */
class PauseTask implements Runnable {
    private final TXFFPlayer player;

    PauseTask(TXFFPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.pauseInternal();
    }
}
