// Stand-in for the Thumb player's text subtitle (com.tencent.thumbplayer.api.common.TPSubtitleText).
package com.tencent.thumbplayer.api.common;

public class TPSubtitleText extends TPSubtitleData {
    private final String text;

    public TPSubtitleText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
