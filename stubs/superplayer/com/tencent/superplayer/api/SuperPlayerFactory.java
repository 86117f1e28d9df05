// Stand-in for the Super player (the maker's): makes the player, its video view and the video info.
// Callers write these by short names too: a(Context) = createPlayerVideoView,
// a(Context, int, ISPlayerVideoView) = createMediaPlayer, a(String) = createVideoInfoForTVideo.
package com.tencent.superplayer.api;

import android.content.Context;

import com.tencent.superplayer.view.ISPlayerVideoView;
import com.tencent.superplayer.view.SuperPlayerVideoView;

public class SuperPlayerFactory {
    public static ISPlayerVideoView createPlayerVideoView(Context context) {
        return new SuperPlayerVideoView(context);
    }

    public static ISuperPlayer createMediaPlayer(Context context, int sceneId, ISPlayerVideoView videoView) {
        return new PlainSuperPlayer(videoView);
    }

    public static SuperPlayerVideoInfo createVideoInfoForTVideo(String vid) {
        return new SuperPlayerVideoInfo(vid);
    }

    public static ISPlayerVideoView a(Context context) {
        return createPlayerVideoView(context);
    }

    public static ISuperPlayer a(Context context, int sceneId, ISPlayerVideoView videoView) {
        return createMediaPlayer(context, sceneId, videoView);
    }

    public static SuperPlayerVideoInfo a(String vid) {
        return createVideoInfoForTVideo(vid);
    }
}
