/*
 * Builds one CommonTextViewMixedImageComponent from values collected in a fluent Builder. build
 * creates the factory, whose constructor creates the component and applies every option, and
 * getComponent hands it out. The component is configured entirely at construction, so changing
 * Builder fields after build does not affect it. Each build call produces a new factory with its
 * own component.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;
import android.view.Gravity;

import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.component.CommonTextViewMixedImageComponent;

public class CommonTextViewMixedImageComponentFactory {

    private CommonTextViewMixedImageComponent component;

    private CommonTextViewMixedImageComponentFactory(Builder builder) {
        component = new CommonTextViewMixedImageComponent(builder.context);
        component.setTextSizeStyle(builder.textSizeStyle);
        component.setTextWeightStyle(builder.textWeightStyle);
        // Colour is applied only when setTextColor was called. The flag is needed because any int,
        // including 0, is a valid colour, so the value alone cannot show that it was left unset.
        if (builder.textColorSet) {
            component.setTextColor(builder.textColor);
        }
        // SingleLine centres the text and MultiLine left-aligns it; any other style leaves the
        // gravity set by the inflated layout.
        if (builder.contentStyle == ContentStyle.SingleLine) {
            component.setContentGravity(Gravity.CENTER);
        } else if (builder.contentStyle == ContentStyle.MultiLine) {
            component.setContentGravity(Gravity.LEFT);
        }
        // A non-null CharSequence takes priority over the String; when both are null,
        // setContentStr is called with null.
        if (builder.contentText != null) {
            component.setContentText(builder.contentText);
        } else {
            component.setContentStr(builder.contentStr);
        }
        if (builder.contentImageRes != 0) {
            component.setContentImageRes(builder.contentImageRes);
        }
    }

    public CommonTextViewMixedImageComponent getComponent() {
        return component;
    }

    public static final class Builder {
        /**
         * Passed to the component constructor during build, so it must be set before build is
         * called.
         */
        Context context;
        String contentStr;
        CharSequence contentText;
        /**
         * These defaults apply when the caller sets nothing: F16 size, Regular weight and
         * SingleLine, which centres the content.
         */
        TextSizeStyle textSizeStyle = TextSizeStyle.F16;
        TextWeightStyle textWeightStyle = TextWeightStyle.Regular;
        ContentStyle contentStyle = ContentStyle.SingleLine;
        boolean textColorSet;
        int textColor;
        int contentImageRes;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
        }

        public Builder setContentImageRes(int contentImageRes) {
            this.contentImageRes = contentImageRes;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTextSizeStyle(TextSizeStyle textSizeStyle) {
            this.textSizeStyle = textSizeStyle;
            return this;
        }

        public Builder setTextWeightStyle(TextWeightStyle textWeightStyle) {
            this.textWeightStyle = textWeightStyle;
            return this;
        }

        public Builder setContentStyle(ContentStyle contentStyle) {
            this.contentStyle = contentStyle;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColorSet = true;
            this.textColor = textColor;
            return this;
        }

        public CommonTextViewMixedImageComponentFactory build() {
            return new CommonTextViewMixedImageComponentFactory(this);
        }
    }
}
