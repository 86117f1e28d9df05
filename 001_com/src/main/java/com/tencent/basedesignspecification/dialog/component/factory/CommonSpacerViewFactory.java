/*
 * Shared factory that makes a new CommonSpacerView on each call and sets its height before
 * returning it.
 */
package com.tencent.basedesignspecification.dialog.component.factory;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;

public class CommonSpacerViewFactory {

  private CommonSpacerViewFactory(){
  }

  /**
   * Creates the one instance lazily, when getInstance first loads this holder class.
   */
  private static class SingletonHolder{
    private static CommonSpacerViewFactory instance = new CommonSpacerViewFactory();
  }

  public static CommonSpacerViewFactory getInstance(){
    return SingletonHolder.instance;
  }


  public CommonSpacerView createView(Context context, float height){
    CommonSpacerView view = new CommonSpacerView(context);
    view.setCurrentHeight(height);
    return view;
  }
}
