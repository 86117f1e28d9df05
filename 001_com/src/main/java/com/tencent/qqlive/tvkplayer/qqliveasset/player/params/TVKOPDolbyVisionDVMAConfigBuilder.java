/*
 * Decides one flag and sends it as three boolean player options: original video-info callbacks
 * from the surface listener, disabling the MediaCodec Dolby Vision component, and releasing
 * MediaCodec output buffers with timestamps. The flag is true only for a VOD asset marked Dolby
 * Vision on a device whose capability manager reports Dolby Vision soft-render support. In every
 * other case all three options are sent as false rather than left out.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.asset.TVKAssetUtils;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 杜比视界相关soption配置
 */
class TVKOPDolbyVisionDVMAConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        boolean isEnableDVMA = false;
        boolean isDVMediaType = TVKAssetUtils.isVodAsset(context.getRuntimeParam().getTVKAsset())
                && context.getRuntimeParam().isDolbyVision();
        // Example: a live Dolby Vision stream gives isDVMediaType false, so the capability query
        // is short-circuited and all three options go out false.
        if (isDVMediaType && TVKCapabilityMgr.getInstance().isSupportDolbyVisionSoftRender()) {
            isEnableDVMA = true;
        }

        TPOptionalParam<Boolean> op1 = TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_original_video_info_callback_from_surface_listener",
                isEnableDVMA);
        TPOptionalParam<Boolean> op2 = TPOptionalParam.buildBoolean(
                "optional_id_before_bool_disable_mediacodec_dolby_vision_component",
                isEnableDVMA);
        TPOptionalParam<Boolean> op3 = TPOptionalParam.buildBoolean(
                "optional_id_before_bool_video_enable_mediacodec_release_output_buffer_with_timestamp",
                isEnableDVMA);
        List<TPOptionalParam<?>> optional = new ArrayList<>();
        optional.add(op1);
        optional.add(op2);
        optional.add(op3);
        return optional;
    }
}
