package com.tencent.qqlive.tvkplayer.qqliveasset.feature.api;

import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKLiveFeature;

/**
 * 直播播放器特殊能力接口定义
 */
public interface ITVKLivePlayerFeature extends ITVKPlayerFeature, ITVKLiveFeature {

}
