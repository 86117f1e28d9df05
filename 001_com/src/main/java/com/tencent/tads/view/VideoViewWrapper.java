/*
 * Hides the choice between the texture-based and the system video view behind one interface, so
 * the splash code can start, pause, stop and attach listeners without knowing which view is in
 * use. The constructor builds exactly one of the two views and sets useTextureView to match, and
 * every other method dispatches on that flag. Only the system view path is resized here to the
 * screen, on the assumption of a portrait 1080 by 1920 source; the texture view crops itself when
 * measured.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;

public class VideoViewWrapper
{
    /**
     * Exactly one of this field and systemVideoView is non-null after construction.
     */
    private TextureVideoView textureVideoView;
    private FixedSizeVideoView systemVideoView;
    private boolean useTextureView = false;

    public static VideoViewWrapper create(Context context)
    {
        return new VideoViewWrapper(context);
    }

    private VideoViewWrapper(Context context)
    {
        // The texture view is requested by the file-utils setting but needs API 14. Below that
        // level the system view is used anyway.
        useTextureView = SplashHighSpeedFileUtils.isUseTextureVideoView();
        if (useTextureView)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                textureVideoView = new TextureVideoView(context);
            else
                systemVideoView = new FixedSizeVideoView(context);
        }
        else
        {
            systemVideoView = new FixedSizeVideoView(context);
        }

        SLog.d("AdVideoViewWrapper", "create, textureVideoView: " + textureVideoView
                + ", systemVideoView: " + systemVideoView);
        // Re-derived from what was actually built, so a texture request on an old system ends with
        // useTextureView false.
        useTextureView = textureVideoView != null;
        if (systemVideoView != null) useTextureView = false;
        SLog.toast(useTextureView ? "use texture video view" : "use system video view");
    }

    /**
     * Returns whichever view was built. The splash code removes it from its parent on release and
     * on fallback.
     */
    public View getVideoView()
    {
        return useTextureView ? textureVideoView : systemVideoView;
    }

    public void setVideoPath(String filePath)
    {
        if (useTextureView)
            textureVideoView.setVideoPath(filePath);
        else
            systemVideoView.setVideoPath(filePath);
    }

    /**
     * Only the texture view, and the system view on API 26 and up, act on this; older system views
     * ignore it. AUDIOFOCUS_NONE makes the system VideoView play without requesting focus.
     */
    public void setAudioFocus(boolean enabled)
    {
        if (useTextureView)
            textureVideoView.setAudioFocus(enabled);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (enabled)
                systemVideoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN);
            else
                systemVideoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }

    public void start()
    {
        if (useTextureView)
            textureVideoView.start();
        else
            systemVideoView.start();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        if (useTextureView)
            textureVideoView.setOnCompletionListener(listener);
        else
            systemVideoView.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
    {
        if (useTextureView)
            textureVideoView.setOnErrorListener(listener);
        else
            systemVideoView.setOnErrorListener(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
    {
        if (useTextureView)
            textureVideoView.setOnPreparedListener(listener);
        else
            systemVideoView.setOnPreparedListener(listener);
    }

    public void pause()
    {
        if (useTextureView)
            textureVideoView.pause();
        else
            systemVideoView.pause();
    }

    public void stopPlayback()
    {
        if (useTextureView)
            textureVideoView.stopPlayback();
        else
            systemVideoView.stopPlayback();
    }

    /**
     * Sizes the system view so a portrait 1080x1920 video keeps its ratio on any screen. It does
     * nothing for the texture view, without a FrameLayout parent, or when a size is below 1.
     */
    public void resizeVideoArea(int width, int height)
    {
        if (!useTextureView)
        {
            SLog.d("AdVideoViewWrapper", "resizeVideoArea: width = " + width + ", " + "height = "
                    + height + ", videoView: " + systemVideoView);
            // resize视频区域,使其宽高比跟视频源一致.Tips:这里假定视频源是竖屏的,宽1080高1920
            if (systemVideoView != null && systemVideoView.getParent() instanceof FrameLayout && width >= 1
                    && height >= 1)
            {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) systemVideoView.getLayoutParams();
                // Cross-multiplying avoids division. A 1080x1920 screen gives 1920*1080 on both
                // sides, so the view simply matches its parent.
                if (height * 1080 == width * 1920)
                {// 广告素材是竖版的, 且广告view的宽高比和素材宽高比相同
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    p.topMargin = 0;
                    p.leftMargin = 0;
                    systemVideoView.setVideoSize(width, height);
                    systemVideoView.requestLayout();
                    systemVideoView.invalidate();
                    return;
                }
                else if (((float) height) / 1920.f < ((float) width) / 1080.f)
                {
                    // This branch is for a screen relatively wider than 9:16: it keeps the full
                    // width and lets the height overflow. For 1080x1800, 0.9375 < 1, so the view
                    // is 1080x1920 with topMargin -120, which keeps the bottom edge on screen and
                    // cuts 120 px off the top.
                    p.width = width;
                    p.height = width * 1920 / 1080;
                    p.topMargin = height - p.height;
                    p.leftMargin = 0;
                }
                else
                {
                    // This branch is for a relatively taller screen: it keeps the full height and
                    // centres horizontally. For 1080x2400, the view is 1350x2400 with leftMargin
                    // (1080 - 1350) / 2 = -135, which cuts 135 px off each side.
                    p.height = height;
                    p.width = height * 1080 / 1920;
                    p.leftMargin = (width - p.width) / 2;
                    p.topMargin = 0;
                }
                SLog.d("AdVideoViewWrapper", "resizeVideoArea: p.width = " + p.width
                        + ", p.height = " + p.height);
                // Passing the size to FixedSizeVideoView makes it measure to exactly this size
                // instead of recomputing from the video.
                systemVideoView.setVideoSize(p.width, p.height);
                systemVideoView.requestLayout();
                systemVideoView.invalidate();
            }
        }
    }
}
