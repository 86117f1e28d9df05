/*
 * Captures the seek position when created, so later seek requests don't change what this task
 * passes to seekInternal.
 */
package com.tencent.rtmp.player;

/**
 * Runs TXFFPlayer.seekInternal on the player's message thread.
 */
class SeekTask implements Runnable {
    private final TXFFPlayer player;
    private final long position;

    SeekTask(TXFFPlayer player, long position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        player.seekInternal(position);
    }
}
