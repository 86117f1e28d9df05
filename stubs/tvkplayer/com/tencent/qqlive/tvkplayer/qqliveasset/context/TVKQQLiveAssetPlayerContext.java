// Stand-in for the TVK player SDK (the maker's): what one player instance holds: its input and runtime
// parameters, subtitle renderer and player/decoder chooser.
package com.tencent.qqlive.tvkplayer.qqliveasset.context;

import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.ITVKPlayerAndDecoderChooser;
import com.tencent.qqlive.tvkplayer.qqliveasset.subtitle.ITVKSubtitleRenderer;

public class TVKQQLiveAssetPlayerContext {
    private final TVKContext mContext;
    private final TVKPlayerInputParam mInputParam = new TVKPlayerInputParam();
    private final TVKPlayerRuntimeParam mRuntimeParam = new TVKPlayerRuntimeParam();
    private ITVKSubtitleRenderer mSubtitleRenderer;
    private ITVKPlayerAndDecoderChooser mPlayerAndDecoderChooser;

    public TVKQQLiveAssetPlayerContext(TVKContext context) {
        mContext = context;
    }

    public TVKContext getContext() {
        return mContext;
    }

    public TVKPlayerInputParam getInputParam() {
        return mInputParam;
    }

    public TVKPlayerRuntimeParam getRuntimeParam() {
        return mRuntimeParam;
    }

    public ITVKSubtitleRenderer getSubtitleRenderer() {
        return mSubtitleRenderer;
    }

    public void setSubtitleRenderer(ITVKSubtitleRenderer subtitleRenderer) {
        mSubtitleRenderer = subtitleRenderer;
    }

    public ITVKPlayerAndDecoderChooser getPlayerAndDecoderChooser() {
        return mPlayerAndDecoderChooser;
    }

    public void setPlayerAndDecoderChooser(ITVKPlayerAndDecoderChooser chooser) {
        mPlayerAndDecoderChooser = chooser;
    }
}
