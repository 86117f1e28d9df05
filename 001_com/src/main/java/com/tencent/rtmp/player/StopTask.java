package com.tencent.rtmp.player;

/**
 * Runs TXFFPlayer.stopInternal on the player's message thread.
 */
class StopTask implements Runnable {
    private final TXFFPlayer player;

    StopTask(TXFFPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.stopInternal();
    }
}
