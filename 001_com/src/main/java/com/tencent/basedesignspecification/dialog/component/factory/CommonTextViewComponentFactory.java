/*
 * Configures a CommonTextViewComponent from Builder settings. build() runs the private
 * constructor, which creates the component and applies the size style, the weight style, an
 * optional text color, a gravity chosen from the content style, and then the text. getComponent
 * and createComponent both return that one instance.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;
import android.view.Gravity;

import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.component.CommonTextViewComponent;

public class CommonTextViewComponentFactory {

  private CommonTextViewComponent component;

  private CommonTextViewComponentFactory(Builder builder) {
    Context context = builder.context;
    component = new CommonTextViewComponent(context);
    component.setTextSizeStyle(builder.textSizeStyle);
    component.setTextWeightStyle(builder.textWeightStyle);
    // The flag decides, not the color value: setTextColor(0) still applies color 0, while never
    // calling setTextColor leaves the component's own color.
    if (builder.hasTextColor){
      component.setTextColor(builder.textColor);
    }
    // SingleLine maps to centered text and MultiLine to left-aligned text; any other value,
    // including null, leaves gravity unchanged.
    if (builder.contentStyle == ContentStyle.SingleLine){
      component.setContentGravity(Gravity.CENTER);
    } else if (builder.contentStyle == ContentStyle.MultiLine) {
      component.setContentGravity(Gravity.LEFT);
    }
    component.setContentStr(builder.content);
  }

  public CommonTextViewComponent getComponent() {
    return component;
  }

  /**
   * Returns the same object as getComponent; calling it again does not make a new component.
   */
  public CommonTextViewComponent createComponent() {
    return component;
  }

  public static final class Builder{
    /**
     * Context and content stay null unless their setters run, and build hands both straight to the
     * component.
     */
    Context context;
    String content;
    TextSizeStyle textSizeStyle = TextSizeStyle.L;
    TextWeightStyle textWeightStyle = TextWeightStyle.Regular;
    ContentStyle contentStyle = ContentStyle.SingleLine;
    boolean hasTextColor;
    int textColor;

    public Builder setContext(Context context){
      this.context = context;
      return this;
    }

    public Builder setContent(String content){
      this.content = content;
      return this;
    }

    public Builder setTextSizeStyle(TextSizeStyle style) {
      this.textSizeStyle = style;
      return this;
    }

    public Builder setTextWeightStyle(TextWeightStyle style) {
      this.textWeightStyle = style;
      return this;
    }

    public Builder setContentStyle(ContentStyle contentStyle) {
      this.contentStyle = contentStyle;
      return this;
    }

    public Builder setTextColor(int color){
      this.hasTextColor = true;
      this.textColor = color;
      return this;
    }

    public CommonTextViewComponentFactory build(){
      return new CommonTextViewComponentFactory(this);
    }

  }




}
