// Stand-in for the TVK player SDK (the maker's): what the player asks of one playback feature (codec, DRM, format...).
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.api;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;

public interface ITVKPlayerFeature {
    /** Which retry step a feature takes when playback fails; RETRY_NONE takes none. */
    enum FeatureRetryPriority {
        RETRY_NONE,
        RETRY_HEVC,
        RETRY_AV1,
        RETRY_AVS3,
        RETRY_VVC,
        RETRY_HDR_VIVID,
        RETRY_UHD_HIGH_FPS_HDR_VIVID,
        RETRY_CHACHA20_DRM,
        RETRY_WIDEVINE_DRM,
        RETRY_SELF_CHINA_DRM,
        RETRY_FLV,
        RETRY_RTMP
    }

    /** Which feature decides the player and decoder when several match. */
    enum FeaturePlayerAndDecoderChoosePriority {
        PLAYER_AND_DECODER_CHOOSE_DEFAULT,
        PLAYER_AND_DECODER_CHOOSE_HEVC,
        PLAYER_AND_DECODER_CHOOSE_AV1,
        PLAYER_AND_DECODER_CHOOSE_AVS3,
        PLAYER_AND_DECODER_CHOOSE_VVC,
        PLAYER_AND_DECODER_CHOOSE_HDR_VIVID,
        PLAYER_AND_DECODER_CHOOSE_UHD_HIGH_FPS_HDR_VIVID,
        PLAYER_AND_DECODER_CHOOSE_AUDIO_VIVID,
        PLAYER_AND_DECODER_CHOOSE_DOLBY_AUDIO,
        PLAYER_AND_DECODER_CHOOSE_WIDEVINE_DRM,
        PLAYER_AND_DECODER_CHOOSE_SELF_CHINA_DRM,
        PLAYER_AND_DECODER_CHOOSE_FLV,
        PLAYER_AND_DECODER_CHOOSE_RTMP
    }

    boolean isMatchFeature(TVKNetVideoInfo netVideoInfo);

    boolean isNeedDisableFeatureForRetry();

    boolean isSupportVideoPostProcess();

    FeatureRetryPriority getRetryPriority();

    FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority();

    TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy();

    TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy();

    TVKStrategyEnum.ProxyStrategy getProxyStrategy();

    void processOnCGISuccess(TVKPlayerInputParam inputParam, TVKPlayerRuntimeParam runtimeParam);
}
