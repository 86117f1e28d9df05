/*
 * Abstract FrameLayout base for rich-media ad views. Subclasses supply loading, script injection,
 * lifecycle and touch handling, while this class holds the context and the host callback object
 * and implements muting. mute and unmute change the system mute of stream 3 only when the isMute
 * flag shows a change is needed. Detaching from the window always calls unmute, so a mute that
 * this view set is released.
 */
package com.tencent.adcore.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.SLog;

public abstract class AdCoreBaseMraidAdView extends FrameLayout {
    private static final String TAG = "BaseMraidAdView";
    /**
     * Records only mutes made through this instance. It starts false, so unmute does nothing until
     * mute has succeeded here.
     */
    private boolean isMute;
    protected Context mContext;
    protected RichMediaAdView mRichMediaAdView;

    /**
     * Reasons passed to onApplicationBecomeActive and onApplicationResignActive; this class gives
     * them no behaviour of its own.
     */
    public enum ActiveType {
        BACKGROUND,
        SCREEN_LOCK,
        SCREEN_LIGTH,
        LANDING_PAGE
    }

    public abstract void destroy();

    public abstract void injectJavaScript(String script);

    public abstract void loadRichAdUrl(String url);

    public abstract void onApplicationBecomeActive(Enum<ActiveType> activeType);

    public abstract void onApplicationResignActive(Enum<ActiveType> activeType);

    public abstract void onLandingPageClosed();

    public abstract boolean onTouchEvent(View view, MotionEvent motionEvent);

    public abstract void onVideoClosed();

    public abstract void onVideoDurationChanged(int duration);

    public abstract void stop();

    /**
     * Lets the host callback be attached after construction, since the one-argument constructor
     * leaves it null.
     */
    public void setRichMediaAdView(RichMediaAdView richMediaAdView) {
        this.mRichMediaAdView = richMediaAdView;
    }

    public AdCoreBaseMraidAdView(Context context, RichMediaAdView richMediaAdView) {
        super(context);
        this.mContext = context;
        this.mRichMediaAdView = richMediaAdView;
    }

    public AdCoreBaseMraidAdView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * Empty default, so subclasses override it only if they react to network changes.
     */
    public void onNetworkStatusChange(String status) {
    }

    public void mute() {
        SLog.d(TAG, "mute, isMute: " + this.isMute);
        // The flag check makes repeated mute calls no-ops. A null context skips muting and leaves
        // the flag false, so a later unmute also does nothing.
        if (this.mContext != null && !this.isMute) {
            AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
            this.isMute = true;
            audioManager.setStreamMute(3, this.isMute);
        }
    }

    public void unmute() {
        SLog.d(TAG, "unmute, isMute: " + this.isMute);
        // Unmutes only if this instance muted earlier, so a mute set elsewhere on the device is
        // left alone.
        if (this.mContext != null && this.isMute) {
            AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
            this.isMute = false;
            audioManager.setStreamMute(3, this.isMute);
        }
    }

    public boolean isMute() {
        return this.isMute;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SLog.d(TAG, "onDetachedFromWindow, unmute.");
        // Runs on every detach; it is harmless when the view never muted, because the flag is
        // false.
        unmute();
    }
}
