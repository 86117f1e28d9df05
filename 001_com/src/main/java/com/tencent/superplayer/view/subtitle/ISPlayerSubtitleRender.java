package com.tencent.superplayer.view.subtitle;

import com.tencent.thumbplayer.api.common.TPSubtitleData;

/**
 * 字幕渲染
 */
public interface ISPlayerSubtitleRender {
    /**
     * 字幕渲染接口
     *
     * @param subtitleData 字幕数据
     */
    void render(TPSubtitleData subtitleData);


    /**
     * 获取当前的字幕内容
     *
     * @return TPSubtitleData
     */
    TPSubtitleData getCurrentSubtitleData();


    /**
     * 重置
     */
    void reset();
}
