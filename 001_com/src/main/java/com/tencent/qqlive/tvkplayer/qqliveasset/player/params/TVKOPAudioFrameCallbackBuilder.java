/*
 * Turns audio-frame-callback settings from the video info's config map into player optional
 * parameters. The callback on/off flag is always sent once video info exists, parsed through
 * optBoolean with false as the fallback. Sample format, channel layout, sample rate and frame size
 * are each sent only when their config entry is non-empty, with fallbacks of -1, 0L, 0 and 0.
 * Without video info the result is an empty list.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频帧回调参数
 */
public class TVKOPAudioFrameCallbackBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        TVKPlayerVideoInfo playerVideoInfo = context.getInputParam().getPlayerVideoInfo();
        // Collections.emptyList is immutable, so adding to the result returned on this path throws
        // UnsupportedOperationException.
        if (playerVideoInfo == null) {
            return Collections.emptyList();
        }

        List<TPOptionalParam<?>> opParamList = new ArrayList<>();

        // 是否支持音频回调
        String isEnableAudioFrameCallback = playerVideoInfo.getConfigMapValue("enable_audio_frame_callback", "");
        opParamList.add(TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_audio_frame_callback",
                TVKUtils.optBoolean(isEnableAudioFrameCallback, false)));

        // 回调帧格式
        String frameSampleFormat = playerVideoInfo.getConfigMapValue(
                "audio_frame_callback_sample_format", "");
        // Skipped when the entry is missing or empty, since getConfigMapValue was given "" as its
        // default; otherwise the value is sent with -1 as optInt's fallback, unlike the 0 used for
        // sample rate and frame size.
        if (!TextUtils.isEmpty(frameSampleFormat)) {
            opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_out_audio_sample_format",
                    TVKUtils.optInt(frameSampleFormat, -1)));
        }

        // 回调帧通道格式
        String frameChannelLayout = playerVideoInfo.getConfigMapValue(
                "audio_frame_callback_channel_layout", "");
        if (!TextUtils.isEmpty(frameChannelLayout)) {
            opParamList.add(TPOptionalParam.buildLong("optional_id_before_long_out_audio_channel_layout",
                    TVKUtils.optLong(frameChannelLayout, 0L)));
        }

        // 回调帧采样率
        String frameSampleRate = playerVideoInfo.getConfigMapValue(
                "audio_frame_callback_sample_rate_hz", "");
        if (!TextUtils.isEmpty(frameSampleRate)) {
            opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_out_audio_sample_rate_hz",
                    TVKUtils.optInt(frameSampleRate, 0)));
        }

        // 回调帧大小
        String frameSize = playerVideoInfo.getConfigMapValue("audio_frame_callback_size_byte", "");
        // Frame size, like sample rate, falls back to 0 rather than -1.
        if (!TextUtils.isEmpty(frameSize)) {
            opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_out_audio_frame_size_byte",
                    TVKUtils.optInt(frameSize, 0)));
        }

        return opParamList;
    }
}
