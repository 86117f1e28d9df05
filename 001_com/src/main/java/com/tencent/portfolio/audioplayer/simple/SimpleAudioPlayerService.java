/*
 * Plays a queue of audio items in a foreground service that is driven by action intents sent to
 * onStartCommand, while MediaPlayer, audio-focus and noisy-output callbacks feed back into the
 * same state. A PLAY intent replaces the queue and starts the first item, and APPEND adds an item
 * to the tail. Each item is prepared asynchronously; onCompletion or onError then polls the next
 * one, and when the queue runs dry the service stops itself. The preparing, playing,
 * pauseWhenPrepared and pendingSeekMs flags carry user requests across the asynchronous prepare so
 * that onPrepared can honor them. Every state change is pushed to the component from getNotifier
 * and mirrored into an ongoing notification whose buttons send intents back to this service.
 * Base64-file items are local files that are deleted once they finish, fail, are skipped or are
 * cleared.
 */
package com.tencent.portfolio.audioplayer.simple;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.audioplayer.SimpleAudioNotifierComponent;
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.tpwidget.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public class SimpleAudioPlayerService extends Service implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final String TAG = "SimpleAudioPlayerService";
    private static final int NOTIFICATION_ID = 102;
    private static final String CHANNEL_ID = "media_playback_channel";

    /**
     * Static so callers can query it without binding; volatile so a read from any thread sees the
     * latest write.
     */
    private static volatile boolean active = false;

    public static boolean isActive() {
        return active;
    }

    /**
     * Active means something is playing, preparing, loaded or queued; notifyState overrides this
     * to false for state 4 even when items remain.
     */
    private void updateActiveState() {
        active = playing || preparing || currentSource != null || !playlist.isEmpty();
    }

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private RemoteViews notificationViews;

    /**
     * FIFO queue: offer appends at the tail and playNextSource polls from the head, so the current
     * item is no longer in the list once it is polled.
     */
    private final LinkedList<SimpleAudioSource> playlist = new LinkedList<>();
    private SimpleAudioSource currentSource;
    /**
     * Last non-null ids seen, kept so that reports sent after currentSource is cleared (for
     * example the final state 4) still name the item that just ended.
     */
    private String currentSessionId = "";
    private String currentNewsId = "";

    private boolean preparing = false;
    private boolean playing = false;
    /**
     * Set by a pause that arrives while preparing; onPrepared then keeps the item paused instead
     * of starting it.
     */
    private boolean pauseWhenPrepared = false;
    /**
     * True only when focus loss paused an item that was playing or about to start, so focus gain
     * resumes that item but never one the user paused.
     */
    private boolean pausedByFocusLoss = false;

    private float speed = 1.0f;
    private float volume = 1.0f;
    /**
     * Position that resume seeks to; it is captured on pause and on immediate seeks, and reset to
     * 0 for each new item.
     */
    private int resumePosition = 0;
    /**
     * -1 means no seek is pending.
     */
    private int pendingSeekMs = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 500 ms for as long as it stays scheduled and reports progress only
     * while playing; only stopProgressUpdates ends the chain.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && playing) {
                try {
                    int pos = mediaPlayer.getCurrentPosition();
                    int dur = mediaPlayer.getDuration();
                    notifyProgress(pos, dur);
                } catch (Exception ignored) {
                }
            }
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY, so a change of audio output, such as headphones
     * being unplugged, pauses playback.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pausePlayback();
        }
    };

    /**
     * Makes startForeground run at most once per service instance.
     */
    private boolean foregroundStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and this one must exist before the first
        // notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        registerNoisyReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; all control goes through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId);
        // A null intent or action returns before ensureForeground, so such a start never promotes
        // the service to the foreground.
        if (intent == null) {
          return MethodMonitor.afterServiceOnStartCommand(Service.START_NOT_STICKY, this, intent, flags, startId);
        }
        String action = intent.getAction();
        if (action == null) {
          return MethodMonitor.afterServiceOnStartCommand(Service.START_NOT_STICKY, this, intent, flags, startId);
        }
        // Promotes the service before any action is handled, including unknown actions and the
        // no-op NOTIFY_PREV.
        ensureForeground();
        try {
            // Exceptions from any handler are logged and swallowed, so one bad intent does not
            // stop the service from handling later ones.
            switch (action) {
                case "com.tencent.portfolio.simple_audio.PLAY":
                    enqueueWithSettings(intent);
                    break;
                case "com.tencent.portfolio.simple_audio.APPEND":
                    enqueueSource(intent);
                    break;
                case "com.tencent.portfolio.simple_audio.PAUSE":
                case "com.tencent.portfolio.simple_audio.NOTIFY_PLAY_PAUSE":
                    togglePlayPause(action);
                    break;
                case "com.tencent.portfolio.simple_audio.RESUME":
                    resumePlayback();
                    break;
                case "com.tencent.portfolio.simple_audio.STOP":
                case "com.tencent.portfolio.simple_audio.NOTIFY_CLOSE":
                    stopPlayback();
                    break;
                case "com.tencent.portfolio.simple_audio.SEEK_TO":
                    seek(intent);
                    break;
                case "com.tencent.portfolio.simple_audio.SET_SPEED":
                    setSpeed(intent);
                    break;
                case "com.tencent.portfolio.simple_audio.SET_VOLUME":
                    setVolume(intent);
                    break;
                case "com.tencent.portfolio.simple_audio.CLEAR":
                    clearQueue();
                    break;
                case "com.tencent.portfolio.simple_audio.NOTIFY_NEXT":
                    playNext();
                    break;
                case "com.tencent.portfolio.simple_audio.GET_STATUS":
                    reportCurrentState();
                    break;
                // Previous is not supported here, and the notification always shows that button
                // disabled.
                case "com.tencent.portfolio.simple_audio.NOTIFY_PREV":
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "onStartCommand error", e);
        }
        return MethodMonitor.afterServiceOnStartCommand(Service.START_NOT_STICKY, this, intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressUpdates();
        // Captured before active is forced false below; a stopPlayback that already reported state
        // 4 has cleared active, so no second state 4 is sent here.
        boolean wasActive = active;
        releasePlayer();
        // Removes every file in the simple_audio cache directory, including files of items that
        // were never played.
        deleteCacheFiles();
        abandonAudioFocus();
        active = false;
        if (wasActive) {
            reportState(4);
        }
        try {
            ReceiverMonitor.unregisterReceiver(this, noisyReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task ends playback and stops the service.
        stopPlayback();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Replaces everything: resetPlayer discards the current item and the whole queue, deleting
     * their cached files, before the new source is queued and started. The speed and volume extras
     * are optional and clamped.
     */
    private void enqueueWithSettings(Intent intent) {
        SimpleAudioSource source = intent.getParcelableExtra("source");
        if (source == null) {
            notifyError(1004, "source is null");
            return;
        }
        if (intent.hasExtra("speed")) {
            this.speed = clampSpeed(intent.getFloatExtra("speed", 1.0f));
        }
        if (intent.hasExtra("volume")) {
            this.volume = clampVolume(intent.getFloatExtra("volume", 1.0f));
        }
        resetPlayer();
        playlist.offer(source);
        updateActiveState();
        playNextSource();
    }

    private void enqueueSource(Intent intent) {
        SimpleAudioSource source = intent.getParcelableExtra("source");
        if (source == null) {
            notifyError(1004, "source is null");
            return;
        }
        playlist.offer(source);
        updateActiveState();
        // Starts only when idle; while an item is loaded or preparing, the new one waits, and the
        // notification is rebuilt so its next button becomes enabled.
        if (currentSource == null && !preparing) {
            playNextSource();
        } else {
            updateNotification();
        }
    }

    private void togglePlayPause(String action) {
        // Any explicit play or pause cancels a focus-loss pause, so a later focus gain will not
        // undo the user's choice.
        pausedByFocusLoss = false;
        // The notification button toggles, while the PAUSE action always pauses.
        if ("com.tencent.portfolio.simple_audio.NOTIFY_PLAY_PAUSE".equals(action)) {
            if (playing) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        } else {
            pausePlayback();
        }
    }

    private void seek(Intent intent) {
        int timeMs = intent.getIntExtra("timeMs", 0);
        if (timeMs < 0) timeMs = 0;
        // prepareSource resets pendingSeekMs to -1, so a seek stored before PLAY is dropped; only
        // a seek sent while the item is preparing survives to onPrepared.
        if (mediaPlayer == null || preparing || currentSource == null) {
            // 暂存 seek，等 onPrepared 后应用
            pendingSeekMs = timeMs;
            return;
        }
        try {
            mediaPlayer.seekTo(timeMs);
            // Recorded so that a resume after a seek made while paused starts from the new point,
            // because resumePlayback seeks to resumePosition before start.
            resumePosition = timeMs;
        } catch (Exception e) {
            notifyError(1005, "seekTo fail: " + e.getMessage());
        }
    }

    private void setSpeed(Intent intent) {
        // A missing extra means 1.0; the speed is applied at once if a player exists.
        this.speed = clampSpeed(intent.getFloatExtra("speed", 1.0f));
        applyPlaybackSpeed();
    }

    private void setVolume(Intent intent) {
        // Writes the user volume straight to the player, which also undoes a focus duck to 0.1.
        this.volume = clampVolume(intent.getFloatExtra("volume", 1.0f));
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only waiting items are removed and their cached files deleted; the current item keeps
     * playing, and the reported queue size becomes 0.
     */
    private void clearQueue() {
        LinkedList<SimpleAudioSource> old = new LinkedList<>(playlist);
        playlist.clear();
        for (SimpleAudioSource s : old) {
            if (s.isBase64File()) {
                deleteCachedFile(s.dataOrPath);
            }
        }
        reportCurrentState();
    }

    /**
     * After resetPlayer, currentSource is null, so the state 4 report uses the remembered session
     * and news ids; reporting 4 also clears active, which keeps onDestroy from reporting again.
     */
    private void stopPlayback() {
        resetPlayer();
        reportState(4);
        stopForeground(true);
        stopSelf();
    }

    /**
     * Skips the current item: its cached file is deleted and the player reset but kept for reuse,
     * then the next queued item starts; with an empty queue this stops the service.
     */
    private void playNext() {
        if (currentSource != null && currentSource.isBase64File()) {
            deleteCachedFile(currentSource.dataOrPath);
        }
        currentSource = null;
        stopAndReset();
        playNextSource();
    }

    private void playNextSource() {
        // An empty queue ends the session: state 4 is reported with the remembered ids, and the
        // service leaves the foreground and stops.
        SimpleAudioSource next = playlist.poll();
        if (next == null) {
            currentSource = null;
            reportState(4);
            stopForeground(true);
            stopSelf();
            return;
        }
        currentSource = next;
        // Ids are remembered only when non-null, so an item without ids keeps the previous ones
        // for later fallback reports.
        if (this.currentSource != null && this.currentSource.sessionId != null) {
            currentSessionId = currentSource.sessionId;
        }
        if (this.currentSource != null && this.currentSource.newsId != null) {
            currentNewsId = currentSource.newsId;
        }

        // Focus is requested for each item; if it is refused, the polled item is dropped and the
        // service stops, leaving any remaining items in the playlist until onDestroy clears the
        // cache directory.
        if (!requestAudioFocus()) {
            notifyError(1006, "audio focus denied");
            if (this.currentSource.isBase64File()) {
                deleteCachedFile(currentSource.dataOrPath);
            }
            currentSource = null;
            updateActiveState();
            reportState(4);
            stopForeground(true);
            stopSelf();
            return;
        }

        prepareSource();
        updateNotification();
    }

    private void prepareSource() {
        if (this.currentSource == null) return;
        // Clears per-item state, which also discards any seek or pause stored before this item
        // started preparing.
        pendingSeekMs = -1;
        resumePosition = 0;
        pauseWhenPrepared = false;
        // One MediaPlayer is reused across items; reset returns it to the idle state so that
        // setDataSource is legal again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Holds a partial wake lock during playback so the CPU keeps running with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), android.os.PowerManager.PARTIAL_WAKE_LOCK);

        try {
            mediaPlayer.setDataSource(currentSource.dataOrPath);
            mediaPlayer.setVolume(volume, volume);
            // Set before prepareAsync so that a pause or seek arriving before onPrepared is
            // deferred rather than applied to an unprepared player.
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            preparing = false;
            notifyError(1005, "setDataSource fail: " + e.getMessage());
            if (this.currentSource != null && this.currentSource.isBase64File()) {
                deleteCachedFile(currentSource.dataOrPath);
            }
            currentSource = null;
            playNextSource();
        }
    }

    private void pausePlayback() {
        // There is nothing to pause yet while preparing; the flag makes onPrepared hold the item
        // paused, and state 2 is reported at once.
        if (preparing) {
            pauseWhenPrepared = true;
            playing = false;
            reportState(2);
            updateNotification();
            return;
        }
        if (mediaPlayer == null || !playing) return;
        try {
            // The position is read before pausing so that resume can seek back to it.
            resumePosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        } catch (Exception ignored) {
        }
        playing = false;
        stopProgressUpdates();
        reportState(2);
        updateNotification();
    }

    private void resumePlayback() {
        if (mediaPlayer == null || currentSource == null) return;
        // Clearing the flag lets onPrepared start playback; playing is set ahead of onPrepared, so
        // a status query already reports 1.
        if (preparing) {
            pauseWhenPrepared = false;
            playing = true;
            return;
        }
        if (playing) return;
        // Focus is requested again on each resume; if it is refused, the item stays paused and an
        // error is reported.
        if (!requestAudioFocus()) {
            notifyError(1006, "audio focus denied");
            return;
        }
        try {
            // resumePosition is 0 for a new item, so no seek is made then.
            if (resumePosition > 0) {
                mediaPlayer.seekTo(resumePosition);
            }
            mediaPlayer.start();
            // Speed is applied after start because applyPlaybackSpeed pauses again a player that
            // was not playing when it ran.
            applyPlaybackSpeed();
            playing = true;
            startProgressUpdates();
            reportState(1);
            updateNotification();
        } catch (Exception e) {
            notifyError(1005, "resume fail: " + e.getMessage());
        }
    }

    /**
     * Tears down the current item and the queue, including their cached files, but keeps the
     * MediaPlayer object for reuse, unlike releasePlayer, which frees it and runs only in
     * onDestroy.
     */
    private void resetPlayer() {
        stopProgressUpdates();
        stopAndReset();
        if (currentSource != null && currentSource.isBase64File()) {
            deleteCachedFile(currentSource.dataOrPath);
        }
        currentSource = null;
        for (SimpleAudioSource source : playlist) {
            if (source.isBase64File()) {
                deleteCachedFile(source.dataOrPath);
            }
        }
        playlist.clear();
        playing = false;
        preparing = false;
        pauseWhenPrepared = false;
        resumePosition = 0;
        pendingSeekMs = -1;
        updateActiveState();
    }

    /**
     * Frees the native player; afterwards mediaPlayer is null, and prepareSource would create a
     * new one.
     */
    private void releasePlayer() {
        stopProgressUpdates();
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        playing = false;
        preparing = false;
        pauseWhenPrepared = false;
    }

    /**
     * Stops the player and returns it to idle without releasing it; errors from stop or reset are
     * ignored, and the flags are cleared regardless.
     */
    private void stopAndReset() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception ignored) {
            }
        }
        playing = false;
        preparing = false;
        pauseWhenPrepared = false;
        stopProgressUpdates();
    }

    private void applyPlaybackSpeed() {
        // Speed needs PlaybackParams, available only from API 23; below that the speed value is
        // stored but never applied.
        if (mediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            boolean wasPlaying = mediaPlayer.isPlaying();
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            // Setting a nonzero speed can start a paused or prepared player, so it is paused again
            // to keep its earlier play state.
            if (!wasPlaying) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.w(TAG, "applySpeed fail: " + e.getMessage());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // State 0 is reported before any seek or start; then comes either 2, for a pause requested
        // earlier, or 1 after start.
        preparing = false;
        reportState(0);
        try {
            mp.setVolume(volume, volume);
            // The stored seek is consumed once and reset to -1 before seeking, so a failed seek is
            // not retried.
            if (pendingSeekMs >= 0) {
                int seekMs = pendingSeekMs;
                pendingSeekMs = -1;
                try {
                    Log.i(TAG, "[DIAG][onPrepared] apply pending seek timeMs=" + seekMs);
                    mp.seekTo(seekMs);
                } catch (Exception e) {
                    Log.w(TAG, "pending seek fail: " + e.getMessage());
                }
            }
            // A pause that arrived during preparation wins over start; the item stays prepared at
            // position 0 or at the pending seek.
            if (pauseWhenPrepared) {
                pauseWhenPrepared = false;
                playing = false;
                reportState(2);
                updateNotification();
                return;
            }
            mp.start();
            applyPlaybackSpeed();
            playing = true;
            startProgressUpdates();
            reportState(1);
            updateNotification();
        } catch (Exception e) {
            notifyError(1005, "start fail: " + e.getMessage());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopProgressUpdates();
        // Ids are read before currentSource is cleared, so the completion report names the
        // finished item.
        String sid = currentSource != null ? currentSource.sessionId : "";
        String nid = currentSource != null ? currentSource.newsId : "";
        int pos = 0;
        int dur = 0;
        try {
            if (mp != null) {
                dur = mp.getDuration();
                // The position is reported as the full duration, so a 90000 ms item reports 90000
                // of 90000 and listeners see it as fully played.
                pos = dur;
            }
        } catch (Exception ignored) {
        }
        // Calls notifyState directly rather than reportState, which would read the position from
        // the player instead.
        notifyState(5, sid, nid, pos, dur);

        if (currentSource != null && currentSource.isBase64File()) {
            deleteCachedFile(currentSource.dataOrPath);
        }
        currentSource = null;
        playing = false;
        resumePosition = 0;
        playNextSource();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "MediaPlayer onError what=" + what + " extra=" + extra);
        notifyError(1005, "MediaPlayer error: what=" + what + ",extra=" + extra);
        if (currentSource != null && currentSource.isBase64File()) {
            deleteCachedFile(currentSource.dataOrPath);
        }
        currentSource = null;
        playing = false;
        preparing = false;
        try {
            mp.reset();
        } catch (Exception ignored) {
        }
        playNextSource();
        return true;
    }

    /**
     * These values are the AudioManager focus constants. -1 and -2 are loss and transient loss,
     * and both pause playback. -3 lets others duck, so the volume drops to 0.1. 1 is gain: it
     * resumes an item that the focus loss paused and restores the user volume.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case -2:
            case -1:
                // Marks only a playing item or one about to start; an item the user already paused
                // stays paused on gain.
                if (playing || (preparing && !pauseWhenPrepared)) {
                    pausedByFocusLoss = true;
                }
                pausePlayback();
                break;
            case -3:
                // Ducks only while playing; the volume field is left untouched so that gain can
                // restore it.
                if (mediaPlayer != null && playing) {
                    try {
                        mediaPlayer.setVolume(0.1f, 0.1f);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 1:
                // No resume while preparing: a focus loss during preparation set
                // pauseWhenPrepared, and because the flag is cleared below, that item stays paused
                // after onPrepared.
                if (pausedByFocusLoss && mediaPlayer != null && !playing && currentSource != null && !preparing) {
                    resumePlayback();
                }
                pausedByFocusLoss = false;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the stream-based request form; only an immediate grant counts, so a delayed or failed
     * request returns false.
     */
    private boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (audioManager == null) return false;
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            try {
                audioManager.abandonAudioFocus(this);
            } catch (Exception ignored) {
            }
        }
    }

    private void registerNoisyReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // From API 33 a runtime receiver must declare whether it is exported; this one takes only
        // broadcasts from the system or this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverMonitor.registerReceiver(this, noisyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReceiverMonitor.registerReceiver(this, noisyReceiver, filter);
        }
    }

    private void startProgressUpdates() {
        // Removing first keeps a single ticker chain even if start is called twice; the first tick
        // comes 500 ms later.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, 500);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressTicker);
    }

    private void ensureForeground() {
        if (foregroundStarted) return;
        Notification notification = buildNotification();
        // From API 34 a foreground service must pass its type, here media playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification,
                    android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        foregroundStarted = true;
    }

    /**
     * Posting with the same id replaces the foreground notification in place.
     */
    private void updateNotification() {
        Notification notification = buildNotification();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    private Notification buildNotification() {
        // The RemoteViews is created once and changed on each build.
        if (notificationViews == null) {
            notificationViews = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.audio_player_notification);
        }
        // Falls back to the same default title as safeTitle when nothing is loaded.
        String title = currentSource != null ? currentSource.safeTitle() : "语音播报";
        notificationViews.setTextViewText(R.id.audio_title, title);

        int playIcon = playing ? R.drawable.player_pause : R.drawable.player_play;
        notificationViews.setImageViewResource(R.id.audio_player_play_btn, playIcon);
        // Each button uses its own request code (1, 2 or 4), so their PendingIntents stay
        // distinct.
        notificationViews.setOnClickPendingIntent(R.id.audio_player_play_btn,
                createPendingIntent("com.tencent.portfolio.simple_audio.NOTIFY_PLAY_PAUSE", 1));
        notificationViews.setOnClickPendingIntent(R.id.audio_player_stop_btn,
                createPendingIntent("com.tencent.portfolio.simple_audio.NOTIFY_CLOSE", 4));

        notificationViews.setImageViewResource(R.id.audio_player_previous_btn, R.drawable.player_previous_disable);
        // Next is enabled only while items wait in the queue; with none, its click intent is
        // removed.
        if (playlist.isEmpty()) {
            notificationViews.setImageViewResource(R.id.audio_player_next_btn, R.drawable.player_next_disable);
            notificationViews.setOnClickPendingIntent(R.id.audio_player_next_btn, null);
        } else {
            notificationViews.setImageViewResource(R.id.audio_player_next_btn, R.drawable.player_next);
            notificationViews.setOnClickPendingIntent(R.id.audio_player_next_btn,
                    createPendingIntent("com.tencent.portfolio.simple_audio.NOTIFY_NEXT", 2));
        }

        // Ongoing and not auto-cancelled, so the user cannot swipe it away while the service runs;
        // only-alert-once keeps the frequent rebuilds silent.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(false)
                .setColor(Color.WHITE)
                .setShowWhen(false)
                .setSmallIcon(R.drawable.notification_logo)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOnlyAlertOnce(true)
                .setContent(notificationViews)
                .build();
    }

    private PendingIntent createPendingIntent(String action, int requestCode) {
        Intent intent = new Intent(this, SimpleAudioPlayerService.class);
        intent.setAction(action);
        int flags = 0;
        // From API 31 a PendingIntent must state its mutability; these need no fill-in, so they
        // are immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(this, requestCode, intent, flags);
    }

    private void createNotificationChannel() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creation is skipped when the channel already exists, so the name and importance set here
        // apply only the first time.
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) return;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "语音播报",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
    }

    /**
     * Any Throwable during lookup yields null, and every notify method then skips its report
     * silently.
     */
    private SimpleAudioNotifierComponent getNotifier() {
        try {
            return MDMG.getComponent(SimpleAudioNotifierComponent.class);
        } catch (Throwable e) {
            return null;
        }
    }

    private void reportState(int state) {
        int pos = 0;
        int dur = 0;
        try {
            // Position and duration stay 0 while preparing or if the player throws.
            if (mediaPlayer != null && !preparing) {
                pos = mediaPlayer.getCurrentPosition();
                dur = mediaPlayer.getDuration();
            }
        } catch (Exception ignored) {
        }
        // Falls back to the last remembered ids when nothing is loaded.
        String sid = currentSource != null ? currentSource.sessionId : currentSessionId;
        String nid = currentSource != null ? currentSource.newsId : currentNewsId;
        notifyState(state, sid, nid, pos, dur);
    }

    private void notifyState(int state, String sessionId, String newsId, int positionMs, int durationMs) {
        // State 4 forces inactive even if items are still queued; other states recompute it from
        // the fields.
        if (state == 4) {
            active = false;
        } else {
            updateActiveState();
        }
        SimpleAudioNotifierComponent n = getNotifier();
        if (n == null) return;
        // Null ids become empty strings; queue size, speed and volume travel with every report.
        n.notifyStatus(state, sessionId != null ? sessionId : "", newsId != null ? newsId : "",
                positionMs, durationMs, playlist.size(), speed, volume);
    }

    private void notifyProgress(int positionMs, int durationMs) {
        SimpleAudioNotifierComponent n = getNotifier();
        if (n == null) return;
        String sid = currentSource != null ? currentSource.sessionId : "";
        String nid = currentSource != null ? currentSource.newsId : "";
        n.notifyProgress(sid, nid, positionMs, durationMs, playlist.size());
    }

    private void notifyError(int code, String message) {
        SimpleAudioNotifierComponent n = getNotifier();
        if (n == null) return;
        String sid = currentSource != null ? currentSource.sessionId : "";
        String nid = currentSource != null ? currentSource.newsId : "";
        n.notifyError(sid, nid, code, message);
    }

    private void reportCurrentState() {
        // Playing maps to 1 and nothing loaded maps to 4; a loaded item that is not playing,
        // including one still preparing, maps to 2.
        int state = playing ? 1 :
                (currentSource == null ? 4 : 2);
        reportState(state);
    }

    /**
     * Clamps to 0.5 to 2.0, then rounds to one decimal: 1.26 becomes round(12.6) = 13, so 1.3, and
     * 3.0 becomes 2.0. A NaN input passes both checks and rounds to 0.
     */
    private static float clampSpeed(float value) {
        if (value < 0.5f) value = 0.5f;
        if (value > 2.0f) value = 2.0f;
        return Math.round(value * 10) / 10f;
    }

    /**
     * Keeps volume in the range 0 to 1 with no rounding, unlike speed; a NaN input passes through
     * unchanged.
     */
    private static float clampVolume(float value) {
        if (value < 0f) value = 0f;
        if (value > 1f) value = 1f;
        return value;
    }

    /**
     * Deletes only an existing regular file; a null or empty path does nothing, and failures are
     * ignored.
     */
    private void deleteCachedFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes only the direct entries of the cache subdirectory; a nested directory that is not
     * empty is left, because File.delete fails on it.
     */
    private void deleteCacheFiles() {
        try {
            File cacheDir = new File(getCacheDir(), "simple_audio");
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
