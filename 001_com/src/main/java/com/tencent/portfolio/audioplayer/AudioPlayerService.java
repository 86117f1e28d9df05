/*
 * Plays a list of Audio items through one reused MediaPlayer inside a started and bound Android
 * service, keeping a foreground notification with play/pause, previous, next and stop buttons and
 * reporting state to a single AudioPlayerCallback. Commands arrive in three ways: extras and
 * actions on start intents (the notification's own PendingIntents come back here and go to
 * handleAction), broadcasts caught by commandReceiver, and audio-focus or becoming-noisy events.
 * The shared fields audioList, audioIndex and currentAudio pick the track. preparePlayer resets
 * the player and prepares it asynchronously, and onPrepared starts playback only when autoPlay is
 * set. Start, pause, resume and stop each update the notification, the 500 ms progress timer and
 * the callback together; pause and stop give up audio focus and start and resume request it again.
 */
package com.tencent.portfolio.audioplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.tpwidget.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerService extends Service
        implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {
    /**
     * Channel id shared by createChannel and by every notification built in updateNotification.
     */
    private final String channelId = "media_playback_channel";
    /**
     * Speed applied by setPlaybackSpeed after a prepared start or a resume; 1 is normal speed.
     */
    private float playbackSpeed = 1;
    /**
     * One Timer thread for the whole service; progress ticks and their onProgress calls run on
     * that thread, not the main thread.
     */
    private final Timer timer = new Timer();
    /**
     * The scheduled progress task, or null while progress reporting is stopped.
     */
    private TimerTask progressTask;
    /**
     * Single listener set by a bound client; every call site checks it for null, so the service
     * also runs without one.
     */
    private AudioPlayerCallback callback;
    /**
     * Set only by initMediaSession and otherwise used as the marker that first-start setup has run
     * in onStartCommand.
     */
    private MediaSessionManager mediaSessionManager;
    /**
     * Cached notification layout reused across updates; cancelNotification drops it so the next
     * update inflates a fresh one.
     */
    private RemoteViews notificationViews;
    private final IBinder binder = new LocalBinder();
    /**
     * Playlist from a start intent or the newaudio broadcast; it can be replaced whole, and
     * clearPlaylist trims it in place.
     */
    private ArrayList<Audio> audioList;
    /**
     * Index of the chosen item in audioList, -1 until an index arrives; the playtips broadcast
     * changes currentAudio without touching this.
     */
    private int audioIndex = -1;
    /**
     * Track that preparePlayer loads and the notification shows; when null, both return early.
     */
    private Audio currentAudio;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Millisecond position saved by pausePlayback and sought to by resumePlayback; stopPlayback
     * resets it to 0.
     */
    private int pausePosition;
    /**
     * Whether onPrepared starts playback; it stays true while something is already playing, and
     * track skips copy the player's playing state into it.
     */
    private boolean autoPlay = true;

    public void setCallback(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces any running progress task with a new one that reports the player position at once
     * and then every 500 ms; a cancelled TimerTask cannot be scheduled again, so a fresh instance
     * is made each time.
     */
    private void startProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            // purge removes cancelled tasks from the timer queue so repeated restarts do not leave
            // them queued.
            timer.purge();
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // A tick is skipped while no listener is set or the player has not been created
                // yet.
                if ((callback != null) && (mediaPlayer != null)) {
                    callback.onProgress(mediaPlayer.getCurrentPosition());
                }
            }
        };
        timer.schedule(progressTask, 0, 500);
    }

    /**
     * Cancels without purging; the cancelled task is cleared from the queue by the next
     * startProgressTimer.
     */
    private void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerNoisyReceiver();
        registerCommandReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel();
            }

            // Load data from Intent
            if (intent.hasExtra("audioList")) {
                audioList = intent.getParcelableArrayListExtra("audioList");
            }
            if (intent.hasExtra("audioIndex")) {
                audioIndex = intent.getIntExtra("audioIndex", 0);
            }
            if (intent.hasExtra("autoPlay")) {
                // If a track is already playing, autoPlay stays true whatever the extra says, so a
                // new list never silences current playback.
                boolean currentPlay = mediaPlayer != null && mediaPlayer.isPlaying();
                autoPlay = currentPlay || intent.getBooleanExtra("autoPlay", true);
            }
            if (intent.hasExtra("audioSpeed")) {
                playbackSpeed = intent.getFloatExtra("audioSpeed", 1);
            }
            // A null audioList throws here and lands in the catch below, so a missing list and an
            // out-of-range index both end in stopSelf.
            if ((audioIndex != -1) && (audioIndex < audioList.size())) {
                currentAudio = audioList.get(audioIndex);
            } else {
                stopSelf();
            }
        } catch (NullPointerException e) {
            stopSelf();
        }

        // stopSelf only requests the stop; the rest of this method still runs for this intent.
        if (!requestAudioFocus()) {
            stopSelf();
        }

        // Only the first start command prepares the player and posts the notification; later
        // starts just update fields and dispatch their action.
        if (mediaSessionManager == null) {
            try {
                initMediaSession();
                preparePlayer();
            } catch (RemoteException e) {
                e.printStackTrace();
                stopSelf();
            }
            // The notification is posted with the pause icon before asynchronous preparation has
            // finished.
            updateNotification(AudioPlayStatus.PLAYING);
        }
        handleAction(intent);
        // The value returned is whatever afterServiceOnStartCommand gives back for super's start
        // mode.
        return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        cancelNotification();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            stopPlayback();
            mediaPlayer.release();
        }
        abandonAudioFocus();
        cancelNotification();
        ReceiverMonitor.unregisterReceiver(this, noisyReceiver);
        ReceiverMonitor.unregisterReceiver(this, commandReceiver);
        if (callback != null) {
            callback.onQuit();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        cancelNotification();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        stopPlayback();
        updateNotification(AudioPlayStatus.PAUSED);
        stopSelf();
        if (callback != null) {
            callback.onPlaybackCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        if (callback != null) {
            callback.onError(what);
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (callback != null) {
            callback.onPrepared(audioIndex);
        }
        if (autoPlay) {
            startPlayback();
            setPlaybackSpeed(playbackSpeed);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer == null) {
                    preparePlayer();
                } else {
                    startPlayback();
                }
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Caches audioManager so abandonAudioFocus can release focus later; true only when focus is
     * granted. startPlayback and resumePlayback ignore the result.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private boolean abandonAudioFocus() {
        // Returns false when focus was never requested, since audioManager is still null then.
        return audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    /**
     * Creates the player on first use and reuses it. Each call reattaches all listeners, resets
     * the player to idle, sets the source from currentAudio.getData() and starts asynchronous
     * preparation, which ends in onPrepared or onError. Without a current item it only removes the
     * notification.
     */
    private void preparePlayer() {
        if (currentAudio == null) {
            cancelNotification();
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        // setDataSource is legal only in the idle state, so the reset lets a reused player take a
        // new source instead of throwing IllegalStateException.
        mediaPlayer.reset();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // An IOException while setting the source ends the service; other exceptions from
            // these calls are not caught here.
            mediaPlayer.setDataSource(currentAudio.getData());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * start is skipped when the player is already playing, but the timer, callback and
     * notification are refreshed either way.
     */
    private void startPlayback() {
        requestAudioFocus();
        if (!mediaPlayer.isPlaying())
            mediaPlayer.start();
        startProgressTimer();
        if (callback != null) {
            callback.onStarted(audioIndex);
        }
        updateNotification(AudioPlayStatus.PLAYING);
    }

    /**
     * stop is called only while playing, so a paused player is left paused; track switches follow
     * this with reset and preparePlayer. The saved position goes back to 0.
     */
    private void stopPlayback() {
        if (mediaPlayer == null)
            return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        pausePosition = 0;
        stopProgressTimer();
        updateNotification(AudioPlayStatus.PAUSED);
        if (callback != null) {
            callback.onStopped(audioIndex);
        }
        abandonAudioFocus();
    }

    /**
     * The position is saved only when the player was actually playing, so a second pause keeps the
     * first saved position; the listener still receives the current position either way.
     */
    private void pausePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        int pausePosition = mediaPlayer.getCurrentPosition();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            this.pausePosition = pausePosition;
        }
        stopProgressTimer();
        if (callback != null) {
            callback.onPaused(audioIndex, pausePosition);
        }
        updateNotification(AudioPlayStatus.PAUSED);
        abandonAudioFocus();
    }

    /**
     * Seeks back to the saved position before starting: paused at 42000 ms gives seekTo(42000)
     * then start, and after stopPlayback it seeks to 0.
     */
    private void resumePlayback() {
        requestAudioFocus();
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
        }
        setPlaybackSpeed(playbackSpeed);
        startProgressTimer();
        if (callback != null) {
            callback.onResumed(audioIndex);
        }
        updateNotification(AudioPlayStatus.PLAYING);
    }

    /**
     * A null list shuts the service down completely. At the last index nothing happens: with four
     * items, index 3 returns early while index 1 moves to 2 and reports onTrackChanged(2).
     */
    private void playNext() {
        if (audioList == null) {
            stopPlayback();
            stopSelf();
            cancelNotification();
            return;
        }

        if (audioIndex >= audioList.size() - 1) {
            return;
        }

        currentAudio = audioList.get(++audioIndex);
        if (callback != null) {
            callback.onTrackChanged(audioIndex);
        }
        if (mediaPlayer != null) {
            // Read before stopPlayback, which would make isPlaying false; a paused player
            // therefore stays paused on the new track.
            autoPlay = mediaPlayer.isPlaying();
        }
        // The index is already advanced, so onStopped reports the new track's index.
        stopPlayback();
        mediaPlayer.reset();
        preparePlayer();
    }

    /**
     * Mirror of playNext: index 0 stays put, and index 2 moves to 1 with the same stop, reset and
     * prepare sequence.
     */
    private void playPrevious() {
        if (audioList == null) {
            stopPlayback();
            stopSelf();
            cancelNotification();
            return;
        }

        if (audioIndex <= 0) {
            return;
        }

        currentAudio = audioList.get(--audioIndex);
        if (callback != null) {
            callback.onTrackChanged(audioIndex);
        }
        if (mediaPlayer != null) {
            autoPlay = mediaPlayer.isPlaying();
        }
        stopPlayback();
        mediaPlayer.reset();
        preparePlayer();
    }

    /**
     * Keeps only the current item and makes it index 0, changing the list in place: [A, B, C] at
     * index 2 becomes [C] at 0, so the next notification update disables both previous and next.
     * With no list or an invalid index, nothing changes.
     */
    private void clearPlaylist() {
        if (audioList != null && audioIndex >= 0 && audioIndex < audioList.size()) {
            Audio audio = audioList.get(audioIndex);
            audioList.clear();
            audioList.add(audio);
            audioIndex = 0;
        }
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so other apps cannot send to
     * it; system broadcasts still arrive.
     */
    private void registerNoisyReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverMonitor.registerReceiver(this, noisyReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReceiverMonitor.registerReceiver(this, noisyReceiver, filter);
        }
    }

    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Becoming noisy (for example, headphones unplugged) pauses playback; pausePlayback
            // already shows the paused notification.
            pausePlayback();
            updateNotification(AudioPlayStatus.PAUSED);
        }
    };

    /**
     * Only fetches the system MediaSessionManager; nothing else in this class uses it.
     */
    private void initMediaSession() throws RemoteException {
        if (mediaSessionManager != null)
            return;

        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
    }

    /**
     * Builds the whole notification and calls startForeground each time, which posts it under id
     * 101 and keeps the service in the foreground. The play button shows the opposite of the
     * status: PLAYING shows the pause icon and sends ACTION_PAUSE (code 1), and PAUSED shows the
     * play icon and sends ACTION_PLAY (code 0).
     */
    private void updateNotification(AudioPlayStatus playStatus) {

        if (currentAudio == null) {
            return;
        }

        int notificationAction;
        PendingIntent play_pauseAction;

        if (playStatus == AudioPlayStatus.PLAYING) {
            notificationAction = R.drawable.player_pause;
            play_pauseAction = createActionIntent(1);
        } else {
            notificationAction = R.drawable.player_play;
            play_pauseAction = createActionIntent(0);
        }

        //Building the notification

        if (notificationViews == null) {
            notificationViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.audio_player_notification);
        }
        notificationViews.setTextViewText(R.id.audio_title, currentAudio.getTitle());

        notificationViews.setImageViewResource(R.id.audio_player_play_btn, notificationAction);
        notificationViews.setOnClickPendingIntent(R.id.audio_player_play_btn, play_pauseAction);

        // 关闭按钮
        notificationViews.setOnClickPendingIntent(R.id.audio_player_stop_btn, createActionIntent(4));

        // For a three-item list, index 0 disables previous, and index 2 enables previous and
        // disables next; a null list also disables next.
        if (audioIndex == 0) {
            notificationViews.setImageViewResource(R.id.audio_player_previous_btn, R.drawable.player_previous_disable);
        } else {
            notificationViews.setImageViewResource(R.id.audio_player_previous_btn, R.drawable.player_previous);
            notificationViews.setOnClickPendingIntent(R.id.audio_player_previous_btn, createActionIntent(3));
        }

        if ((audioList != null) && (audioIndex != audioList.size() - 1)) {
            notificationViews.setImageViewResource(R.id.audio_player_next_btn, R.drawable.player_next);
            notificationViews.setOnClickPendingIntent(R.id.audio_player_next_btn, createActionIntent(2));
        } else {
            notificationViews.setImageViewResource(R.id.audio_player_next_btn, R.drawable.player_next_disable);
        }

        // Tapping the title or the logo opens the activity built by createContentIntent.
        notificationViews.setOnClickPendingIntent(R.id.audio_title, createContentIntent());
        notificationViews.setOnClickPendingIntent(R.id.noti_image_logo, createContentIntent());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setAutoCancel(false)
                .setColor(Color.WHITE)
                .setShowWhen(false)
                .setSmallIcon(R.drawable.notification_logo)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOnlyAlertOnce(true)
                .setContent(notificationViews);

        // API 34 and later require the foreground service type, here media playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(101, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(101, builder.build());
        }
    }

    /**
     * The activity is looked up by class name, so a missing class yields null and the title and
     * logo taps do nothing. The page-info JSON carries the current item's news id, and API 31 and
     * later require an explicit mutability flag.
     */
    private PendingIntent createContentIntent() {
        Intent intent;

        try {
            intent = new Intent(this, Class.forName("com.tencent.portfolio.hybrid.SHYActivity"));
            intent.putExtra("param_page_info", String.format("{\"p_key\":\"%s\",\"p_url\":\"index?id=%s\",\"actionId\":\"shy\"}",
                    "com.tencent.shy.news_zixuangu", currentAudio.getNewsId()));
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
                return PendingIntent.getActivity(this, 0, intent, 0);
            } else {
                return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Codes map to actions: 0 play, 1 pause, 2 next, 3 previous, 4 stop, and any other code
     * returns null. Each uses its code as the request code, and all target this service, so a tap
     * arrives in onStartCommand and then handleAction.
     */
    private PendingIntent createActionIntent(int actionCode) {
        Intent actionIntent = new Intent(this, AudioPlayerService.class);
        switch (actionCode) {
            case 0:
                actionIntent.setAction("com.tencent.portfolio.news.audioplayer.ACTION_PLAY");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return PendingIntent.getService(this, actionCode, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    return PendingIntent.getService(this, actionCode, actionIntent, 0);
                }
            case 1:
                actionIntent.setAction("com.tencent.portfolio.news.audioplayer.ACTION_PAUSE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return PendingIntent.getService(this, actionCode, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    return PendingIntent.getService(this, actionCode, actionIntent, 0);
                }
            case 2:
                actionIntent.setAction("com.tencent.portfolio.news.audioplayer.ACTION_NEXT");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return PendingIntent.getService(this, actionCode, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    return PendingIntent.getService(this, actionCode, actionIntent, 0);
                }
            case 3:
                actionIntent.setAction("com.tencent.portfolio.news.audioplayer.ACTION_PREVIOUS");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return PendingIntent.getService(this, actionCode, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    return PendingIntent.getService(this, actionCode, actionIntent, 0);
                }
            case 4:
                actionIntent.setAction("com.tencent.portfolio.news.audioplayer.ACTION_STOP");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return PendingIntent.getService(this, actionCode, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    return PendingIntent.getService(this, actionCode, actionIntent, 0);
                }
            default:
                break;
        }
        return null;
    }

    /**
     * Removes notification 101 and clears the cached views so the next update inflates a fresh
     * layout.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
        notificationViews = null;
    }

    /**
     * Actions match case-insensitively, and unknown or missing actions do nothing. The stop action
     * also reports onQuit, and onDestroy reports it again when the service is destroyed.
     */
    private void handleAction(Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;

        String actionString = intent.getAction();
        if (actionString.equalsIgnoreCase("com.tencent.portfolio.news.audioplayer.ACTION_PLAY")) {
            resumePlayback();
        } else if (actionString.equalsIgnoreCase("com.tencent.portfolio.news.audioplayer.ACTION_PAUSE")) {
            pausePlayback();
        } else if (actionString.equalsIgnoreCase("com.tencent.portfolio.news.audioplayer.ACTION_NEXT")) {
            playNext();
        } else if (actionString.equalsIgnoreCase("com.tencent.portfolio.news.audioplayer.ACTION_PREVIOUS")) {
            playPrevious();
        } else if (actionString.equalsIgnoreCase("com.tencent.portfolio.news.audioplayer.ACTION_STOP")) {
            stopPlayback();
            stopSelf();
            cancelNotification();
            if (callback != null) {
                callback.onQuit();
            }
        }
    }

    /**
     * Used for same-process binding; getService returns the running service object itself.
     */
    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * Does nothing before API 23. A nonzero speed in setPlaybackParams starts a player that is not
     * playing, so the earlier state is captured and the player paused again. Any exception, such
     * as an unsupported speed or a wrong player state, is logged and ignored.
     */
    private void setPlaybackSpeed(float speed) {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPlaying = mediaPlayer.isPlaying();
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
                if (!isPlaying) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike onStartCommand, this always stops, resets and prepares again. The index is
            // read before the list and checked against whichever list is current. The speed is
            // stored after preparePlayer returns, and since preparation is asynchronous,
            // onPrepared normally reads the new value.
            if ("com.tencent.portfolio.audioplayer.newaudio".equals(intent.getAction())) {
                if (intent.hasExtra("audioIndex")) {
                    audioIndex = intent.getIntExtra("audioIndex", 0);
                }
                if (intent.hasExtra("audioList")) {
                    audioList = intent.getParcelableArrayListExtra("audioList");
                }
                if (intent.hasExtra("autoPlay")) {
                    boolean currentPlay = mediaPlayer != null && mediaPlayer.isPlaying();
                    autoPlay = currentPlay || intent.getBooleanExtra("autoPlay", true);
                }
                if ((audioIndex != -1) && (audioList != null) && (audioIndex < audioList.size())) {
                    currentAudio = audioList.get(audioIndex);
                } else {
                    // After stopSelf the steps below still run, using whatever currentAudio was
                    // already set.
                    stopSelf();
                }
                stopPlayback();
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                preparePlayer();
                updateNotification(AudioPlayStatus.PLAYING);
                if (intent.hasExtra("audioSpeed")) {
                    playbackSpeed = intent.getFloatExtra("audioSpeed", 1);
                }
            }
            // 改变倍速
            else if ("com.tencent.portfolio.audioplayer.speed".equals(intent.getAction())) {
                float playSpeed = intent.getFloatExtra("audioSpeed", 1);
                // 如果当前是暂停，不执行
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    setPlaybackSpeed(playSpeed);
                } else {
                    // When not playing, only the stored speed changes; it takes effect at the next
                    // resume or prepared start.
                    playbackSpeed = playSpeed;
                }
            }
            // 拖动进度条
            else if ("com.tencent.portfolio.audioplayer.seek".equals(intent.getAction())) {
                // Seek target in milliseconds, 0 when the extra is missing.
                int audioSeek = intent.getIntExtra("audioSeek", 0);
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(audioSeek);
                }
            }
            // paused
            else if ("com.tencent.portfolio.audioplayer.pause".equals(intent.getAction())) {
                pausePlayback();
            }
            // play
            else if ("com.tencent.portfolio.audioplayer.play".equals(intent.getAction())) {
                resumePlayback();
            }
            // cleanlist
            else if ("com.tencent.portfolio.audioplayer.clearlist".equals(intent.getAction())) {
                clearPlaylist();
            }
            // play a single tips audio
            else if ("com.tencent.portfolio.audioplayer.playtips".equals(intent.getAction())) {
                // Plays a single item from the audioTips extra without touching audioList or
                // audioIndex, so the notification's previous and next buttons still follow the
                // list position.
                if (intent.hasExtra("audioSpeed")) {
                    playbackSpeed = intent.getFloatExtra("audioSpeed", 1);
                }
                currentAudio = intent.getParcelableExtra("audioTips");
                stopPlayback();
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                preparePlayer();
                updateNotification(AudioPlayStatus.PLAYING);

                if (intent.hasExtra("audioSpeed")) {
                    playbackSpeed = intent.getFloatExtra("audioSpeed", 1);
                }
            }
        }
    };

    /**
     * Seven broadcast actions are handled here; the five notification actions instead arrive as
     * start intents through onStartCommand.
     */
    private void registerCommandReceiver() {
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("com.tencent.portfolio.audioplayer.newaudio");
        commandFilter.addAction("com.tencent.portfolio.audioplayer.seek");
        commandFilter.addAction("com.tencent.portfolio.audioplayer.speed");
        commandFilter.addAction("com.tencent.portfolio.audioplayer.play");
        commandFilter.addAction("com.tencent.portfolio.audioplayer.pause");
        commandFilter.addAction("com.tencent.portfolio.audioplayer.clearlist");
        commandFilter.addAction("com.tencent.portfolio.audioplayer.playtips");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverMonitor.registerReceiver(this, commandReceiver, commandFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReceiverMonitor.registerReceiver(this, commandReceiver, commandFilter);
        }
    }

    /**
     * Runs on every start command; creating a channel with an existing id does not add a second
     * one. High importance with public lock-screen visibility.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, "语音播报", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
