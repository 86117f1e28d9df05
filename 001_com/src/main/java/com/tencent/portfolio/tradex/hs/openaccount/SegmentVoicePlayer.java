/*
 * Turns a list of voice segments into local audio files and plays them one at a time with a single
 * reused MediaPlayer. prepareAll starts one background decode or download per segment and stores
 * each file at the matching index of segmentFiles. A shared countdown posts onAllSegmentsReady to
 * the main thread when it reaches zero, and only the first failure posts onPrepareFailed.
 * playSegment reads the file at its index, so it depends on readiness having been reported. stop
 * resets the player for reuse, while release sets the flag that silences later callbacks and
 * deletes the cached files.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.hs.common.TradeFileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 申请小视频 V4 - 分段语音播放器
 * <p>
 * 职责：
 * 1. prepareAll(segments)：并行下载/解码所有段音频，全部就绪后回调 onAllSegmentsReady
 * 2. playSegment(index)：播放指定段音频，开始播放后回调 onSegmentStarted
 * 3. stop/release：停止/释放资源
 * <p>
 * 音频源：segment.audioData（base64）或 segment.audioUrl（远程url）任一存在即可
 */
public class SegmentVoicePlayer {

    /**
     * Prepare-stage results are posted to the main looper; playback events come from the
     * MediaPlayer listeners or are invoked directly inside playSegment.
     */
    public interface Callback {
        /** 全部段音频就绪（base64解码完成 或 url下载完成） */
        void onAllSegmentsReady();
        /** 段音频开始播放（MediaPlayer.onPrepared 后调用，duration 为该段时长 ms） */
        void onSegmentStarted(int index, int duration);
        /** 段音频播放完成 */
        void onSegmentCompleted(int index);
        /** 播放出错 */
        void onSegmentError(int index, int what, int extra, long elapsedMs);
        /** 准备阶段（base64 解码/url 下载）失败 */
        void onPrepareFailed(int index, String reason);
    }

    /**
     * The application context is kept instead of the caller's, so holding this player does not
     * hold on to an Activity.
     */
    private final Context appContext;
    /**
     * Fixed subfolder of the app cache, the same path for every instance; release deletes the
     * files directly inside it.
     */
    private final File cacheDir;
    /**
     * Delivers readiness and prepare-failure callbacks on the main thread, whichever thread
     * finished the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Callback callback;
    private MediaPlayer mediaPlayer;
    private List<VoiceVideoInfo.Segment> segments;
    /** 每段对应的本地音频文件，index 与 segments 一致 */
    private final List<File> segmentFiles = new ArrayList<>();
    /**
     * Set by playSegment to the index being played; starts at -1.
     */
    private int currentIndex = -1;
    /**
     * Read from background tasks, download callbacks and posted runnables, so a write made by
     * release must be visible across threads.
     */
    private volatile boolean released = false;
    /**
     * Wall-clock start of the current segment; 0 means onPrepared has not run yet for it, which
     * makes the error listener report 0 elapsed.
     */
    private long playStartTime;

    /**
     * Creates the cache folder up front; the result of mkdirs is ignored here.
     */
    public SegmentVoicePlayer(Context context) {
        this.appContext = context.getApplicationContext();
        this.cacheDir = new File(appContext.getCacheDir(), "tradex_voice_seg");
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 并行准备全部段音频
     * <p>
     * 每段独立资源：base64 解码成本地文件 / url 下载到本地文件
     * 全部就绪后回调 onAllSegmentsReady；任一段失败立即回调 onPrepareFailed
     */
    public void prepareAll(List<VoiceVideoInfo.Segment> segments) {
        // Stored before validation so playSegment bounds-checks against this list; segmentFiles is
        // cleared so files from an earlier call do not remain.
        this.segments = segments;
        segmentFiles.clear();
        // Null or empty input reports failure with index -1 instead of readiness.
        if (segments == null || segments.isEmpty()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] prepareAll跳过, segments为空");
            dispatchPrepareFailure(-1, "segments为空");
            return;
        }
        int total = segments.size();
        // Pre-filled with nulls so background tasks can set their own index in any order; set on
        // an index that does not exist yet would throw.
        for (int i = 0; i < total; i++) {
            segmentFiles.add(null);
        }
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] prepareAll开始, 段数=" + total);

        // remaining counts segments still outstanding; failed lets only the first failure report
        // and stops later successes from counting down.
        final AtomicInteger remaining = new AtomicInteger(total);
        final AtomicBoolean failed = new AtomicBoolean(false);

