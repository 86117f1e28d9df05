/*
 * Creates a single-button FooterTipsButtonView. The Builder requires a context and a tips resource
 * id, and it defaults the button text and a blue text color. build() makes the view and hands it
 * the listener, the id, the text and the color.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.component.FooterTipsButtonView;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;

public class FooterTipsButtonViewFactory {

  private FooterTipsButtonView view;

  private FooterTipsButtonViewFactory(Builder builder){
    view = new FooterTipsButtonView(builder.context);
    // The listener, resource id and text are passed together here, and the text is passed again to
    // setCenterBtnStr. Both calls take the values held at build time, so later Builder changes do
    // not reach this view.
    view.setOnMenuItemClickListener(builder.menuItemClickListener, builder.tipsResId,
        builder.buttonText);
    view.setCenterBtnStr(builder.buttonText);
    view.setCenterBtnTextColor(builder.buttonTextColor);
  }

  public FooterTipsButtonView getView(){
    return view;
  }

  /** getView under the other name callers use. */
  public FooterTipsButtonView createComponent(){
    return view;
  }

  public static final class Builder{
    int tipsResId;
    String buttonText;
    /**
     * Kept as a TPColor and handed over as is, unlike the int colors in
     * FooterSelectButtonViewFactory.
     */
    TPColor buttonTextColor;
    IDialogMenuItemClickListener menuItemClickListener;

    Context context;

    public Builder(Context context, int tipsResId){
      this.context = context;
      this.tipsResId = tipsResId;
      this.buttonText = "知道了";
      this.buttonTextColor = TPColor.Blue;
    }

    public Builder setButtonText(String buttonText){
      this.buttonText = buttonText;
      return this;
    }

    public Builder setClickListener(IDialogMenuItemClickListener listener){
      this.menuItemClickListener = listener;
      return this;
    }

    public Builder setButtonTextColor(TPColor color){
      this.buttonTextColor = color;
      return this;
    }

    public FooterTipsButtonViewFactory build(){
      return new FooterTipsButtonViewFactory(this);
    }
  }
}
