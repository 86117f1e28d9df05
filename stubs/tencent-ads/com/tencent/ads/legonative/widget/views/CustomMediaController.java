// Stand-in for the ad page renderer's video controller bar (com.tencent.ads.legonative.widget.views.CustomMediaController):
// a plain bar over the video with a play/pause and a mute button that drive the player it is given.
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CustomMediaController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 3000;

    /** The player the controller drives. */
    public interface MediaPlayerControl {
        void start();

        void pause(boolean isUserActionPause);

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isShortVideo();

        void closePlayer();

        void setMute(boolean mute);
    }

    private final Button playButton;
    private final Button muteButton;
    private final Runnable hideTask = this::hide;
    private MediaPlayerControl player;
    private boolean mute;

    public CustomMediaController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new Button(context);
        playButton.setOnClickListener(v -> togglePlay());
        muteButton = new Button(context);
        muteButton.setOnClickListener(v -> {
            setMute(!mute);
            if (player != null) {
                player.setMute(mute);
            }
        });
        bar.addView(playButton);
        bar.addView(muteButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        updateButtons();
        setVisibility(GONE);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateButtons();
    }

    /** Puts the bar over the anchor's area when the anchor sits in a FrameLayout. */
    public void setAnchorView(View anchor) {
        if (anchor instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) anchor).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        updateButtons();
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the bar; a timeout of 0 keeps it up until hide(). */
    public void show(int timeout) {
        setVisibility(VISIBLE);
        updateButtons();
        removeCallbacks(hideTask);
        if (timeout > 0) {
            postDelayed(hideTask, timeout);
        }
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
        muteButton.setEnabled(enabled);
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            if (player.canPause()) {
                player.pause(true);
            }
        } else {
            player.start();
        }
        updateButtons();
    }

    private void updateButtons() {
        playButton.setText(player != null && player.isPlaying() ? "Pause" : "Play");
        muteButton.setText(mute ? "Sound on" : "Mute");
    }
}
