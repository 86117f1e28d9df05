/*
 * Plays one audio file through MediaPlayer and logs preparation, start, completion, errors and
 * elapsed play time. Call prepare first and then play. stop ends playback and releases the player,
 * so prepare must run again before play does anything. play sets startTime, and the listeners and
 * stop read it to compute elapsed milliseconds.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.media.MediaPlayer;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;

import java.io.File;
import java.io.IOException;

public class VoiceReminder {
    
    private MediaPlayer player;
    private long startTime;
    
    /**
     * Reuses an existing player or creates one, then loads and prepares the file synchronously. On
     * a missing file or an IOException the player is released and set to null, so play and stop do
     * nothing to it.
     */
    public void prepare(File audioFile) {
        if (player == null) {
            player = new MediaPlayer();
        }
        
        if (!audioFile.exists()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] 音频文件不存在: " + audioFile.getAbsolutePath());
            // A missing file leaves the player unprepared, so it is released and play() is skipped.
            player.release();
            player = null;
            return;
        }
        
        try {
            player.setDataSource(audioFile.getAbsolutePath());
            // Blocks until the file is ready, which lets getDuration report the length straight
            // away.
            player.prepare();
            
            int durationMs = player.getDuration();
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] init完成, 音频时长=" + durationMs + "ms, " +
                    "文件=" + audioFile.getAbsolutePath() + ", 文件大小=" + audioFile.length() + "bytes");
            
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    long actualDuration = System.currentTimeMillis() - startTime;
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] 音频播放完成! 实际播放时长=" + actualDuration + "ms");
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    long actualDuration = System.currentTimeMillis() - startTime;
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] 音频播放出错! what=" + what + ", extra=" + extra + ", 已播放=" + actualDuration + "ms");
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error.
                    return false;
                }
            });
        } catch (IOException e) {
            PLog.e(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] init异常", e);
            e.printStackTrace();
            player.release();
            player = null;
        }
    }
    
    /**
     * Does nothing when the player was not prepared or is already playing, so repeated calls do
     * not restart the sound.
     */
    public void play() {
        if (player != null && !player.isPlaying()) {
            startTime = System.currentTimeMillis();
            player.start();
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] 音频播放开始, timestamp=" + startTime);
        }
    }
    
    public void stop() {
        try {
            if (player != null) {
                boolean wasPlaying = player.isPlaying();
                // If play never ran, startTime is still 0 and the logged value is the current
                // epoch time in milliseconds.
                long actualDuration = System.currentTimeMillis() - startTime;
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] stop调用, wasPlaying=" + wasPlaying + ", 已播放时长=" + actualDuration + "ms");
                
                player.stop();
            } else {
                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] stop调用, mMediaPlayer=null");
            }
        } catch (Exception e) {
            PLog.e(PLogTag.TRADE_LOG, "[ApplyVideo][VoiceReminder] stop异常", e);
        } finally {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                }
                player = null;
            }
        }
    }
}