        for (int i = 0; i < total; i++) {
            final int idx = i;
            final VoiceVideoInfo.Segment seg = segments.get(i);
            // A null segment ends the loop, but tasks already started for earlier indices keep
            // running. With [A, null, B], A is started, B never is, and when A finishes
            // onSegmentReady sees failed and returns.
            if (seg == null) {
                failPrepare(failed, i, "段配置为空");
                return;
            }
            // Inline audio data is used ahead of a URL when a segment has both.
            if (seg.hasAudioData()) {
                // base64 解码
                TPThreadService.getInst().runBackgroundTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs off the main thread; any Throwable, such as the
                            // IllegalArgumentException from malformed base64 or a failed file
                            // write, becomes a prepare failure.
                            File audioFile = decodeBase64ToFile(seg.audioData, seg.audioFormat, idx);
                            // Each task writes only its own index, so the list size fixed above
                            // does not change here.
                            segmentFiles.set(idx, audioFile);
                            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + idx
                                    + " base64解码完成, size=" + audioFile.length() + "bytes");
                            onSegmentReady(remaining, failed);
                        } catch (Throwable t) {
                            failPrepare(failed, idx, "base64解码失败:" + t.getClass().getSimpleName() + ","
                                    + t.getMessage());
                        }
                    }
                });
            } else if (seg.hasAudioUrl()) {
                // url 下载
                File targetFile = new File(cacheDir, "seg_" + i + "_" + TPMD5.md5String(seg.audioUrl));
                // The file name joins the index and an MD5 of the URL, so two segments with the
                // same URL still get different files. Success and failure feed the same remaining
                // and failed pair as the base64 path.
                new TradeFileDownloader().downloadFile(seg.audioUrl, targetFile.getAbsolutePath(),
                        new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                            @Override
                            public void onDDXCCompleted(String url, String filePath) {
                                // The target file chosen above is stored, not the filePath
                                // reported by the downloader.
                                segmentFiles.set(idx, targetFile);
                                PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + idx
                                        + " 音频下载完成, url=" + url);
                                onSegmentReady(remaining, failed);
                            }

                            @Override
                            public void onDDXCFailed(String url, String filePath, int connectErrorCode,
                                                     int downloadErrorCode, String hint) {
                                failPrepare(failed, idx, "音频下载失败, connErr=" + connectErrorCode
                                        + ", dlErr=" + downloadErrorCode + ", msg=" + hint);
                            }

                            @Override
                            public void onDDXCProgress(int percent, int microCount) {
                                // 静默
                            }

                            @Override
                            public void onDDXCStart(String url) {
                                // 静默
                            }

                            @Override
                            public void onReportInfo(String jsonParams) {
                                // 静默
                            }
                        });
            } else {
                // A segment with neither source fails the whole preparation at once and starts no
                // further segments.
                failPrepare(failed, i, "段缺少音频源(audioData/audioUrl)");
                return;
            }
        }
    }

    /**
     * Counts one segment down and, when it was the last, posts readiness. After a failure or
     * release, calls return without decrementing, so readiness can never follow a failure. With 3
     * segments the counter goes 3, 2, 1, 0, and only the call that reaches 0 posts.
     */
    private void onSegmentReady(AtomicInteger remaining, AtomicBoolean failed) {
        if (failed.get() || released) {
            return;
        }
        if (remaining.decrementAndGet() == 0) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 全部段音频已就绪");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because release or setCallback may have run
                    // between posting and running.
                    if (!released && callback != null) {
                        callback.onAllSegmentsReady();
                    }
                }
            });
        }
    }

    /**
     * compareAndSet lets only the first failing segment report; if two segments fail, the second
     * call finds failed already true and returns.
     */
    private void failPrepare(AtomicBoolean failed, int idx, String reason) {
        if (!failed.compareAndSet(false, true)) {
            return;
        }
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + idx + " 准备失败: " + reason);
        dispatchPrepareFailure(idx, reason);
    }

    /**
     * Always posts, even for empty input handled on prepareAll's own thread, so onPrepareFailed
     * never runs inside prepareAll.
     */
    private void dispatchPrepareFailure(int idx, String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && callback != null) {
                    callback.onPrepareFailed(idx, reason);
                }
            }
        });
    }

    /**
     * 播放指定段语音，开始播放后回调 onSegmentStarted
     */
    public void playSegment(int index) {
        // After release nothing plays; the flag is never cleared.
        if (released) {
            return;
        }
        // An out-of-range index, or no earlier prepareAll, only logs and fires no callback.
        if (segments == null || index < 0 || index >= segments.size()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] playSegment越界, index=" + index);
            return;
        }
        File audioFile = segmentFiles.get(index);
        // A slot not yet filled or a deleted file reports what=-1, extra=-1 and 0 elapsed, invoked
        // directly rather than posted.
        if (audioFile == null || !audioFile.exists()) {
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] playSegment音频文件不存在, index=" + index);
            if (callback != null) {
                callback.onSegmentError(index, -1, -1, 0);
            }
            return;
        }
        currentIndex = index;
        // Cleared so an error before onPrepared reports 0 elapsed instead of time counted from the
        // previous segment.
        playStartTime = 0;
        // One player serves every segment; reset returns an existing one to the idle state that
        // setDataSource requires.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                // ignore
            }
        }
        try {
            // Audio attributes need API 21; older versions keep the player's default stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build());
            }

            // Listeners are set again on each call so that they capture this call's index.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (released) {
                        return;
                    }
                    // -1 is passed on as the duration if getDuration throws.
                    int duration = -1;
                    try {
                        duration = mp.getDuration();
                    } catch (Exception e) {
                        // ignore
                    }
                    // Set before start so completion and error times cover the whole playback.
                    playStartTime = System.currentTimeMillis();
                    try {
                        // A failed start is only logged, and onSegmentStarted still fires
                        // afterwards.
                        mp.start();
                    } catch (IllegalStateException e) {
                        PLog.e(PLogTag.TRADE_LOG,
                                "[ApplyVideoV4][SegmentVoicePlayer] 段" + index + " start异常", e);
                    }
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + index
                            + " 开始播放, 音频时长=" + duration + "ms");
                    if (callback != null) {
                        callback.onSegmentStarted(index, duration);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Measured from onPrepared, so it can be compared in the log with the duration
                    // reported at start.
                    long actualDuration = System.currentTimeMillis() - playStartTime;
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + index
                            + " 播放完成, 实际时长=" + actualDuration + "ms");
                    if (!released && callback != null) {
                        callback.onSegmentCompleted(index);
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // 0 when this segment has not reached onPrepared yet.
                    long actualDuration = playStartTime > 0 ? System.currentTimeMillis() - playStartTime : 0;
                    PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + index
                            + " 播放出错! what=" + what + ", extra=" + extra
                            + ", 已播放=" + actualDuration + "ms");
                    if (!released && callback != null) {
                        callback.onSegmentError(index, what, extra, actualDuration);
                    }
                    // 返回 true 表示异常已处理，不再触发 completion
                    return true;
                }
            });

            // Runs after reset and listener setup; prepareAsync returns at once and the result
            // arrives through onPrepared or onError. Anything thrown in this block is reported as
            // what=-2, extra=-1 and 0 elapsed.
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            mediaPlayer.prepareAsync();
            PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] 段" + index
                    + " prepareAsync, file=" + audioFile.getAbsolutePath());
        } catch (Exception e) {
            PLog.e(PLogTag.TRADE_LOG,
                    "[ApplyVideoV4][SegmentVoicePlayer] 段" + index + " 播放准备异常", e);
            if (callback != null) {
                callback.onSegmentError(index, -2, -1, 0);
            }
        }
    }

    /**
     * Stops and resets but keeps the player, so a later playSegment can reuse it; exceptions from
     * a player in an unexpected state are swallowed.
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            // ignore
        }
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            // ignore
        }
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] stop调用");
    }

    /**
     * The flag is set first so that callbacks arriving during or after teardown are dropped; then
     * the player is stopped, reset and released, and the cached files are deleted.
     */
    public void release() {
        released = true;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // ignore
            }
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                // ignore
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                // ignore
            }
            mediaPlayer = null;
        }
        deleteTempFiles();
        PLog.d(PLogTag.TRADE_LOG, "[ApplyVideoV4][SegmentVoicePlayer] release调用, 已清理临时文件");
    }

    /**
     * Deletes only direct children of cacheDir; listFiles returns null when the folder is missing,
     * and that case is skipped.
     */
    private void deleteTempFiles() {
        try {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 把 base64 字符串写入本地文件
     */
    private File decodeBase64ToFile(String base64, String format, int index) throws Exception {
        // 兼容 "data:audio/mp3;base64,xxxx" 或纯 base64
        String raw = base64;
        // Drops everything up to and including the first comma of a data URI, so
        // "data:audio/mp3;base64,AAAA" becomes "AAAA"; without a comma the whole string is decoded
        // as is.
        if (raw.startsWith("data:")) {
            int comma = raw.indexOf(',');
            if (comma > 0) {
                raw = raw.substring(comma + 1);
            }
        }
        // Malformed input throws IllegalArgumentException, which the calling task turns into a
        // prepare failure.
        byte[] data = Base64.decode(raw, Base64.DEFAULT);
        // The format becomes the file extension, defaulting to mp3; the name seg_<index>.<ext>
        // means a new prepareAll overwrites the earlier file for the same index.
        String ext = TextUtils.isEmpty(format) ? "mp3" : format;
        File out = new File(cacheDir, "seg_" + index + "." + ext);
        // Closed in finally so a failed write does not leave the stream open; the write exception
        // still reaches the caller.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(data);
            fos.flush();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignore) {
                }
            }
        }
        return out;
    }
}
