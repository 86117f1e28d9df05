/*
 * Assembles a two-button FooterSelectButtonView. The Builder starts with default left and right
 * labels and colors. Callers override the text, colors, weights, context and click listener, and
 * build() runs the private constructor, which creates the view and copies every setting onto it.
 * getView and createView return that same view.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.TextWeightStyle;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.component.FooterSelectButtonView;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;

public class FooterSelectButtonViewFactory {

  private FooterSelectButtonView view;

  private FooterSelectButtonViewFactory(Builder builder){
    Context context = builder.context;
    IDialogMenuClickListener clickListener = builder.clickListener;
    view = new FooterSelectButtonView(context);
    // Each builder field is copied without a null check, so unset weights reach the view as null,
    // and so does an unset listener.
    view.setMenuClickListener(clickListener);
    view.setLeftBtnStr(builder.leftButtonText);
    view.setRightBtnStr(builder.rightButtonText);
    view.setLeftBtnColor(builder.leftButtonColor);
    view.setRightBtnColor(builder.rightButtonColor);
    view.setLeftBtnWeight(builder.leftTextWeight);
    view.setRightBtnWeight(builder.rightTextWeight);
  }

  public FooterSelectButtonView getView(){
    return view;
  }

  /** getView under the other names callers use. */
  public FooterSelectButtonView createView(){
    return view;
  }

  public static final class Builder{
    Context context;
    String leftButtonText;
    String rightButtonText;
    IDialogMenuClickListener clickListener;
    int leftButtonColor;
    int rightButtonColor;
    TextWeightStyle leftTextWeight;
    TextWeightStyle rightTextWeight;

    public Builder(){
      this.leftButtonText = "取消";
      this.rightButtonText = "确定";
      // Colors are resolved to int values here, when the Builder is created, rather than at build
      // time.
      this.leftButtonColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
      this.rightButtonColor = DesignSpecificationColorUtil.getColor(TPColor.Blue);
    }

    /**
     * Context has no default, and build passes whatever is stored, null included, to the view
     * constructor.
     */
    public Builder setContext(Context context){
      this.context = context;
      return this;
    }

    public Builder setLeftButtonText(String text){
      this.leftButtonText = text;
      return this;
    }

    public Builder setRightButtonText(String text){
      this.rightButtonText = text;
      return this;
    }

    public Builder setLeftButtonColor(int color){
      this.leftButtonColor = color;
      return this;
    }

    /**
     * Sets the right button's color: the value is stored in rightButtonColor and applied through
     * setRightBtnColor.
     */
    public Builder setRightTextColor(int color){
      this.rightButtonColor = color;
      return this;
    }

    public Builder setLeftTextWeight(TextWeightStyle weight){
      this.leftTextWeight = weight;
      return this;
    }

    public Builder setRightTextWeight(TextWeightStyle weight){
      this.rightTextWeight = weight;
      return this;
    }

    public Builder setMenuClickListener(IDialogMenuClickListener clickListener){
      this.clickListener = clickListener;
      return this;
    }

    public FooterSelectButtonViewFactory build(){
      return new FooterSelectButtonViewFactory(this);
    }

  }
}
