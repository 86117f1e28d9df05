package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;

/**
 * Stateless singleton; each createView call returns a fresh spacer.
 */
public class CommonSpacerViewFactory {

  private CommonSpacerViewFactory(){
  }

  private static class SingletonHolder{
    private static CommonSpacerViewFactory instance = new CommonSpacerViewFactory();
  }

  public static CommonSpacerViewFactory getInstance(){
    return SingletonHolder.instance;
  }

  /** getInstance under its short name. */
  public static CommonSpacerViewFactory a(){
    return getInstance();
  }

  /** createView under the other names callers use. */
  public CommonSpacerView a(Context context, float height){
    return createView(context, height);
  }

  public CommonSpacerView createSpacerView(Context context, float height){
    return createView(context, height);
  }

  public CommonSpacerView createSpacer(Context context, float height){
    return createView(context, height);
  }


  /**
   * Height is forwarded as given.
   */
  public CommonSpacerView createView(Context context, float height){
    CommonSpacerView view = new CommonSpacerView(context);
    view.setCurrentHeight(height);
    return view;
  }
}
