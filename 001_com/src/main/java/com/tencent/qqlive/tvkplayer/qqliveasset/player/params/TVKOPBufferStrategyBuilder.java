/*
 * Chooses the start-up buffer strategy sent to the player by asset type. VOD assets take the VOD
 * config value and live assets take the live one. A value of -1 in either config means nothing is
 * sent for that type.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.asset.ITVKAsset;
import com.tencent.qqlive.tvkplayer.api.asset.TVKAssetUtils;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放起播buffer策略
 */
public class TVKOPBufferStrategyBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();
        int vodBufferStrategy = TVKMediaPlayerConfig.PlayerConfig.vod_buffer_strategy;
        ITVKAsset tvkAsset = context.getRuntimeParam().getTVKAsset();
        // Example: vod_buffer_strategy 2 on a VOD asset adds one int parameter of 2; with -1 the
        // list stays empty for that asset.
        if (TVKAssetUtils.isVodAsset(tvkAsset) && vodBufferStrategy != -1) {
            opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_buffer_strategy", vodBufferStrategy));
        }

        // This is checked separately from the VOD branch, so an asset that is neither VOD nor live
        // gets an empty list.
        int liveBufferStrategy = TVKMediaPlayerConfig.PlayerConfig.live_buffer_strategy;
        if (TVKAssetUtils.isLiveAsset(tvkAsset) && liveBufferStrategy != -1) {
            opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_buffer_strategy", liveBufferStrategy));
        }
        return opParamList;
    }
}
