/*
 * Holds the play URL from creation and hands it to startInternal only when the task is run.
 */
package com.tencent.rtmp.player;

/**
 * Runs TXFFPlayer.startInternal on the player's message thread.
 */
class StartTask implements Runnable {
    private final TXFFPlayer player;
    private final String playUrl;

    StartTask(TXFFPlayer player, String playUrl) {
        this.player = player;
        this.playUrl = playUrl;
    }

    @Override
    public void run() {
        player.startInternal(playUrl);
    }
}
