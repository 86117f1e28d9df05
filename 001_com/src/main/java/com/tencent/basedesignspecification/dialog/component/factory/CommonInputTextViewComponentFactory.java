/*
 * Builds one CommonInputTextViewComponent per factory. The Builder collects a context and hint
 * text, and build() runs the private constructor, which creates the component at once.
 * getComponent returns that same instance on every call.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.basedesignspecification.dialog.component.CommonInputTextViewComponent;

public class CommonInputTextViewComponentFactory {

  private CommonInputTextViewComponent component;

  private CommonInputTextViewComponentFactory(Builder builder) {
    Context context = builder.context;
    component = new CommonInputTextViewComponent(context);
    // A null or empty hint is skipped, so the component keeps whatever hint it starts with.
    if (!TextUtils.isEmpty(builder.hitText)) {
      component.setHitText(builder.hitText);
    }
  }

  public CommonInputTextViewComponent getComponent() {
    return component;
  }

  public static final class Builder{
    Context context;
    String hitText;

    public Builder(Context context) {
      this.context = context;
      this.hitText = "";
    }

    public Builder setHitText(String hitText) {
      this.hitText = hitText;
      return this;
    }

    public CommonInputTextViewComponentFactory build(){
      return new CommonInputTextViewComponentFactory(this);
    }

  }
}
