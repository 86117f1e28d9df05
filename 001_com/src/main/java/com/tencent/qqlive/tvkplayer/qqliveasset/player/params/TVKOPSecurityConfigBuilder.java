/*
 * Sends the proxy-authentication flag for non-live video only. Null info or live info gives an
 * immutable empty list. Strategy 2 turns the flag on for all such videos, strategy 1 turns it on
 * only when getPttn is positive, and any other strategy value sends false.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 鉴权加密 相关配置构造器
 *
 */
public class TVKOPSecurityConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        TVKNetVideoInfo info = context.getRuntimeParam().getNetVideoInfo();
        if (info == null || info instanceof TVKLiveVideoInfo) {
            return Collections.emptyList();
        }
        /* 是否进行代理鉴权的配置 */
        TPOptionalParam<Boolean> param = TPOptionalParam.buildBoolean(
            "optional_id_before_bool_use_proxy_authentication",
            TVKMediaPlayerConfig.PlayerConfig.vod_proxy_authentication_strategy == 2
                || (TVKMediaPlayerConfig.PlayerConfig.vod_proxy_authentication_strategy == 1
                && info.getPttn() > 0));
        // The flag is always present for eligible videos, even when it evaluates to false.
        List<TPOptionalParam<?>> list = new ArrayList<>();
        list.add(param);
        return list;
    }
}
