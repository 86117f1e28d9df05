/*
 * Passes one FLV live config flag to the player as a boolean optional parameter: whether to use
 * the new special config parsing. The context is not read, so the list always holds exactly one
 * entry, whose value mirrors enable_new_flv_special_config_parse.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

public class TVKOPFlvDemuxerConfigBuilder implements ITVKOptionalParamBuilder {

    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
                                                           boolean isUseProxyTrackInfo) {
        final List<TPOptionalParam<?>> optionalParams = new ArrayList<>();
        // FLV直播:是否使用新的special config解析
        final TPOptionalParam<Boolean> enableNewSpecialConfig = TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_new_flv_special_config_parse",
                TVKMediaPlayerConfig.PlayerConfig.enable_new_flv_special_config_parse
        );
        optionalParams.add(enableNewSpecialConfig);
        return optionalParams;
    }
}
