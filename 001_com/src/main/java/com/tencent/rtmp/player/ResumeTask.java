package com.tencent.rtmp.player;

/**
 * Runs TXFFPlayer.resumeInternal on the player's message thread.
 */
class ResumeTask implements Runnable {
    private final TXFFPlayer player;

    ResumeTask(TXFFPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.resumeInternal();
    }
}
