/*
 * Carries the icon request the bubbles read: a Lottie URL, an image URL, a loop flag for the
 * animation, and whether to fall back to the bundled default icon. Instances come only from
 * Builder, where fields left unset stay null or false. The fields stay public and writable, and
 * the preload failure paths in applyIcon and setTopLottie set lottieUrl to null, so the caller's
 * object changes after use.
 */
package com.tencent.portfolio.bannerbubble;

public class IconParams {
    public boolean showDefaultIcon;
    public String imageUrl;
    public String lottieUrl;
    public boolean loop;

    /**
     * Private, so Builder.build is the only way to create one.
     */
    private IconParams(Builder builder) {
        setShowDefaultIcon(builder.showDefaultIcon);
        setImageUrl(builder.imageUrl);
        setLottieUrl(builder.lottieUrl);
        setLoop(builder.loop);
    }



    public void setShowDefaultIcon(boolean showDefaultIcon) {
        this.showDefaultIcon = showDefaultIcon;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public static final class Builder {
        private boolean showDefaultIcon;
        private String imageUrl;
        private String lottieUrl;
        private boolean loop;

        public Builder() {
        }

        public Builder showDefaultIcon(boolean showDefaultIcon) {
            this.showDefaultIcon = showDefaultIcon;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder lottieUrl(String lottieUrl) {
            this.lottieUrl = lottieUrl;
            return this;
        }

        public Builder loop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public IconParams build() {
            return new IconParams(this);
        }
    }
}
