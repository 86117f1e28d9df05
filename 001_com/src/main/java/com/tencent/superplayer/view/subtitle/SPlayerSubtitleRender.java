/*
 * Text-view subtitle renderer: render stores the latest subtitle data and posts a UI update that
 * shows the text of a TPSubtitleText and hides the view for any other data type. The stored data
 * is what getCurrentSubtitleData returns until reset clears it; reset leaves the displayed text as
 * it is.
 */
package com.tencent.superplayer.view.subtitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.thumbplayer.api.common.TPSubtitleData;
import com.tencent.thumbplayer.api.common.TPSubtitleText;

/**
 * 默认的字幕渲染类
 */
public class SPlayerSubtitleRender extends AppCompatTextView implements ISPlayerSubtitleRender {
    /**
     * Last data passed to render, including non-text data; null after reset.
     */
    private TPSubtitleData mSubtitleData;

    public SPlayerSubtitleRender(Context context) {
        super(context);
    }

    public SPlayerSubtitleRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayerSubtitleRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 字幕渲染接口
     *
     * @param subtitleData 字幕数据
     */
    @Override
    public void render(TPSubtitleData subtitleData) {
        this.mSubtitleData = subtitleData;

        // Posting the text moves the view update onto the view's UI message queue, so it happens
        // after render has returned.
        if (subtitleData instanceof TPSubtitleText) {
            TPSubtitleText tpSubtitleText = (TPSubtitleText) subtitleData;
            post(() -> setSubtitle(tpSubtitleText.getText()));
        } else {
            post(() -> setSubtitle(""));
        }
    }

    @Override
    public TPSubtitleData getCurrentSubtitleData() {
        return this.mSubtitleData;
    }

    @Override
    public void reset() {
        this.mSubtitleData = null;
    }

    private void setSubtitle(String subtitle) {
        // Null or empty text hides the view and clears the old text.
        if (TextUtils.isEmpty(subtitle)) {
            setVisibility(View.GONE);
            setText("");
        } else {
            setVisibility(View.VISIBLE);
            setText(subtitle);
        }
    }

}
