// Stand-in for the Thumb player's callback interfaces (com.tencent.thumbplayer.api.ITPPlayerListener).
package com.tencent.thumbplayer.api;

public interface ITPPlayerListener {
    interface IOnPreparedListener {
        void onPrepared(ITPPlayer mp);
    }

    interface IOnCompletionListener {
        void onCompletion(ITPPlayer mp);
    }

    interface IOnInfoListener {
        void onInfo(ITPPlayer mp, int what, long extra1, long extra2, Object extra3);
    }

    interface IOnErrorListener {
        void onError(ITPPlayer mp, int what, int model, long extra1, long extra2);
    }

    interface IOnSeekCompleteListener {
        void onSeekComplete(ITPPlayer mp);
    }

    interface IOnVideoSizeChangedListener {
        void onVideoSizeChanged(ITPPlayer mp, long width, long height);
    }

    interface IOnSubtitleDataListener {
        void onSubtitleData(ITPPlayer mp, TPSubtitleData subtitleData);
    }

    interface IOnSubtitleFrameOutListener {
        void onSubtitleFrameOut(ITPPlayer mp, TPSubtitleFrameBuffer buffer);
    }

    interface IOnVideoFrameOutListener {
        void onVideoFrameOut(ITPPlayer mp, TPVideoFrameBuffer buffer);
    }

    interface IOnAudioFrameOutputListener {
        void onAudioFrameOut(ITPPlayer mp, TPAudioFrameBuffer buffer);
    }

    interface IOnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }
}
