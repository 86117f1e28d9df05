// Stand-in for the TVK player SDK (the maker's): the option group "VideoCapture". The stand-in engine takes no
// options of this group, so it adds none.
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

class TVKOPVideoCaptureBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean usingDownloadProxy) {
        return new ArrayList<>();
    }
}
