// Stand-in for the TVK player SDK (the maker's): the live video info: stream format, codec, preview limits,
// latency reduction and the crypt fields.
package com.tencent.qqlive.tvkplayer.api.vinfo;

public class TVKLiveVideoInfo extends TVKNetVideoInfo {
    private int mStream;
    private int mVCode;
    private String mCryptParamJsonString;
    private String mNonce;
    private String mDecKey;
    private String mRandoms;
    private String mDrmCkc;
    private int mLiveCurrentPreviewDurationSec;
    private int mPreviewDurationSec;
    private int mPrePlayCountPerDay;
    private int mRestPrePlayCount;
    private Integer mReduceLatencyAction;
    private float mSpeedUpRate;
    private float mStartReduceLatencyBufferSizeSec;
    private float mStopReduceLatencyBufferSizeSec;

    public int getStream() {
        return mStream;
    }

    public void setStream(int stream) {
        mStream = stream;
    }

    public int getvCode() {
        return mVCode;
    }

    public void setvCode(int vCode) {
        mVCode = vCode;
    }

    public String getCryptParamJsonString() {
        return mCryptParamJsonString;
    }

    public void setCryptParamJsonString(String cryptParamJsonString) {
        mCryptParamJsonString = cryptParamJsonString;
    }

    public String getNonce() {
        return mNonce;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public String getDecKey() {
        return mDecKey;
    }

    public void setDecKey(String decKey) {
        mDecKey = decKey;
    }

    public String getRandoms() {
        return mRandoms;
    }

    public void setRandoms(String randoms) {
        mRandoms = randoms;
    }

    public String getDrmCkc() {
        return mDrmCkc;
    }

    public void setDrmCkc(String drmCkc) {
        mDrmCkc = drmCkc;
    }

    public int getLiveCurrentPreviewDurationSec() {
        return mLiveCurrentPreviewDurationSec;
    }

    public void setLiveCurrentPreviewDurationSec(int sec) {
        mLiveCurrentPreviewDurationSec = sec;
    }

    public int getPreviewDurationSec() {
        return mPreviewDurationSec;
    }

    public void setPreviewDurationSec(int sec) {
        mPreviewDurationSec = sec;
    }

    public int getPrePlayCountPerDay() {
        return mPrePlayCountPerDay;
    }

    public void setPrePlayCountPerDay(int count) {
        mPrePlayCountPerDay = count;
    }

    public int getRestPrePlayCount() {
        return mRestPrePlayCount;
    }

    public void setRestPrePlayCount(int count) {
        mRestPrePlayCount = count;
    }

    public Integer getReduceLatencyAction() {
        return mReduceLatencyAction;
    }

    public void setReduceLatencyAction(Integer action) {
        mReduceLatencyAction = action;
    }

    public float getSpeedUpRate() {
        return mSpeedUpRate;
    }

    public void setSpeedUpRate(float speedUpRate) {
        mSpeedUpRate = speedUpRate;
    }

    public float getStartReduceLatencyBufferSizeSec() {
        return mStartReduceLatencyBufferSizeSec;
    }

    public void setStartReduceLatencyBufferSizeSec(float sec) {
        mStartReduceLatencyBufferSizeSec = sec;
    }

    public float getStopReduceLatencyBufferSizeSec() {
        return mStopReduceLatencyBufferSizeSec;
    }

    public void setStopReduceLatencyBufferSizeSec(float sec) {
        mStopReduceLatencyBufferSizeSec = sec;
    }
}
