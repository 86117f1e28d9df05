// Stand-in for the Thumb player's subtitle render settings (com.tencent.thumbplayer.api.common.TPSubtitleRenderParams).
package com.tencent.thumbplayer.api.common;

public class TPSubtitleRenderParams {
    private int fontColor;
    private float fontSize;
    private float canvasHeight;
    private float verticalMargin;
    private float startMargin;
    private float endMargin;
    private BackgroundParams backgroundParams;

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(float canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public float getVerticalMargin() {
        return verticalMargin;
    }

    public void setVerticalMargin(float verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public float getStartMargin() {
        return startMargin;
    }

    public void setStartMargin(float startMargin) {
        this.startMargin = startMargin;
    }

    public float getEndMargin() {
        return endMargin;
    }

    public void setEndMargin(float endMargin) {
        this.endMargin = endMargin;
    }

    public BackgroundParams getBackgroundParams() {
        return backgroundParams;
    }

    public void setBackgroundParams(BackgroundParams backgroundParams) {
        this.backgroundParams = backgroundParams;
    }

    /** The box drawn behind the subtitle text; margins are fractions of the video size. */
    public static class BackgroundParams {
        private int backgroundColor;
        private float backgroundHorizontalMargin;
        private float backgroundVerticalMargin;

        public BackgroundParams(int backgroundColor, float backgroundHorizontalMargin, float backgroundVerticalMargin) {
            this.backgroundColor = backgroundColor;
            this.backgroundHorizontalMargin = backgroundHorizontalMargin;
            this.backgroundVerticalMargin = backgroundVerticalMargin;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public float getBackgroundHorizontalMargin() {
            return backgroundHorizontalMargin;
        }

        public float getBackgroundVerticalMargin() {
            return backgroundVerticalMargin;
        }
    }
}
