// Stand-in for the TVK player SDK (the maker's): turns the app's subtitle look into the Thumb player's.
package com.tencent.qqlive.tvkplayer.qqliveasset.subtitle;

import com.tencent.qqlive.tvkplayer.api.subtitle.TVKSubtitleRenderParams;
import com.tencent.thumbplayer.api.common.TPSubtitleRenderParams;

public class TVKSubtitleUtils {
    public static TPSubtitleRenderParams generateTPSubtitleRenderParams(TVKSubtitleRenderParams params) {
        TPSubtitleRenderParams tpParams = new TPSubtitleRenderParams();
        tpParams.setFontColor(params.fontColor);
        tpParams.setFontSize(params.fontSize);
        tpParams.setVerticalMargin(params.verticalMargin);
        tpParams.setStartMargin(params.startMargin);
        tpParams.setEndMargin(params.endMargin);
        return tpParams;
    }
}
