/*
 * Builds the frame-drop and render-monitoring parameters for the player from static config. When
 * the current definition's codec marks the source as AV1, an AV1-specific set of four values
 * replaces the general one. The four locals start from the general config and are all overwritten
 * together, so they always come from the same set, while the render monitor period is shared by
 * both. The result always holds five parameters in a fixed order.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

class TVKOPDropFrameBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
                                                           boolean isUseProxyTrackInfo) {
        List<TPOptionalParam<?>> optionalParams = new ArrayList<>();
        boolean enableDropFrameByScreenRefreshRate = TVKMediaPlayerConfig.PlayerConfig.enable_drop_frame_by_screen_refresh_rate;
        boolean enableVideoAdaptiveFramerate = TVKMediaPlayerConfig.PlayerConfig.enable_video_adaptive_framerate;
        float highFrameDropRateThreshold = TVKMediaPlayerConfig.PlayerConfig.high_frame_drop_rate_threshold;
        float lowFrameRateThreshold = TVKMediaPlayerConfig.PlayerConfig.low_frame_rate_threshold;
        // AV1片源使用单独的丢帧配置
        if (isAV1(context)) {
            enableDropFrameByScreenRefreshRate = TVKMediaPlayerConfig.PlayerConfig.av1_enable_drop_frame_by_screen_refresh_rate;
            enableVideoAdaptiveFramerate = TVKMediaPlayerConfig.PlayerConfig.av1_enable_video_adaptive_framerate;
            highFrameDropRateThreshold = TVKMediaPlayerConfig.PlayerConfig.av1_high_frame_drop_rate_threshold;
            lowFrameRateThreshold = TVKMediaPlayerConfig.PlayerConfig.av1_low_frame_rate_threshold;
        }
        // 设置监控播放渲染帧的周期
        TPOptionalParam<Long> renderMonitorPeriodMs = TPOptionalParam.buildLong(
                "optional_id_before_long_video_render_monitor_period_ms", TVKMediaPlayerConfig.PlayerConfig.render_monitor_period_ms);
        // 高精度丢帧率阈值：
        TPOptionalParam<Float> highPrecisionDropRateThreshold = TPOptionalParam.buildFloat(
                "optional_id_before_float_video_high_frame_drop_rate_threshold", highFrameDropRateThreshold);
        TPOptionalParam<Float> lowFramerateThreshold = TPOptionalParam.buildFloat(
                "optional_id_before_float_video_low_framerate_threshold", lowFrameRateThreshold);

        // 根据屏幕刷新率控制丢帧
        TPOptionalParam<Boolean> dropFrameByRefreshRate = TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_drop_frame_by_refresh_rate", enableDropFrameByScreenRefreshRate);

        // 视频自适应帧率开关
        TPOptionalParam<Boolean> videoAdaptiveFramerate = TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_video_adaptive_framerate", enableVideoAdaptiveFramerate);

        // Every parameter is added unconditionally, so false booleans and the threshold values are
        // passed through as they are rather than being left out.
        optionalParams.add(renderMonitorPeriodMs);
        optionalParams.add(highPrecisionDropRateThreshold);
        optionalParams.add(lowFramerateThreshold);
        optionalParams.add(dropFrameByRefreshRate);
        optionalParams.add(videoAdaptiveFramerate);
        return optionalParams;
    }

    // 当前清晰度的视频编码为26时视为AV1
    private static boolean isAV1(final TVKQQLiveAssetPlayerContext context) {
        // The net video info and its current definition are null-checked before the codec is read.
        // A missing info or definition therefore counts as not AV1, and the general config
        // applies.
        final TVKNetVideoInfo.DefnInfo defnInfo =
                context.getRuntimeParam().getNetVideoInfo() != null
                        && context.getRuntimeParam().getNetVideoInfo().getCurDefinition() != null
                        ? context.getRuntimeParam().getNetVideoInfo().getCurDefinition() : null;
        return defnInfo != null && defnInfo.getVideoCodec() == 26;
    }
}
