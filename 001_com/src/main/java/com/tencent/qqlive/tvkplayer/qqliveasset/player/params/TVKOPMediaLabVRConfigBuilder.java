/*
 * Sends two parameters for media-lab VR content: a demuxer-type queue holding the single value 0
 * and a flag to keep the original PTS. They are sent only when the global switch is on and the
 * video info marks the content. Otherwise the result is an immutable empty list, so callers must
 * not add to it.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * V视频配置构造器
 *
 */
public class TVKOPMediaLabVRConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        // Without video info there is no mediaLabVR value to read, and returning here avoids a
        // null dereference on the next line.
        if (context.getRuntimeParam().getNetVideoInfo() == null) {
            return Collections.emptyList();
        }
        int mediaLabVr = context.getRuntimeParam().getNetVideoInfo().getMediaLabVR();
        // 只有当写死的变量为打开，且媒体信息为开启时，才会调用以下代码
        boolean bEnableMediaIabVr = (mediaLabVr > 0);
        // Any positive mediaLabVR counts as enabled; 0 or a negative value skips the parameters,
        // just as the switch being off does.
        if (!TVKMediaPlayerConfig.PlayerConfig.enable_medialab_vr || !bEnableMediaIabVr) {
            return Collections.emptyList();
        }
        List<TPOptionalParam<?>> list = new ArrayList<>();
        list.add(TPOptionalParam
            .buildQueueInt("optional_id_before_queue_int_demuxer_type",
                new int[]{0}));
        list.add(TPOptionalParam
            .buildBoolean("optional_id_before_bool_keep_original_pts",
                true));
        return list;
    }
}
