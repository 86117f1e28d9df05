package com.tencent.qqlive.tvkplayer.qqliveasset.feature.api;

import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKVodFeature;

/**
 * 点播播放器特殊能力接口定义
 */
public interface ITVKVodPlayerFeature extends ITVKPlayerFeature, ITVKVodFeature {

}
