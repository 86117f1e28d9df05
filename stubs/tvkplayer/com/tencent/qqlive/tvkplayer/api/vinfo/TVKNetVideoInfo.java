// Stand-in for the TVK player SDK (the maker's): the video info the video-info request returns: the current
// definition and audio track, DRM type, codec flags, anti-screenshot levels and preview flag.
package com.tencent.qqlive.tvkplayer.api.vinfo;

import java.util.ArrayList;
import java.util.List;

public class TVKNetVideoInfo {
    /** One definition (quality level) of the video. */
    public static class DefnInfo {
        private String mDefn;
        private int mVideoCodec;
        private int mAudioCodec;
        private int mVideoSuperResolutionType;
        private int mHdr10EnHance;

        public String getDefn() {
            return mDefn;
        }

        public void setDefn(String defn) {
            mDefn = defn;
        }

        public int getVideoCodec() {
            return mVideoCodec;
        }

        public void setVideoCodec(int videoCodec) {
            mVideoCodec = videoCodec;
        }

        public int getAudioCodec() {
            return mAudioCodec;
        }

        public void setAudioCodec(int audioCodec) {
            mAudioCodec = audioCodec;
        }

        public int getVideoSuperResolutionType() {
            return mVideoSuperResolutionType;
        }

        public void setVideoSuperResolutionType(int type) {
            mVideoSuperResolutionType = type;
        }

        public int getHdr10EnHance() {
            return mHdr10EnHance;
        }

        public void setHdr10EnHance(int hdr10EnHance) {
            mHdr10EnHance = hdr10EnHance;
        }
    }

    /** One audio track of the video. */
    public static class AudioTrackInfo {
        private int mAudioType;

        public int getAudioType() {
            return mAudioType;
        }

        public void setAudioType(int audioType) {
            mAudioType = audioType;
        }
    }

    /** The ads that come with the video. */
    public static class AdInfo {
        private final List<Object> mPluginAdInfos = new ArrayList<>();

        public List<Object> getPluginAdInfos() {
            return mPluginAdInfos;
        }
    }

    private DefnInfo mCurDefinition;
    private AudioTrackInfo mCurAudioTrack;
    private AdInfo mAdInfo;
    private int mDrmType;
    private boolean mIsHevc;
    private boolean mIsVvc;
    private int mMediaLabVR;
    private int mSshot;
    private int mMshot;
    private int mPttn;
    private boolean mIsPreview;

    public DefnInfo getCurDefinition() {
        return mCurDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        mCurDefinition = curDefinition;
    }

    public AudioTrackInfo getCurAudioTrack() {
        return mCurAudioTrack;
    }

    public void setCurAudioTrack(AudioTrackInfo curAudioTrack) {
        mCurAudioTrack = curAudioTrack;
    }

    public AdInfo getAdInfo() {
        return mAdInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        mAdInfo = adInfo;
    }

    public void setDrmType(int drmType) {
        mDrmType = drmType;
    }

    public boolean isMatchDrmType(int drmType) {
        return mDrmType == drmType;
    }

    public boolean isHevc() {
        return mIsHevc;
    }

    public void setIsHevc(boolean isHevc) {
        mIsHevc = isHevc;
    }

    public boolean isVvc() {
        return mIsVvc;
    }

    public void setIsVvc(boolean isVvc) {
        mIsVvc = isVvc;
    }

    public int getMediaLabVR() {
        return mMediaLabVR;
    }

    public void setMediaLabVR(int mediaLabVR) {
        mMediaLabVR = mediaLabVR;
    }

    public int getSshot() {
        return mSshot;
    }

    public void setSshot(int sshot) {
        mSshot = sshot;
    }

    public int getMshot() {
        return mMshot;
    }

    public void setMshot(int mshot) {
        mMshot = mshot;
    }

    public int getPttn() {
        return mPttn;
    }

    public void setPttn(int pttn) {
        mPttn = pttn;
    }

    public boolean isPreview() {
        return mIsPreview;
    }

    public void setIsPreview(boolean isPreview) {
        mIsPreview = isPreview;
    }
}
