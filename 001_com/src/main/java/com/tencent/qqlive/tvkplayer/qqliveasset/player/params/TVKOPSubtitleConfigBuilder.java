/*
 * Builds the subtitle parameters in a fixed order: the output data type 1, a flag turning on
 * subtitle data callbacks, renderer parameters when the context's renderer can provide them, and
 * finally the new post-process flag when it is configured on. The first two are always present, so
 * the list never has fewer than two entries.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.subtitle.ITVKSubtitleRendererController;
import com.tencent.qqlive.tvkplayer.api.subtitle.TVKSubtitleRenderParams;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.subtitle.ITVKSubtitleRenderer;
import com.tencent.qqlive.tvkplayer.qqliveasset.subtitle.TVKSubtitleUtils;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕配置构造器
 *
 */
public class TVKOPSubtitleConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // OutSubInfo 字幕数据 输出格式
        TPOptionalParam<Integer> param =
            TPOptionalParam.buildInt("optional_id_before_int_out_subtitle_data_type",
                1);
        list.add(param);

        // The data callback is always on, so subtitle data is delivered through the callback path.
        TPOptionalParam<Boolean> subtitleDataCallback =
            TPOptionalParam.buildBoolean("optional_id_before_bool_enable_subtitle_data_callback",
                true);
        list.add(subtitleDataCallback);

        ITVKSubtitleRenderer renderer = context.getSubtitleRenderer();
        // 仅实现了 ITVKSubtitleRendererController 的渲染器才下发渲染参数
        if (renderer instanceof ITVKSubtitleRendererController) {
            ITVKSubtitleRendererController rendererController =
                (ITVKSubtitleRendererController) renderer;
            // The renderer may return null parameters; in that case the object parameter is left
            // out rather than sent empty.
            TVKSubtitleRenderParams params = rendererController.getRenderParam();
            if (params != null) {
                // The renderer's parameters are converted into the player's own subtitle parameter
                // type before they are sent.
                list.add(TPOptionalParam.buildObject("optional_id_global_object_subtitle_render_params",
                    TVKSubtitleUtils.generateTPSubtitleRenderParams(params)));
            }
        }
        // Runs last, so the post-process flag, when present, is always the final entry.
        applyNewSubtitlePostProcessConfig(list);
        return list;
    }

    /**
     * Appends to the list it is given instead of building a new one. When the setting is off it
     * adds nothing.
     */
    public void applyNewSubtitlePostProcessConfig(List<TPOptionalParam<?>> list) {
        boolean enableNewSubtitlePostProcess = TVKMediaPlayerConfig.PlayerConfig.enable_new_subtitle_postprocess;
        if (enableNewSubtitlePostProcess) {
            list.add(TPOptionalParam.buildBoolean
                    ("optional_id_before_bool_enable_new_subtitle_postprocess", true));
        }
    }

}
