// Stand-in for the TVK player SDK (the maker's): one group of the options the player is opened with.
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.List;

public interface ITVKOptionalParamBuilder {
    List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean usingDownloadProxy);
}
