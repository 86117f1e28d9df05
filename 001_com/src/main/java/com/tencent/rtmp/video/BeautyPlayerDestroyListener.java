package com.tencent.rtmp.video;

/**
 * Told when the green-screen video player has stopped on its own (a video played once has ended,
 * or decoding failed): the filter no longer counts it as playing, and the next video starts from
 * its first valid frame again.
 */
class BeautyPlayerDestroyListener implements PlayerDestroyListener {
    private final BeautyFilter mFilter;

    BeautyPlayerDestroyListener(BeautyFilter filter) {
        mFilter = filter;
    }

    @Override
    public void onPlayerDestroy() {
        mFilter.mPlaying = false;
        mFilter.firstValidFrame = false;
    }
}
