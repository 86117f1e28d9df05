/*
 * Creates a CommonSelectViewComponent from Builder settings. The private constructor makes and
 * configures the component, so each build() yields a new factory holding a new component, which
 * getComponent returns.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.builder.MultiSelectItemState;
import com.tencent.basedesignspecification.dialog.component.CommonSelectViewComponent;

public class CommonSelectViewComponentFactory {

  private CommonSelectViewComponent component;

  private CommonSelectViewComponentFactory(Builder builder) {
    Context context = builder.context;
    component = new CommonSelectViewComponent(context);
    // Content and state are passed on unconditionally, so a null set through the builder reaches
    // the component as null.
    component.setContentStr(builder.content);
    component.setMultiSelectItemState(builder.selectState);
  }

  public static final class Builder {
    Context context;
    String content;
    /**
     * Defaults to UNSELECT, and content defaults to an empty string, when the setters are not
     * called.
     */
    MultiSelectItemState selectState = MultiSelectItemState.UNSELECT;

    public Builder(Context context) {
      this.context = context;
      this.content = "";
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public Builder setSelectState(MultiSelectItemState state) {
      this.selectState = state;
      return this;
    }

    public CommonSelectViewComponentFactory build() {
      return new CommonSelectViewComponentFactory(this);
    }
  }

  public CommonSelectViewComponent getComponent() {
    return component;
  }
}
