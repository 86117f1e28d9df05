/*
 * Returns an empty mutable list on every call, so this builder currently sends no surface buffer
 * parameter.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬解内部 SurfaceBuffer 的阈值配置构造器
 *
 */
public class TVKOPSurfaceBufferSizeBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        // 当前不下发任何参数
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // A fresh ArrayList is returned, so callers may add to it without affecting later calls.
        return list;
    }
}
