/*
 * Declares the methods a player engine exposes: queries for position, duration, buffering, tracks,
 * frames and state; setup of the source, headers, segments, looping, speed, viewport and options;
 * and playback control through start, pause, stop and seekTo. Two nested types go with it.
 * PlayerState lists nine lifecycle values, and DataSource is a callback registered through
 * setCallback that offers file offset, size, read and write operations.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public abstract interface IPlayerBase
{
  public abstract boolean applyFlag(boolean flag);
  
  public abstract boolean checkAccess(String url, String key, int type);
  
  public abstract int convertTime(float time);
  
  public abstract long getBufferedPosition();
  
  public abstract int getBufferPercent();
  
  public abstract int getBitrate();
  
  public abstract String[] getAudioTracks();
  
  public abstract String getConfig(String key);
  
  public abstract long getCurrentPosition();
  
  public abstract int getCurrentTrack();
  
  public abstract long getDuration();
  
  public abstract int getDecodedFrames();
  
  public abstract int getDroppedFrames();
  
  public abstract int getErrorCode();
  
  public abstract long getLoadedBytes();
  
  public abstract int getPlayerState();
  
  public abstract String getStreamId();
  
  public abstract String[] getSubtitles();
  
  public abstract String getVideoUrl();
  
  public abstract int getVideoHeight();
  
  public abstract int getVideoWidth();
  
  public abstract boolean hasFeature(int feature);
  
  public abstract boolean hasTrack(int track);
  
  public abstract boolean isBuffering();
  
  public abstract boolean isLive();
  
  public abstract boolean isPlaying();
  
  /**
   * The argument is the DataSource declared below, not a playback listener.
   */
  public abstract void setCallback(IPlayerBase.DataSource dataSource);
  
  /**
   * Object is accepted, so each implementation decides which source types it supports.
   */
  public abstract void setDataSource(Object source);
  
  public abstract void setHeaders(Map<String, String> headers);
  
  /**
   * This is one of five members that declare a checked Exception, along with setSegmentsRange,
   * start, stop and pause.
   */
  public abstract void setDisplaySize(int width, int height)
    throws Exception;
  
  public abstract void setLooping(boolean looping);
  
  /**
   * The start and end are longs, the same type as getCurrentPosition, getDuration and seekTo use.
   */
  public abstract void setLoopRange(boolean enabled, long start, long end);
  
  public abstract void setMuted(boolean muted);
  
  public abstract void seekTo(long position);
  
  public abstract void setOption(int type, String value);
  
  public abstract void setOptionEx(int type, String key, String value, String extra);
  
  public abstract void setSegments(String url, String[] segments);
  
  /**
   * This adds a start and end to setSegments and, unlike setSegments, declares Exception.
   */
  public abstract void setSegmentsRange(String url, String[] segments, long start, long end)
    throws Exception;
  
  public abstract void setSpeed(float speed);
  
  public abstract void setVideoView(IVideoViewBase videoView);
  
  public abstract void setViewport(int left, int top, int right, int bottom, int surfaceWidth, int surfaceHeight);
  
  /**
   * start, stop and pause each declare Exception, so callers must catch or propagate it; seekTo
   * declares none.
   */
  public abstract void start()
    throws Exception;
  
  public abstract void stop()
    throws Exception;
  
  public abstract void pause()
    throws Exception;
  
  /**
   * Nine constants are listed, and their declaration order fixes ordinal(), so reordering them
   * changes any value derived from ordinals.
   */
  public static enum PlayerState
  {
    IDLE,  INITIALIZED,  PREPARING,  PREPARED,  STARTED,  PAUSED,  PAUSED_SEEKING,  STARTED_SEEKING,  STOPPED;
    
    private PlayerState() {}
  }
  
  public static abstract interface DataSource
  {
    public abstract long getFileOffset(String path);
    
    public abstract long getFileSize(String path);
    
    /**
     * readAt takes a path and a long offset. writeAt instead takes no path, only data, an int
     * offset, a length and flags.
     */
    public abstract long readAt(String path, byte[] buffer, int length, long offset);
    
    public abstract void writeAt(byte[] data, int offset, int length, int flags);
  }
}
