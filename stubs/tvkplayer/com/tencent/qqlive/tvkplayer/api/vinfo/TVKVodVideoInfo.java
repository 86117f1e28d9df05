// Stand-in for the TVK player SDK (the maker's): the on-demand video info: adds the audio effects and the
// stream key fields.
package com.tencent.qqlive.tvkplayer.api.vinfo;

import java.util.ArrayList;
import java.util.List;

public class TVKVodVideoInfo extends TVKNetVideoInfo {
    /** One audio effect the video offers. */
    public static class TVKAudioEffectModel {
        private String mEffectName;
        private String mEffectShowName;
        private String mEffectFilterParam;
        private int mVipLimit;

        public String getEffectName() {
            return mEffectName;
        }

        public void setEffectName(String effectName) {
            mEffectName = effectName;
        }

        public String getEffectShowName() {
            return mEffectShowName;
        }

        public void setEffectShowName(String effectShowName) {
            mEffectShowName = effectShowName;
        }

        public String getEffectFilterParam() {
            return mEffectFilterParam;
        }

        public void setEffectFilterParam(String effectFilterParam) {
            mEffectFilterParam = effectFilterParam;
        }

        public int getVipLimit() {
            return mVipLimit;
        }

        public void setVipLimit(int vipLimit) {
            mVipLimit = vipLimit;
        }
    }

    private final List<TVKAudioEffectModel> mAudioEffectList = new ArrayList<>();
    private String mSse;

    public void addAudioEffectInfo(TVKAudioEffectModel model) {
        mAudioEffectList.add(model);
    }

    public List<TVKAudioEffectModel> getAudioEffectList() {
        return mAudioEffectList;
    }

    public String getSse() {
        return mSse;
    }

    public void setSse(String sse) {
        mSse = sse;
    }
}
