/*
 * Turns global DRM player config flags into optional parameters for the player, reading only
 * static config and never the passed context. Each flag is checked on its own, so the returned
 * list holds zero to three parameters in a fixed order: event reporting, then the queue of DRM
 * types whose secure component is disabled, then deferral of the drm decoder.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

class TVKOPDrmConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isUseProxyTrackInfo) {
        final List<TPOptionalParam<?>> optionalParams = new ArrayList<>();
        // ===============格式/能力类可选参数开始===================
        // 控制播放器是否上报DRM事件
        if (TVKMediaPlayerConfig.PlayerConfig.enable_feitian_drm_report) {
            final TPOptionalParam<Boolean> enableReportEvent = TPOptionalParam.buildBoolean(
                    "optional_id_before_bool_enable_drm_event_tracking", true);
            optionalParams.add(enableReportEvent);
        }
        // 音视频解码是否不使用安全硬件解码
        final List<Integer> unsecureDrmTypeList = new ArrayList<>();
        if (TVKUtils.isModelInList(TVKMediaPlayerConfig.PlayerConfig.widevine_l1_model_black_list)) {
            unsecureDrmTypeList.add(0);
        }
        // 国家2.0 l1是否开启
        if (!TVKMediaPlayerConfig.PlayerConfig.china_drm_2_0_l1_enable) {
            unsecureDrmTypeList.add(3);
        }
        // 对列表中的DRM类型禁用安全组件
        if (!unsecureDrmTypeList.isEmpty()) {
            // buildQueueInt takes a primitive int array, so the boxed list is unboxed element by
            // element into an array of the same length.
            final int[] dst = new int[unsecureDrmTypeList.size()];
            for (int i = 0; i < dst.length; i++) {
                dst[i] = unsecureDrmTypeList.get(i);
            }
            final TPOptionalParam<int[]> disableSecureParam = TPOptionalParam.buildQueueInt(
                    "optional_id_before_queue_int_drm_type_for_disable_secure_component", dst);
            optionalParams.add(disableSecureParam);
        }
        // 直到第一个加密包才使用drm解码器
        if ((TVKMediaPlayerConfig.PlayerConfig.enable_use_drm_decoder_until_first_encrypted_packet)) {
            final TPOptionalParam<Boolean> enableDrmDecoderWhenEncrypt = TPOptionalParam.buildBoolean(
                    "optional_id_before_bool_enable_use_drm_decoder_until_first_encrypted_packet", true);
            optionalParams.add(enableDrmDecoderWhenEncrypt);
        }
        // ===============格式/能力类可选参数结束===================
        return optionalParams;
    }
}
