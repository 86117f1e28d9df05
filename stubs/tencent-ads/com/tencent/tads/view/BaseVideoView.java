// Stand-in for the ads SDK's texture video view base (com.tencent.tads.view.BaseVideoView): a TextureView played with android.media.MediaPlayer.
package com.tencent.tads.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.adcore.utility.SLog;

/**
 * Plays one video file into a TextureView with MediaPlayer; videoWidth and videoHeight hold the
 * video size once known, for subclasses to measure against.
 */
public class BaseVideoView extends TextureView implements TextureView.SurfaceTextureListener
{
    protected int videoWidth;
    protected int videoHeight;

    private MediaPlayer player;
    private Surface surface;
    private String path;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean audioFocus = true;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public BaseVideoView(Context context)
    {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path)
    {
        this.path = path;
        openVideo();
    }

    public void setAudioFocus(boolean enabled)
    {
        audioFocus = enabled;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
    {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
    {
        onPreparedListener = listener;
    }

    public void start()
    {
        playWhenReady = true;
        if (player != null && prepared)
            player.start();
    }

    public void pause()
    {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying())
            player.pause();
    }

    public void stopPlayback()
    {
        playWhenReady = false;
        release();
    }

    private void openVideo()
    {
        if (path == null || surface == null)
            return;
        release();
        try
        {
            if (audioFocus)
            {
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (am != null)
                    am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    prepared = true;
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    requestLayout();
                    if (onPreparedListener != null)
                        onPreparedListener.onPrepared(mp);
                    if (playWhenReady)
                        mp.start();
                }
            });
            player.setOnCompletionListener(onCompletionListener);
            player.setOnErrorListener(onErrorListener);
            player.setDataSource(path);
            player.prepareAsync();
        }
        catch (Throwable e)
        {
            SLog.e("BaseVideoView", "openVideo error.", e);
            if (onErrorListener != null)
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release()
    {
        prepared = false;
        if (player != null)
        {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
    {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height)
    {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
    {
        release();
        if (surface != null)
        {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture)
    {
    }
}
