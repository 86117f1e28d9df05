/*
 * Contract for attaching a subtitle render view to a video view, toggling its visibility, holding
 * render parameters and exposing the underlying renderer.
 */
package com.tencent.superplayer.view.subtitle;

import com.tencent.superplayer.view.ISPlayerVideoView;
import com.tencent.thumbplayer.api.common.TPSubtitleRenderParams;

public interface ISPlayerSubtitleRenderController {

    void updateVideoView(ISPlayerVideoView videoView);

    void enableRender(boolean enabled);

    void setRenderParam(TPSubtitleRenderParams params);

    TPSubtitleRenderParams getRenderParam();

    ISPlayerSubtitleRender getSubTitleRender();
}
